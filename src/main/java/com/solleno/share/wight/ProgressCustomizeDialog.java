/*
 * A progress dialog whose FullWidthCustomizeShow shows it and then stretches its window to full
 * width, with the height fitting the content.
 */
package com.solleno.share.wight;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.ViewGroup;

public class ProgressCustomizeDialog extends ProgressDialog {

	public ProgressCustomizeDialog(Context context) {
		super(context);
	}

	public void FullWidthCustomizeShow() {
		show();
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
