/*
 * Custom view that paints one filled circle of radius r, centered horizontally and 100 dp below
 * the top, red when colorType is 2 and orange otherwise; setR changes the radius and redraws, and
 * a radius of 0 paints nothing.
 */
package com.solleno.share.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solleno.share.R;

public class BgView extends View {

    public int r = 0;
    /**
     * Has no setter that redraws, so a new value only shows on the next invalidate, such as one
     * from setR.
     */
    public int colorType = 0;
    private Paint paint;
    private Context mContext;

    public BgView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        paint = new Paint();
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        paint.setStrokeWidth(5);
    }

    public BgView(Context context) {
        this(context, null);
        mContext = context;
        paint = new Paint();
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        paint.setStrokeWidth(5);
    }

    public void setR(int mR) {
        r = mR;
        invalidate();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 100 dp at density 1.5 gives
        // 150.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (r != 0) {
            super.onDraw(canvas);
            if (colorType == 2)
                paint.setColor(mContext.getResources().getColor(R.color.redBg));
            else
                paint.setColor(mContext.getResources().getColor(R.color.orangeBg));
            canvas.translate(canvas.getWidth() / 2, dip2px(mContext, 100));
            canvas.drawCircle(0, 0, r, paint);/** 画圆 */
        }
    }
}
