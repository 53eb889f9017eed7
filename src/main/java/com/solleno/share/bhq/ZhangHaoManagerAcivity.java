/*
 * Shows the logged-in account's families, each with its own nested member list, and sends query,
 * delete-member, quit and disband requests through LLAsyTask. Every reply comes back to
 * showResult, which branches on the Static request id it was sent with. The query branch replaces
 * famailinfosbeans and installs a fresh Myadapter. Each family row then builds a Myadapter_member
 * that reads famailinfosbeans by row position, so that list must be set before the adapter is
 * attached. A success code from delete, quit or disband calls doQuery again so the list redraws
 * from server data.
 */
package com.solleno.share.bhq;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solleno.share.R;
import com.solleno.share.interfaces.Qry;
import com.solleno.share.manager.ScreenManager;
import com.solleno.share.mvc.model.BabyInfoBean;
import com.solleno.share.mvc.model.Commonality;
import com.solleno.share.mvc.model.FamilyInfoBean;
import com.solleno.share.mvc.model.MemBerInfo;
import com.solleno.share.swipeMenulistview.SwipeMenu;
import com.solleno.share.swipeMenulistview.SwipeMenuListView;
import com.solleno.share.tcpip.HttpQry;
import com.solleno.share.tcpip.LLAsyTask;
import com.solleno.share.util.Static;
import com.solleno.share.wight.CustomizeToast;
import com.solleno.share.wight.ScrollListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Qry so it can serve as the callback for every LLAsyTask it starts; the
 * suggest-message and isSucceed callbacks do nothing here.
 */
