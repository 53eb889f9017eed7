/*
 * Draws a body-temperature bar chart in which the newest reading sits at the left beside a Y
 * scale, and older readings step rightwards two bar widths apart. addChartData puts a reading at
 * the front of the list and redraws a still frame. Each later move() call redraws one animated
 * frame: bars slide right by 2 px, the newest bar grows from the previous value toward the new
 * one, and the scale strips scroll when the reading crosses into another band. Four scale strips
 * and backgrounds, one per band, are stacked vertically, and onDraw picks their offsets from the
 * newest and previous readings. flag, YMove, add and firstAdd carry this animation state between
 * frames.
 */
package com.solleno.share.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solleno.share.R;
import com.solleno.share.util.LogUtils;

import java.util.ArrayList;

/** 体温监测柱状图：按温度区间（低温、正常、低烧、高烧）切换Y轴刻度与背景 */

@SuppressLint("DrawAllocation")
public class ChartView extends View {

	/** Y轴刻度画布 */
	private Bitmap mAxisYDW, mAxisYZC, mAxisYDS, mAxisYGS;
	/** 背景色彩画布 */
	private Bitmap mBgDW, mBgZC, mBgDS, mBgGS;
	/** 历史数据柱图画布 */
	private Bitmap mTempHistoryDW, mTempHistoryZC, mTempHistoryDS,
			mTempHistoryGS;
	/** 柱图画布 */
	private Bitmap mTempDW, mTempZC, mTempDS, mTempGS;

	/**
	 * Drawn with its top at the warnTemp height, and only when warnTemp lies strictly inside the
	 * 3-degree window that starts at mOrigYTemp.
	 */
	private Bitmap warningLine;

	/** 可视范围内最多显示的历史数据量 */
	private int mMaxHistory;

	private Paint px, paint, xpt;

	/** Y轴整体高度,即getHeight()-mBottomHeight */
	private int mYAxisHeight;
	/** 底部显示刻度区域的高度 */
	private int mBottomHeight;
	/** 每0.1度对应的 高度 */
	private float mUnitYHeight;

	/** 图的原点坐标计算 */
	private float mOrigX, mOrigY;
	/**
	 * mOrigYTemp：原点对应的温度值
	 */
	private float mOrigYTemp = 35.5f;
	/**
	 * 屏幕密度，用于dp单位转换
	 */
	private float mDensity;
	/**
	 * 已添加数据的次数（到20则清零）
	 */
	private int mTimesCount = -1;

	/** 图原点最下面与刻度线的误差 */
	private float mWuCha = 0.5f;

	/** 缓存的温度数据 */
	private ArrayList<ChartData> mData;

	/**
	 * addChartData sets this true, giving a still frame with YMove reset; move() sets it false, so
	 * each later onDraw advances the scroll and slide.
	 */
	private boolean flag = true;
	/**
	 * add is the X shift in px of the history bars. firstAdd is how far, in degrees, the newest
	 * bar has grown from the previous reading, and firstAddCount is the step added to it each
	 * frame.
	 */
	private float add = 0, firstAdd = 0.0f, firstAddCount = 0.0f;

	/**
	 * YMove is the strip scroll offset, grown by YMoveDistance per animated frame and capped at
	 * mYAxisHeight; with a 468 px axis it reads 100, 200, 300, 400, then 468.
	 */
	private float YMoveDistance = 100, YMove = 0;

	/**
	 * Set in onDraw to two history-bar widths, which is both the spacing between bars and the
	 * total slide of one animation.
	 */
	private float distance;

	/**
	 * Opaque colours for the newest bar, chosen in myDraw by temperature band.
	 */
	private int temp_dw_color = 0xff1ed2ff, temp_zc_color = 0xff34db1e,
			temp_ds_color = 0xffffa800, temp_gs_color = 0xfffd6363;

	/**
	 * The same hues with 0xaf alpha, used for history bars so they look lighter than the newest
	 * one.
	 */
	private int temp_dw_color1 = 0xaf1ed2ff, temp_zc_color1 = 0xaf34db1e,
			temp_ds_color1 = 0xafffa800, temp_gs_color1 = 0xaffd6363;

	/**
	 * Shared by every bar; myDraw sets its colour and stroke width on each call before drawing.
	 */
	private Paint columnPaint;

	/**
	 * Warning threshold in degrees, set by addChartData or setWarnTemp and read when the warning
	 * line is placed.
	 */
	private double warnTemp;

	public ChartView(Context context) {
		this(context, null);
	}

	/**
	 * Decodes the bitmaps through init() and prepares the paints; no layout sizes exist yet at
	 * this point.
	 */
	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		xpt = new Paint();
		xpt.setColor(Color.RED);
		xpt.setStrokeWidth(3.0f);
		paint = new Paint();
		paint.setAntiAlias(true);
		px = new Paint();
		px.setAntiAlias(true);
		px.setColor(0x99254759);

