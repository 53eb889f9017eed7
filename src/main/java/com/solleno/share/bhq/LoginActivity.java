package com.solleno.share.bhq;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solleno.share.R;
import com.solleno.share.manager.ScreenManager;
import com.solleno.share.mvc.model.Commonality;
import com.solleno.share.tcpip.HttpQry;
import com.solleno.share.tcpip.LLAsyTask;
import com.solleno.share.util.Static;
import com.solleno.share.wight.CustomizeToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录：在重新绑定手机号的页面上用手机号和验证码登录
 */
public class LoginActivity extends BanddingActivity {

	protected String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.title2_item2)).setText(title());
		((TextView) findViewById(R.id.regist_butn)).setText(title());
	}

	protected String title() {
		return "登录";
	}

	/** 请求编号与接口路径 */
	protected int requestId() {
		return Static.login;
	}

	protected String requestUrl() {
		return Static.urllogin;
	}

	@Override
	public void onClick(View v) {
		phone = ((EditText) findViewById(R.id.register_shoujihao)).getText().toString();
		String captcha = ((EditText) findViewById(R.id.register_yanzhengma)).getText().toString();
		if (v.getId() == R.id.regist_butn && !phone.equals("") && !captcha.equals("")) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("phone", phone);
			params.put("captcha", captcha);
			new LLAsyTask(this, this, true, true).execute(new HttpQry("GET",
					requestId(), requestUrl(), params));
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality = (Commonality) object;
		if (id != requestId()) {
			super.showResult(id, object);
		} else if (commonality != null && commonality.getToken() != null) {
			preferencesUtil.setToken(commonality.getToken());
			preferencesUtil.setUid(phone);
			preferencesUtil.setIsLog(true);
			onLoggedIn();
		} else if (commonality != null) {
			new CustomizeToast(this).SetToastShow(title() + "失败");
		}
	}

	protected void onLoggedIn() {
		ScreenManager.getScreenManager().goBackPage();
		finish();
	}
}
