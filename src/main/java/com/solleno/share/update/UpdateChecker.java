/*
 * Fetches a JSON version record on a background thread and compares its bbh with the installed
 * versionName. Back on the activity's UI thread it either passes the download address, version and
 * notes to ApkUpdate or, when showNoUpdate is set, shows a no-update toast. A failure while
 * fetching, parsing or comparing is only printed, and nothing is shown.
 */
package com.solleno.share.update;

import android.app.Activity;
import android.content.Context;

import com.solleno.share.R;
import com.solleno.share.interfaces.WebClient;
import com.solleno.share.mvc.model.Versions;
import com.solleno.share.util.ApkUpdate;
import com.solleno.share.wight.CustomizeToast;

import org.json.JSONObject;

/**
 * 检查新版本：服务器版本比当前版本新时交给 ApkUpdate 提示下载
 */
public class UpdateChecker {

	private Context context;
	private Activity activity;
	/**
	 * Passed unchanged to ApkUpdate.
	 */
	private int id;
	/** 没有新版本时是否提示 */
	private boolean showNoUpdate;
	private String url;

	public UpdateChecker(Context context, Activity activity, int id, boolean showNoUpdate, String url) {
		this.context = context;
		this.activity = activity;
		this.id = id;
		this.showNoUpdate = showNoUpdate;
		this.url = url;
	}

	public void checkForUpdates() {
		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject json = new JSONObject(new WebClient().doGet(url, "utf-8"));
					final Versions versions = new Versions();
					// bbh and xzdz are required, because getString throws when either is missing
					// and that ends the check. bbgxrq and pcontent fall back to empty text.
					versions.setBbh(json.getString("bbh"));
					versions.setXzdz(json.getString("xzdz"));
					versions.setBbgxrq(json.optString("bbgxrq"));
					versions.setPcontent(json.optString("pcontent"));
					// The comparison runs on the worker thread, so a malformed version string
					// throws here before any UI work is posted.
					final boolean newer = isNewer(versions.getBbh(), context.getPackageManager()
							.getPackageInfo(context.getPackageName(), 0).versionName);
					// ApkUpdate and the toast are created on the UI thread because both show UI.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (newer) {
								new ApkUpdate(context, versions.getXzdz(), versions.getBbh(),
										versions.getPcontent(), id).CheckUpdate();
							} else if (showNoUpdate) {
								new CustomizeToast(context).SetToastShow(
										context.getString(R.string.app_no_new_update));
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/** 逐段比较数字版本号，如 1.10 比 1.9 新 */
	static boolean isNewer(String server, String current) {
		// Missing segments count as 0, so 1.2 equals 1.2.0. For server 1.10 and current 1.9 the
		// second segment gives 10 > 9, so the result is true. A non-numeric segment such as
		// 2.0-beta throws NumberFormatException.
		String[] a = server.trim().split("\\.");
		String[] b = current.trim().split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		// Equal versions are not newer.
		return false;
	}
}