		columnPaint = new Paint();
		columnPaint.setStrokeWidth(10f);
		columnPaint.setTextSize(15);
	}

	/**
	 * Decodes each bitmap at its resource size and sets the label strip under the chart to 40 dp.
	 * All other measurements wait for the posted runnable, which replaces each bitmap with a copy
	 * scaled to the measured view.
	 */
	private void init() {

		mAxisYDW = BitmapFactory.decodeResource(getResources(),
				R.drawable.kedu_dw);
		mAxisYZC = BitmapFactory.decodeResource(getResources(),
				R.drawable.kedu_zc);
		mAxisYDS = BitmapFactory.decodeResource(getResources(),
				R.drawable.kedu_ds);
		mAxisYGS = BitmapFactory.decodeResource(getResources(),
				R.drawable.kedu_gs);

		mTempHistoryDW = BitmapFactory.decodeResource(getResources(),
				R.drawable.h_diwen);
		mTempHistoryZC = BitmapFactory.decodeResource(getResources(),
				R.drawable.h_zhengc);
		mTempHistoryDS = BitmapFactory.decodeResource(getResources(),
				R.drawable.h_dishao);
		mTempHistoryGS = BitmapFactory.decodeResource(getResources(),
				R.drawable.h_gaoshao);

		mTempDW = BitmapFactory.decodeResource(getResources(),
				R.drawable.bar_diwen);
		mTempZC = BitmapFactory.decodeResource(getResources(),
				R.drawable.bar_zhengc);
		mTempDS = BitmapFactory.decodeResource(getResources(),
				R.drawable.bar_dishao);
		mTempGS = BitmapFactory.decodeResource(getResources(),
				R.drawable.bar_gaoshao);

		mBgDW = BitmapFactory.decodeResource(getResources(),
				R.drawable.chart_bg_diwen);
		mBgZC = BitmapFactory.decodeResource(getResources(),
				R.drawable.chart_bg_zhengchang);
		mBgDS = BitmapFactory.decodeResource(getResources(),
				R.drawable.chart_bg_dishao);
		mBgGS = BitmapFactory.decodeResource(getResources(),
				R.drawable.chart_bg_gaoshao);

		warningLine = BitmapFactory.decodeResource(getResources(),
				R.drawable.warningline);

		mDensity = this.getResources().getDisplayMetrics().density;
		mBottomHeight = (int) (40 * mDensity);
		// Sizes depend on getWidth() and getHeight(), so this runs after layout. Until it runs,
		// mMaxHistory is 0, so addChartData trims nothing, and mUnitYHeight is 0; onDraw waits
		// for it, and it redraws the view when done.
		post(new Runnable() {
			@Override
			public void run() {
				// Example: a 508 px tall view at density 1 leaves 508 - 40 = 468 px for the axis.
				mYAxisHeight = getHeight() - mBottomHeight;

				// 31 units of 0.1 degree span the axis, so a 3-degree window of 30 units fits with
				// one unit to spare; 468 / 31 is about 15.1 px per unit.
				mUnitYHeight = mYAxisHeight * 1.f / 31;
				/** y轴的图的放大 */
				float scale = mYAxisHeight / 468f;
				// The scale strip is 50 px wide at a 468 px axis and scales in proportion to the
				// view height.
				int y_w = (int) (50 * scale);
				mAxisYDW = Bitmap.createScaledBitmap(mAxisYDW, y_w,
						mYAxisHeight, true);
				mAxisYZC = Bitmap.createScaledBitmap(mAxisYZC, y_w,
						mYAxisHeight, true);
				mAxisYDS = Bitmap.createScaledBitmap(mAxisYDS, y_w,
						mYAxisHeight, true);
				mAxisYGS = Bitmap.createScaledBitmap(mAxisYGS, y_w,
						mYAxisHeight, true);

				LogUtils.i("move", "mUnitYHeight-->" + mUnitYHeight
						+ "  scale-->" + scale);
				/** 柱图的放大 */
				int zhutuWidth = (int) (10 * scale);
				// Bar bitmaps are three axis heights tall, the same length myDraw gives each drawn
				// bar; at scale 1, bars are 10 px wide and history bars 8 px.
				int zhutuHeight = mYAxisHeight * 3;
				int zhutuHeight1 = mYAxisHeight * 3;
				mTempDW = Bitmap.createScaledBitmap(mTempDW, zhutuWidth, zhutuHeight,
						true);
				mTempZC = Bitmap.createScaledBitmap(mTempZC, zhutuWidth, zhutuHeight,
						true);
				mTempDS = Bitmap.createScaledBitmap(mTempDS, zhutuWidth, zhutuHeight,
						true);
				mTempGS = Bitmap.createScaledBitmap(mTempGS, zhutuWidth, zhutuHeight,
						true);
				/** 历史柱图的放大 */
				mTempHistoryDW = Bitmap.createScaledBitmap(mTempHistoryDW,
						zhutuWidth - 2, zhutuHeight1, true);
				mTempHistoryZC = Bitmap.createScaledBitmap(mTempHistoryZC,
						zhutuWidth - 2, zhutuHeight1, true);
				mTempHistoryDS = Bitmap.createScaledBitmap(mTempHistoryDS,
						zhutuWidth - 2, zhutuHeight1, true);
				mTempHistoryGS = Bitmap.createScaledBitmap(mTempHistoryGS,
						zhutuWidth - 2, zhutuHeight1, true);

				/** 背景的放大 */
				mBgDW = Bitmap.createScaledBitmap(mBgDW, getWidth(),
						(int) (mUnitYHeight * 10.1f), true);
				// Background heights in units are 10.1 for DW and ZC, 20.2 for DS and 30.3 for GS;
				// onDraw places each one inside its own scale strip.
				mBgZC = Bitmap.createScaledBitmap(mBgZC, getWidth(),
						(int) (mUnitYHeight * 10.1f), true);
				mBgDS = Bitmap.createScaledBitmap(mBgDS, getWidth(),
						(int) (mUnitYHeight * 20.2f), true);
				mBgGS = Bitmap.createScaledBitmap(mBgGS, getWidth(),
						(int) (mUnitYHeight * 30.3f), true);

				// The baseline sits half a unit plus mWuCha above the axis bottom: 468 - 7.55 -
				// 0.5 is about 459.95 px. onDraw builds its bar bitmap exactly this tall, so bars
				// end at the baseline.
				mOrigY = mYAxisHeight - mUnitYHeight / 2 - mWuCha;

				// Bars start 10 px right of the scale strip, for example at x = 60 for a 50 px
				// strip.
				mOrigX = y_w + 10;

				// The number of bar slots, two history widths each, that fit right of the origin,
				// minus half a slot and truncated. A 480 px wide view gives (480 - 60) / 16 - 0.5
				// = 25.75, so 25.
				mMaxHistory = (int) ((getWidth() - mOrigX)
						/ (mTempHistoryDW.getWidth() * 2) - 0.5);
				invalidate();

			}
		});

	}

	/**
	 * Empties the list in place and redraws, so the next frame shows only the bare DW strip and
	 * the baseline. mTimesCount and the animation fields keep their values.
	 */
	public void clearAllTemp() {
		if (mData != null) {
			mData.clear();
			invalidate();
		}
	}

	/** 将实时数据加入缓存中 */
	public void addChartData(ChartData data, double warn) {
		// Each call also replaces the warning threshold, the same as setWarnTemp.
		warnTemp = warn;
		System.out.println("-------------custom warn temperature"+warn);
		if (mData == null) {
			mData = new ArrayList<ChartData>();
		}
		// Counts calls modulo 20. Starting from -1, the first call yields 0 and the twentieth
		// yields 19, then the count returns to 0. onDraw compares it with each entry's index to
		// keep time labels on fixed records.
		mTimesCount++;
		if (mTimesCount == 20) {
			mTimesCount = 0;
		}
		// 将实时数据添加到Data集合中
		mData.add(0, data);
		// 超过最大数量的删除
		if (mData.size() > mMaxHistory && mMaxHistory != 0) {
			// Removes only the oldest entry, and at most one per call, so a full list keeps
			// exactly mMaxHistory entries.
			mData.remove(mData.size() - 1);
		}
		// A new reading always starts with a still frame: onDraw resets YMove, and the newest slot
		// still shows the previous value until move() is called.
		flag = true;
		invalidate();
	}

	/**
	 * Changes only the threshold and redraws; the line appears only when the value lies inside the
	 * current window.
	 */
	public void setWarnTemp(double warn) {
		this.warnTemp = warn;
		invalidate();
	}

	/**
	 * Advances the animation by one frame. Each call adds YMoveDistance to the scroll, 2 px to the
	 * slide and firstAddCount to the growing bar. getAdd() equals getMoveWidth() after
	 * getMoveWidth() / 2 calls, the same count after which the newest bar reaches the new reading.
	 */
	public void move() {
		flag = false;
		invalidate();
	}

	/**
	 * The current slide of the history bars in px; it resets to 0 in the still frame after each
	 * addChartData.
	 */
	public float getAdd() {
		return add;
	}

	/**
	 * Two history-bar widths, set in onDraw; it stays 0 until the first frame that has data.
	 */
	public float getMoveWidth() {
		return distance;
	}

	/**
	 * Returns the list the view itself draws from, newest first, or null before the first
	 * addChartData.
	 */
	public ArrayList<ChartData> getData() {
		return mData;
	}

	/**
	 * Each frame places the scale strips from the newest reading (temperature) and its predecessor
	 * (temperatureLastTime) and draws the baseline. It then paints all bars and the warning line
	 * into a fresh bitmap exactly mOrigY tall, so nothing crosses below the baseline, and copies
	 * that bitmap onto the view. Time labels go straight onto the view canvas, below the baseline.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// This skips drawing until the resources are decoded and the posted sizing has set the
		// baseline, which the bar bitmap takes as its height.
		if (mAxisYDW == null || mAxisYZC == null || mAxisYDS == null
				|| mAxisYGS == null || mOrigY < 1) {
			return;
		}
		ChartData data = null;
		// 缓存区的存在
		if (mData != null && !mData.isEmpty()) {

			data = mData.get(0);

			// A still frame restarts the scroll, so the strips first show the previous reading's
			// band.
			if (flag) {
				YMove = 0;
			}

			// y轴
			if (data.temperature < 36) {
				// mOrigYTemp is the temperature at the bottom of the 3-degree window; a bar for t
				// gets its top at (3 - t + mOrigYTemp) * 10 units + 1.2 px. With 35 and 15.1 px
				// units, 36.5 lands about 228 px down and 38 at the top.
				mOrigYTemp = 35f;
				// Strips are stacked one axis height apart, with DW lowest and GS highest on
				// screen. Here DW sits at y = 0 and each higher strip lies one more mYAxisHeight
				// above the view top. Background offsets are in units inside each strip: the DW
				// background starts 20.5 units down.
				if (data.temperatureLastTime < 36) {
					canvas.drawBitmap(mBgDW, 0.f, 20.5f * mUnitYHeight, paint);
					canvas.drawBitmap(mAxisYDW, 10.f, 0, paint);
					canvas.drawBitmap(mBgZC, 0.f, 10.35f * mUnitYHeight
							- mYAxisHeight, paint);
					canvas.drawBitmap(mAxisYZC, 10.f, 0 - mYAxisHeight, paint);
					canvas.drawBitmap(mBgDS, 0.f, 5.3f * mUnitYHeight
							- mYAxisHeight * 2, paint);
					canvas.drawBitmap(mAxisYDS, 10.f, 0 - mYAxisHeight * 2,
							paint);
					canvas.drawBitmap(mBgGS, 0.f, 0.25f * mUnitYHeight
							- mYAxisHeight * 3, paint);
					canvas.drawBitmap(mAxisYGS, 10.f, 0 - mYAxisHeight * 3,
							paint);
				} else if (data.temperatureLastTime < 37
						&& data.temperatureLastTime >= 36) {
					// When the previous reading was in ZC, the stack moves up by YMove, so ZC
					// slides out at the top. DW is drawn only once YMove has reached mYAxisHeight
					// and its offset is 0.
					if (!flag) {
						YMove += YMoveDistance;

						if (YMove >= mYAxisHeight) {
							YMove = mYAxisHeight;
						}
						// These guards draw a strip only when its top offset is at or above the
						// view top, so a strip still entering from below stays out until it
						// arrives.
						if (0 + mYAxisHeight - YMove <= 0) {
							canvas.drawBitmap(mBgDW, 0.f, 20.5f * mUnitYHeight
									+ mYAxisHeight - YMove, paint);
							canvas.drawBitmap(mAxisYDW, 10.f, 0
									+ mYAxisHeight - YMove, paint);
						}
						canvas.drawBitmap(mBgZC, 0.f, 10.35f * mUnitYHeight
								- YMove, paint);
						canvas.drawBitmap(mAxisYZC, 10.f, 0.f - YMove, paint);
						canvas.drawBitmap(mBgDS, 0.f, 5.3f * mUnitYHeight
								- mYAxisHeight - YMove, paint);
						canvas.drawBitmap(mAxisYDS, 10.f, 0 - mYAxisHeight
								- YMove, paint);
						canvas.drawBitmap(mBgGS, 0.f, 0.25f * mUnitYHeight
								- mYAxisHeight * 2 - YMove, paint);
						canvas.drawBitmap(mAxisYGS, 10.f, 0 - mYAxisHeight * 2
								- YMove, paint);
					} else {
						// The still frame of this change shows the previous band: ZC at y = 0,
						// with DS and GS stacked above it.
						if (0 + mYAxisHeight <= 0) {
							canvas.drawBitmap(mBgDW, 0.f, 20.5f * mUnitYHeight
									+ mYAxisHeight, paint);
							canvas.drawBitmap(mAxisYDW, 10.f, 0
									+ mYAxisHeight, paint);
						}
						canvas.drawBitmap(mBgZC, 0.f, 10.35f * mUnitYHeight,
								paint);
						canvas.drawBitmap(mAxisYZC, 10.f, 0.f, paint);
						canvas.drawBitmap(mBgDS, 0.f, 5.3f * mUnitYHeight
								- mYAxisHeight, paint);
						canvas.drawBitmap(mAxisYDS, 10.f, 0 - mYAxisHeight,
								paint);
						canvas.drawBitmap(mBgGS, 0.f, 0.25f * mUnitYHeight
								- mYAxisHeight * 2, paint);
						canvas.drawBitmap(mAxisYGS, 10.f, 0 - mYAxisHeight * 2,
								paint);
					}
				}
			} else if (data.temperature < 37) {
				// ZC readings use the same 35-degree window as DW readings; only the strip offsets
				// differ.
				mOrigYTemp = 35f;

				if (data.temperatureLastTime < 37
						&& data.temperatureLastTime >= 36) {
					if (0 + mYAxisHeight <= 0) {
						canvas.drawBitmap(mBgDW, 0.f, 20.5f * mUnitYHeight
								+ mYAxisHeight, paint);
						canvas.drawBitmap(mAxisYDW, 10.f, 0 + mYAxisHeight,
								paint);
					}
					canvas.drawBitmap(mBgZC, 0.f, 10.35f * mUnitYHeight, paint);
					canvas.drawBitmap(mAxisYZC, 10.f, 0.f, paint);
					canvas.drawBitmap(mBgDS, 0.f, 5.3f * mUnitYHeight
							- mYAxisHeight, paint);
					canvas.drawBitmap(mAxisYDS, 10.f, 0 - mYAxisHeight, paint);
					canvas.drawBitmap(mBgGS, 0.f, 0.25f * mUnitYHeight
							- mYAxisHeight * 2, paint);
					canvas.drawBitmap(mAxisYGS, 10.f, 0 - mYAxisHeight * 2,
							paint);
				} else if (data.temperatureLastTime < 39
						&& data.temperatureLastTime >= 37) {
					// Falling from DS to ZC: the stack shifts up by YMove, and ZC is drawn once
					// its offset has reached 0.
					if (!flag) {
						YMove += YMoveDistance;

						if (YMove >= mYAxisHeight) {
							YMove = mYAxisHeight;
						}
						if (0 + mYAxisHeight * 2 - YMove <= 0) {
							canvas.drawBitmap(mBgDW, 0.f, 20.5f * mUnitYHeight
									+ mYAxisHeight * 2 - YMove, paint);
							canvas.drawBitmap(mAxisYDW, 10.f, 0
									+ mYAxisHeight * 2 - YMove, paint);
						}
						if (0 + mYAxisHeight - YMove <= 0) {
							canvas.drawBitmap(mBgZC, 0.f, 10.35f * mUnitYHeight
									+ mYAxisHeight - YMove, paint);
							canvas.drawBitmap(mAxisYZC, 10.f, 0
									+ mYAxisHeight - YMove, paint);
						}
						canvas.drawBitmap(mBgDS, 0.f, 5.3f * mUnitYHeight
								- YMove, paint);
						canvas.drawBitmap(mAxisYDS, 10.f, 0.f - YMove, paint);
						canvas.drawBitmap(mBgGS, 0.f, 0.25f * mUnitYHeight
								- mYAxisHeight - YMove, paint);
						canvas.drawBitmap(mAxisYGS, 10.f, 0 - mYAxisHeight
								- YMove, paint);
					} else {
						if (0 + mYAxisHeight * 2 <= 0) {
							canvas.drawBitmap(mBgDW, 0.f, 20.5f * mUnitYHeight
									+ mYAxisHeight * 2, paint);
							canvas.drawBitmap(mAxisYDW, 10.f, 0
									+ mYAxisHeight * 2, paint);
						}
						if (0 + mYAxisHeight <= 0) {
							canvas.drawBitmap(mBgZC, 0.f, 10.35f * mUnitYHeight
									+ mYAxisHeight, paint);
							canvas.drawBitmap(mAxisYZC, 10.f, 0
									+ mYAxisHeight, paint);
						}
						canvas.drawBitmap(mBgDS, 0.f, 5.3f * mUnitYHeight, paint);
						canvas.drawBitmap(mAxisYDS, 10.f, 0.f, paint);
						canvas.drawBitmap(mBgGS, 0.f, 0.25f * mUnitYHeight
								- mYAxisHeight, paint);
						canvas.drawBitmap(mAxisYGS, 10.f, 0 - mYAxisHeight,
								paint);
					}
				} else if (data.temperatureLastTime < 36) {
					// Rising from DW to ZC: every strip moves down by YMove, so ZC descends from
					// one axis height above into view.
					if (!flag) {
						YMove += YMoveDistance;

						if (YMove >= mYAxisHeight) {
							YMove = mYAxisHeight;
						}
						if (0 + 0 + YMove <= 0) {
							canvas.drawBitmap(mBgDW, 0.f, 20.5f * mUnitYHeight
									+ YMove, paint);
							canvas.drawBitmap(mAxisYDW, 10.f, 0.f + YMove,
									paint);
						}
						canvas.drawBitmap(mBgZC, 0.f, 10.35f * mUnitYHeight
								- mYAxisHeight + YMove, paint);
						canvas.drawBitmap(mAxisYZC, 10.f, 0 - mYAxisHeight
								+ YMove, paint);
						canvas.drawBitmap(mBgDS, 0.f, 5.3f * mUnitYHeight
								- mYAxisHeight * 2 + YMove, paint);
						canvas.drawBitmap(mAxisYDS, 10.f, 0 - mYAxisHeight * 2
								+ YMove, paint);
						canvas.drawBitmap(mBgGS, 0.f, 0.25f * mUnitYHeight
								- mYAxisHeight * 3 + YMove, paint);
						canvas.drawBitmap(mAxisYGS, 10.f, 0 - mYAxisHeight * 3
								+ YMove, paint);
					} else {
						canvas.drawBitmap(mBgDW, 0.f, 20.5f * mUnitYHeight, paint);
						canvas.drawBitmap(mAxisYDW, 10.f, 0, paint);
						canvas.drawBitmap(mBgZC, 0.f, 10.35f * mUnitYHeight
								- mYAxisHeight, paint);
						canvas.drawBitmap(mAxisYZC, 10.f, 0 - mYAxisHeight,
								paint);
						canvas.drawBitmap(mBgDS, 0.f, 5.3f * mUnitYHeight
								- mYAxisHeight * 2, paint);
						canvas.drawBitmap(mAxisYDS, 10.f, 0 - mYAxisHeight * 2,
								paint);
						canvas.drawBitmap(mBgGS, 0.f, 0.25f * mUnitYHeight
								- mYAxisHeight * 3, paint);
						canvas.drawBitmap(mAxisYGS, 10.f, 0 - mYAxisHeight * 3,
								paint);
					}
				}
			} else if (data.temperature < 39) {
				// DS readings move the window to start at 36.5 degrees.
				mOrigYTemp = 36.5f;
				if (data.temperatureLastTime < 39
						&& data.temperatureLastTime >= 37) {
					if (0 + mYAxisHeight * 2 <= 0) {
						canvas.drawBitmap(mBgDW, 0.f, 20.5f * mUnitYHeight
								+ mYAxisHeight * 2, paint);
						canvas.drawBitmap(mAxisYDW, 10.f, 0 + mYAxisHeight * 2,
								paint);
					}
					if (0 + mYAxisHeight <= 0) {
						canvas.drawBitmap(mBgZC, 0.f, 10.35f * mUnitYHeight
								+ mYAxisHeight, paint);
						canvas.drawBitmap(mAxisYZC, 10.f, 0 + mYAxisHeight,
								paint);
					}
					canvas.drawBitmap(mBgDS, 0.f, 5.3f * mUnitYHeight, paint);
					canvas.drawBitmap(mAxisYDS, 10.f, 0.f, paint);
					canvas.drawBitmap(mBgGS, 0.f, 0.25f * mUnitYHeight
							- mYAxisHeight, paint);
					canvas.drawBitmap(mAxisYGS, 10.f, 0 - mYAxisHeight, paint);
				} else if (data.temperatureLastTime < 42
						&& data.temperatureLastTime >= 39) {
					// Falling from GS to DS: the stack shifts up by YMove, and each lower strip is
					// drawn once its offset reaches 0.
					if (!flag) {
						YMove += YMoveDistance;

						if (YMove >= mYAxisHeight) {
							YMove = mYAxisHeight;
						}
						if (0 + mYAxisHeight * 3 - YMove <= 0) {
							canvas.drawBitmap(mBgDW, 0.f, 20.5f * mUnitYHeight
									+ mYAxisHeight * 3 - YMove, paint);
							canvas.drawBitmap(mAxisYDW, 10.f, 0
									+ mYAxisHeight * 3 - YMove, paint);
						}
						if (0 + mYAxisHeight * 2 - YMove <= 0) {
							canvas.drawBitmap(mBgZC, 0.f, 10.35f * mUnitYHeight
									+ mYAxisHeight * 2 - YMove, paint);
							canvas.drawBitmap(mAxisYZC, 10.f, 0
									+ mYAxisHeight * 2 - YMove, paint);
						}
						if (0 + mYAxisHeight - YMove <= 0) {
							canvas.drawBitmap(mBgDS, 0.f, 5.3f * mUnitYHeight
									+ mYAxisHeight - YMove, paint);
							canvas.drawBitmap(mAxisYDS, 10.f, 0
									+ mYAxisHeight - YMove, paint);
						}
						canvas.drawBitmap(mBgGS, 0.f, 0.25f * mUnitYHeight
								- YMove, paint);
						canvas.drawBitmap(mAxisYGS, 10.f, 0 - YMove, paint);
					} else {
						if (0 + mYAxisHeight * 3 <= 0) {
							canvas.drawBitmap(mBgDW, 0.f, 20.5f * mUnitYHeight
									+ mYAxisHeight * 3, paint);
							canvas.drawBitmap(mAxisYDW, 10.f, 0
									+ mYAxisHeight * 3, paint);
						}
						if (0 + mYAxisHeight * 2 <= 0) {
							canvas.drawBitmap(mBgZC, 0.f, 10.35f * mUnitYHeight
									+ mYAxisHeight * 2, paint);
							canvas.drawBitmap(mAxisYZC, 10.f, 0
									+ mYAxisHeight * 2, paint);
						}
						if (0 + mYAxisHeight <= 0) {
							canvas.drawBitmap(mBgDS, 0.f, 5.3f * mUnitYHeight
									+ mYAxisHeight, paint);
							canvas.drawBitmap(mAxisYDS, 10.f, 0
									+ mYAxisHeight, paint);
						}
						canvas.drawBitmap(mBgGS, 0.f, 0.25f * mUnitYHeight, paint);
						canvas.drawBitmap(mAxisYGS, 10.f, 0, paint);
					}
				} else if (data.temperatureLastTime < 37
						&& data.temperatureLastTime >= 36) {
					if (!flag) {
						YMove += YMoveDistance;

						if (YMove >= mYAxisHeight) {
							YMove = mYAxisHeight;
						}
						if (0 + mYAxisHeight + YMove <= 0) {
							canvas.drawBitmap(mBgDW, 0.f, 20.5f * mUnitYHeight
									+ mYAxisHeight + YMove, paint);
							canvas.drawBitmap(mAxisYDW, 10.f, 0
									+ mYAxisHeight + YMove, paint);
						}
						if (0 + 0 + YMove <= 0) {
							canvas.drawBitmap(mBgZC, 0.f, 10.35f * mUnitYHeight
									+ YMove, paint);
							canvas.drawBitmap(mAxisYZC, 10.f, 0.f + YMove,
									paint);
						}
						canvas.drawBitmap(mBgDS, 0.f, 5.3f * mUnitYHeight
								- mYAxisHeight + YMove, paint);
						canvas.drawBitmap(mAxisYDS, 10.f, 0 - mYAxisHeight
								+ YMove, paint);
						canvas.drawBitmap(mBgGS, 0.f, 0.25f * mUnitYHeight
								- mYAxisHeight * 2 + YMove, paint);
						canvas.drawBitmap(mAxisYGS, 10.f, 0 - mYAxisHeight * 2
								+ YMove, paint);
					} else {
						if (0 + mYAxisHeight <= 0) {
							canvas.drawBitmap(mBgDW, 0.f, 20.5f * mUnitYHeight
									+ mYAxisHeight, paint);
							canvas.drawBitmap(mAxisYDW, 10.f, 0
									+ mYAxisHeight, paint);
						}
						canvas.drawBitmap(mBgZC, 0.f, 10.35f * mUnitYHeight, paint);
						canvas.drawBitmap(mAxisYZC, 10.f, 0.f, paint);
						canvas.drawBitmap(mBgDS, 0.f, 5.3f * mUnitYHeight
								- mYAxisHeight, paint);
						canvas.drawBitmap(mAxisYDS, 10.f, 0 - mYAxisHeight,
								paint);
						canvas.drawBitmap(mBgGS, 0.f, 0.25f * mUnitYHeight
								- mYAxisHeight * 2, paint);
						canvas.drawBitmap(mAxisYGS, 10.f, 0 - mYAxisHeight * 2,
								paint);
					}
				}
			} else if (data.temperature <= 42) {
				// Readings above 42 match no branch, so no strip is drawn and mOrigYTemp keeps its
				// last value. A previous reading two or more bands away also draws no strip.
				mOrigYTemp = 39.0f;
				if (data.temperatureLastTime <= 42
						&& data.temperatureLastTime >= 39) {
					if (0 + mYAxisHeight * 3 <= 0) {
						canvas.drawBitmap(mBgDW, 0.f, 20.5f * mUnitYHeight
								+ mYAxisHeight * 3, paint);
						canvas.drawBitmap(mAxisYDW, 10.f, 0 + mYAxisHeight * 3,
								paint);
					}
					if (0 + mYAxisHeight * 2 <= 0) {
						canvas.drawBitmap(mBgZC, 0.f, 10.35f * mUnitYHeight
								+ mYAxisHeight * 2, paint);
						canvas.drawBitmap(mAxisYZC, 10.f, 0 + mYAxisHeight * 2,
								paint);
					}
					if (0 + mYAxisHeight <= 0) {
						canvas.drawBitmap(mBgDS, 0.f, 5.3f * mUnitYHeight
								+ mYAxisHeight, paint);
						canvas.drawBitmap(mAxisYDS, 10.f, 0 + mYAxisHeight,
								paint);
					}
					canvas.drawBitmap(mBgGS, 0.f, 0.25f * mUnitYHeight, paint);
					canvas.drawBitmap(mAxisYGS, 10.f, 0, paint);
				} else if (data.temperatureLastTime < 39
						&& data.temperatureLastTime >= 37) {
					// Rising from DS to GS: strips move down by YMove, so GS enters from above.
					if (!flag) {
						YMove += YMoveDistance;

						if (YMove >= mYAxisHeight) {
							YMove = mYAxisHeight;
						}
						if (0 + mYAxisHeight * 2 + YMove <= 0) {
							canvas.drawBitmap(mBgDW, 0.f, 20.5f * mUnitYHeight
									+ mYAxisHeight * 2 + YMove, paint);
							canvas.drawBitmap(mAxisYDW, 10.f, 0
									+ mYAxisHeight * 2 + YMove, paint);
						}
						if (0 + mYAxisHeight + YMove <= 0) {
							canvas.drawBitmap(mBgZC, 0.f, 10.35f * mUnitYHeight
									+ mYAxisHeight + YMove, paint);
							canvas.drawBitmap(mAxisYZC, 10.f, 0
									+ mYAxisHeight + YMove, paint);
						}
						if (0 + 0 + YMove <= 0) {
							canvas.drawBitmap(mBgDS, 0.f, 5.3f * mUnitYHeight
									+ YMove, paint);
							canvas.drawBitmap(mAxisYDS, 10.f, 0.f + YMove,
									paint);
						}
						canvas.drawBitmap(mBgGS, 0.f, 0.25f * mUnitYHeight
								- mYAxisHeight + YMove, paint);
						canvas.drawBitmap(mAxisYGS, 10.f, 0 - mYAxisHeight
								+ YMove, paint);
					} else {
						if (0 + mYAxisHeight * 2 <= 0) {
							canvas.drawBitmap(mBgDW, 0.f, 20.5f * mUnitYHeight
									+ mYAxisHeight * 2, paint);
							canvas.drawBitmap(mAxisYDW, 10.f, 0
									+ mYAxisHeight * 2, paint);
						}
						if (0 + mYAxisHeight <= 0) {
							canvas.drawBitmap(mBgZC, 0.f, 10.35f * mUnitYHeight
									+ mYAxisHeight, paint);
							canvas.drawBitmap(mAxisYZC, 10.f, 0
									+ mYAxisHeight, paint);
						}
						canvas.drawBitmap(mBgDS, 0.f, 5.3f * mUnitYHeight, paint);
						canvas.drawBitmap(mAxisYDS, 10.f, 0.f, paint);
						canvas.drawBitmap(mBgGS, 0.f, 0.25f * mUnitYHeight
								- mYAxisHeight, paint);
						canvas.drawBitmap(mAxisYGS, 10.f, 0 - mYAxisHeight,
								paint);
					}
				}
			}
		} else {
			// With no data, only the DW scale strip is shown above the baseline.
			canvas.drawBitmap(mAxisYDW, 10.f, 0, paint);
		}

		/** X轴基线的绘制 */
		canvas.drawLine(mOrigX, mOrigY, getWidth(), mOrigY, px);
		// 缓存区的存在
		if (mData != null && !mData.isEmpty()) {
			Paint pt = new Paint();
			pt.setAntiAlias(true);
			// 新建一个将要绘制的Bitmap。
			Bitmap target = Bitmap.createBitmap(getWidth(), (int) mOrigY,
					Bitmap.Config.ARGB_8888);
			Canvas canvas1 = new Canvas(target);

			int count = mData == null ? 0 : mData.size();

			// The history-bar width after scaling; one slot is 2 * tWidth, for example 16 px for 8
			// px bars.
			int tWidth = mTempHistoryDW.getWidth();
			distance = 2 * tWidth;// 表示移动的距离
			LogUtils.i("move", "tWidth-->" + tWidth);
			float tHalfWidth = 1.0f * tWidth / 2f;

			Paint timeP = new Paint();
			timeP.setAntiAlias(true);
			timeP.setTextAlign(Paint.Align.CENTER);
			timeP.setTextSize(14 * mDensity);
			timeP.setColor(0xff977b5d);

			if (flag) {
				for (int i = 0; i < count; i++) {
					float xAxis = mOrigX + i * 2 * tWidth;
					ChartData dataHis = mData.get(i);

					// Entry i shows its temperatureLastTime at slot i, so the newest entry's slot
					// holds the previous reading in a still frame.
					myDraw(true, canvas1, xAxis,
							1.2f * 1 + (3F - dataHis.temperatureLastTime + mOrigYTemp)
									* 10 * mUnitYHeight, dataHis.temperatureLastTime,
							pt);

					// Labels are placed one slot left of entry i's bar.
					xAxis = xAxis - 2 * tWidth;

					// 历史标签和时间线
					if ((i + 1) % 20 == mTimesCount) {
						// A record keeps its label as it moves. Entry i was added i calls ago, so
						// (i + 1) % 20 == mTimesCount holds for records whose own add set
						// mTimesCount to 1, and the 30" branch holds for those that set it to 11.
						// With mTimesCount 5, entries 4 and 14 get labels.
						canvas.drawRect(xAxis + tHalfWidth - 2, mOrigY, xAxis
								+ tHalfWidth + 2, mOrigY + 4, timeP);
						canvas.drawText(mData.get(i).time, xAxis + tHalfWidth,
								mOrigY + 15 * mDensity, timeP);
					} else if ((i + 11) % 20 == mTimesCount) {
						canvas.drawRect(xAxis + tHalfWidth - 2, mOrigY, xAxis
								+ tHalfWidth + 2, mOrigY + 4, timeP);
						canvas.drawText("30\"", xAxis + tHalfWidth, mOrigY
								+ 15 * mDensity, timeP);
					}

				}
				// The still frame resets the slide and the growth, then sets the growth step for
				// each frame.
				add = 0;
				firstAddCount = 0;
				firstAdd = 0;
				// The animation length in frames is half the slot width, since add grows 2 px a
				// frame. With 8 px bars that is 8 frames, so a rise from 36.2 to 37.0 grows 0.1
				// degree per frame.
				int cishu = (int) (getMoveWidth() / 2f);
				float allDistance = data.temperature - data.temperatureLastTime;
				firstAddCount = allDistance / cishu;

			} else {
				// firstAdd grows before drawing, so the first moving frame already shows one step
				// of growth.
				firstAdd += firstAddCount;
				// 历史数据一次性描绘出来
				for (int i = 0; i < count; i++) {
					float xAxis = mOrigX + i * 2 * tWidth;
					ChartData dataHis = mData.get(i);
					// Every history bar, including slot 0 with the newest entry's previous value,
					// shifts right by add.
					myDraw(true, canvas1, xAxis + add, (3F - dataHis.temperatureLastTime + mOrigYTemp)
							* 10 * mUnitYHeight + 1.2f * 1, dataHis.temperatureLastTime, pt);

					xAxis = xAxis - 2 * tWidth + add;

					// 历史标签和时间线
					if ((i + 1) % 20 == mTimesCount) {
						canvas.drawRect(xAxis + tHalfWidth - 2, mOrigY, xAxis
								+ tHalfWidth + 2, mOrigY + 4, timeP);
						canvas.drawText(mData.get(i).time, xAxis + tHalfWidth,
								mOrigY + 15 * mDensity, timeP);
					} else if ((i + 11) % 20 == mTimesCount) {
						canvas.drawRect(xAxis + tHalfWidth - 2, mOrigY, xAxis
								+ tHalfWidth + 2, mOrigY + 4, timeP);
						canvas.drawText("30\"", xAxis + tHalfWidth, mOrigY
								+ 15 * mDensity, timeP);
					}
				}

				// 绘制最新的一次。
				myDraw(false, canvas1, mOrigX,
						(3F - (data.temperatureLastTime + firstAdd) + mOrigYTemp)
								* 10 * mUnitYHeight + 1.2f * 1, data.temperature, pt);

				// The newest bar stays at mOrigX, coloured by the new reading, while its top moves
				// from temperatureLastTime by firstAdd. add grows only after drawing, so this
				// frame used the value left by the previous call.
				add += 2;
			}

			// 警戒线（仅在当前显示的3度范围内绘制）
			if (warnTemp > mOrigYTemp && warnTemp < mOrigYTemp + 3) {
				// Uses the same formula as a bar top, and the +7 is taken back when drawing. With
				// window 35 and 15.1 px units, 37.5 degrees puts the line about 75 px down.
				float yy = (float) ((3 - warnTemp + mOrigYTemp) * 10
						* mUnitYHeight + 7);
				// Drawn into canvas1 from 5 px left of the origin, so the baseline clips it the
				// same way as the bars.
				canvas1.drawBitmap(warningLine, mOrigX - 5, yy - 7, pt);
			}

			// Copies the composed bars over the strips and baseline already drawn on the view.
			canvas.drawBitmap(target, 0.f, 0.f, paint);

		}

	}

	/**
	 * Draws one bar as a vertical line as wide as a history bar, from 6 px below y to three axis
	 * heights below y; the target bitmap cuts it at the baseline. Colour bands here split at 36,
	 * 37 and 38 degrees, and isHis picks the 0xaf-alpha set. The temperature argument is the new
	 * reading for the newest bar and the previous reading for history bars.
	 */
	private void myDraw(boolean isHis, Canvas canvas, float x, float y,
			float temperatureLastTime, Paint pt) {
		if (!isHis) {
			if (temperatureLastTime < 36) {
				columnPaint.setColor(temp_dw_color);
			} else if (temperatureLastTime >= 36 && temperatureLastTime < 37) {
				columnPaint.setColor(temp_zc_color);
			} else if (temperatureLastTime >= 37 && temperatureLastTime < 38) {
				columnPaint.setColor(temp_ds_color);
			} else {
				columnPaint.setColor(temp_gs_color);
			}
		} else {
			if (temperatureLastTime < 36) {
				columnPaint.setColor(temp_dw_color1);
			} else if (temperatureLastTime >= 36 && temperatureLastTime < 37) {
				columnPaint.setColor(temp_zc_color1);
			} else if (temperatureLastTime >= 37 && temperatureLastTime < 38) {
				columnPaint.setColor(temp_ds_color1);
			} else {
				columnPaint.setColor(temp_gs_color1);
			}
		}
		columnPaint.setStrokeWidth(mTempHistoryDW.getWidth());
		canvas.drawLine(x, y + 6, x, y + mYAxisHeight * 3, columnPaint);
	}

}
