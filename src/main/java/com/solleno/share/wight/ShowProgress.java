/*
 * Keeps one shared progress dialog. getInstance stores the message for the next show, showProgress
 * opens a new dialog unless one is already showing, and dismissProgress closes it.
 */
package com.solleno.share.wight;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载提示框：同一时间只有一个
 */
public class ShowProgress {

	private static ShowProgress instance;
	private String message;
	private ProgressDialog dialog;

	public static synchronized ShowProgress getInstance(Context context, String message) {
		if (instance == null) {
			instance = new ShowProgress();
		}
		// Each call replaces the message, but a dialog that is already showing keeps its old text.
		instance.message = message;
		return instance;
	}

	public void showProgress(Context context) {
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.show();
	}

	public void dismissProgress(Context context) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Clearing the reference lets the next showProgress create a dialog in its own context.
		dialog = null;
	}
}
