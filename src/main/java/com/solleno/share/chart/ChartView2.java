/*
 * Draws a body-temperature chart as an Android view. It decodes four bitmap sets (axis,
 * background, history bar, latest bar), one bitmap per temperature band, and rescales them once
 * layout gives the view a size. addChartData puts each reading at the front, trims the list to a
 * width-based capacity and triggers a redraw. onDraw takes the band from the newest reading, draws
 * that band's background and axis, then lays one history bar per reading from left to right,
 * newest at the origin, with time labels keyed to a rolling counter. A D-pad centre key-up slides
 * the whole view with a translate animation.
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

/**
 * 自定义体温曲线图
 */
public class ChartView2 extends View {

	/**
	 * Screen density, used to turn dp sizes into pixels for the bottom strip and the label text.
	 */
	private float mDensity;
	/**
	 * 温度坐标轴
	 */
	private Bitmap mAxisYDW, mAxisYZC, mAxisYDS, mAxisYGS;
	/**
	 * Axis height in pixels: view height minus the bottom time strip.
	 */
	private int mYAxisHeight;
	/**
	 * Pixel height of one tick; the axis is divided into 31 ticks.
	 */
	private float mUnitYHeight;
	/**
	 * Baseline y in pixels; bars are clipped at this line and the time labels hang below it.
	 */
	private float mOrigY;
	/**
	 * Temperature offset for the current band, set in onDraw. A reading above 42 matches no band,
	 * so the previous value is kept.
	 */
	private float mOrigYTemp = 35.5f;
	/**
	 * Left x where the first bar starts, just right of the axis image.
	 */
	private float mOrigX;
	/**
	 * 底部时间区域高度
	 */
	private int mBottomHeight;
	private Bitmap mTempHistoryDW, mTempHistoryZC, mTempHistoryDS, mTempHistoryGS;

	/**
	 * 最新测量数据
	 */
	private Bitmap mTempDW, mTempZC, mTempDS, mTempGS;

	/** 体温点数据 */
	private ArrayList<ChartData> mData;
	/** 时间刻度计数，0到19循环 */
	private int mTimesCount = -1;
	/** 历史数据图的最多个数 */
	private int mMaxHistory;
	/**
	 * Pixel nudge subtracted from the baseline.
	 */
	private float mWuCha = 0.5f;
	private Bitmap mBgDW, mBgZC, mBgDS, mBgGS;
    private Animation translateAnimation = null;
	

	public ChartView2(Context context) {
		this(context, null);
	}
	public ChartView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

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

		mDensity = getResources().getDisplayMetrics().density;
		mBottomHeight = (int) (40 * mDensity);

