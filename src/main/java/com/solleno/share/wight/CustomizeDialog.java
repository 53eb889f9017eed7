/*
 * Shows a dialog built from the alert_dialog layout, with title, message and buttons filled in
 * after construction. Each button setter makes one of the layout's three buttons visible and gives
 * it text from a resource id and a click handler.
 */
package com.solleno.share.wight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solleno.share.R;

/**
 * 提示框：标题、内容，中间一个按钮或左右两个按钮
 */
public class CustomizeDialog extends Dialog {

	public CustomizeDialog(Context context) {
		super(context);
		setContentView(R.layout.alert_dialog);
	}

	@Override
	public void setTitle(int titleId) {
		((TextView) findViewById(R.id.txt_title)).setText(titleId);
	}

	public void setMessage(String message) {
		((TextView) findViewById(R.id.txt_msg)).setText(message);
	}

	/**
	 * Left maps to positiveButton, center to neutralButton and right to negativeButton.
	 */
	public void setLeftButton(int textId, View.OnClickListener listener) {
		setButton(R.id.positiveButton, textId, listener);
	}

	public void setCenterButton(int textId, View.OnClickListener listener) {
		setButton(R.id.neutralButton, textId, listener);
	}

	public void setRightButton(int textId, View.OnClickListener listener) {
		setButton(R.id.negativeButton, textId, listener);
	}

	/**
	 * findViewById searches the content view that the constructor set, so these ids must exist in
	 * alert_dialog.
	 */
	private void setButton(int id, int textId, View.OnClickListener listener) {
		Button button = (Button) findViewById(id);
		button.setVisibility(View.VISIBLE);
		button.setText(textId);
		button.setOnClickListener(listener);
	}

	/**
	 * The window layout is set after show(), so the shown dialog spans the full width and its
	 * height fits the content.
	 */
	public void FullWidthCustomizeShow() {
		show();
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
