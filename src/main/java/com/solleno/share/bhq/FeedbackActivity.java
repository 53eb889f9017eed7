/*
 * Hosts the feedback screen: the layout supplies a back button and a container into which
 * FeedbackFrag is added. The back button pops the ScreenManager stack and finishes the activity,
 * and the options menu is inflated from activity_feedback.
 */
package com.solleno.share.bhq;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solleno.share.R;
import com.solleno.share.activity.feedbackActivity.FeedbackFrag;
import com.solleno.share.manager.ScreenManager;

/**
 * 吐槽Activity
 * 
 */
public class FeedbackActivity extends Activity implements OnClickListener {
	private  Button item1;	 
	private FeedbackFrag feedbackFrag; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		item1 = (Button) findViewById(R.id.title1_item1);	
		item1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScreenManager.getScreenManager().goBackPage();
				finish();
			}
		});
		
		
		// On recreation the FragmentManager restores the earlier fragment itself, so adding only
		// without saved state avoids a second copy; in that case feedbackFrag stays null.
		if (savedInstanceState == null) {
			feedbackFrag = new FeedbackFrag();
			getFragmentManager().beginTransaction().add(R.id.frameLayout_feedback_content, feedbackFrag).commit();
		}
	}

	@SuppressLint("InflateParams")
	private void initActionBar() {
		View myActionBar = getLayoutInflater().inflate(R.layout.actionbar_default, null);
		ImageButton leftBtn = (ImageButton) myActionBar.findViewById(R.id.imageButton_actionbar_left);
		leftBtn.setImageResource(R.drawable.ic_back_light);
		leftBtn.setOnClickListener(this);

		ImageButton rightBtn = (ImageButton) myActionBar.findViewById(R.id.imageButton_actionbar_right);
		rightBtn.setImageResource(R.drawable.ic_email_light);
		rightBtn.setOnClickListener(this);
		TextView textView = (TextView) myActionBar.findViewById(R.id.textView_actionbar_title);
		textView.setText("吐槽");

		ActionBar actionBar = getActionBar();
		actionBar.setCustomView(myActionBar);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.activity_feedback, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

	@Override
	public void onClick(View v) {
	}
}
