/*
 * Settings screen: it shows either the login and register rows or the account-management row,
 * flips three preference-backed switches, opens the disclaimer, update check, login and register
 * screens, and lists the user's babies in a swipe-menu list. Each time the screen resumes, doquery
 * sends a token query, and the answer arrives in showResult. showResult flattens every family's
 * babies into Allbabyinfobeans and binds a fresh Myadapter over that list. The swipe menu reads
 * the same list by row position: edit opens AddBabyInfoActivity, and delete sends a request whose
 * success answer triggers another query. No request is sent while logged out.
 */
package com.solleno.share.bhq;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import com.solleno.share.tcpip.HttpQry;
import com.solleno.share.tcpip.LLAsyTask;
import com.solleno.share.update.UpdateChecker;
import com.solleno.share.util.NetWorkConnected;
import com.solleno.share.util.SharedPreferencesUtil;
import com.solleno.share.util.Static;
import com.solleno.share.wight.CustomizeToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：设置界面
 */
public class SheZhiActivity extends BaseActivity implements View.OnClickListener,Qry{

	private LinearLayout back_image;
	private Button item1;
	private TextView item2;
	private ToggleButton tb_shengyin,tb_jinbao,tb_remote;
	private LinearLayout ll_login,ll_register,ll_shengming,ll_banben,ll_zhanghaoguanli;
	private SwipeMenuListView mListView;
	private CustomizeToast customizeToast;
	/**
	 * Replaced wholesale by the family list of each query answer.
	 */
	private List<FamilyInfoBean> famailinfosbeans=new ArrayList<FamilyInfoBean>();
	private FamilyInfoBean famailinfosbean=new FamilyInfoBean();
	/**
	 * Babies of all families flattened in family order, cleared and refilled on each query answer;
	 * both the adapter and the swipe-menu listener index this one list object by row position.
	 */
	private List<BabyInfoBean> Allbabyinfobeans=new ArrayList<BabyInfoBean>();
	/**
	 * Holds the member list of the last family in a query answer whose member list is non-empty;
	 * it keeps its earlier value if no family has members.
	 */
	private List<MemBerInfo> memBerInfos=new ArrayList<MemBerInfo>();
	BabyInfoBean babyInfoBean=new BabyInfoBean();
	/**
	 * Built in onCreate after Init and read by Myadapter.getView for every row image.
	 */
	private DisplayImageOptions options;
	SharedPreferencesUtil sharedPreferencesUtil;
	/**
	 * Created once in onCreate and used only by the version row click.
	 */
	private UpdateChecker mUpdateChecker;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_shezhi);
		
		// Must exist before Init runs, because Init paints the switches from the stored values.
		sharedPreferencesUtil = new SharedPreferencesUtil(this);
		
		Init();
		
		// Loading, empty URI and failure all show the same blank banner; images are cached in
		// memory and on disk, decoded at a power-of-two sample size in 16-bit ARGB_4444, and drawn
		// with rounded corners of radius 180.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.ARGB_4444)
		.showImageOnLoading(R.drawable.andr_blank_banner)
		.showImageForEmptyUri(R.drawable.andr_blank_banner)
		.showImageOnFail(R.drawable.andr_blank_banner)
		.displayer(new RoundedBitmapDisplayer(180)).build();
		
		// This visibility is chosen once here; onResume does not re-check the login state.
		if(preferencesUtil.getIsLog()){
			ll_zhanghaoguanli.setVisibility(View.VISIBLE);
			ll_login.setVisibility(View.GONE);
			ll_register.setVisibility(View.GONE);
		}else{
			ll_zhanghaoguanli.setVisibility(View.GONE);
			ll_login.setVisibility(View.VISIBLE);
			ll_register.setVisibility(View.VISIBLE);
		}
		
		mUpdateChecker = new UpdateChecker(SheZhiActivity.this, SheZhiActivity.this, 1, true,
                "http://api.app-host.example/v05/servlet/getVersion");
	}
	
	/**
	 * Runs only when logged in; the GET carries the token alone, and its answer comes back through
	 * showResult with id Static.query. It is called from onResume and after a successful delete.
	 */
	private void doquery(){
		if(preferencesUtil.getIsLog()){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("token", preferencesUtil.getToken());
			new LLAsyTask(SheZhiActivity.this,SheZhiActivity.this,true,true).execute(new HttpQry("GET",Static.query,
					Static.urlquery,params));
		}
	}
	
	/**
	 * Must run after setContentView and after sharedPreferencesUtil is created; it binds the title
	 * bar, rows and switches, paints each switch from the stored preferences, and wires the
	 * swipe-menu list.
	 */
	private void Init() {
		item1=(Button) findViewById(R.id.title3_item_item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		item2=(TextView) findViewById(R.id.title3_item_item2);
		item2.setVisibility(View.VISIBLE);
		item2.setText("设置");
		item2.setTextColor(getResources().getColor(R.color.text_black));
		back_image=(LinearLayout) findViewById(R.id.back_image_left);
		back_image.setOnClickListener(this);
		
		ll_login = (LinearLayout) findViewById(R.id.ll_login);
		ll_register = (LinearLayout) findViewById(R.id.ll_register);
		ll_shengming = (LinearLayout) findViewById(R.id.ll_zhuyi);
		tb_shengyin=(ToggleButton) findViewById(R.id.tb_shengyin);
		tb_jinbao=(ToggleButton) findViewById(R.id.tb_jinbao);
		tb_remote =  (ToggleButton)findViewById(R.id.tb_remote);
		
		ll_banben = (LinearLayout) findViewById(R.id.ll_banben);
		TextView ll_banben_text = (TextView) findViewById(R.id.ll_banben_text);
		
		// The version is read from this app's own package; on NameNotFoundException the stack
		// trace is printed and the text keeps its layout value.
		try {
			ll_banben_text.setText("当前版本为"+this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		ll_zhanghaoguanli=(LinearLayout) findViewById(R.id.ll_zhanghaoguanli);
		customizeToast=new CustomizeToast(this);
		mListView = (SwipeMenuListView) findViewById(R.id.listView);

		ll_login.setOnClickListener(this);
		ll_register.setOnClickListener(this);
		ll_shengming.setOnClickListener(this);
		ll_banben.setOnClickListener(this);
		
		ll_zhanghaoguanli.setOnClickListener(this);
		tb_jinbao.setOnClickListener(this);
		tb_remote.setOnClickListener(this);
		tb_shengyin.setOnClickListener(this);

		// The alarm and sound values are stored as the strings "true" or "false", and only the
		// exact string "true" counts as on; the remote value is a boolean.
		if (sharedPreferencesUtil.getJingbao().equals("true")) {
			tb_jinbao.setButtonDrawable(getResources().getDrawable(R.drawable.ios7_switch_on));
		} else {
			tb_jinbao.setButtonDrawable(getResources().getDrawable(R.drawable.ios7_switch_off));
		}
		if (sharedPreferencesUtil.getZhendong().equals("true")) {
			tb_shengyin.setButtonDrawable(getResources().getDrawable(R.drawable.ios7_switch_on));
		} else {
			tb_shengyin.setButtonDrawable(getResources().getDrawable(R.drawable.ios7_switch_off));
		}
		
		if(sharedPreferencesUtil.getRemoteStatus() == true){
			tb_remote.setButtonDrawable(getResources().getDrawable(R.drawable.ios7_switch_on));
		}else{
			tb_remote.setButtonDrawable(getResources().getDrawable(R.drawable.ios7_switch_off));
		}
		
		// create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {  
		  
		    // Edit is added first and delete second, so their indices in onMenuItemClick are 0 and
		    // 1; each item is 90dp wide.
		    @Override  
		    public void create(SwipeMenu menu) {  
		        // create "open" item  
		        SwipeMenuItem openItem = new SwipeMenuItem(  
		                getApplicationContext());  
		        // set item width  
		        openItem.setWidth(dp2px(90));  
		        // set item title 
		        openItem.setTitle("编辑");  
		        openItem.setBackground(R.drawable.bgbianji);
		        openItem.setTitleSize(18);  
		        openItem.setTitleColor(Color.WHITE);  
		        // add to menu  
		        menu.addMenuItem(openItem);  
		  
		        // create "delete" item  
		        SwipeMenuItem deleteItem = new SwipeMenuItem(  
		                getApplicationContext());  
		        deleteItem.setWidth(dp2px(90));  
		        deleteItem.setTitle("删除");
		        deleteItem.setBackground(R.drawable.bgdelete);
		        deleteItem.setTitleSize(18);  
		        deleteItem.setTitleColor(Color.WHITE);
		        // add to menu  
		        menu.addMenuItem(deleteItem);
		    }

		};  
		// set creator  
		mListView.setMenuCreator(creator);  
	  
		// listener item click event  
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			// position indexes Allbabyinfobeans directly, which matches the rows because Myadapter
			// wraps that same list. For example, families with 2 and 3 babies give 5 rows, and
			// position 3 is the second baby of the second family.
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				BabyInfoBean item =Allbabyinfobeans.get(position);
				switch (index) {
				case 0:
					// open
					Edit(item);
					break;
				case 1:
					// delete
					delete(item);
					break;
				}
				// false : close the menu; true : not close the menu
				return false;
			}
		});

		// set SwipeListener  
		mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {  
		  
		    @Override  
		    public void onSwipeStart(int position) {  
		    }  
		  
		    @Override  
		    public void onSwipeEnd(int position) {  
		    }
		});  
	  
		// item long click  
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			// Returning false leaves the long press unconsumed.
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				return false;  
			}
		});
	}

	/**
	 * Sends babyId and token, and does nothing when logged out. The list is not changed here: the
	 * row disappears only after showResult sees code "1700" and queries again.
	 */
	private void delete(BabyInfoBean item) {
		if(preferencesUtil.getIsLog()){
			Map<String, Object> params=new HashMap<String, Object>();
			params.put("babyId", item.getBabyId());
			params.put("token", preferencesUtil.getToken());
			new LLAsyTask(SheZhiActivity.this, SheZhiActivity.this, true, true)
			.execute(new HttpQry("GET",Static.delBabyInfo, Static.urldelBabyInfo,params));
		}
	}

	/**
	 * The bean travels as the "babyinfo" extra, so BabyInfoBean must be Serializable or Parcelable
	 * for putExtra to accept it. When this screen resumes afterwards, onResume queries again and
	 * picks up the edits.
	 */
	private void Edit(BabyInfoBean item) {
		Intent intent=new Intent(SheZhiActivity.this,AddBabyInfoActivity.class);
		intent.putExtra("babyinfo", item);
		ScreenManager.getScreenManager().StartPage(SheZhiActivity.this, intent, true);
	}

	/**
	 * Each switch click flips the stored preference and repaints the drawable from the new value,
	 * so the drawable follows the preference rather than the ToggleButton's own checked state.
	 */
	@Override  
	public void onClick(View v) {
		switch (v.getId()) {  
		  
	  	  
		  case R.id.tb_remote:  
			  if (sharedPreferencesUtil.getRemoteStatus()) {
				  sharedPreferencesUtil.setRemoteStatus(false);
				  tb_remote.setButtonDrawable(getResources().getDrawable(R.drawable.ios7_switch_off));
				} else {
					sharedPreferencesUtil.setRemoteStatus(true);
					tb_remote.setButtonDrawable(getResources().getDrawable(R.drawable.ios7_switch_on));
				}
			break;
		  
		  case R.id.tb_jinbao:  
			  
				// Turning this switch off also calls vibrateCancel on the XHelper instance;
				// turning it on only stores "true".
				if (sharedPreferencesUtil.getJingbao().equals("true")) {
					sharedPreferencesUtil.setJingbao("false");
					tb_jinbao.setButtonDrawable(getResources().getDrawable(R.drawable.ios7_switch_off));
					XHelper.getInstance().vibrateCancel();
				} else {
					sharedPreferencesUtil.setJingbao("true");
					tb_jinbao.setButtonDrawable(getResources().getDrawable(R.drawable.ios7_switch_on));
				}
				break;
		  case R.id.tb_shengyin:  
			  // This switch is stored under Zhendong; turning it off also calls stopPlaySound on
			  // XHelper.
			  if (sharedPreferencesUtil.getZhendong().equals("true")) {
					sharedPreferencesUtil.setZhendong("false");
					tb_shengyin.setButtonDrawable(getResources().getDrawable(R.drawable.ios7_switch_off));
					XHelper.getInstance().stopPlaySound();
				} else {
					sharedPreferencesUtil.setZhendong("true");
					tb_shengyin.setButtonDrawable(getResources().getDrawable(R.drawable.ios7_switch_on));
				}
			break;
		  case R.id.ll_zhuyi:  
			  Intent intent3= new Intent(SheZhiActivity.this,ShengMingActivity.class);
			  ScreenManager.getScreenManager().StartPage(SheZhiActivity.this, intent3, true);
			break;
		  case R.id.ll_banben:  
			  
		        // The update check runs only when a network is connected; offline the click does
		        // nothing and shows no message.
		        if (mUpdateChecker != null) {
		        	if (NetWorkConnected.isNetworkConnected(SheZhiActivity.this)) {
		        		mUpdateChecker.checkForUpdates();
		        	} 	
		        }
			break;
		  case R.id.ll_zhanghaoguanli:  
			  Intent intent4= new Intent(SheZhiActivity.this,ZhangHaoManagerAcivity.class);
			  ScreenManager.getScreenManager().StartPage(SheZhiActivity.this, intent4, true);
			break;
		  case R.id.ll_login:  
			  Intent intent1= new Intent(SheZhiActivity.this,LoginActivity.class);
			  ScreenManager.getScreenManager().StartPage(SheZhiActivity.this, intent1, true);
			break;
		  case R.id.ll_register:  
			  Intent intent2= new Intent(SheZhiActivity.this,RegisterActivity.class);
			  ScreenManager.getScreenManager().StartPage(SheZhiActivity.this, intent2, true);
			break;
		  // The back area and the title button leave the screen the same way.
		  case R.id.back_image_left:
			 goback();
			   break;
		   case R.id.title3_item_item1:
			   goback();
			   break;
		}
	}
	
	/**
	 * Tells ScreenManager to go back a page, then finishes this activity.
	 */
	public void goback() {
		ScreenManager.getScreenManager().goBackPage();
		finish();
	}

	/**
	 * The interface's doQuery is left empty; loading goes through doquery from onResume.
	 */
	@Override
	public void doQuery() {
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * onResume follows onCreate and every return from a started page, so the baby list is
	 * requested on first show and refreshed each time after that.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		doquery();
	}

	/**
	 * These Qry callbacks are empty; results are handled only in showResult.
	 */
	@Override
	public void showSuggestMsg() {
		
	}

	@Override
	public void hideSuggestMsg() {
		
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		
	}

	/**
	 * Dispatches on the request id, and a null result is ignored for both requests.
	 */
	@Override
	public void showResult(int id, Object object) {
		if(id == Static.delBabyInfo){
			Commonality commonality=(Commonality)object;
			if(commonality==null){
				return;
			}
			// Only code "1700" counts as a successful delete; any other code shows the failure
			// toast and leaves the list as it is.
			if(commonality.getCode().equals("1700")){
					customizeToast.SetToastShow("删除成功");
					doquery();
			}else{
				customizeToast.SetToastShow("删除失败");
			}
		}
		
		if(id == Static.query){
			Commonality commonality = (Commonality) object;
			if (commonality == null) {
				return;
			}else{
				// Clearing and refilling keeps the same list object that the swipe-menu listener
				// reads; a family with no babies adds nothing.
				Allbabyinfobeans.clear();
				famailinfosbeans=commonality.getFamilyInfoBeans();
				for (int i = 0; i < famailinfosbeans.size(); i++) {
					if(famailinfosbeans.get(i).getBabyInfoBeans().size()>0){
						List<BabyInfoBean> babyInfoBeans=famailinfosbeans.get(i).getBabyInfoBeans();
						for (int j = 0; j < babyInfoBeans.size(); j++) {
							BabyInfoBean babyInfoBean=babyInfoBeans.get(j);
							Allbabyinfobeans.add(babyInfoBean);
						}
					}
					if(famailinfosbeans.get(i).getMemberInfos().size()>0){
						memBerInfos=famailinfosbeans.get(i).getMemberInfos();
					}
				}
				// A new adapter is bound on every answer instead of the old one being updated.
				mListView.setAdapter(new Myadapter(Allbabyinfobeans));
			}
		}
	}
	
	/**
	 * Holds a reference to the list passed in, here the activity's Allbabyinfobeans, without
	 * copying it; setList only swaps that reference.
	 */
	class Myadapter extends BaseAdapter{
		List<BabyInfoBean> Allbabyinfobeans;
		public Myadapter(List<BabyInfoBean> Allbabyinfobeans) {
			this.Allbabyinfobeans=Allbabyinfobeans;
		}
		@Override
		public int getCount() {
			return Allbabyinfobeans.size();
		}

		@Override
		public Object getItem(int position) {
			return Allbabyinfobeans.get(position);
		}
		public void setList(List<BabyInfoBean> Allbabyinfobeans){
			this.Allbabyinfobeans=Allbabyinfobeans;
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// New rows inflate activity_babay_item2 and store their views in a ViewHolder tag;
			// recycled rows reuse that holder.
			if(convertView==null){
				viewHolder=new ViewHolder();
				convertView=LayoutInflater.from(SheZhiActivity.this).inflate(R.layout.activity_babay_item2, null);
				viewHolder.iv=(ImageView) convertView.findViewById(R.id.iv);
				viewHolder.tv=(TextView) convertView.findViewById(R.id.tv);
				convertView.setTag(viewHolder);
			}else {
				viewHolder=(ViewHolder) convertView.getTag();
			}
			// The photo URL is Static.fixedDomain_image followed by the bean's photo value, loaded
			// with the rounded options built in onCreate.
			mImageLoader.displayImage(Static.fixedDomain_image+Allbabyinfobeans.get(position).getPhoto(), viewHolder.iv, options);
			viewHolder.tv.setText(Allbabyinfobeans.get(position).getBabyName());
			return convertView;
		}
		
	}
	
	class ViewHolder{
		ImageView iv;
		TextView tv;
	}
	
	/**
	 * Converts dp to pixels using the screen density and truncates the result: at density 2.0,
	 * 90dp gives 180px, and at 1.5 it gives 135px.
	 */
	private int dp2px(int dp) {  
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  
	            dp, getResources().getDisplayMetrics());  
	}
	
}
