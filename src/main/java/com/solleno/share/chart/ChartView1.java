/*
 * Draws a live temperature bar chart: addChartData pushes each new sample to the front of a list,
 * and onDraw paints the newest sample's background and y-scale, a reference line, one thin bar per
 * stored sample from left to right, time labels, and a wider current bar on top. The temperature
 * picks one of four bitmap sets: below 36, below 37, below 39, or up to 42; higher values draw no
 * bar. init decodes the bitmaps, then a posted block scales them to the view's height and derives
 * the origin, unit height and history capacity that onDraw and addChartData depend on.
 */
package com.solleno.share.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.solleno.share.R;

import java.util.ArrayList;

public class ChartView1 extends View {
    private float mDensity;
    private int mBottomHeight;
    private Bitmap mAxisYDW, mAxisYZC, mAxisYDS, mAxisYGS;
    private Bitmap mTempHistoryDW, mTempHistoryZC, mTempHistoryDS, mTempHistoryGS;
    private Bitmap mTempDW, mTempZC, mTempDS, mTempGS;
    private Bitmap mBgDW, mBgZC, mBgDS, mBgGS;
    private int mYAxisHeight;
    private float mUnitYHeight;
    private float mOrigX, mOrigY;
    private ArrayList<ChartData> mData;
    /**
     * How many history bars fit across the width; it stays 0 until the posted sizing block runs,
     * and addChartData skips trimming while it is 0.
     */
    private int mMaxHistory;
    /**
     * Temperature that lines up with the reference line; onDraw sets it from the newest sample's
     * band before any bar is positioned.
     */
    private float mOrigYTemp = 35.5f;
    /**
     * Starts at -1 so the first addChartData call brings it to 0; it then cycles 0 to 19 and
     * steers where onDraw puts time labels.
     */
    private int mTimesCount = -1;
    /**
     * Pixel amount subtracted from mOrigY.
     */
    private float mWuCha = 0.5f;


    public ChartView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChartView1(Context context) {
        this(context, null);
    }

    private Animation translateAnimation = null;

