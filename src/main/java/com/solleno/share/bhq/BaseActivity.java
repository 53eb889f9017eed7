/*
 * Base for the app's activities that, on every creation, refreshes process-wide statics (context,
 * handler, preferencesUtil) that subclasses read directly, so they refer to the most recently
 * created page. It also configures the shared ImageLoader, measures the screen once into Static,
 * installs a crash logger once per process and then calls the initView hook. Back presses pop the
 * ScreenManager stack. On the last page, a second press within two seconds clears all activities
 * and kills the process.
 */
package com.solleno.share.bhq;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.Toast;

import com.solleno.share.R;
import com.solleno.share.manager.ScreenManager;
import com.solleno.share.util.SharedPreferencesUtil;
import com.solleno.share.util.Static;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Activity基类
 * 
 */
public abstract class BaseActivity extends Activity {

	public static Context context;
	public static String shortClassName;
	private File cacheDir;
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	public static Handler handler;
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	private static final int CWJ_HEAP_SIZE = 6291456;
	public static SharedPreferencesUtil preferencesUtil;

	protected void onStop() {
		super.onStop();
	}

	/**
	 * Time of the last back press on a root page; it starts at 0, so the first press always shows
	 * the hint.
	 */
	private long timeExit = 0;

	protected void onCreate(Bundle savedInstanceState) {
		//保存本地用户数据
		preferencesUtil = new SharedPreferencesUtil(this);		
		super.onCreate(savedInstanceState);
		context = getBaseContext();
		// Images are cached under liul/imgCache in the app's own cache directory. The loader keeps
		// up to 2 MB in memory, uses 3 threads and sets the disc cache file count to 1000.
		cacheDir = StorageUtils.getOwnCacheDirectory(context, "liul/imgCache");
		handler = new Handler();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024)
				.discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheFileCount(1000)
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.writeDebugLogs().build();
		mImageLoader.init(config);
		getScreen();
		// Installed once: each page wrapping the last one's handler would chain them all.
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new ExHandler(Thread
					.getDefaultUncaughtExceptionHandler()));
		}
		// Runs after all the shared setup but before any subclass code that follows
		// super.onCreate, such as setContentView.
		initView();
	}

	public void initView() {
	}

	/**
	 * Always consumes the back key by returning true; other keys get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean dealFlag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					// When goBackPage returns true this page just finishes; otherwise the
					// double-press exit flow runs.
					if (ScreenManager.getScreenManager().goBackPage()) {
						finish();
					} else {
						OnEventExit();
					}
					break;
				default:
					break;
			}

		} else {
			dealFlag = super.onKeyDown(keyCode, event);
		}

		return dealFlag;
	}

	/**
	 * 退出事件
	 */
	public void OnEventExit() {
		long curTime = System.currentTimeMillis();
		// Example: a press at 10000 ms records that time and shows the hint; a press at 11500 ms
		// is within 2000 ms and ends the app.
		if (curTime - timeExit > 2000) {
			timeExit = curTime;
			Toast.makeText(context, getResources().getString(R.string.back),
					Toast.LENGTH_SHORT).show();
		} else {
			ScreenManager.getScreenManager().clearAllActivity();
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}

	}

	private void getScreen() {
		// A width of 0 marks the statics as unmeasured, so only the first activity measures.
		// view_Height_ is what remains below the status and title bars, e.g. 1920 - 72 - 96 = 1752
		// pixels.
		if (Static.window_Width_ == 0) {
			Static.statusBarHeight_ = GetStatusBarHeight();
			Static.window_Width_ = GetWidth();
			Static.window_Height_ = GetHeight();
			Static.titleBarHeight_ = GetTitleBarHeight_();
			Static.view_Height_ = Static.window_Height_ - Static.statusBarHeight_-Static.titleBarHeight_;
		}

	}

	/**
	 * 标题栏高度
	 * @return
	 */
	public int GetTitleBarHeight_() {
		// The title bar height is taken as the pixel height of the t_bar drawable.
		Bitmap imageBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.t_bar);
		return imageBitmap.getHeight();
	}
	
	/**
	 * 获取屏幕宽度
	 * 
	 * @return
	 */
	public int GetWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 获取屏幕高度
	 * 
	 * @return
	 */
	public int GetHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * 获取状态栏高度
	 * 
	 * @return
	 */
	public int GetStatusBarHeight() {
		int x = 0, statusBarHeight = 0;
		try {
			// Reads the framework's internal status_bar_height resource id by reflection; any
			// failure leaves the result at 0.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(o).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	/**
	 * Writes each uncaught exception's stack trace to a yyyyMMdd_HHmmss.ex file under
	 * /sdcard/liul/ex, then passes the exception on to the handler it replaced.
	 */
	private class ExHandler implements Thread.UncaughtExceptionHandler {
		private ExHandler(Thread.UncaughtExceptionHandler eh) {
			internal = eh;
		}

		public void uncaughtException(Thread thread, Throwable ex) {
			// Write an exception stack trace to a file with the name equal to
			// current time
			new File("/sdcard/liul/ex").mkdir();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
			String fname = sdf.format(new Date()) + ".ex";
			try {
				new File("/sdcard/liul/ex/" + fname).createNewFile();
				PrintStream ps = new PrintStream(
						"/sdcard/liul/ex/" + fname);
				ex.printStackTrace(ps);
				ps.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// Delegation comes after the stream is closed, so the trace is written before the
			// replaced handler runs.
			internal.uncaughtException(thread, ex);
		}

		private Thread.UncaughtExceptionHandler internal;
	}
}
