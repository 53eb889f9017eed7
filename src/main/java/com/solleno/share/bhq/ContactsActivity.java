/*
 * Lets the user pick entries from the device's phone contacts and returns them to the caller.
 * onCreate reads every phone row into lists and shows them through Myadapter. A row tap flips that
 * row's CheckBox, records the state by position in the adapter's isSelected map, and adds or
 * removes the contact in lists_jilu. The 完成 button sends lists_jilu back under the extra "value".
 * The back controls leave through ScreenManager without setting a result.
 */
package com.solleno.share.bhq;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solleno.share.R;
import com.solleno.share.manager.ScreenManager;
import com.solleno.share.mvc.model.Contact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactsActivity extends BaseActivity implements OnClickListener {
	private ListView listview;
	private Button item1;
	private TextView item2;
	private Button item3;
	private LinearLayout back_image;

	/**
	 * Every phone row in display order; indexes here match list positions and isSelected keys.
	 */
	List<Contact> lists;
	/**
	 * Selected contacts in tap order; shared with the adapter and returned on 完成.
	 */
	List<Contact> lists_jilu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conacts);
		listview = (ListView) findViewById(R.id.lv);
		item1 = (Button) findViewById(R.id.title3_item2_item1);
		item1.setVisibility(Button.VISIBLE);
		item1.setOnClickListener(this);
		item2 = (TextView) findViewById(R.id.title3_item2_item2);
		item2.setVisibility(Button.VISIBLE);
		item2.setText("通讯录");
		item2.setOnClickListener(this);
		back_image = (LinearLayout) findViewById(R.id.back_image_left);
		back_image.setOnClickListener(this);

		item3 = (Button) findViewById(R.id.title3_item2_item3);
		item3.setVisibility(Button.VISIBLE);
		item3.setText("完成");
		item3.setOnClickListener(this);

		lists = getContacts();
		lists_jilu = new ArrayList<Contact>();
		final Myadapter lists_adapter = new Myadapter(lists,
				ContactsActivity.this, lists_jilu);
		listview.setAdapter(lists_adapter);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Contact contact = lists.get(position);
				Myadapter.Viewholder holder = (Myadapter.Viewholder) view.getTag();
				// Writing the toggled state into isSelected keeps it for when getView rebinds a
				// recycled row.
				holder.iv.toggle();// 改变CheckBox的状态
				lists_adapter.isSelected.put(position, holder.iv.isChecked()); // 记录CheckBox的状态
				
				if (holder.iv.isChecked()) {
					// The same Contact object from lists is added and later removed, so a second
					// tap undoes the first.
					lists_jilu.add(contact);
				} else {
					lists_jilu.remove(contact);
				}
			}

		});
	}

	// BaseActivity.onCreate calls this before the layout is set, so views are initialised in onCreate
	@Override
	public void initView() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
			goback();
			break;
		case R.id.title3_item2_item1:
			goback();
			break;
		case R.id.title3_item2_item3:
			Intent intent = new Intent();
			 System.out.println("====== "+lists_jilu.size()); 
			// ArrayList is Serializable, so the cast holds and the whole selection goes back as
			// one extra, sent with result code RESULT_CANCELED.
			intent.putExtra("value", (Serializable) lists_jilu);

			setResult(RESULT_CANCELED, intent);
			finish();
			
		}

	}

	public void goback() {
		ScreenManager.getScreenManager().goBackPage();
		finish();

	}

	/**
	 * Yields one Contact per phone row, so a person with two numbers appears twice; rows are
	 * sorted by display_name in localized order.
	 */
	public List<Contact> getContacts() {
		List<Contact> list = new ArrayList<Contact>();
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER };
		String sortOrder = "display_name COLLATE LOCALIZED ASC";
		Cursor cursor = getContentResolver().query(uri, projection, null, null,
				sortOrder);

		while (cursor.moveToNext()) {
			String name = cursor.getString(cursor
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String phoneNum = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			Contact man = new Contact();
			man.setName(name);
			// Numbers are normalised by trimming and dropping spaces and plus signs; for example
			// "+1 555 0100" becomes "15550100".
			man.setMobile(phoneNum.trim().replace(" ", "")
					.replace("+", ""));
			list.add(man);
		}
		cursor.close();
		return list;
	}

	/**
	 * Adapter over lists whose checked state lives in isSelected rather than in the row views,
	 * because rows are recycled.
	 */
	public class Myadapter extends BaseAdapter {
		private List<Contact> lists;
		private Context context;
		private List<Contact> lists_lishijilu;
		private String[] keyString = null;
		private String itemString = null;
		private int[] idValue = null;
		public HashMap<Integer, Boolean> isSelected;

		public Myadapter(List<Contact> lists, Context context,
				List<Contact> lists_lishijilu) {
			this.lists = lists;
			this.context = context;
			this.lists_lishijilu = lists_lishijilu;
			init();
		}

		/**
		 * Seeds false for every index, so getView never unboxes a missing entry.
		 */
		public void init() {
			isSelected = new HashMap<Integer, Boolean>();
			for (int i = 0; i < lists.size(); i++) {
				isSelected.put(i, false);
			}
		}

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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Viewholder viewholder = null;
			// A row is inflated only when there is none to recycle, and its child views are cached
			// in a Viewholder tag that onItemClick also reads.
			if (convertView == null) {
				viewholder = new Viewholder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.contact_item, null);
				viewholder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				viewholder.tv_phone = (TextView) convertView
						.findViewById(R.id.tv_phone);
				viewholder.iv = (CheckBox) convertView
						.findViewById(R.id.xuanze);
				convertView.setTag(viewholder);
			} else {
				viewholder = (Viewholder) convertView.getTag();
			}
			// Setting the check on every bind stops a recycled row from showing the previous
			// position's state.
			viewholder.iv.setChecked(isSelected.get(position));

			viewholder.tv_name.setText(lists.get(position).getName());
			viewholder.tv_phone.setText(lists.get(position).getMobile());

			return convertView;
		}

		class Viewholder {
			TextView tv_name;
			TextView tv_phone;
			CheckBox iv;

		}
		
	}

}