public class ZhangHaoManagerAcivity extends BaseActivity implements
		View.OnClickListener, Qry {
	private TextView item2;
	private LinearLayout back_image;
	private Button item1;
	/** 当前手机号 */
	private TextView tv_dangqian_phone;
	private ScrollListView ll_scrolllistview1;

	private SwipeMenuListView scrollListView;
	private DisplayImageOptions options;
	private CustomizeToast customizeToast;

	/**
	 * Replaced wholesale by each query result; Myadapter_member indexes it by family row position.
	 */
	private List<FamilyInfoBean> famailinfosbeans = new ArrayList<FamilyInfoBean>();
	private FamilyInfoBean famailinfosbean=new FamilyInfoBean();
	/**
	 * After a query, holds the baby list of the last family whose list is non-empty; a family with
	 * no babies does not reset it.
	 */
	private List<BabyInfoBean> babyinfobeans = new ArrayList<BabyInfoBean>();
	/**
	 * Holds the member list of the last family with members, set the same way; the swipe menu and
	 * Myadapter2 both read it.
	 */
	private List<MemBerInfo> memBerInfos = new ArrayList<MemBerInfo>();
	/** 添加或新建成员 */
	private LinearLayout ll_update_user;

	@Override
	public void initView() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhanghaomanager);
		// Images are cached in memory and on disc, downsampled by powers of two and decoded as
		// ARGB_4444. The same placeholder is used while loading, for an empty URI and on failure,
		// and corners are rounded with radius 180.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_4444)
				.showImageOnLoading(R.drawable.andr_blank_banner)
				.showImageForEmptyUri(R.drawable.andr_blank_banner)
				.showImageOnFail(R.drawable.andr_blank_banner)
				.displayer(new RoundedBitmapDisplayer(180)).build();
		ll_scrolllistview1 = (ScrollListView) findViewById(R.id.ll_scrolllistview1);
		customizeToast = new CustomizeToast(ZhangHaoManagerAcivity.this);
		ll_update_user = (LinearLayout) findViewById(R.id.ll_update_user);
		tv_dangqian_phone = (TextView) findViewById(R.id.tv_dangqian_phone);
		item1 = (Button) findViewById(R.id.title3_item_item1);
		// The title button is made visible and wired to onClick, where it goes back like the back
		// area does.
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		item2 = (TextView) findViewById(R.id.title3_item_item2);
		item2.setVisibility(View.VISIBLE);
		item2.setText("\u8d26\u53f7\u7ba1\u7406");
		item2.setTextColor(getResources().getColor(R.color.black));
		item2.setOnClickListener(this);
		back_image = (LinearLayout) findViewById(R.id.back_image_left);
		back_image.setOnClickListener(this);
		ll_update_user.setOnClickListener(this);
		// The header shows the stored UID; onResume sets it again so a change made elsewhere is
		// shown.
		tv_dangqian_phone.setText("\u5f53\u524d: " + preferencesUtil.getUid());
		scrollListView = (SwipeMenuListView) findViewById(R.id.listView);
		// onResume also runs right after onCreate, so the first start issues this query a second
		// time.
		doQuery();
		scrollListView
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// The swipe position indexes memBerInfos, which is the member list of the
						// last family that had members, not famailinfosbeans. Menu index 0 goes to
						// Edit and 1 to delete.
						MemBerInfo item = memBerInfos.get(position);
						switch (index) {
						case 0:
							Edit(item);
							break;
						case 1:
							delete(item);
							break;
						}
						return false;
					}
				});
		// Both swipe callbacks are left empty, so swiping has no side effect beyond showing the
		// menu.
		scrollListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
			@Override
			public void onSwipeStart(int position) {
			}

			@Override
			public void onSwipeEnd(int position) {
			}
		});
	}

	private void delete(MemBerInfo item) {
		// Nothing is sent while logged out, and no message is shown. The result arrives through
		// showResult with id Static.delmember.
		if (preferencesUtil.getIsLog()) {
		    Map<String,Object>params=new HashMap<>();
		    // The member is identified to the server by its phone together with the session token.
		    params.put("phone", item.getMemberPhone());
		    params.put("token", preferencesUtil.getToken());
			new LLAsyTask(ZhangHaoManagerAcivity.this,
					ZhangHaoManagerAcivity.this, true, true)
					.execute(new HttpQry("GET",
                             Static.delmember,Static.urldelmember, params));
		}
	}

	private void Edit(MemBerInfo item) {
	}

	@Override
	public void doQuery() {
		// Sends the query only while logged in; the reply reaches showResult under Static.query.
		if (preferencesUtil.getIsLog()) {
			Map<String,Object>params=new HashMap<>();
			params.put("token", preferencesUtil.getToken());
			new LLAsyTask(this, this, true, true).execute(new HttpQry("GET",
					Static.query, Static.urlquery, params));
		}
	}

	@Override
	protected void onResume() {
		// Re-querying here refreshes the list when returning from BanddingActivity or any other
		// screen.
		super.onResume();
		tv_dangqian_phone.setText("\u5f53\u524d: " + preferencesUtil.getUid());
		doQuery();
	}

	@Override
	public void showSuggestMsg() {
	}

	@Override
	public void hideSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	@Override
	public void showResult(int id, Object object) {
		// Each id branch is independent; the reply object is cast to Commonality, so a reply of
		// another type would throw here.
		if (id == Static.query) {
			Commonality commonality = (Commonality) object;
			if (commonality == null) {
				return;
			}
			famailinfosbeans = commonality.getFamilyInfoBeans();
			// Later families overwrite earlier ones. With three families where only the first and
			// third have members, memBerInfos ends up as the third's list. If none has members, it
			// keeps the value from before this query.
			for (int i = 0; i < famailinfosbeans.size(); i++) {
				if(famailinfosbeans.get(i).getBabyInfoBeans().size()>0){
					babyinfobeans = famailinfosbeans.get(i).getBabyInfoBeans();
				}
				if(famailinfosbeans.get(i).getMemberInfos().size()>0){
					memBerInfos = famailinfosbeans.get(i).getMemberInfos();
				}
			}
			// A new adapter is created per reply, sharing the same list reference as
			// famailinfosbeans.
			scrollListView.setAdapter(new Myadapter(famailinfosbeans));

		}
		// A null reply or a code other than the two handled shows nothing.
		if (id == Static.delmember) {
			Commonality commonality = (Commonality) object;
			// As with quit, the success code refreshes the list.
			if (commonality != null && commonality.getCode().equals("2300")) {
				customizeToast.SetToastShow("\u5220\u9664\u6210\u529f");
				this.doQuery();
			}
			if (commonality != null && commonality.getCode().equals("2901")) {
				customizeToast.SetToastShow("\u65e0\u5220\u9664\u6743\u9650");
			}
		}
		// Only 2700 triggers a refresh; the other three handled codes only show a toast, and
		// unlisted codes are ignored.
		if (id == Static.quit) {
			Commonality commonality = (Commonality) object;
			if (commonality == null) {
				return;
			}
			if (commonality.getCode().equals("2700")) {
				customizeToast.SetToastShow("\u9000\u51fa\u6210\u529f");
				this.doQuery();

			}
			if (commonality.getCode().equals("2701")) {
				customizeToast.SetToastShow("\u6210\u5458\u4e0d\u5b58\u5728");

			}
			if (commonality.getCode().equals("9999")) {
				customizeToast.SetToastShow("\u7cfb\u7edf\u9519\u8bef");

			}
			if (commonality.getCode().equals("9001")) {
				customizeToast.SetToastShow("\u53c2\u6570\u9519\u8bef");

			}
		}
		// Same pattern as quit: 2800 refreshes, and 2801, 9999 and 9001 only show a toast.
		if (id == Static.disband) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode().equals("2800")) {
					customizeToast.SetToastShow("\u89e3\u6563\u6210\u529f");
					this.doQuery();
				}
				if (commonality.getCode().equals("2801")) {
					customizeToast.SetToastShow("\u6ca1\u6743\u9650\u89e3\u6563\u5bb6\u5ead");

				}
				if (commonality.getCode().equals("9999")) {
					customizeToast.SetToastShow("\u7cfb\u7edf\u9519\u8bef");

				}
				if (commonality.getCode().equals("9001")) {
					customizeToast.SetToastShow("\u53c2\u6570\u9519\u8bef");

				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The back area and the title button both run goback. The add-member area opens
		// BanddingActivity through ScreenManager.
		switch (v.getId()) {
		case R.id.back_image_left:
			goback();
			break;
		case R.id.ll_update_user:
			Intent intent = new Intent(ZhangHaoManagerAcivity.this,
					BanddingActivity.class);
			ScreenManager.getScreenManager().StartPage(
					ZhangHaoManagerAcivity.this, intent, true);
			break;
		case R.id.title3_item_item1:
			goback();
			break;
		}
	}

	/**
	 * goBackPage runs before finish so that the screen manager's stack is updated while this
	 * activity is still alive.
	 */
	public void goback() {
		ScreenManager.getScreenManager().goBackPage();
		finish();
	}

	/**
	 * Converts dp to pixels with the current display metrics and truncates the result, e.g. 10 dp
	 * at density 2.0 gives 20.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * One row per family; the item id is simply the position.
	 */
	class Myadapter extends BaseAdapter {
		/** 家庭信息 */
		public List<FamilyInfoBean> familyInfoBeans;

		public Myadapter(List<FamilyInfoBean> familyInfoBeans) {
			this.familyInfoBeans = familyInfoBeans;
		}

		@Override
		public int getCount() {
			return familyInfoBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return familyInfoBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final FamilyInfoBean familyInfoBean = familyInfoBeans
					.get(position);
			ViewHolder viewHolder;
			// A row view is inflated only when there is none to recycle; its holder is kept as the
			// view's tag for reuse.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(ZhangHaoManagerAcivity.this)
						.inflate(R.layout.activity_zhanghaomanger_item, null);
				viewHolder.tv_chengyuan = (TextView) convertView
						.findViewById(R.id.tv_chengyuan);
				viewHolder.regist_butn = (TextView) convertView
						.findViewById(R.id.regist_butn);
				viewHolder.ll_scrolllistview1 = (ScrollListView) convertView
						.findViewById(R.id.ll_scrolllistview1);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The nested adapter is rebuilt on every bind, so a recycled row shows the members of
			// its current position rather than a previous one.
			viewHolder.ll_scrolllistview1.setAdapter(new Myadapter_member(
					position));
			//是否展现成员列表
			if (familyInfoBeans.get(position).getMemberInfos().size()>0
					&familyInfoBean.getFamilyId().equals(
							preferencesUtil.getToken())) {
				// Reached when the family has members and its id equals the stored token; the
				// button then sends a disband request for this family.
				viewHolder.regist_butn.setVisibility(View.VISIBLE);
				viewHolder.tv_chengyuan.setVisibility(View.VISIBLE);
				viewHolder.ll_scrolllistview1.setVisibility(View.VISIBLE);
				viewHolder.tv_chengyuan.setText(familyInfoBean.getFamilyName()
						+ " \u7684\u5bb6\u5ead\u6210\u5458");
				viewHolder.regist_butn.setText("\u89e3\u6563\u5bb6\u5ead\u5708");
				// The listener is replaced on each bind so a recycled button acts on the family
				// captured for this row.
				viewHolder.regist_butn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					    Map<String,Object>params=new HashMap<>();
					    params.put("familyId", familyInfoBean.getFamilyId());
					    params.put("token", preferencesUtil.getToken());
						new LLAsyTask(ZhangHaoManagerAcivity.this,
								ZhangHaoManagerAcivity.this, true, true)
								.execute(new HttpQry("GET",
		                                 Static.disband,Static.urldisband, params));
					}
				});

			} else if(!familyInfoBean.getFamilyId().equals(
					preferencesUtil.getToken())
					&&familyInfoBean.getMemberInfos().size()>0){
				// Reached when the family has members and its id differs from the token; the
				// button sends a quit request instead.
				viewHolder.regist_butn.setVisibility(View.VISIBLE);
				viewHolder.tv_chengyuan.setVisibility(View.VISIBLE);
				viewHolder.ll_scrolllistview1.setVisibility(View.VISIBLE);
				viewHolder.tv_chengyuan.setText(familyInfoBean.getFamilyName()
						+ " \u7684\u5bb6\u5ead\u6210\u5458");
				viewHolder.regist_butn.setText("\u9000\u51fa\u5bb6\u5ead\u5708");
				viewHolder.regist_butn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					    Map<String,Object>params=new HashMap<>();
					    params.put("familyId", familyInfoBean.getFamilyId());
					    params.put("token", preferencesUtil.getToken());
						new LLAsyTask(ZhangHaoManagerAcivity.this,
								ZhangHaoManagerAcivity.this, true, true)
								.execute(new HttpQry("GET",
		                                 Static.quit,Static.urlquit, params));
					}
				});
			}else {
				
				// All three views must be hidden explicitly, because a recycled row may have been
				// made visible by an earlier bind.
				viewHolder.regist_butn.setVisibility(View.GONE);
				viewHolder.tv_chengyuan.setVisibility(View.GONE);
				viewHolder.ll_scrolllistview1.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	class ViewHolder {
		TextView tv_chengyuan;
		TextView regist_butn;
		ScrollListView ll_scrolllistview1;
	}

	/**
	 * Binds member names straight from the activity's memBerInfos, so it shows whatever the last
	 * query stored there.
	 */
	class Myadapter2 extends BaseAdapter {
		List<String> memBerInfo;

		@Override
		public int getCount() {
			return memBerInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return memBerInfos.get(position);
		}

		public void setList(List<String> memBerInfo) {
			this.memBerInfo = memBerInfo;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 viewHolder2;
			if (convertView == null) {
				viewHolder2 = new ViewHolder2();
				convertView = LayoutInflater.from(ZhangHaoManagerAcivity.this)
						.inflate(R.layout.activity_member_item, null);
				viewHolder2.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				
				convertView.setTag(viewHolder2);
			} else {
				viewHolder2 = (ViewHolder2) convertView.getTag();
			}
			viewHolder2.tv_name.setText(memBerInfos.get(position)
					.getMemberName());
			return convertView;
		}

	}

	/**
	 * Holds the name view of a member row so Myadapter2 can find it again on reuse.
	 */
	class ViewHolder2 {
		TextView tv_name;
	}

	/**
	 * Keeps the member list reference taken at construction; setList swaps it for another list.
	 */
	class Myadapter_member extends BaseAdapter {
		List<MemBerInfo> memBerInfo;
		int familyPosition;

		/**
		 * The row position indexes the activity's famailinfosbeans, so it must be in range of that
		 * list when the adapter is created.
		 */
		public Myadapter_member(int familyPosition) {
			this.familyPosition = familyPosition;
			this.memBerInfo = famailinfosbeans.get(familyPosition).getMemberInfos();
		}

		@Override
		public int getCount() {
			return memBerInfo.size();
		}

		@Override
		public Object getItem(int position) {
			return memBerInfo.get(position);
		}

		public void setList(List<MemBerInfo> memBerInfo) {
			this.memBerInfo = memBerInfo;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// This ViewHolder is the nested class declared below, which shadows the activity-level
			// ViewHolder inside this adapter.
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(ZhangHaoManagerAcivity.this)
						.inflate(R.layout.activity_member_item, null);
				viewHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				viewHolder.tv = (TextView) convertView.findViewById(R.id.tv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Each member row shows the name and the phone at the same position.
			viewHolder.tv_name.setText(memBerInfo.get(position).getMemberName());
			viewHolder.tv.setText(memBerInfo.get(position).getMemberPhone());
			return convertView;
		}

		/**
		 * Declared inside Myadapter_member, so the casts in its getView resolve to this class and
		 * not to the outer ViewHolder.
		 */
		class ViewHolder {
			TextView tv_name;
			TextView tv;
		}
	}

}