    private void init() {
        mAxisYDW = BitmapFactory.decodeResource(getResources(), R.drawable.kedu_dw);
        mAxisYZC = BitmapFactory.decodeResource(getResources(), R.drawable.kedu_zc);
        mAxisYDS = BitmapFactory.decodeResource(getResources(), R.drawable.kedu_ds);
        mAxisYGS = BitmapFactory.decodeResource(getResources(), R.drawable.kedu_gs);

        mTempHistoryDW = BitmapFactory.decodeResource(getResources(), R.drawable.h_diwen);
        mTempHistoryZC = BitmapFactory.decodeResource(getResources(), R.drawable.h_zhengc);
        mTempHistoryDS = BitmapFactory.decodeResource(getResources(), R.drawable.h_dishao);
        mTempHistoryGS = BitmapFactory.decodeResource(getResources(), R.drawable.h_gaoshao);

        mTempDW = BitmapFactory.decodeResource(getResources(), R.drawable.bar_diwen);
        mTempZC = BitmapFactory.decodeResource(getResources(), R.drawable.bar_zhengc);
        mTempDS = BitmapFactory.decodeResource(getResources(), R.drawable.bar_dishao);
        mTempGS = BitmapFactory.decodeResource(getResources(), R.drawable.bar_gaoshao);
        mBgDW = BitmapFactory.decodeResource(getResources(), R.drawable.chart_bg_diwen);
        mBgZC = BitmapFactory.decodeResource(getResources(), R.drawable.chart_bg_zhengchang);
        mBgDS = BitmapFactory.decodeResource(getResources(), R.drawable.chart_bg_dishao);
        mBgGS = BitmapFactory.decodeResource(getResources(), R.drawable.chart_bg_gaoshao);
        mDensity = getResources().getDisplayMetrics().density;
        // Space reserved below the reference line for tick marks and labels, e.g. 80 px at density
        // 2.
        mBottomHeight = (int) (40 * mDensity); // 参考线下的高度

        // Deferred with post because getWidth and getHeight are 0 inside the constructor; the
        // sizes are computed only once, so a later size change does not rescale the bitmaps.
        post(new Runnable() {
            @Override
            public void run() {
                // 为了避免尺寸缩放变形，宽度根据高度而定
                mYAxisHeight = getHeight() - mBottomHeight; // y轴高度
                // Example: a height of 400 px at density 2 leaves mYAxisHeight 320 and
                // mUnitYHeight about 10.32 px; onDraw uses 10 units per degree.
                mUnitYHeight = mYAxisHeight * 1.0f / 31; // 每0.1度的高度（共31格）

                int height = (int) (mUnitYHeight * 31);
                // The design sizes below (50, 10, 580, 1280) are scaled by height/468; a height of
                // 320 gives about 0.684, so the scale bitmap becomes 34 px wide.
                float scaleYH = height / 468f;
                int ktYWidth = (int) (50 * scaleYH);
                // 缩放y刻度表
                mAxisYDW = Bitmap.createScaledBitmap(mAxisYDW, ktYWidth, height, true);
                mAxisYZC = Bitmap.createScaledBitmap(mAxisYZC, ktYWidth, height, true);
                mAxisYDS = Bitmap.createScaledBitmap(mAxisYDS, ktYWidth, height, true);
                mAxisYGS = Bitmap.createScaledBitmap(mAxisYGS, ktYWidth, height, true);

                int tempHWidth = (int) (10 * scaleYH);
                // At scale 0.684 the current bar is 6 by 396 px and each history bar is 6 by 875
                // px; both can reach past the plot, and onDraw clips them at mOrigY.
                int tempHHeight = (int) (580 * scaleYH);
                int hHeight = (int) (1280 * scaleYH);
                // 缩放当前温度的bar图
                mTempDW = Bitmap.createScaledBitmap(mTempDW, tempHWidth, tempHHeight, true);
                mTempZC = Bitmap.createScaledBitmap(mTempZC, tempHWidth, tempHHeight, true);
                mTempDS = Bitmap.createScaledBitmap(mTempDS, tempHWidth, tempHHeight, true);
                mTempGS = Bitmap.createScaledBitmap(mTempGS, tempHWidth, tempHHeight, true);
                // 缩放历史温度的bar图
                mTempHistoryDW = Bitmap.createScaledBitmap(mTempHistoryDW, tempHWidth, hHeight,
                        true);
                mTempHistoryZC = Bitmap.createScaledBitmap(mTempHistoryZC, tempHWidth, hHeight,
                        true);
                mTempHistoryDS = Bitmap.createScaledBitmap(mTempHistoryDS, tempHWidth, hHeight,
                        true);
                mTempHistoryGS = Bitmap.createScaledBitmap(mTempHistoryGS, tempHWidth, hHeight,
                        true);
                // 缩放色彩背景图
                mBgDW = Bitmap.createScaledBitmap(mBgDW, getWidth(), (int) (mUnitYHeight * 20.2f),
                        true);
                mBgZC = Bitmap.createScaledBitmap(mBgZC, getWidth(), (int) (mUnitYHeight * 20.2f),
                        true);
                mBgDS = Bitmap.createScaledBitmap(mBgDS, getWidth(), (int) (mUnitYHeight * 20.2f),
                        true);
                mBgGS = Bitmap.createScaledBitmap(mBgGS, getWidth(), (int) (mUnitYHeight * 20.2f),
                        true);

                // Reference line half a unit above the y-axis bottom, minus mWuCha; with the
                // example values it lands at about 314.3 px.
                mOrigY = mYAxisHeight - mUnitYHeight / 2 - mWuCha;
                // onDraw draws the scale bitmap at x=10, so this is its right edge, 44 px in the
                // example.
                mOrigX = ktYWidth + 10;


                // Bars are spaced two bar widths apart; a width of 720 with the example gives (676
                // / 12) - 0.5 = 55.8, truncated to 55.
                mMaxHistory = (int) ((getWidth() - mOrigX)
                        / (mTempHistoryDW.getWidth() * 2) - 0.5);

            }
        });
    }

