/*
 * Plays a video bundled in the app's raw resources, stretched to the full display size and
 * repeated when it ends. Tapping iv_cewen stops playback, opens HomeActivity and closes this
 * screen.
 */
package com.solleno.share.bhq;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solleno.share.R;
import com.solleno.share.manager.ScreenManager;
import com.solleno.share.wight.CustomVideoView;

public class VideoViewActivity extends BaseActivity {

	private CustomVideoView vv;
	private ImageView iv_cewen;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Display currentDisplay = getWindowManager().getDefaultDisplay();     
		// Height and width are read from the default display, so the layout params fill the whole
		// screen.
		int videoHeight = currentDisplay.getHeight();     
		int videoWidth = currentDisplay.getWidth();    
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(videoWidth,videoHeight);     
		setContentView(R.layout.activity_videoview);
		vv = (CustomVideoView) findViewById(R.id.vv);
		iv_cewen = (ImageView)findViewById(R.id.iv_cewen);
		iv_cewen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vv.stopPlayback();
				Intent intent = new Intent(VideoViewActivity.this, HomeActivity.class);
				ScreenManager.getScreenManager().StartPage(VideoViewActivity.this, intent, true);
				// Finishing after HomeActivity starts removes this screen, so back does not return
				// to the video.
				finish();
			}
		});
		vv.setLayoutParams(lp);
		// The video is loaded from the app's own resources by its resource id in the URI.
		vv.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.yanshis));
		
		// start is requested before the video is prepared; the prepared listener then starts the
		// player and turns on looping.
		vv.start();
		
		vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {      
            @Override
            public void onPrepared(MediaPlayer mp) {        
                mp.start();      
                mp.setLooping(true);        
            }    
        });
		
		// On completion the same resource is set again and restarted, so playback repeats.
		vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				//开始播放动画
				vv.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.yanshis));
				vv.start();
			}
		});
}
	
}
