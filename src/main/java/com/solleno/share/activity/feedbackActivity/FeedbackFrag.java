package com.solleno.share.activity.feedbackActivity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.solleno.share.R;
import com.solleno.share.db.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 吐槽：用户发出的内容保存在本地数据库，按发送顺序显示
 */
public class FeedbackFrag extends Fragment {

	private static final String TABLE = "feedback";
	private static final String CONTENT = "content";
	private static final String DATE = "date";

	private DatabaseHelper databaseHelper;
	private ListView listView;
	private EditText editText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_feedback, container, false);
		listView = (ListView) view.findViewById(R.id.listView_frag_feedback_list);
		editText = (EditText) view.findViewById(R.id.editText_frag_feedback_content);
		databaseHelper = new DatabaseHelper(getActivity());
		databaseHelper.createTable(TABLE, columns(), "id");
		view.findViewById(R.id.button_frag_feedback_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = editText.getText().toString().trim();
				if (content.equals("")) {
					return;
				}
				Map<String, Object> row = new HashMap<String, Object>();
				row.put(CONTENT, content);
				row.put(DATE, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				databaseHelper.CreateData(TABLE, row);
				editText.setText("");
				showList();
			}
		});
		showList();
		return view;
	}

	private static Map<String, Object> columns() {
		Map<String, Object> columns = new HashMap<String, Object>();
		columns.put(CONTENT, "");
		columns.put(DATE, "");
		return columns;
	}

	@SuppressWarnings("unchecked")
	private void showList() {
		List<? extends Map<String, ?>> rows = (List) databaseHelper.getdata(TABLE, null, columns());
		listView.setAdapter(new SimpleAdapter(getActivity(), rows, R.layout.listitem_feedback_reply_user,
				new String[] { CONTENT, DATE }, new int[] { R.id.textView_listItem_feedBack_reply_content,
						R.id.textView_listItem_feedBack_reply_date }));
	}
}
