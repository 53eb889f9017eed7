/*
 * Offers a newer app package to the user and, if the user accepts, downloads and installs it.
 * CheckUpdate either stops or shows a toast when contentstr contains a fixed marker text, and
 * otherwise shows a confirm dialog. Confirming runs CheckVersionTask on a new thread, which posts
 * UPDATE_CLIENT to the shared handler so that downLoadApk runs on the handler's thread.
 * downLoadApk shows a progress dialog and starts a worker that streams updateURL into a file
 * through getFileFromServer, then hands the file to installApk. Declining, cancelling or failing
 * reports false through the optional UpdateListener.
 */
package com.solleno.share.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solleno.share.R;
import com.solleno.share.wight.CustomizeDialog;
import com.solleno.share.wight.CustomizeToast;
import com.solleno.share.wight.ProgressCustomizeDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkUpdate {

	private String versionId;
	/**
	 * Used twice in CheckUpdate: tested for the marker text, and shown as the dialog message.
	 */
	private String contentstr;
	/**
	 * Address that getFileFromServer downloads the package from.
	 */
	private String updateURL;

	/**
	 * Message codes for handler. UPDATE_CLIENT starts the download; the other two only report
	 * false to the listener.
	 */
	private static final int UPDATE_CLIENT = 0;
	private static final int GET_UPDATEINFO_ERROR = 1;
	private static final int DOWN_ERROR = 2;

	/* 更新信息 */
	protected CustomizeDialog m_updateDlg = null;
	private Context context;

	/**
	 * Created in initialData from the constructor. new Handler() binds to the calling thread's
	 * Looper, so the constructor must run on a thread that has one, such as the main thread.
	 */
	private Handler handler = null;
	private CustomizeToast customizeToast;
	/**
	 * Compared only against 1 in CheckUpdate, where it chooses the silent return over the toast.
	 */
	private int id;
    
	/**
	 * Callback for the outcome. Within this class it is only ever invoked with false (declined,
	 * cancelled or failed), and its return value is ignored.
	 */
	public  interface UpdateListener {
		public boolean updateResult(boolean isNeedUpdate);
	}

	/**
	 * Optional. Every call site checks for null, so leaving it unset just drops the result.
	 */
	private UpdateListener listener = null;

	public ApkUpdate(Context cont, String updateURL, String versionId,
			String contentstr, int id) {
		this.context = cont;
		this.updateURL = updateURL;
		this.versionId = versionId;
		this.contentstr = contentstr;
		this.id = id;
		customizeToast = new CustomizeToast(context);
		initialData();
	}

	public void setUpdateListener(UpdateListener list) {
		listener = list;
	}

	private void initialData() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// A message with any other what value falls through the switch and is ignored.
				switch (msg.what) {
				case UPDATE_CLIENT:
					
					downLoadApk();
					break;
				case GET_UPDATEINFO_ERROR:
					if (listener != null) {
						listener.updateResult(false);
					}
					break;
				case DOWN_ERROR:
					if (listener != null) {
						listener.updateResult(false);
					}
					break;
				}

			}

		};
	}

	/**
	 * Entry point, called after construction. It only decides what to show; nothing is downloaded
	 * until the left button is pressed.
	 */
	public void CheckUpdate() {


		// The trailing else pairs with this outer if, because the inner if already has its own
		// else. With the marker present, id 1 returns silently and any other id shows a toast;
		// without the marker, the update dialog is built.
		if (contentstr.contains("\u951f\u65a4\u62f7\u951f\u94f0\u7248\u672c"))
			if (id == 1)
				return;
			else
			customizeToast.SetToastShow("\u951f\u65a4\u62f7\u88c5\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u94f0\u7248\u672c");
		else {
			// Kept in m_updateDlg so the button listeners below can dismiss it.
			m_updateDlg = new CustomizeDialog(this.context);
			m_updateDlg.setTitle(R.string.warm_prompt);
			m_updateDlg.setMessage(contentstr);

			// The left button confirms. The dialog is closed before Update starts the background
			// task.
			m_updateDlg.setLeftButton(R.string.common_ok_new,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							m_updateDlg.dismiss();
							Update();
						}
					});

			m_updateDlg.setRightButton(R.string.common_cancel_new,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							m_updateDlg.dismiss();
							if (listener != null) {
								listener.updateResult(false);
							}
						}
					});
			// Cancelling the dialog, rather than pressing either button, also reports false.
			m_updateDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					if (listener != null) {
						listener.updateResult(false);
					}
				}
			});
			m_updateDlg.FullWidthCustomizeShow();
		}

	}

	/**
	 * Hands off to a new thread. That thread only posts a message, so downLoadApk runs on the
	 * handler's Looper thread and not on the new one.
	 */
	private void Update() {

		CheckVersionTask cv = new CheckVersionTask();
		new Thread(cv).start();
	}

	/**
	 * 文件下载
	 */
	protected class CheckVersionTask implements Runnable {
		@Override
		public void run() {
			// The catch only covers a failure in building or sending the message, which then
			// reports GET_UPDATEINFO_ERROR instead.
			try {
				Message msg = new Message();
				msg.what = UPDATE_CLIENT;
				handler.sendMessage(msg);
			} catch (Exception e) {
				Message msg = new Message();
				msg.what = GET_UPDATEINFO_ERROR;
				handler.sendMessage(msg);
				e.printStackTrace();
			}
		}
	}
	
	
	  /** 
     * 下载apk 
     */  
    private void downLoadApk() {  
        // Declared final so the anonymous download thread below can use the same dialog both for
        // progress and for its cancel check.
        final ProgressCustomizeDialog pd; // 进度条对话框  
        pd = new ProgressCustomizeDialog(this.context);  
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u94f0\u7248\u672c");
        // Cancelling the progress dialog reports false at once. The download loop and the install
        // check below watch pd.isShowing() so they stop after that.
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {				
				if (listener != null) {
					listener.updateResult(false);
				}
			}
		});
        pd.FullWidthCustomizeShow();
        
        // Network and file work run off the handler's thread. Any exception, such as a failed
        // connection or write, dismisses the dialog and posts DOWN_ERROR.
        new Thread() {  
            @Override  
            public void run() {
				try {
					File file = getFileFromServer(updateURL, pd);
					// Pauses the worker for three seconds after the download returns, before the
					// cancel check.
					sleep(3000);
					// 对话框未被取消才安装
					if (pd.isShowing()){
						installApk(file);	
					}					
					// Runs after the install attempt too, so the dialog is closed whether or not
					// the install started.
					pd.dismiss(); // 结束掉进度条对话框
				} catch (Exception e) {
					// 获取文件出错
					pd.dismiss();
					System.out.println(""+ e.getMessage());
					Message msg = new Message();
					msg.what = DOWN_ERROR;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
            }  
        }.start();  
    }  
    
    /** 
     * 从服务器获取文件 
     */  
    private File getFileFromServer(String path, ProgressCustomizeDialog pd) throws Exception {  
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的  
        if (Environment.getExternalStorageState().equals(  
                Environment.MEDIA_MOUNTED)) {  
            // Reached only when external storage is mounted. Otherwise the method returns null
            // without any network access.
            URL url = new URL(path);  
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
            // 20000 ms limits only the connect phase; no read timeout is set here.
            conn.setConnectTimeout(20000);
            //获取到文件的大小   
            pd.setMax(conn.getContentLength());  
            // getContentLength above returns -1 when the server sends no length, and in that case
            // the bar's maximum is not the file size.
            InputStream is = conn.getInputStream();  
           
            // 存在应用自己的目录里，别的应用不能在安装前替换它
            File file = new File(this.context.getExternalFilesDir(null),  
            this.context.getResources().getString(R.string.apk_name));  
            // Opening the stream creates or truncates the file, so an earlier download with the
            // same name is overwritten.
            FileOutputStream fos = new FileOutputStream(file);  
            BufferedInputStream bis = new BufferedInputStream(is);  
            try {
                byte[] buffer = new byte[1024];  
                int len;  
                int total=0;  
                // Each pass reads up to 1024 bytes, and total is the running byte count used as
                // progress. For example, a 2500-byte body read as 1024, 1024 and 452 ends at total
                // 2500. Once the dialog stops showing, the loop quits early and the partial file
                // is still returned.
                while ((len =bis.read(buffer))!=-1) {  
                    fos.write(buffer, 0, len);  
                    total+= len;  
                    if(pd.isShowing())
                       pd.setProgress(total);  
                    else break;
                }  
            } finally {
                // Runs even when the loop throws. The output is closed first, then the buffered
                // and raw input streams, then the connection.
                fos.close();  
                bis.close();  
                is.close();  
                conn.disconnect();
            }
            return file;  
        }  
        else{  
            return null;  
        }  
    }  
      
    /** 
     * 安装apk 
     */  
    private void installApk(File file) {  
        // The view intent carries a file URI with the package-archive MIME type, which asks the
        // system to open the package for installation.
        Intent intent = new Intent();  
        //执行动作  
        intent.setAction(Intent.ACTION_VIEW);  
        //执行的数据类型  
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");  
        context.startActivity(intent);  
    }  
    

}
