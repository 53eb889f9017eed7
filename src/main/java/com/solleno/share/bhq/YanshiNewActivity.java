/*
 * Runs a demo of the temperature monitor screen, driven by simulated readings. mHandler ticks
 * every 3 seconds. Each tick moves a simulated temperature between 35 and 42 in 0.4 steps, adds it
 * to the ChartView, shows it split into whole and decimal parts, and recolours the status views by
 * temperature band. The same tick checks sorted warning thresholds: when a new one is reached it
 * raises an XHelper alert and starts the mHandlerBgOut circle animation. A touch on the screen
 * cancels the alert, a tap on the BgView also shrinks the circle through mHandlerBgIn, and mR and
 * isBig are the state those two circle handlers share.
 */
package com.solleno.share.bhq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solleno.share.R;
import com.solleno.share.chart.BgView;
import com.solleno.share.chart.ChartData;
import com.solleno.share.chart.ChartView;
import com.solleno.share.manager.ScreenManager;
import com.solleno.share.util.SharedPreferencesUtil;
import com.solleno.share.util.Utils;
import com.solleno.share.view.SharePopup;
import com.solleno.share.wight.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/*
 *  演示用类  结合图像显示模拟数据
 */
public class YanshiNewActivity extends Activity {


    private List<String> dateList;
    private List<Double> list;
    private TextView baohu_status_tv,baohu_temperature_tv,baohu_temperature_tv2,kedu_tv,main_top,main_date_tv;
    private ChartView mChartView;
    private BgView mBgView;
    private static final float BEEP_VOLUME = 0.10f;
    private boolean isFirst = true;
    private double level;
    private int count = 0;
    private SharePopup popup = null;
    boolean isflag = false;
    private RoundImageView iv_touxiangs;
    private ImageView iv_touxiangs_background;
    //模拟温度值
    private double temp = 35.0;
    /**
     * Temperature of the previous tick, handed to each new ChartData as temperatureLastTime; it is
     * 0 before the first tick.
     */
    private float temperatureLastTime = 0.0f;

