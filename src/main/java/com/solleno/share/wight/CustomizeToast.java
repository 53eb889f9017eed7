/*
 * Shows a short toast with the given text, using the context passed to the constructor.
 */
package com.solleno.share.wight;

import android.content.Context;
import android.widget.Toast;

public class CustomizeToast {

	private Context context;

	public CustomizeToast(Context context) {
		this.context = context;
	}

	public void SetToastShow(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
