package com.solleno.share.bhq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solleno.share.R;
import com.solleno.share.manager.ScreenManager;
import com.solleno.share.util.Static;

/**
 * 注册：与登录同一页面，成功后添加宝宝信息
 */
public class RegisterActivity extends LoginActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View shengming = findViewById(R.id.tv_shengming);
		shengming.setVisibility(View.VISIBLE);
		shengming.setOnClickListener(this);
		findViewById(R.id.ll_v).setVisibility(View.VISIBLE);
	}

	@Override
	protected String title() {
		return "注册";
	}

	@Override
	protected int requestId() {
		return Static.register;
	}

	@Override
	protected String requestUrl() {
		return Static.urlregister;
	}

	@Override
	protected void onLoggedIn() {
		ScreenManager.getScreenManager().StartPage(this,
				new Intent(this, AddBabyInfoActivity.class), false);
		finish();
	}
}
