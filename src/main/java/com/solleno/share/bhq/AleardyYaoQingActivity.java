/*
 * Shows the members invited into the user's family in a swipe list, where each row offers Edit and
 * Delete. It talks to the server through LLAsyTask requests, and their answers come back in
 * showResult. onCreate sets up the title bar and the swipe menu, then sends the member query if
 * the user is logged in. The query answer fills memBerInfos and famailinfosbean and installs a new
 * Myadapter. The edit and delete answers show toasts, and a successful delete sends the query
 * again. The menu, the adapter and Edit all read this shared state, so they rely on a query answer
 * having arrived first.
 */
package com.solleno.share.bhq;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solleno.share.R;
import com.solleno.share.interfaces.Qry;
import com.solleno.share.manager.ScreenManager;
import com.solleno.share.mvc.model.BabyInfoBean;
import com.solleno.share.mvc.model.Commonality;
import com.solleno.share.mvc.model.FamilyInfoBean;
import com.solleno.share.mvc.model.MemBerInfo;
import com.solleno.share.swipeMenulistview.SwipeMenu;
import com.solleno.share.swipeMenulistview.SwipeMenuCreator;
import com.solleno.share.swipeMenulistview.SwipeMenuItem;
import com.solleno.share.swipeMenulistview.SwipeMenuListView;
import com.solleno.share.swipeMenulistview.SwipeMenuListView.OnMenuItemClickListener;
import com.solleno.share.swipeMenulistview.SwipeMenuListView.OnSwipeListener;
import com.solleno.share.tcpip.HttpQry;
import com.solleno.share.tcpip.LLAsyTask;
import com.solleno.share.util.Static;
import com.solleno.share.wight.CustomizeToast;
import com.solleno.share.wight.ShowProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the title bar and as the Qry callback for every LLAsyTask it
 * starts. showResult tells the answers apart by their qryType.
 */
