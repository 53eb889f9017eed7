/*
 * Collects a list of contacts, each a name and a mobile number, and sends them to the server as
 * one invite request. A contact can be typed in by hand, a whole list can be imported from
 * ContactsActivity, and a row can be removed by swiping. Every change to the shared lists field is
 * shown by setting a new Myadapter on the list view. The request goes to LLAsyTask with this
 * activity as its Qry, and the Qry methods below show and hide the progress dialog and act on the
 * parsed response code.
 */
package com.solleno.share.bhq;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solleno.share.R;
import com.solleno.share.interfaces.Qry;
import com.solleno.share.manager.ScreenManager;
import com.solleno.share.mvc.model.Commonality;
import com.solleno.share.mvc.model.Contact;
import com.solleno.share.swipeMenulistview.SwipeMenu;
import com.solleno.share.swipeMenulistview.SwipeMenuCreator;
import com.solleno.share.swipeMenulistview.SwipeMenuItem;
import com.solleno.share.swipeMenulistview.SwipeMenuListView;
import com.solleno.share.tcpip.HttpQry;
import com.solleno.share.tcpip.LLAsyTask;
import com.solleno.share.util.Static;
import com.solleno.share.wight.CustomizeToast;
import com.solleno.share.wight.ShowProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YaoQingActivity extends BaseActivity implements View.OnClickListener,
		Qry {
	private EditText et_shoujihao, et_name;
	private Button tv_yaoqing;
	private SwipeMenuListView mListView;
	/**
	 * Source for both the rows on screen and the invite payload. An import replaces this reference
	 * outright, so Myadapter reads the field each time rather than keeping its own copy.
	 */
	private List<Contact> lists;
	private CustomizeToast customizeToast;
	private Button item1;
	private TextView item2;
	private Button item3;
	private LinearLayout back_image;
	private ShowProgress showProgress;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yaoqingjiaren);
		item1 = (Button) findViewById(R.id.title3_item_item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		item2 = (TextView) findViewById(R.id.title3_item_item2);
		item2.setVisibility(View.VISIBLE);
		item2.setText("邀请");
		item2.setTextColor(getResources().getColor(R.color.text_black));
		item3 = (Button) findViewById(R.id.title3_item_item3);
		item3.setVisibility(View.VISIBLE);
		item3.setText("通讯录");
		item3.setTextColor(getResources().getColor(R.color.text_black));
		item3.setOnClickListener(this);
		back_image = (LinearLayout) findViewById(R.id.back_image_left);
		back_image.setOnClickListener(this);
		et_shoujihao = (EditText) findViewById(R.id.et_shoujihao);
		et_name = (EditText) findViewById(R.id.et_name);
		tv_yaoqing = (Button) findViewById(R.id.tv_yaoqing);
		tv_yaoqing.setOnClickListener(this);
		lists = new ArrayList<Contact>();
		mListView = (SwipeMenuListView) findViewById(R.id.listView);
		customizeToast = new CustomizeToast(this);
		// Must run after mListView is looked up, because it attaches the menu and listeners to
		// that view.
		Init();
	}

	private void Init() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// This is the only menu item, so index 0 in the click listener below always means
				// delete.
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				openItem.setWidth(dp2px(90));
				openItem.setTitle("删除");
				openItem.setBackground(new ColorDrawable(getResources().getColor(R.color.bianji)));
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
			}
		};
		mListView.setMenuCreator(creator);

		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				switch (index) {
				case 0:
					delete(position);
					break;
				}
				return false;
			}
		});

		mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
			@Override
			public void onSwipeStart(int position) {

			}

			@Override
			public void onSwipeEnd(int position) {

			}
		});

		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				Toast.makeText(getApplicationContext(),
						position + " long click", Toast.LENGTH_SHORT).show();
				return false;
			}
		});
	}

	/**
	 * The position comes from the list view, so it indexes lists directly. A fresh adapter is
	 * bound instead of notifying the old one.
	 */
	private void delete(int position) {
		lists.remove(position);
		mListView.setAdapter(new Myadapter());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			goback();
			break;
		case R.id.tv_yaoqing:

			String strphones = "{";
			Map<String, Object> params = new HashMap<String, Object>();

			// A typed contact is added only when both fields are filled. Clearing the fields
			// afterwards stops a second tap from adding the same pair again. With either field
			// empty, the invite is sent with the contacts already listed.
			if (!"".equals(et_name.getText().toString())
					&& !"".equals(et_shoujihao.getText().toString())) {
				Contact contact = new Contact();
				contact.setMobile(et_shoujihao.getText().toString());
				contact.setName(et_name.getText().toString());
				lists.add(contact);
				et_shoujihao.setText("");
				et_name.setText("");
			}

			// Builds the payload by hand. For contacts (111, A) and (222, B) the loop leaves
			// "{111:A,222:B,", and the lines below trim and close it to "{111:A,222:B}". Names and
			// numbers are inserted as they are, without quotes.
			for (int i = 0; i < lists.size(); i++) {
				Contact contact = lists.get(i);
				strphones = strphones + contact.getMobile() + ":"
						+ contact.getName() + ",";
			}
			// Rebinding here makes a contact that was just typed in show up in the list.
			mListView.setAdapter(new Myadapter());
			// Drops the trailing comma from the loop. With an empty list there is none, and the
			// request sends "{}".
			if (!lists.isEmpty()) {
				strphones = strphones.substring(0, strphones.length() - 1);
			}
			strphones = strphones + "}";
			// Both values go out as parameters of a GET request. Static.invite is the id that
			// showResult matches on.
			params.put("token", preferencesUtil.getToken());
			params.put("phones", strphones);
			new LLAsyTask(this, this, true, true).execute(new HttpQry(
					"GET", Static.invite, Static.urlinvite, params));

			break;
		case R.id.title3_item_item1:
			goback();
			break;

		case R.id.title3_item_item3:
			Intent intent = new Intent(this, ContactsActivity.class);
			// The request code 0 is not checked in onActivityResult.
			startActivityForResult(intent, 0);
			break;
		}
	}

	public void goback() {
		ScreenManager.getScreenManager().goBackPage();
		finish();
	}

	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The imported list is accepted only with RESULT_CANCELED and a "value" extra. It replaces
		// lists entirely, so contacts added by hand before the import are dropped.
		if (resultCode == RESULT_CANCELED) {
			if (data != null && data.hasExtra("value")) {
				lists = (List<Contact>) data.getSerializableExtra("value");
				mListView.setAdapter(new Myadapter());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class Myadapter extends BaseAdapter {

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setList(List<Contact> lists) {
			YaoQingActivity.this.lists = lists;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;//声明一个ViewHolder
			// A new row's ViewHolder is stored in the view's tag, so a recycled row skips the
			// findViewById lookups.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(YaoQingActivity.this)
						.inflate(R.layout.activity_yaoqing_item, null);
				viewHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				viewHolder.tv_value = (TextView) convertView
						.findViewById(R.id.tv_value);
				convertView.setTag(viewHolder);// 绑定ViewHolder对象

			} else {
				viewHolder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象

			}
			// 设置TextView显示的内容，即我们存放在动态数组中的数据
			viewHolder.tv_name.setText(lists.get(position)
					.getName());
			viewHolder.tv_value.setText(lists.get(position).getMobile());

			return convertView;
		}

	}

	class ViewHolder {
		TextView tv_name;
		TextView tv_value;

	}

	@Override
	public void showSuggestMsg() {
		// The dialog instance is stored in the field that hideSuggestMsg dismisses. Showing it is
		// posted through handler rather than done directly.
		showProgress = ShowProgress.getInstance(this, getResources()
				.getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(YaoQingActivity.this);
			}
		});

	}

	@Override
	public void hideSuggestMsg() {
		// If showProgress was never set, the exception is caught here and only printed.
		try {
			showProgress.dismissProgress(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Left empty. The outcome is judged from the response code in showResult instead.
	 */
	@Override
	public void isSucceed(boolean isSucceed) {
	}

	@Override
	public void showResult(int id, Object object) {
		// Only the invite response is handled. Code 1500 shows the server's message, opens
		// AleardyYaoQingActivity through ScreenManager and finishes this screen. Codes 1501, 9999
		// and 9001 each show fixed text. Any other code, or a null object, does nothing.
		if (id == Static.invite) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode().equals("1500")) {
					customizeToast.SetToastShow(commonality.getMsg());
					Intent intent = new Intent(YaoQingActivity.this,
							AleardyYaoQingActivity.class);
					ScreenManager.getScreenManager().StartPage(
							YaoQingActivity.this, intent, true);
					finish();
				}
				if (commonality.getCode().equals("1501")) {
					customizeToast.SetToastShow("被邀请人无权邀请他人");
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

	@Override
	public void initView() {
	}

	@Override
	public void doQuery() {
	}
}
