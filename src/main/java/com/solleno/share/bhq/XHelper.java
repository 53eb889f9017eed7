package com.solleno.share.bhq;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.solleno.share.R;
import com.solleno.share.util.SharedPreferencesUtil;

/**
 * 报警：声音与震动
 */
public class XHelper {

	private static final long[] VIBRATE_PATTERN = { 500, 1000 };
	private static XHelper instance;
	private MediaPlayer mediaPlayer;
	private Vibrator vibrator;

	public static synchronized XHelper getInstance() {
		if (instance == null) {
			instance = new XHelper();
		}
		return instance;
	}

	public void initMediaPlayer(Context context) {
		Context app = context.getApplicationContext();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = MediaPlayer.create(app, R.raw.alarmsound);
		vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
	}

	/** 声音开关(zhendong)为 "true" 时响铃，警报开关(jingbao)为 "true" 时震动 */
	public void alert(Context context) {
		SharedPreferencesUtil sp = new SharedPreferencesUtil(context);
		if (sp.getZhendong().equals("true") && mediaPlayer != null) {
			mediaPlayer.setLooping(true);
			mediaPlayer.start();
		}
		if (sp.getJingbao().equals("true") && vibrator != null) {
			vibrator.vibrate(VIBRATE_PATTERN, 0);
		}
	}

	public void alertCancel() {
		stopPlaySound();
		vibrateCancel();
	}

	public void stopPlaySound() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			mediaPlayer.seekTo(0);
		}
	}

	public void vibrateCancel() {
		if (vibrator != null) {
			vibrator.cancel();
		}
	}
}
