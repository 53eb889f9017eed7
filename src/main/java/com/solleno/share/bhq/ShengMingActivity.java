/*
 * Disclaimer screen: it loads the page at Static.fixedDomain plus Static.urlgetDisclaimer into a
 * WebView and keeps link clicks inside that WebView. The back area and the title button both leave
 * through goback.
 */
package com.solleno.share.bhq;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solleno.share.R;
import com.solleno.share.manager.ScreenManager;
import com.solleno.share.util.Static;
import com.solleno.share.wight.ShowProgress;

/**
 * 描述：免责声明
 */
public class ShengMingActivity extends BaseActivity implements View.OnClickListener
{

	private LinearLayout back_image;
	private Button item1;
	private TextView item2;
	private WebView webView;
	ShowProgress showProgress;

	
	/**
	 * Left empty; all setup happens in onCreate.
	 */
	@Override  
	public void initView() {
		
	}
	
	/**
	 * NewApi is suppressed for View.setBackground(Drawable), which needs API level 16.
	 */
	@SuppressLint("NewApi") @Override  
    protected void onCreate(Bundle savedInstanceState) {  
		  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_shengming);

        item1=(Button) findViewById(R.id.title3_item_item1);
        item1.setVisibility(View.VISIBLE);
        item1.setBackground(getResources().getDrawable(R.drawable.left));
        item1.setOnClickListener(this);
        item2=(TextView) findViewById(R.id.title3_item_item2);
        item2.setVisibility(View.VISIBLE);
        item2.setText("免责声明");
        item2.setTextColor(getResources().getColor(R.color.text_black));
        back_image=(LinearLayout) findViewById(R.id.back_image_left);
        back_image.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.sheng_webView1);
        webView.loadUrl(Static.fixedDomain+Static.urlgetDisclaimer);
        // Loading the clicked URL in the same view and returning true keeps navigation inside this
        // WebView instead of handing links to a browser.
        webView.setWebViewClient(new WebViewClient(){
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		view.loadUrl(url);
        		return true;
        	}
        });
	}
	  
    @Override  
    public void onClick(View v) {
    	switch (v.getId()) {  
	      case R.id.back_image_left:
	    	 goback();
			   break;
		   case R.id.title3_item_item1:
			   goback();
			   break;
    	}
    }
    
    /**
     * Moves ScreenManager back a page, then finishes this activity.
     */
    public void goback() {
		ScreenManager.getScreenManager().goBackPage();
		finish();
	}
  
}
