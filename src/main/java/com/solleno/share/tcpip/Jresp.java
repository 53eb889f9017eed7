/*
 * Carries one HTTP result: the status code in response and the text body in message. successisOK
 * treats only status 200 as success. For any other status it can show the message in a one-button
 * dialog on the given activity.
 */
package com.solleno.share.tcpip;

import android.app.Activity;
import android.view.View;

import com.solleno.share.R;
import com.solleno.share.util.LogUtils;
import com.solleno.share.wight.CustomizeDialog;

public class Jresp {
    public String	sessID;
    public String	data;
    /**
     * Keeps this failure text whenever the no-argument constructor is used and nothing sets
     * message afterwards.
     */
    public String	message	= "请求失败!";

    public int		response;

    protected CustomizeDialog customizeDialog;

    public Jresp() {
    }

    public Jresp(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public Jresp(String data, int response, String message, String sessID) {
        this.data = data;
        this.response = response;
        this.message = message;
        this.sessID = sessID;
    }

    /**
     * Returns true only for status 200. Any other status returns false and, when isShowErrAlert is
     * set, also shows the alert.
     */
    public boolean successisOK(Activity activity ,boolean isShowErrAlert) {
        boolean okflag = false;
        switch (this.response) {
            case 200:
                okflag = true;
                break;
            default:
                if(isShowErrAlert){
                    errAlert(activity);
                }
                break;
        }
        return okflag;
    }

    /**
     * 错误提示
     */
    private void errAlert(final Activity activity) {
        // With a null activity no dialog is shown and the call does nothing.
        if (activity != null) {
            try {
                LogUtils.i("mynetwork", "warnning");
                //只能在ui线程执行的代码
                customizeDialog=new CustomizeDialog(activity);
                customizeDialog.setTitle(R.string.warm_prompt);
                customizeDialog.setMessage(message);
                customizeDialog.setCenterButton(R.string.dilog_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customizeDialog.dismiss();
                    }

                });
                customizeDialog.FullWidthCustomizeShow();

            } catch (Exception e) {
                // Any exception while building or showing the dialog is printed and swallowed, so
                // successisOK still returns its result.
                System.out.println(e);
            }
        }
    }


}