public class AleardyYaoQingActivity extends BaseActivity implements OnClickListener,Qry {
	private TextView tv_yaoqing,tv_zhanghao;
	private LinearLayout back_image;
	private SwipeMenuListView mListView;
	@Override
	public void initView() {
	}
	private CustomizeToast customizeToast;
	/**
	 * Filled from the query answer. famailinfosbean starts as an empty bean, so until a query sets
	 * it, Edit sends whatever family id that default bean returns.
	 */
	private List<FamilyInfoBean> famailinfosbeans=new ArrayList<FamilyInfoBean>();
	private FamilyInfoBean famailinfosbean=new FamilyInfoBean();
	private List<BabyInfoBean> babyinfobeans=new ArrayList<BabyInfoBean>();
	/**
	 * Shared by Myadapter and the menu click handler. showResult replaces the list object instead
	 * of changing it, and the adapter reads the field afresh on every call.
	 */
	private List<MemBerInfo> memBerInfos=new ArrayList<MemBerInfo>();
	private Button item1;
	private TextView item2;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yaoqingjiaren2);
		// The title bar's left button and the back area both lead to goback.
		item1=(Button) this.findViewById(R.id.title3_item_item1);
		item1.setVisibility(View.VISIBLE);
		item1.setBackground(getResources().getDrawable(R.drawable.left));
		item1.setOnClickListener(this);
		
		item2=(TextView) this.findViewById(R.id.title3_item_item2);
		item2.setVisibility(View.VISIBLE);
		item2.setText("已邀请");
		item2.setTextColor(getResources().getColor(R.color.text_black));
		tv_yaoqing=(TextView) this.findViewById(R.id.tv_yaoqing);
		back_image=(LinearLayout) this.findViewById(R.id.back_image_left);
		back_image.setOnClickListener(this);
		mListView = (SwipeMenuListView) findViewById(R.id.listView);
		// The header shows the stored uid as the family account.
		tv_yaoqing.setText("家庭账号: "+preferencesUtil.getUid());
		customizeToast=new CustomizeToast(AleardyYaoQingActivity.this);
		Init();
		// Without a login no query is sent, so the list never gets an adapter and shows no rows.
		if(preferencesUtil.getIsLog()){
			Map<String, Object>map=new HashMap<String, Object>();
			map.put("token",preferencesUtil.getToken());
			 new LLAsyTask(AleardyYaoQingActivity.this,AleardyYaoQingActivity.this,true,true).execute(
					new HttpQry("GET",Static.query,Static.urlquery,map));
		}
	}
	private void Init(){
		// Each row gets two 90dp items in this order. Their order fixes the index that
		// onMenuItemClick receives: 0 for edit and 1 for delete.
		SwipeMenuCreator creator=new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				//创建左滑item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("编辑");
				// set item background
				openItem.setBackground(new ColorDrawable(getResources().getColor(R.color.bianji)));
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);

				// 创建 a menu item
				SwipeMenuItem DeleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item width
				DeleteItem.setWidth(dp2px(90));
				DeleteItem.setTitle("删除");
				DeleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.bianji)));
				DeleteItem.setTitleSize(18);
				DeleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(DeleteItem);
			}
		};
		mListView.setMenuCreator(creator);
		// listener item click event
		mListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The position indexes the member list the adapter shows.
				MemBerInfo mis=memBerInfos.get(position);
				// Any index other than 0 or 1 is ignored.
				switch (index) {
					case 0:
						// edit
						Edit(mis);
						break;
					case 1:
						// delete
						delete(mis);
						break;
				}
				// false : close the menu; true : not close the menu
				return false;
			}
		});

		// set SwipeListener
		mListView.setOnSwipeListener(new OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
				// swipe start
			}

			@Override
			public void onSwipeEnd(int position) {
				// swipe end
			}
		});

		// test item long click
		mListView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// A long press only shows the row's position in a toast. Returning false leaves
				// the event unconsumed.
				Toast.makeText(getApplicationContext(),
						position + " long click",
						Toast.LENGTH_SHORT).show();
				return false;
			}
		});
	}
	//删除
	private void delete(MemBerInfo memBerInfo) {
		// The member to delete is identified by phone number, not by id. The answer arrives in
		// showResult under Static.delmember.
		Map<String, Object>map=new HashMap<String, Object>();
		map.put("token",preferencesUtil.getToken());
		map.put("phone",memBerInfo.getMemberPhone());
		new LLAsyTask(this,this,true,true).execute(new HttpQry("GET", Static.delmember, Static.urldelmember, map));
	}

	private void Edit(MemBerInfo memBerInfo) {
		// The request carries the member's name as it stands in the list. The answer arrives in
		// showResult under Static.edit.
		Map<String, Object>map=new HashMap<String, Object>();
		// The family whose members the list shows.
		map.put("familyId",famailinfosbean.getFamilyId());
		map.put("memberId",memBerInfo.getMemberId());
		map.put("memberName",memBerInfo.getMemberName());
		map.put("token",preferencesUtil.getToken());
		 new LLAsyTask(this,this,true,true).execute(new HttpQry("GET", Static.edit, Static.urledit, map));
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.back_image_left:
				goback();
				break;
			case R.id.title3_item_item1:
				goback();
				break;
			default:
				break;
		}
	}
	public void goback(){
		ScreenManager.getScreenManager().goBackPage();
		finish();
	}

	/**
	 * Binds each member row to its name and phone. It keeps no list of its own: it reads the
	 * activity's memBerInfos field on every call, and setList replaces that shared field.
	 */
	class Myadapter extends BaseAdapter{

		@Override
		public int getCount() {
			return memBerInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return memBerInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		public void setList(List<MemBerInfo> memBerInfos2) {
			memBerInfos=memBerInfos2;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder=null;
			if(convertView==null){
				viewHolder=new ViewHolder();
				// A row is inflated only when no recycled row is offered; otherwise the ViewHolder
				// in its tag saves the lookups.
				convertView=LayoutInflater.from(AleardyYaoQingActivity.this).inflate(R.layout.activity_yaoqing_item, null);
				viewHolder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.tv_value=(TextView) convertView.findViewById(R.id.tv_value);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();
			}
			viewHolder.tv_name.setText(memBerInfos.get(position).getMemberName());
			viewHolder.tv_value.setText(memBerInfos.get(position).getMemberPhone());
			return convertView;
		}

	}
	class ViewHolder{
		TextView tv_name,tv_value;
	}
	/**
	 * Converts density-independent pixels to pixels for the current screen. For example, at a
	 * density of 2.0, dp2px(90) gives 180, and any fraction is cut off by the int cast.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	public void doQuery() {

	}


	private ShowProgress showProgress;
	@Override
	public void showSuggestMsg(){
		// Showing the dialog is posted to handler rather than done directly. hideSuggestMsg
		// dismisses this same showProgress instance.
		showProgress=ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(AleardyYaoQingActivity.this);
			}
		});
	}

	@Override
	public void hideSuggestMsg() {
		// Any exception thrown while dismissing is printed and then swallowed.
		try {
			showProgress.dismissProgress(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void isSucceed(boolean is) {

	}

	@Override
	public void showResult(int qryType, Object object) {
		// Code 2900 means the edit succeeded and 2901 that the user lacks the right; any other
		// code shows nothing. A null answer ends showResult at once.
		if(qryType== Static.edit) {
			Commonality commonality = (Commonality) object;
			if (commonality == null) {
				return;
			}
			if (commonality.getCode().equals("2900")) {
				customizeToast.SetToastShow("编辑成功");
			}
			if (commonality.getCode().equals("2901")) {
				customizeToast.SetToastShow("无编辑权限");
			}
		}
		if(qryType== Static.delmember) {
			Commonality commonality = (Commonality) object;
			if (commonality == null) {
				return;
			}
			// Code 2300 means the deletion succeeded, and 2901 is again a permission error. On
			// success the list is queried again.
			if (commonality.getCode().equals("2300")) {
				customizeToast.SetToastShow("删除成功");
				Map<String, Object>map=new HashMap<String, Object>();
				map.put("token",preferencesUtil.getToken());
				new LLAsyTask(this,this,true,true).execute(new HttpQry("GET",Static.query,Static.urlquery,map));
			}
			if (commonality.getCode().equals("2901")) {
				customizeToast.SetToastShow("无删除权限");
			}
		}
		if(qryType== Static.query) {
			Commonality commonality = (Commonality) object;
			// A null answer leaves the previous list and adapter in place.
			if(commonality!=null){
				famailinfosbeans=commonality.getFamilyInfoBeans();
				// Reset before the loop, so an answer with no members shows an empty list rather
				// than the old one.
				memBerInfos=new ArrayList<MemBerInfo>();
				// If several families have data, the last non-empty baby and member lists win, and
				// famailinfosbean is the family whose members are shown.
				for(int i=0;i<famailinfosbeans.size();i++){
					if(famailinfosbeans.get(i).getBabyInfoBeans().size()>0){
						babyinfobeans=famailinfosbeans.get(i).getBabyInfoBeans();
					}
					if(famailinfosbeans.get(i).getMemberInfos().size()>0){
						memBerInfos=famailinfosbeans.get(i).getMemberInfos();
						famailinfosbean=famailinfosbeans.get(i);
					}
				}
				// Every query answer sets a new adapter instead of calling setList, and the list
				// is redrawn from the new memBerInfos.
				mListView.setAdapter(new Myadapter());
				return;
			}
		}
	}
}
