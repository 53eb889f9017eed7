/*
 * Screen for rebinding the account's phone number: the user enters a number, requests an SMS code,
 * then submits the number and code together. Both buttons send a GET through LLAsyTask with this
 * activity as the Qry callback. That callback shows and hides the progress dialog around the
 * request, and showResult receives the parsed Commonality, with the request id telling the two
 * replies apart. A successful code request starts the MyCount timer, which locks the send button
 * for 60 seconds. A successful change stores the new number as the uid and leaves the page, and
 * the timer is cancelled in onDestroy.
 */
package com.solleno.share.bhq;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solleno.share.R;
import com.solleno.share.interfaces.Qry;
import com.solleno.share.manager.ScreenManager;
import com.solleno.share.mvc.model.Commonality;
import com.solleno.share.tcpip.HttpQry;
import com.solleno.share.tcpip.LLAsyTask;
import com.solleno.share.util.Static;
import com.solleno.share.wight.CustomizeToast;
import com.solleno.share.wight.ShowProgress;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 重新绑定手机号界面
 */
public class BanddingActivity extends BaseActivity implements OnClickListener,
		Qry {
	private Button item1;
	private TextView item2;
	private LinearLayout back_image;
	/**
	 * Created on the first successful code request and reused for later ones; null until then,
	 * which onDestroy checks.
	 */
	private MyCount mc;
	private EditText register_shoujihao;
	private EditText register_yanzhengma;
	private TextView send_yanzhengma;
	private TextView regist_butn;
	/**
	 * Re-read at each click, so showResult saves the number that was actually submitted.
	 */
	private String strshoujihao;
	private String stryanzhengma;
	private TextView tv_shengming;
	private LinearLayout ll_v;
	private CustomizeToast customizeToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		Init();
	}

	/**
	 * Reuses the registration layout by retitling it and relabelling its submit button, and hides
	 * the statement link and the ll_v block.
	 */
	private void Init() {
		item1 = (Button) findViewById(R.id.title2_item1);
		item1.setVisibility(Button.VISIBLE);
		item1.setOnClickListener(this);
		item2 = (TextView) findViewById(R.id.title2_item2);
		item2.setVisibility(Button.VISIBLE);
		item2.setTextColor(Color.BLACK);
		item2.setText("重新绑定手机号");
		back_image = (LinearLayout) findViewById(R.id.back_image_left);
		back_image.setOnClickListener(this);
		register_shoujihao = (EditText) findViewById(R.id.register_shoujihao);
		register_yanzhengma = (EditText) findViewById(R.id.register_yanzhengma);
		send_yanzhengma = (TextView) findViewById(R.id.send_yanzhengma);
		regist_butn = (TextView) findViewById(R.id.regist_butn);
		regist_butn.setText("确定");
		tv_shengming = (TextView) findViewById(R.id.tv_shengming);
		tv_shengming.setVisibility(View.GONE);
		send_yanzhengma.setOnClickListener(this);
		regist_butn.setOnClickListener(this);
		customizeToast= new CustomizeToast(BanddingActivity.this);

		ll_v = (LinearLayout) findViewById(R.id.ll_v);

		ll_v.setVisibility(View.GONE);

	}

	/**
	 * 手机验证
	 * 
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobileNO(String mobiles) {
		// Accepts only a whole 11-character string: 13 plus any digit, 15 plus a digit other than
		// 4, or 18 plus a character from its listed set, then 8 digits; 13912345678 matches,
		// 1391234567 does not.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * Uses the static context shared by BaseActivity; returns false when the service or the active
	 * network is missing or not connected.
	 */
	public boolean isconnected() {
		boolean isconnected = false;
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conn != null) {
			NetworkInfo activeNetInfo = conn.getActiveNetworkInfo();
			if (activeNetInfo != null && activeNetInfo.isConnected())
				isconnected = true;
		}
		return isconnected;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_image_left:
				goback();
				break;
			case R.id.title2_item1:
				goback();
				break;
			case R.id.tv_shengming:
				Intent intent = new Intent(BanddingActivity.this,
						ShengMingActivity.class);
				ScreenManager.getScreenManager().StartPage(
						BanddingActivity.this, intent, true);
				break;
			case R.id.send_yanzhengma:
				// Only emptiness is checked before sending; a 9001 reply is shown in showResult as
				// a parameter error.
				strshoujihao = register_shoujihao.getText().toString();
				if ((strshoujihao != null) && !(strshoujihao.equals(""))) {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("phone", strshoujihao);
					// The id Static.sendCaptcha travels with the request and comes back to
					// showResult to pick the handling branch.
					new LLAsyTask(this, BanddingActivity.this, true, true)
							.execute(new HttpQry("GET",
									Static.sendCaptcha,
									Static.urlsendCaptcha, params));
					System.out.println("====================network sms XXX");
				} else { 
					customizeToast.SetToastShow("手机号不能为空");
				}

				break;

			case R.id.regist_butn:
				strshoujihao = register_shoujihao.getText().toString();
				stryanzhengma = register_yanzhengma.getText().toString();
				if ((strshoujihao != null) && !(strshoujihao.equals(""))) {
					if ((stryanzhengma != null) && !(stryanzhengma.equals(""))) {
						Map<String,Object> params = new HashMap<String,Object>();
						 params.put("phone", strshoujihao);
						 params.put("captcha", stryanzhengma);
						 // The token saved in preferencesUtil is sent alongside the phone and
						 // captcha.
						 params.put("token", preferencesUtil.getToken());
						new LLAsyTask(this, this, true, true)
								.execute(new HttpQry("GET",
										Static.changePhone,
										Static.urlchangePhone,
										params));
					} else { 
						customizeToast.SetToastShow("验证码不能为空");
					}
				} else {
					customizeToast.SetToastShow("手机号不能为空");
				}
				break;

		}
	}

	public void goback() {
		ScreenManager.getScreenManager().goBackPage();
		finish();

	}

	/**
	 * Cancelling stops pending ticks from updating send_yanzhengma after the activity is
	 * destroyed.
	 */
	@Override
	protected void onDestroy() {
		if (mc != null) {
			mc.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 验证码倒计时
	 * */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			send_yanzhengma.setEnabled(true);
			send_yanzhengma.setText(getResources().getString(
					R.string.get_auth));
			send_yanzhengma
					.setTextColor(getResources().getColor(R.color.white));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			send_yanzhengma.setEnabled(false);
			// Integer division truncates, so with 59999 ms left the button reads 59秒.
			send_yanzhengma.setText(millisUntilFinished / 1000 + "秒"

			);
			send_yanzhengma.setTextColor(getResources().getColor(
					R.color.gray_btn));
		}
	}

	/**
	 * Set in showSuggestMsg; hideSuggestMsg expects that to have run first.
	 */
	ShowProgress showProgress;

	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(BanddingActivity.this,
				getResources().getString(R.string.loading));
		// Posting through the shared static handler runs the dialog on the thread that created
		// that handler.
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(BanddingActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void hideSuggestMsg() {
		// Any failure to dismiss is printed and ignored, including showProgress still being null.
		try {
			showProgress.dismissProgress(BanddingActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void showResult(int id, Object object) {
		// Reply codes: 1300 means the SMS was sent, 9999 a system error and 9001 a parameter
		// error; other codes show nothing.
		if (id == Static.sendCaptcha) {
			Commonality commonality = (Commonality) object;
			if (commonality == null) {
				return;
			} else if (commonality != null) {
				if (commonality.getCode().equals("1300")) {
					customizeToast.SetToastShow("发送成功");
					// The countdown starts only when a network is active, and the single MyCount
					// instance is reused for later sends.
					if (isconnected()) {
						if (mc == null) {
							mc = new MyCount(60000, 1000);
						}
						mc.start();
					} 
				}
				if (commonality.getCode().equals("9999")) {
					customizeToast.SetToastShow("系统错误");
				}
				if (commonality.getCode().equals("9001")) {
					customizeToast.SetToastShow("参数错误");
				}
			}
		}
		if (id == Static.changePhone) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// 2400 means the change succeeded: the submitted number becomes the saved uid
				// before the page closes.
				if (commonality.getCode().equals("2400")) {
					customizeToast.SetToastShow("成功");
					preferencesUtil.setUid(strshoujihao);
					ScreenManager.getScreenManager().goBackPage();
					finish();
				}
				if (commonality.getCode().equals("9999")) {
					customizeToast.SetToastShow("系统错误");
				}
				if (commonality.getCode().equals("9001")) {
					customizeToast.SetToastShow("参数错误");
				}
			}
		}

	}
}