    /**
     * Inserts the sample at the front and drops the oldest once the count passes mMaxHistory. If
     * this runs before the layout runnable, mMaxHistory is still 0, and nothing is dropped.
     */
    public void addChartData(ChartData currentData) {
        if (mData == null) {
            mData = new ArrayList<ChartData>();
        }

        // Advanced once per sample, so after the list shifts right by one, (i + 1) % 20 in onDraw
        // still matches the same sample and the labels travel with their bars.
        mTimesCount++;
        if (mTimesCount == 20)
            mTimesCount = 0;

        mData.add(0, currentData);

        if (mData.size() > mMaxHistory && mMaxHistory != 0) {
            // With mMaxHistory 55, the insert makes 55 items 56, and index 55, the oldest, is
            // removed.
            mData.remove(mMaxHistory);
        }

        invalidate();
    }


    public ArrayList<ChartData> getData() {
        // Returns the live list, not a copy, and null before the first addChartData call; onDraw
        // paints whatever it holds.
        return mData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // Only true if a scale bitmap could not be decoded; before the sizing block runs, the
        // unscaled bitmaps are drawn instead.
        if (mAxisYDW == null || mAxisYZC == null || mAxisYDS == null || mAxisYGS == null) {
            return;
        }
        ChartData currentData = null;
        if (mData != null && !mData.isEmpty()) { // 有数据显示数据
            currentData = mData.get(0); // 刚存储的当前数据
            // The newest sample chooses the band for the whole chart, including the mOrigYTemp
            // used for every history bar; a value above 42 matches no branch, draws no background
            // or scale and keeps the previous mOrigYTemp.
            if (currentData.temperature < 36) { // 低温
                mOrigYTemp = 35;
                canvas.drawBitmap(mBgDW, 0, 5.3f * mUnitYHeight, paint);


                canvas.drawBitmap(mAxisYDW, 10, 0, paint);

            } else if (currentData.temperature < 37) { // 正常体温
                mOrigYTemp = 35;
                canvas.drawBitmap(mBgZC, 0, 5.3f * mUnitYHeight, paint);
                canvas.drawBitmap(mAxisYZC, 10, 0, paint);
            } else if (currentData.temperature < 39) { // 低烧
                mOrigYTemp = 36.5f;
                canvas.drawBitmap(mBgDS, 0, 5.3f * mUnitYHeight, paint);
                canvas.drawBitmap(mAxisYDS, 10, 0, paint);
            } else if (currentData.temperature <= 42) { // 高烧
                mOrigYTemp = 39;
                canvas.drawBitmap(mBgGS, 0, 5.4f * mUnitYHeight, paint);
                canvas.drawBitmap(mAxisYGS, 10, 0, paint);
            }
        } else {
            // Without data, only the first-band scale is shown.
            canvas.drawBitmap(mAxisYDW, 10, 0, paint);
        }

        // 参考线
        Paint px = new Paint();

        px.setAntiAlias(true);// 设置画笔的锯齿效果
        px.setColor(0x99254759);
        canvas.drawLine(mOrigX, mOrigY, getWidth(), mOrigY, px);


        // Returning here guarantees that currentData is non-null for the current-bar step below.
        if (mData == null || mData.isEmpty()) {
            return;

        }
        // 温度bar图
        Paint pt = new Paint();
        pt.setAntiAlias(true);// 设置画笔的锯齿效果
        // Bars go into an offscreen bitmap only mOrigY tall, so their parts below the reference
        // line are cut off; labels are drawn straight onto canvas so they can sit below it.
        Bitmap target = Bitmap.createBitmap(getWidth(), (int) mOrigY,
                Bitmap.Config.ARGB_8888);
        Canvas canvasTarget = new Canvas(target);
        int hCount = mData.size();
        final int historyWidth = mTempHistoryDW.getWidth();
        final float historyHalfWidth = 1f * historyWidth / 2;
        Paint paintTitles = new Paint();
        paintTitles.setAntiAlias(true);
        paintTitles.setTextAlign(Paint.Align.CENTER);
        paintTitles.setTextSize(14 * mDensity);
        paintTitles.setColor(0xFF977B5D);
        for (int i = 0; i < hCount; i++) {
            // 每间隔一个bar宽度绘制一个历史温度bar图
            float xAxis = mOrigX + i * 2 * historyWidth;
            ChartData data = mData.get(i);
            if (data.temperature < 36) {  // 低温
                // Top of the bar: mOrigYTemp + 3 maps to y 1.2 and each 0.1 degree lower is one
                // unit further down; e.g. 36.5 with base 35 gives 15 units, about 156 px, and the
                // reference line sits near mOrigYTemp - 0.05.
                canvasTarget.drawBitmap(mTempHistoryDW, xAxis, (3 - data.temperature + mOrigYTemp) * 10 * mUnitYHeight + 1.2f, pt);
            } else if (data.temperature < 37) { // 正常体温
                canvasTarget.drawBitmap(mTempHistoryZC, xAxis, (3 - data.temperature + mOrigYTemp) * 10 * mUnitYHeight + 1.2f, pt);
            } else if (data.temperature < 39) { // 低烧
                canvasTarget.drawBitmap(mTempHistoryDS, xAxis, (3 - data.temperature + mOrigYTemp) * 10 * mUnitYHeight + 1.2f, pt);
            } else if (data.temperature <= 42) { // 高烧
                canvasTarget.drawBitmap(mTempHistoryGS, xAxis, (3 - data.temperature + mOrigYTemp) * 10 * mUnitYHeight + 1.2f, pt);
            }

            // Example with mTimesCount 5: the time label goes at i 4, 24, 44, the 40" mark at i
            // 11, 31 and the 20" mark at i 18, 38, that is, 7 and 14 bars after each time label.
            if ((i + 1) % 20 == mTimesCount) {

                // A 4 px wide, 4 px tall tick hangs under the reference line at the bar's center,
                // with the text 15 dp below the line.
                canvas.drawRect(xAxis + historyHalfWidth - 2, mOrigY, xAxis + historyHalfWidth + 2, mOrigY + 4, paintTitles);
                canvas.drawText(mData.get(i).time, xAxis + historyHalfWidth, mOrigY + 15 * mDensity, paintTitles);
            } else if ((i + 7) % 20 == mTimesCount) {
                canvas.drawRect(xAxis + historyHalfWidth - 2, mOrigY, xAxis + historyHalfWidth + 2, mOrigY + 4, paintTitles);
                canvas.drawText("20\"", xAxis + historyHalfWidth, mOrigY + 15 * mDensity, paintTitles);
            } else if ((i + 14) % 20 == mTimesCount) {
                canvas.drawRect(xAxis + historyHalfWidth - 2, mOrigY, xAxis + historyHalfWidth + 2, mOrigY + 4, paintTitles);
                canvas.drawText("40\"", xAxis + historyHalfWidth, mOrigY + 15 * mDensity, paintTitles);
            }
        }

        // Drawn after the loop so the current bar, placed at mOrigX like index 0, covers that
        // sample's history bar.
        if (currentData.temperature < 36) {  // 低温
            canvasTarget.drawBitmap(mTempDW, mOrigX, (3 - currentData.temperature + mOrigYTemp) * 10 * mUnitYHeight + 1.2f, pt);
        } else if (currentData.temperature < 37) { // 正常体温
            canvasTarget.drawBitmap(mTempZC, mOrigX, (3 - currentData.temperature + mOrigYTemp) * 10 * mUnitYHeight + 1.2f, pt);
        } else if (currentData.temperature < 39) { // 低烧
            canvasTarget.drawBitmap(mTempDS, mOrigX, (3 - currentData.temperature + mOrigYTemp) * 10 * mUnitYHeight + 1.2f, pt);
        } else if (currentData.temperature <= 42) { // 高烧
            canvasTarget.drawBitmap(mTempGS, mOrigX, (3 - currentData.temperature + mOrigYTemp) * 10 * mUnitYHeight + 1.2f, pt);
        }


        canvas.drawBitmap(target, 0, 0, paint);


    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Only D-pad center starts a 3 s animation sliding the view from about 0.1 px to 100 px
        // right and down; true is returned for every key, so all key-up events are consumed here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                translateAnimation = new TranslateAnimation(0.1f, 100, 0.1f, 100);
                translateAnimation.setDuration(3000);
                startAnimation(translateAnimation);
                break;
            default:
                break;
        }

        return true;
    }
}
