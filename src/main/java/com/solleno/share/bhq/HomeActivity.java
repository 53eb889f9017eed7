package com.solleno.share.bhq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solleno.share.R;
import com.solleno.share.manager.ScreenManager;

/**
 * 首页：设置、邀请、吐槽、演示、历史
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		findViewById(R.id.tv_shezhi).setOnClickListener(this);
		findViewById(R.id.tv_yaoqing).setOnClickListener(this);
		findViewById(R.id.llf).setOnClickListener(this);
		findViewById(R.id.tv_tiyan).setOnClickListener(this);
		findViewById(R.id.ll_lishi).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Class<?> page;
		switch (v.getId()) {
		case R.id.tv_shezhi:
			page = SheZhiActivity.class;
			break;
		case R.id.tv_yaoqing:
			page = YaoQingActivity.class;
			break;
		case R.id.llf:
			page = FeedbackActivity.class;
			break;
		case R.id.tv_tiyan:
			page = YanshiNewActivity.class;
			break;
		default:
			page = History_temp_activity.class;
			break;
		}
		ScreenManager.getScreenManager().StartPage(this, new Intent(this, page), true);
	}
}