		// Sizing waits for a posted run because getHeight() and getWidth() are 0 until layout.
		// Until it runs, mMaxHistory stays 0, so addChartData drops no point, and onDraw draws the
		// unscaled bitmaps.
		post(new Runnable() {
			@Override
			public void run() {
				mYAxisHeight = getHeight() - mBottomHeight;
				// 每一个刻度表示0.1度
				mUnitYHeight = 1f * mYAxisHeight / 31f;

				// 根据画布高度，缩放所有bmp
				int mKeduHeightSup = (int) (mUnitYHeight * 31f);
				// Axis artwork is scaled relative to a 468 px source height. Example: an axis
				// height of 620 gives a tick of 20, a height of 620, a scale of about 1.325 and an
				// axis width of 66.
				float mScale = mKeduHeightSup / 468f;
				int mKeduWidthSup = (int) (50 * mScale);

				mAxisYDW = Bitmap.createScaledBitmap(mAxisYDW, mKeduWidthSup,
						mKeduHeightSup, true);
				mAxisYZC = Bitmap.createScaledBitmap(mAxisYZC, mKeduWidthSup,
						mKeduHeightSup, true);
				mAxisYDS = Bitmap.createScaledBitmap(mAxisYDS, mKeduWidthSup,
						mKeduHeightSup, true);
				mAxisYGS = Bitmap.createScaledBitmap(mAxisYGS, mKeduWidthSup,
						mKeduHeightSup, true);

				int mTempWidthSup = (int) (10 * mScale);
				int mTempHeightSup = (int) (580 * mScale);// 都是580高
				// History bars are 1280 px tall at source, much taller than the 580 px latest bar.
				// They are drawn into a bitmap only mOrigY high, so everything below the baseline
				// is cut off.
				int mTempHHeightSup = (int) (1280 * mScale);

				mTempDW = Bitmap.createScaledBitmap(mTempDW, mTempWidthSup,
						mTempHeightSup, true);
				mTempZC = Bitmap.createScaledBitmap(mTempZC, mTempWidthSup,
						mTempHeightSup, true);
				mTempDS = Bitmap.createScaledBitmap(mTempDS, mTempWidthSup,
						mTempHeightSup, true);
				mTempGS = Bitmap.createScaledBitmap(mTempGS, mTempWidthSup,
						mTempHeightSup, true);

				mTempHistoryDW = Bitmap.createScaledBitmap(mTempHistoryDW,
						mTempWidthSup, mTempHHeightSup, true);
				mTempHistoryZC = Bitmap.createScaledBitmap(mTempHistoryZC,
						mTempWidthSup, mTempHHeightSup, true);
				mTempHistoryDS = Bitmap.createScaledBitmap(mTempHistoryDS,
						mTempWidthSup, mTempHHeightSup, true);
				mTempHistoryGS = Bitmap.createScaledBitmap(mTempHistoryGS,
						mTempWidthSup, mTempHHeightSup, true);

				// Backgrounds span the full view width and 20.2 ticks of height.
				mBgDW = Bitmap.createScaledBitmap(mBgDW, getWidth(),
						(int) (mUnitYHeight * 20.2f), true);
				mBgZC = Bitmap.createScaledBitmap(mBgZC, getWidth(),
						(int) (mUnitYHeight * 20.2f), true);
				mBgDS = Bitmap.createScaledBitmap(mBgDS, getWidth(),
						(int) (mUnitYHeight * 20.2f), true);
				mBgGS = Bitmap.createScaledBitmap(mBgGS, getWidth(),
						(int) (mUnitYHeight * 20.2f), true);

				// With a 620 px axis and 20 px ticks, the baseline is 620 - 10 - 0.5 = 609.5.
				mOrigY = mYAxisHeight - mUnitYHeight / 2f-mWuCha;
				// The axis is drawn at x = 10, so the bars start right where the axis ends (66 +
				// 10 = 76 in the example).
				mOrigX = mKeduWidthSup + 10;

				// Each reading takes two bar widths: the bar plus an equal gap. Example: width
				// 1080, origin 76, bar width 13 gives (1004 / 26 - 0.5) = 38.1, so 38 readings.
				mMaxHistory = (int) ((getWidth() - mOrigX)
						/ (mTempHistoryDW.getWidth() * 2) - 0.5);
			}
		});
	}

	public void addChartData(ChartData data) {
		if (null == mData) {
			mData = new ArrayList<ChartData>();
		}
		// The counter starts at -1, so the first reading sets it to 0; after 19 it wraps back to
		// 0.
		mTimesCount++;
		if (mTimesCount == 20) {
			mTimesCount = 0;
		}
		mData.add(0, data);

		// Each call removes one item, at index mMaxHistory. Once the list is exactly one over
		// capacity, that item is the oldest. A capacity of 0 (before sizing) disables trimming.
		if (mData.size() > mMaxHistory && mMaxHistory != 0) {
			mData.remove(mMaxHistory);
		}

		invalidate();
	}

	/**
	 * Returns the internal list itself, not a copy. It is null until the first reading is added.
	 */
	public ArrayList<ChartData> getData() {
		return mData;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// Skips drawing entirely if any axis bitmap failed to decode.
		if (mAxisYDW == null || mAxisYZC == null || mAxisYDS == null
				|| mAxisYGS == null) {
			return;
		}

		ChartData nowData = null;
		if (mData == null || mData.isEmpty()) {
			// 没有数据时显示底温刻度
			canvas.drawBitmap(mAxisYDW, 10, 0, paint);
		} else {
			// The newest reading, at index 0, picks the band for the axis, background and
			// mOrigYTemp.
			nowData = mData.get(0);
			// 底温、正常、低烧、高烧四种情况
			if (nowData.temperature < 36) {
				mOrigYTemp = 35;
				// 两部分image，一部分固定，一部分会变化（体温增长形成重叠）
				// 底温的线在5.3格高的时候
				canvas.drawBitmap(mBgDW, 0, mUnitYHeight * 5.3f, paint);
				canvas.drawBitmap(mAxisYDW, 10, 0, paint);
			} else if (nowData.temperature < 37) {
				mOrigYTemp = 35;
				// 正常的线在5.3格高的时候
				canvas.drawBitmap(mBgZC, 0, mUnitYHeight * 5.3f, paint);
				canvas.drawBitmap(mAxisYZC, 10, 0, paint);
			} else if (nowData.temperature < 39) {
				mOrigYTemp = 36.5f;
				// 低烧的线在5.3格高的时候
				canvas.drawBitmap(mBgDS, 0, mUnitYHeight * 5.3f, paint);
				canvas.drawBitmap(mAxisYDS, 10, 0, paint);
			} else if (nowData.temperature <= 42) {
				mOrigYTemp = 39;
				// 高烧的线在5.4格高的时候
				canvas.drawBitmap(mBgGS, 0, mUnitYHeight * 5.4f, paint);
				canvas.drawBitmap(mAxisYGS, 10, 0, paint);
			}
		}

		Paint paintBottom = new Paint();
		paintBottom.setAntiAlias(true);
		paintBottom.setColor(0x99254759);
		canvas.drawLine(mOrigX, mOrigY, getWidth(), mOrigY, paintBottom);

		// 如果有新数据添加进来，要对应添加到图表上
		if (mData != null && !mData.isEmpty()) {
			Paint paint1 = new Paint();
			paint1.setAntiAlias(true);
			// An off-screen bitmap, mOrigY tall and allocated on every draw, clips all bars at the
			// baseline before they are copied to the view.
			Bitmap resultBitmap = Bitmap.createBitmap(getWidth(), (int) mOrigY,
					Bitmap.Config.ARGB_8888);
			Canvas tempCanvas = new Canvas(resultBitmap);

			int count = mData.size();
			int tempWidth = mTempHistoryDW.getWidth();
			float halfTempWidth = 1.0f * tempWidth / 2;

			Paint linePaint = new Paint();
			linePaint.setAntiAlias(true);
			linePaint.setTextAlign(Paint.Align.CENTER);
			linePaint.setTextSize(14 * mDensity);
			linePaint.setColor(0xff977b5d);

			for (int i = 0; i < count; i++) {
				// Bars sit two bar widths apart, starting at the origin.
				float x = mOrigX + i * 2 * tempWidth;
				ChartData data = mData.get(i);
				if (data.temperature < 36) {
					// Top y of the bar is (3 - t + mOrigYTemp) ticks × 10. Example: normal band
					// (offset 35), t = 36.5 gives 1.5 × 10 × 20 = 300, plus 1.2, so 301.2. Hotter
					// readings get a smaller y and a taller bar.
					tempCanvas.drawBitmap(mTempHistoryDW, x, (3 - data.temperature + mOrigYTemp) * 10 * mUnitYHeight + 1.2f, paint1);
				} else if (data.temperature < 37) {
					tempCanvas.drawBitmap(mTempHistoryZC, x, (3 - data.temperature + mOrigYTemp) * 10 * mUnitYHeight + 1.2f, paint1);
				} else if (data.temperature < 39) {
					tempCanvas.drawBitmap(mTempHistoryDS, x, (3 - data.temperature + mOrigYTemp) * 10 * mUnitYHeight + 1.2f, paint1);
				} else if (data.temperature <= 42) {
					tempCanvas.drawBitmap(mTempHistoryGS, x, (3 - data.temperature + mOrigYTemp) * 10 * mUnitYHeight + 1.2f, paint1);
				}

			/*
			 * 这个是单纯的绘制，非动画
			 */
				if ((i + 1) % 20 == mTimesCount) {
					canvas.drawRect(x + halfTempWidth - 2, mOrigY, x
							+ halfTempWidth + 2, mOrigY + 4, linePaint);
					canvas.drawText(mData.get(i).time, x + halfTempWidth, mOrigY
							+ 15 * mDensity, linePaint);
				} else if ((i + 7) % 20 == mTimesCount) {
					canvas.drawRect(x + halfTempWidth - 2, mOrigY, x
							+ halfTempWidth + 2, mOrigY + 4, linePaint);
					canvas.drawText("20\"", x + halfTempWidth, mOrigY + 15
							* mDensity, linePaint);
				} else if ((i + 14) % 20 == mTimesCount) {
					canvas.drawRect(x + halfTempWidth - 2, mOrigY, x
							+ halfTempWidth + 2, mOrigY + 4, linePaint);
					canvas.drawText("40\"", x + halfTempWidth, mOrigY + 15
							* mDensity, linePaint);
				}
			}

			// 在固化的测量小视图中填充最新体温水柱
			if (nowData.temperature < 36) {
				tempCanvas.drawBitmap(mTempDW, mOrigX, (3 - nowData.temperature + mOrigYTemp) * 10 * mUnitYHeight + 1.2f, paint1);
			} else if (nowData.temperature < 37) {
				tempCanvas.drawBitmap(mTempZC, mOrigX, (3 - nowData.temperature + mOrigYTemp) * 10 * mUnitYHeight + 1.2f, paint1);
			} else if (nowData.temperature < 39) {
				tempCanvas.drawBitmap(mTempDS, mOrigX, (3 - nowData.temperature + mOrigYTemp) * 10 * mUnitYHeight + 1.2f, paint1);
			} else if (nowData.temperature <= 42) {
				tempCanvas.drawBitmap(mTempGS, mOrigX, (3 - nowData.temperature + mOrigYTemp) * 10 * mUnitYHeight + 1.2f, paint1);
			}

			// The clipped composite is drawn over the background, axis and labels.
			canvas.drawBitmap(resultBitmap, 0, 0, paint);
		}


	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_CENTER:
				// Moves the view from 0.1 to 100 px on both axes over 3 seconds. The method
				// returns true for every key, so it consumes all key-up events.
				translateAnimation = new TranslateAnimation(0.1f, 100f, 0.1f,100f);
				translateAnimation.setDuration(3000);
				startAnimation(translateAnimation);
				break;
			default:
				break;
		}
		return true;
	}
}
