package com.solleno.share.bhq;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solleno.share.R;
import com.solleno.share.interfaces.Qry;
import com.solleno.share.manager.ScreenManager;
import com.solleno.share.mvc.model.BabyInfoBean;
import com.solleno.share.mvc.model.Commonality;
import com.solleno.share.tcpip.HttpQry;
import com.solleno.share.tcpip.LLAsyImageTask;
import com.solleno.share.tcpip.LLAsyTask;
import com.solleno.share.util.Static;
import com.solleno.share.wight.CustomizeToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加或编辑宝宝信息：名字、生日、性别、头像
 */
public class AddBabyInfoActivity extends BaseActivity implements View.OnClickListener, Qry {

	private static final int PICK_PHOTO = 1;
	private EditText et_name, et_riqi;
	private ImageView iv_touxiang;
	private View ll_nan, ll_nv;
	private String sex = "男";
	private File photo;
	/** 编辑时的宝宝，添加时为 null */
	private BabyInfoBean babyInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addbabyinfo);
		Button item1 = (Button) findViewById(R.id.title3_item_item1);
		item1.setOnClickListener(this);
		et_name = (EditText) findViewById(R.id.et_name);
		et_riqi = (EditText) findViewById(R.id.et_riqi);
		iv_touxiang = (ImageView) findViewById(R.id.iv_touxiang);
		ll_nan = findViewById(R.id.ll_nan);
		ll_nv = findViewById(R.id.ll_nv);
		iv_touxiang.setOnClickListener(this);
		ll_nan.setOnClickListener(this);
		ll_nv.setOnClickListener(this);
		findViewById(R.id.tv_wancheng).setOnClickListener(this);
		babyInfo = (BabyInfoBean) getIntent().getSerializableExtra("babyinfo");
		if (babyInfo != null) {
			et_name.setText(babyInfo.getBabyName());
			et_riqi.setText(babyInfo.getBirthday());
			sex = babyInfo.getSex();
		}
		((TextView) findViewById(R.id.title3_item_item2)).setText(babyInfo == null ? "添加宝宝" : "编辑宝宝");
		ll_nan.setSelected(!"女".equals(sex));
		ll_nv.setSelected("女".equals(sex));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_nan:
		case R.id.ll_nv:
			sex = v.getId() == R.id.ll_nv ? "女" : "男";
			ll_nan.setSelected(v.getId() == R.id.ll_nan);
			ll_nv.setSelected(v.getId() == R.id.ll_nv);
			break;
		case R.id.iv_touxiang:
			startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_PHOTO);
			break;
		case R.id.tv_wancheng:
			save();
			break;
		default:
			goback();
			break;
		}
	}

	private void save() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", preferencesUtil.getToken());
		params.put("babyName", et_name.getText().toString());
		params.put("birthday", et_riqi.getText().toString());
		params.put("sex", sex);
		if (babyInfo == null) {
			new LLAsyImageTask(this, this, true, true).execute(new HttpQry("POST", Static.addBabyInfo,
					Static.urladdBabyInfo, params, photo == null ? null : new File[] { photo }));
		} else {
			Map<String, Object> query = new HashMap<String, Object>(params);
			query.put("babyId", babyInfo.getBabyId());
			new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.updateBabyInfo,
					Static.urlupdateBabyInfo, query));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			File file = new File(getCacheDir(), "touxiang.jpg");
			InputStream in = getContentResolver().openInputStream(data.getData());
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			out.close();
			photo = file;
			iv_touxiang.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void goback() {
		ScreenManager.getScreenManager().goBackPage();
		finish();
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality = (Commonality) object;
		if (commonality == null) {
			return;
		}
		if ("1200".equals(commonality.getCode()) || "1600".equals(commonality.getCode())) {
			new CustomizeToast(this).SetToastShow("保存成功");
			goback();
		} else {
			new CustomizeToast(this).SetToastShow("保存失败");
		}
	}

	@Override
	public void isSucceed(boolean flag) {
	}

	@Override
	public void showSuggestMsg() {
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void doQuery() {
	}
}
