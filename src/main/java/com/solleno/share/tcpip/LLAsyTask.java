/*
 * Runs one GET or POST request off the UI thread and reports the outcome to a Qry callback, in the
 * same order of steps as the image task. GET sends params to the address resolved by
 * Static.getURL. Every other method posts paramstr together with fileUrl and attachmentFile. The
 * response is passed to JsonParse by the query id only when its status is 200. The activity and
 * the callback are held only through SoftReferences.
 */
package com.solleno.share.tcpip;

import android.app.Activity;
import android.os.AsyncTask;

import com.solleno.share.interfaces.Qry;
import com.solleno.share.mvc.model.Commonality;
import com.solleno.share.parse.JsonParse;
import com.solleno.share.util.NetWorkConnected;
import com.solleno.share.util.Static;

import java.lang.ref.SoftReference;

/**
 * 网络请求异步任务
 * 
 * 
 */
public class LLAsyTask extends AsyncTask<HttpQry, Integer, Jresp> {
	/**
	 * 上下文环境引用对象
	 */
	public SoftReference<Activity> actref;

	/**
	 * 回调接口引用对象
	 */
	public SoftReference<Qry> qryref;

	private JsonParse jsonParse;

	/**
	 * 当前提交的页面请求对象
	 */
	public HttpQry httpQry;

	/**
	 * 是否显示提交提示信息
	 */
	private boolean isShowSuggestMsg = false;

	/**
	 * 是否显示错误提示信息
	 */
	private boolean isShowErrAlert = false;

	/**
	 * 异步提交任务实例化
	 * 
	 * @param act
	 *            上下文环境对象
	 * @param qry
	 *            回调接口
	 * @param showSuggestMsg
	 *            是否显示提交提示信息
	 * @param isShowErrAlert
	 *            是否显示错误提示信息
	 */
	public LLAsyTask(Activity act, Qry qry, boolean showSuggestMsg, boolean isShowErrAlert){
		new RuntimeException("System").printStackTrace();
		this.actref = new SoftReference<>(act);
		this.qryref = new SoftReference<>(qry);
		this.isShowSuggestMsg = showSuggestMsg;
		this.isShowErrAlert = isShowErrAlert;
	}

	@Override
	protected void onPreExecute() {
		// On the UI thread, before the background work, same as in the image task.
		if (this.isShowSuggestMsg)
			this.qryref.get().showSuggestMsg();
	}

	@Override
	protected Jresp doInBackground(HttpQry... params) {

		// The query is stored in a field because onPostExecute needs its id to pick the parsing
		// branch.
		httpQry = params[0];
		if (!NetWorkConnected.isNetworkConnected(this.actref.get()))
			return  new Jresp(Static.NETWORK_ERR, "当前网络连接不正常，请检查网络!");
		Jresp jresp = null;
		// The comparison is exact and case-sensitive, so any method other than "GET" takes the
		// POST path. Unlike url, fileUrl is passed without going through Static.getURL.
		if (httpQry.method.equals("GET")) {
			jresp = Connection_Params_http.get(Static.getURL(httpQry.url), httpQry.params);
		} else {
			jresp = Connection_Params_http.post(httpQry.fileUrl, httpQry.attachmentFile, Static.getURL(httpQry.url), httpQry.paramstr);
		}
		return jresp;
	}

	@Override
	protected void onPostExecute(Jresp result) {
		super.onPostExecute(result);
		Qry qry = qryref.get();
		jsonParse = JsonParse.getInstance();
		if (this.isShowSuggestMsg) {
			this.qryref.get().hideSuggestMsg();
		}
		// A null result calls isSucceed(false) and is replaced by a status-500 response that can
		// show the generic alert. When the activity is finishing, nothing is reported in either
		// case.
		if (result == null && !this.actref.get().isFinishing()) {
			this.qryref.get().isSucceed(false);
			result = new Jresp(500,"请您检查网络是否正常链接!");
			result.successisOK(actref.get(), isShowErrAlert);
		} else if (!this.actref.get().isFinishing()
				&& result.successisOK(actref.get(), isShowErrAlert)) {
			this.qryref.get().isSucceed(true);
			Commonality commonality = (Commonality) jsonParse
					.toJsonParse(result,
							this.httpQry.id);

			qry.showResult(this.httpQry.id, commonality);
		}

	}
}