    /**
     * Radius passed to mBgView.setR. An alert resets it to 0 and mHandlerBgOut grows it; a BgView
     * tap sets it to 2000 and mHandlerBgIn shrinks it.
     */
    private int mR = 0;
    /**
     * True means the next tick adds 0.4; it flips at the 42 and 35 bounds.
     */
    private boolean flagChange = true;///控制模拟温度升降
    /**
     * Set by mHandlerBgOut; mHandlerBgIn does nothing unless it is true, and clears it once the
     * radius reaches 0.
     */
    private boolean isBig = false;
    /**
     * The stored alert temperature plus the fixed points 38 to 42, rebuilt and sorted ascending on
     * every tick.
     */
    private float[] warnPoints = new float[6];
    /**
     * Highest threshold already alerted on; -1 means none. Each threshold therefore fires once
     * while climbing, until temp drops below the lowest one.
     */
    private float warnTempAlertPoint= -1;
    private LinearLayout temp_layout,x_line_layout;
    private ImageView close,baohu_temperature_tv_sheshi,baohu_temperature_tv_dian;
    SharedPreferencesUtil sp;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A finger going down silences a ringing alert; the event still goes on to the default
        // handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            XHelper.getInstance().alertCancel();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanshinew );
        // The media player is prepared here, before the first tick can call alert.
        XHelper.getInstance().initMediaPlayer(this);
        ImageView item3=  (ImageView) findViewById(R.id.shu_iv);
        item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Static flag set before the history screen is started, so it is already true when
                // that activity runs.
                History_temp_activity.isYanshi=true;
                Intent history=new Intent(YanshiNewActivity.this,History_temp_activity.class);
                ScreenManager.getScreenManager().StartPage(YanshiNewActivity.this, history, false);
            }
        });

        sp=new SharedPreferencesUtil(this);
        main_date_tv = (TextView) findViewById(R.id.main_date_tv);
        main_date_tv.setText(Utils.getDateWeek());
        main_top= (TextView) findViewById(R.id.main_top);

        baohu_temperature_tv = (TextView) findViewById(R.id.baohu_temperature_tv);
        close = (ImageView) findViewById(R.id.close);
        baohu_status_tv = (TextView) findViewById(R.id.baohu_status_tv);
        iv_touxiangs= (RoundImageView) findViewById(R.id.yanshi_iv_touxiangs);
        iv_touxiangs_background= (ImageView) findViewById(R.id.iv_touxiangs_background);
        baohu_temperature_tv_dian= (ImageView) findViewById(R.id.baohu_temperature_tv_dian);
        baohu_temperature_tv2 = (TextView) findViewById(R.id.baohu_temperature_tv2);
        baohu_temperature_tv_sheshi= (ImageView) findViewById(R.id.baohu_temperature_tv_sheshi);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Pops the ScreenManager page record, then finishes this activity.
                ScreenManager.getScreenManager().goBackPage();
                finish();
            }
        });
        mChartView = (ChartView) findViewById(R.id.layout_chart);
        mBgView = (BgView) findViewById(R.id.layout_bg);
        mBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full radius, so mHandlerBgIn shrinks from 2000 in steps of 70. If isBig is
                // false, that handler returns at once and mR stays 2000 until the next alert
                // resets it to 0.
                mR = 2000;
                mHandlerBgIn.sendEmptyMessageDelayed(0, 10);
                // 取消消息框
                XHelper.getInstance().alertCancel();
            }
        });
        mChartView.setFocusable(true);
        // The first tick is only queued and runs after onCreate returns, so fontFace, set below,
        // is already loaded when the tick uses it.
        mHandler.sendEmptyMessage(0);
        fontFace =Typeface.createFromAsset(getAssets(),"fonts/069_HelveticaNeue_UltraLight.otf");
    }
    /**
     * State 0 dims the temperature views to 0.3 and the status text to 0.7; state 1 restores full
     * opacity; any other value changes nothing.
     */
    private void setTextColor(int state){
        if (state==0){
            baohu_temperature_tv.setAlpha(0.3f);
            baohu_temperature_tv_sheshi.setAlpha(0.3f);
            baohu_temperature_tv_dian.setAlpha(0.3f);
            baohu_temperature_tv2.setAlpha(0.3f);
            baohu_status_tv.setAlpha(0.7f);
        }else if (state==1){
            baohu_temperature_tv.setAlpha(1.0f);
            baohu_temperature_tv_sheshi.setAlpha(1.0f);
            baohu_temperature_tv_dian.setAlpha(1.0f);
            baohu_temperature_tv2.setAlpha(1.0f);
            baohu_status_tv.setAlpha(1.0f);
        }

    }
    Typeface fontFace ;

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            ChartData currentData = new ChartData();


            for(double i = 35; i<42;i = i+0.1){
                currentData.temperature= (float) i;
            }

            if(flagChange){
                temp = temp + 0.4;
            }else{
                temp = temp - 0.4;
            }

            // Clamp at the bounds and reverse. From 35 the climb reaches about 41.8 after 17
            // ticks; the 18th overshoots to about 42.2 and is held at 42, then the value falls in
            // 0.4 steps back to 35.
            if(temp>=42){
                flagChange = false;
                temp = 42;
            }else if (temp<=35){
                flagChange = true;
                temp = 35;
            }
            currentData.temperature = (float) temp;
            // The previous value goes onto the new point before temperatureLastTime is overwritten
            // with this one, so these two lines must stay in this order.
            currentData.temperatureLastTime = temperatureLastTime;
            temperatureLastTime = currentData.temperature;

            // The label is wall-clock hours and minutes.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            currentData.time = sdf.format(new Date());
            mChartView.addChartData(currentData, -10.0);
            float valuetemp=currentData.temperature;
            // Float text always contains a dot, so 35.4 gives "35" and "4", and 42 gives "42" and
            // "0". Part 0 goes to the large digits and part 1 after the dot image.
            String [] valuetemps=(valuetemp+"").split("[.]");
            baohu_temperature_tv.setText(valuetemps[0]);
            // Without a stored value the user threshold is 100. It sorts last and is never reached
            // in the 35 to 42 range, which leaves 38 as the lowest point.
            double warnTemp = 100;
            if (!sp.getWendu().equals("")){
                warnTemp =Double.parseDouble(sp.getWendu());
            }
