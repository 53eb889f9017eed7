/*
 * Turns a list of RolerRelationList entries into dialog rows, one per entry, each showing that
 * entry's title in the dialog_frequency layout. The adapter keeps the list it was given rather
 * than a copy of it.
 */
package com.solleno.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solleno.share.R;
import com.solleno.share.mvc.model.RolerRelationList;

import java.util.List;

public class DialogFrequencyAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private List<RolerRelationList>newLists;
	public DialogFrequencyAdapter(Context context,List<RolerRelationList>newLists){
		this.mInflater=LayoutInflater.from(context);
		this.newLists=newLists;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return newLists!=null ? newLists.size():0;
	}

	@Override
	public Object getItem(int position) {
		return newLists!=null ?newLists.get(position) :0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Each row is inflated only once and then reused; the holder kept in the view's tag saves
		// the findViewById lookup when a row is reused.
		if(convertView==null){
			holder =new ViewHolder();
			convertView =mInflater.inflate(R.layout.dialog_frequency, null);
			holder.frequencyname=(TextView)convertView.findViewById(R.id.frequencyname);
			convertView.setTag(holder);
		}else{
			holder =(ViewHolder)convertView.getTag();
		}
		if(newLists.size()>0){
			holder.frequencyname.setText(newLists.get(position).getTitle());
		}
		return convertView;
	}

	 public class ViewHolder{
		    private TextView frequencyname;
		}
}
