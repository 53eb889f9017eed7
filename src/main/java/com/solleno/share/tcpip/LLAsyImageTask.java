/*
 * Sends one multipart image upload off the UI thread and reports the outcome to a Qry callback.
 * onPreExecute can show a progress message. doInBackground checks connectivity and then posts
 * paramsImage and files under the field name "file". onPostExecute hides the message, reports
 * failure on a null response, or, on status 200, parses the body with JsonParse by the query id
 * and passes the Commonality to showResult. The activity and the callback are held only through
 * SoftReferences.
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
 * 图片上传异步任务
 *
 */
public class LLAsyImageTask extends AsyncTask<HttpQry, Integer, Jresp> {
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
     * @param act 上下文环境对象
     * @param qry 回调接口
     * @param showSuggestMsg 是否显示提交提示信息
     * @param isShowErrAlert 是否显示错误提示信息
     */
    public LLAsyImageTask(Activity act, Qry qry, boolean showSuggestMsg, boolean isShowErrAlert) {
        this.actref = new SoftReference<>(act);
        this.qryref = new SoftReference<>(qry);
        this.isShowSuggestMsg = showSuggestMsg;
        this.isShowErrAlert = isShowErrAlert;
    }

    @Override
    protected void onPreExecute() {
        // The callback shows UI, so it runs here on the UI thread, before the background work.
        if (this.isShowSuggestMsg)
            this.qryref.get().showSuggestMsg();
    }

    @Override
    protected Jresp doInBackground(HttpQry... params) {

        // Only the first query is used. It is stored in a field so that onPostExecute can read its
        // id.
        httpQry = params[0];
        // When offline, no request is made and the returned status goes through successisOK like
        // any other.
        if (!NetWorkConnected.isNetworkConnected(this.actref.get()))
            return  new Jresp(Static.NETWORK_ERR, "当前网络连接不正常，请检查网络!");
        Jresp jresp = null;
        // Only method "POST" sends anything. Any other method returns null, which onPostExecute
        // handles as a failure.
        if (httpQry.method.equals("POST")) {
                jresp = Connection_Params_http.postImage(Static.getURL(httpQry.url), httpQry.paramsImage, httpQry.files, "file");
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
        // A null result calls isSucceed(false) and is replaced by a status-500 response, so
        // successisOK can show the generic alert. When the activity is finishing, neither branch
        // runs and nothing is reported.
        if (result == null && !this.actref.get().isFinishing()) {
            this.qryref.get().isSucceed(false);
            result = new Jresp(500,"请您检查网络是否正常链接!");
            result.successisOK(actref.get(), isShowErrAlert);
        } else if (!this.actref.get().isFinishing()
                && result.successisOK(actref.get(), isShowErrAlert)) {
            this.qryref.get().isSucceed(true);
            // toJsonParse can return null, so showResult may receive a null Commonality.
            Commonality commonality = (Commonality) jsonParse
                    .toJsonParse(result,
                            this.httpQry.id);

            qry.showResult(this.httpQry.id, commonality);
        }

    }
}