//告警温度值
        warnPoints[0] = (float) warnTemp;
        warnPoints[1] = 38;
        warnPoints[2] = 39;
        warnPoints[3] = 40;
        warnPoints[4] = 41;
        warnPoints[5] = 42;

        // Sorting places the stored value among the fixed points, so index 0 is the lowest
        // threshold whatever was stored.
        Arrays.sort(warnPoints);
        // 报警提示
        if (temp < warnPoints[0]) {
            // Falling below every threshold cancels the alert and re-arms all thresholds.
            XHelper.getInstance().alertCancel();
            warnTempAlertPoint = -1;
        }

        // Scans from the highest threshold down and fires only for the first one reached that is
        // above the last alerted point. With the default 100: at 38.2 the scan stops at 38 and
        // alerts; at 38.6 it reaches 38 again, which is not above 38, so nothing fires until 39.
        for (int i = 5; i >= 0; i--) {
            if (temp >= warnPoints[i] && (warnTempAlertPoint < warnPoints[i])) {
                warnTempAlertPoint = warnPoints[i];
                // 告警
                XHelper.getInstance().alert(YanshiNewActivity.this);
                // The circle restarts from radius 0 and grows through mHandlerBgOut 10 ms later.
                mR = 0;
                if (mBgView != null) {
                    // 2: 高温背景, 1: 普通背景
                    mBgView.colorType = temp >= 39 ? 2 : 1;
                }
                mHandlerBgOut.sendEmptyMessageDelayed(0, 10);
                break;
            }
        }


         baohu_temperature_tv2.setText(valuetemps[1]);
            baohu_temperature_tv.setTypeface(fontFace);
            baohu_temperature_tv2.setTypeface(fontFace);

            // Bands are half-open: [35,36) low, [36,37) normal, [37,38) low fever, [38,39)
            // moderate fever, and 39 and above high fever. Each band sets the text, colour, avatar
            // and unit images from its matching resource set.
            if(currentData!=null){
                if (currentData.temperature < 36 && currentData.temperature >= 35) {
                    baohu_status_tv.setText("宝宝体温偏低");
                    baohu_status_tv.setTextColor(getResources().getColor(R.color.color1));
                    baohu_temperature_tv.setTextColor(getResources().getColor(R.color.color1));
                    iv_touxiangs.setBackground(getResources().getDrawable(R.drawable.head1));
                    iv_touxiangs_background.setImageResource(R.drawable.headbg1);
                    baohu_temperature_tv_sheshi.setImageDrawable(getResources().getDrawable(R.drawable.b_2x));
                    baohu_temperature_tv_dian.setImageDrawable(getResources().getDrawable(R.drawable.bdot_2x));
                    baohu_temperature_tv2.setTextColor(getResources().getColor(R.color.color1));
                    setTextColor(1);
                } else if (currentData.temperature < 37 && currentData.temperature >= 36) {
                    baohu_status_tv.setText("宝宝体温正常");
                    baohu_status_tv.setTextColor(getResources().getColor(R.color.color2));
                    baohu_temperature_tv.setTextColor(getResources().getColor(R.color.color2));
                    iv_touxiangs.setBackground(getResources().getDrawable(R.drawable.head2));
                    iv_touxiangs_background.setImageResource(R.drawable.headbg2);
                    baohu_temperature_tv_sheshi.setImageDrawable(getResources().getDrawable(R.drawable.g_2x));
                    baohu_temperature_tv_dian.setImageDrawable(getResources().getDrawable(R.drawable.gdot_2x));
                    baohu_temperature_tv2.setTextColor(getResources().getColor(R.color.color2));
                    setTextColor(1);
                } else if (currentData.temperature < 39 && currentData.temperature >= 37) {
                    if (currentData.temperature < 38) {
                        baohu_status_tv.setText("宝宝体温低热");
                    } else {
                        baohu_status_tv.setText("宝宝体温中烧");
                    }
                    baohu_status_tv.setTextColor(getResources().getColor(R.color.color3));
                    baohu_temperature_tv.setTextColor(getResources().getColor(R.color.color3));
                    iv_touxiangs.setBackground(getResources().getDrawable(R.drawable.head3));
                    iv_touxiangs_background.setImageResource(R.drawable.headbg3);
                    baohu_temperature_tv_sheshi.setImageDrawable(getResources().getDrawable(R.drawable.y_2x));
                    baohu_temperature_tv_dian.setImageDrawable(getResources().getDrawable(R.drawable.ydot_2x));
                    baohu_temperature_tv2.setTextColor(getResources().getColor(R.color.color3));
                    setTextColor(1);
                } else if (currentData.temperature >= 39) {
                    baohu_status_tv.setText("宝宝体温高烧");
                    baohu_status_tv.setTextColor(getResources().getColor(R.color.color4));
                    baohu_temperature_tv.setTextColor(getResources().getColor(R.color.color4));
                    iv_touxiangs.setBackground(getResources().getDrawable(R.drawable.head4));
                    iv_touxiangs_background.setImageResource(R.drawable.headbg4);
                    baohu_temperature_tv_sheshi.setImageDrawable(getResources().getDrawable(R.drawable.r_2x));
                    baohu_temperature_tv_dian.setImageDrawable(getResources().getDrawable(R.drawable.rdot_2x));
                    baohu_temperature_tv2.setTextColor(getResources().getColor(R.color.color4));
                    setTextColor(1);
                }else{
                    baohu_status_tv.setText("宝护圈正在测温");
                    baohu_status_tv.setTextColor(getResources().getColor(R.color.color0));
                    baohu_temperature_tv.setTextColor(getResources().getColor(R.color.color0));
                    iv_touxiangs.setBackground(getResources().getDrawable(R.drawable.head0));
                    iv_touxiangs_background.setImageResource(R.drawable.headbg0);
                    baohu_temperature_tv_sheshi.setImageDrawable(getResources().getDrawable(R.drawable.h_2x));
                    baohu_temperature_tv_dian.setImageDrawable(getResources().getDrawable(R.drawable.hdot_2x));
                    baohu_temperature_tv2.setTextColor(getResources().getColor(R.color.color0));
                    setTextColor(0);
                }
            }

            // Reschedules itself, so the simulation runs every 3 seconds until onDestroy removes
            // the message.
            mHandler.sendEmptyMessageDelayed(0, 3000);

            // Starts the chart scroll 10 ms after the new point is added.
            mHandlerMove.sendEmptyMessageDelayed(0, 10);
        }

    };


    private Handler mHandlerMove = new Handler() {
        public void handleMessage(Message msg) {
            // Steps the chart every 50 ms until its getAdd value reaches getMoveWidth, then stops
            // rescheduling.
            if (mChartView.getAdd() < mChartView.getMoveWidth()) {
                mChartView.move();
                mHandlerMove.sendEmptyMessageDelayed(0, 50);
            }
        }
    };

    private Handler mHandlerBgOut = new Handler() {
        public void handleMessage(Message msg) {
            // Starting from 0, the radius is set 28 times, up to 1960; the 29th step reaches 2030
            // and ends the growth.
            mR += 70;
            if (mR < 2000) {
                mBgView.setR(mR);
                mHandlerBgOut.sendEmptyMessageDelayed(0, 10);
            }

            // isBig becomes true on the first step, which lets mHandlerBgIn act on a later tap.
            isBig = true;

        }
    };
    private Handler mHandlerBgIn = new Handler() {
        public void handleMessage(Message msg) {
            if (!isBig) {
                return;
            }
            // From 2000 this sets 28 radii, down to 40. The next step goes negative, and the else
            // branch pins the radius to 0 and clears isBig.
            mR -= 70;
            if (mR > 0) {
                mBgView.setR(mR);
                mHandlerBgIn.sendEmptyMessageDelayed(0, 10);
            } else {
                mR = 0;
                mBgView.setR(mR);
                isBig = false;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removing the pending messages stops the 3-second tick and the animations from touching
        // views after the activity is gone.
        mHandlerBgOut.removeMessages(0);
        mHandlerBgIn.removeMessages(0);
        mHandlerMove.removeMessages(0);
        mHandler.removeMessages(0);
        super.onDestroy();
    }
}
