package com.solleno.share.manager;

import android.app.Activity;
import android.content.Intent;

import java.util.Stack;

/**
 * 页面栈管理
 */
public class ScreenManager {

	private static ScreenManager instance;
	private final Stack<Activity> pages = new Stack<Activity>();

	public static synchronized ScreenManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	/** 打开页面；push 为 true 时把当前页面压入栈 */
	public void StartPage(Activity from, Intent intent, boolean push) {
		from.startActivity(intent);
		if (push) {
			pages.push(from);
		}
	}

	/** 弹出栈顶页面；弹出后栈中还有页面时返回 true */
	public boolean goBackPage() {
		if (!pages.isEmpty()) {
			pages.pop();
		}
		return !pages.isEmpty();
	}

	public void clearAllActivity() {
		while (!pages.isEmpty()) {
			pages.pop().finish();
		}
	}
}
