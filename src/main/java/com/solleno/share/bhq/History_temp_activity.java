package com.solleno.share.bhq;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solleno.share.R;
import com.solleno.share.adapter.HistoryTemp_item_jiluAdapter;
import com.solleno.share.interfaces.Qry;
import com.solleno.share.manager.ScreenManager;
import com.solleno.share.mvc.model.Commonality;
import com.solleno.share.mvc.model.Hour_TempBean;
import com.solleno.share.mvc.model.Temp_TimeBean;
import com.solleno.share.mvc.model.Year_month_dayBean;
import com.solleno.share.tcpip.HttpQry;
import com.solleno.share.tcpip.LLAsyTask;
import com.solleno.share.ui.TempView2;
import com.solleno.share.util.Static;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 体温历史：异常体温记录与最近一天的柱状图
 */
public class History_temp_activity extends BaseActivity implements View.OnClickListener, Qry {

	/** 从演示页打开 */
	public static boolean isYanshi;
	/** 柱状图的基准温度与高度 */
	private static final double BASE_TEMP = 35;
	private static final int COLUMN_HEIGHT = 300;

	private ListView lv;
	private LinearLayout temp_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.histtory_temp_main);
		Button item1 = (Button) findViewById(R.id.title3_item_item1);
		item1.setOnClickListener(this);
		((TextView) findViewById(R.id.title3_item_item2)).setText(isYanshi ? "历史记录(演示)" : "历史记录");
		lv = (ListView) findViewById(R.id.lv);
		temp_layout = (LinearLayout) findViewById(R.id.temp_layout);
		if (preferencesUtil.getIsLog()) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("token", preferencesUtil.getToken());
			new LLAsyTask(this, this, false, true).execute(new HttpQry("GET",
					Static.getTemperature, Static.urlgetTemperature, params));
		}
	}

	@Override
	public void onClick(View v) {
		ScreenManager.getScreenManager().goBackPage();
		finish();
	}

	@Override
	protected void onDestroy() {
		isYanshi = false;
		super.onDestroy();
	}

	/** 36 以下低温，37-38 低热，38-39 中烧，39 以上高烧；36-37 正常返回 null */
	static String tempType(double temp) {
		if (temp < 36) {
			return "低温";
		} else if (temp < 37) {
			return null;
		} else if (temp < 38) {
			return "低热";
		} else if (temp < 39) {
			return "中烧";
		}
		return "高烧";
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality = (Commonality) object;
		if (id != Static.getTemperature || commonality == null) {
			return;
		}
		List<Year_month_dayBean> days = new ArrayList<Year_month_dayBean>(commonality.getYear_month_dayBeans());
		Collections.sort(days, new Comparator<Year_month_dayBean>() {
			@Override
			public int compare(Year_month_dayBean a, Year_month_dayBean b) {
				return (b.getYear() * 10000 + b.getMonth() * 100 + b.getDay())
						- (a.getYear() * 10000 + a.getMonth() * 100 + a.getDay());
			}
		});
		Comparator<Hour_TempBean> byHour = new Comparator<Hour_TempBean>() {
			@Override
			public int compare(Hour_TempBean a, Hour_TempBean b) {
				return a.getHour() - b.getHour();
			}
		};
		List<Temp_TimeBean> records = new ArrayList<Temp_TimeBean>();
		for (Year_month_dayBean day : days) {
			List<Hour_TempBean> hours = new ArrayList<Hour_TempBean>(day.getHours());
			Collections.sort(hours, Collections.reverseOrder(byHour));
			for (Hour_TempBean hour : hours) {
				String type = tempType(hour.getTemp());
				if (type != null) {
					Temp_TimeBean record = new Temp_TimeBean();
					record.setTempType(type);
					record.setTime(String.format("%d-%02d-%02d %02d:00", day.getYear(),
							day.getMonth(), day.getDay(), hour.getHour()));
					records.add(record);
				}
			}
		}
		lv.setAdapter(new HistoryTemp_item_jiluAdapter(records, this));
		temp_layout.removeAllViews();
		if (!days.isEmpty()) {
			List<Hour_TempBean> latest = new ArrayList<Hour_TempBean>(days.get(0).getHours());
			Collections.sort(latest, byHour);
			for (Hour_TempBean hour : latest) {
				temp_layout.addView(new TempView2(this, hour.getTemp(), BASE_TEMP, COLUMN_HEIGHT));
			}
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
