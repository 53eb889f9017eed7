/*
 * Builds one row per Temp_TimeBean for a temperature-history list. Each row shows a label for the
 * temperature type, the record's time, and a leading dot coloured by that type. getView picks the
 * label text and the colour resource by comparing the bean's type with four fixed type strings.
 */
package com.solleno.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solleno.share.R;
import com.solleno.share.mvc.model.Temp_TimeBean;

import java.util.List;

public class HistoryTemp_item_jiluAdapter extends BaseAdapter{

	private List<Temp_TimeBean> temp_timebeans;
	private LayoutInflater layoutInflater;
	/**
	 * Kept so that getView can read colour resources.
	 */
	private Context mcontext;
	
	public HistoryTemp_item_jiluAdapter(List<Temp_TimeBean> temp_timebeans,Context mcontext){
		this.mcontext=mcontext;
		this.temp_timebeans=temp_timebeans;
		layoutInflater=LayoutInflater.from(mcontext);
	}
	
	@Override
	public int getCount() {
		return temp_timebeans.size();
	}

	@Override
	public Object getItem(int position) {
		return temp_timebeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 Temp_TimeBean mtemp_TimeBean=temp_timebeans.get(position);
         ViewHolder viewHolder=null;
         if(viewHolder==null){
         	viewHolder=new ViewHolder();
         	convertView=layoutInflater.inflate(R.layout.history_item_jiluinfo, null);
         	
         	viewHolder.tv_dian_temp_style=(TextView)convertView.findViewById(R.id.tv_dian_temp_style);
         	viewHolder.tv_title_temp_type=(TextView)convertView.findViewById(R.id.tv_title_temp_type);
         	viewHolder.tv_title_temp_dec=(TextView)convertView.findViewById(R.id.tv_title_temp_dec);
         	convertView.setTag(viewHolder);
         }else{
        	 viewHolder=(ViewHolder)convertView.getTag();
        	 }
         
         // A null type skips all four checks, so the row keeps the text and colours of the freshly
         // inflated layout.
         if(mtemp_TimeBean.getTempType()!=null){
         // These are separate ifs rather than else-if, but a type can equal only one of the four
         // strings, so at most one branch runs. Each branch sets the label and the time and picks
         // its own colour, color1 through color4. A type that matches none of them leaves the
         // row's texts unset.
         if(mtemp_TimeBean.getTempType().equals("高烧")){
          viewHolder.tv_title_temp_type.setText("宝宝高烧");
          viewHolder.tv_title_temp_dec.setText(mtemp_TimeBean.getTime());
          viewHolder.tv_dian_temp_style.setTextColor(mcontext.getResources().getColor(R.color.color4));
         }
         if(mtemp_TimeBean.getTempType().equals("低温")){
        	 viewHolder.tv_title_temp_type.setText("宝宝低温");
        	 viewHolder.tv_title_temp_dec.setText(mtemp_TimeBean.getTime());
        	 viewHolder.tv_dian_temp_style.setTextColor(mcontext.getResources().getColor(R.color.color1));
         }
         if(mtemp_TimeBean.getTempType().equals("中烧")) {
        	 viewHolder.tv_title_temp_type.setText("宝宝中烧");
        	 viewHolder.tv_title_temp_dec.setText(mtemp_TimeBean.getTime());
        	 viewHolder.tv_dian_temp_style.setTextColor(mcontext.getResources().getColor(R.color.color3));
         }
         if(mtemp_TimeBean.getTempType().equals("低热")){
        	 viewHolder.tv_title_temp_type.setText("宝宝低热");
        	 viewHolder.tv_title_temp_dec.setText(mtemp_TimeBean.getTime());
        	 viewHolder.tv_dian_temp_style.setTextColor(mcontext.getResources().getColor(R.color.color2));
         }
        }
         return convertView;
	}
	                                 
	 /**
	  * Holds a row's three text views, so each is looked up only once per inflation.
	  */
	 public class ViewHolder{
         private TextView tv_title_temp_type;//标题类型
         private TextView tv_title_temp_dec;//标题详细
         private TextView tv_dian_temp_style;//前面的点的类型
      }

}
