/*
 * Reports whether the active network is connected. It returns false when the connectivity service
 * or the active network info is null.
 */
package com.solleno.share.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkConnected {

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn == null ? null : conn.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
