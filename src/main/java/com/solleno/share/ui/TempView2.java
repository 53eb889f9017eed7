/*
 * Draws one vertical temperature bar that rises from the view's bottom edge. Its height is
 * proportional to how far tempRef exceeds the baseline temp, and its color comes from one of four
 * bands of tempRef. The four-argument constructor stores temp, tempRef and allHeight before init()
 * builds the paints and sizes the view. setTemp later changes only tempRef and requests a redraw.
 */
package com.solleno.share.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * @Description 体温表
 */
public class TempView2 extends View {

    //体温低于36的颜色
    private int temp_dw_color = 0xFF1ED2FF;
    //正常体温的颜色
    private int temp_zc_color = 0xFF34DB1E;
    //低烧的颜色
    private int temp_ds_color = 0xFFFFA800;
    //高烧的颜色
    private int temp_gs_color = 0xFFFD6363;


    //日期的字体颜色
    private int x_date_color = 0xFF5F6163;


    //警告线的画笔
    private Paint warningLinePaint;
    //日期的画笔
    private Paint xPaint;

    //画柱状图主体用的画笔
    private Paint columnPaint;

    //边框的画笔
    private Paint framePaint;

    //左右边距
    private float interval_left_right;
    //起始y值
    private float sourceY;
    private double temp;
    private double tempRef;
    private int allHeight = 0;

    public TempView2(Context context) {
        super(context);
    }


    public TempView2(Context context, double tempRef, double temp, int allHeight) {
        super(context);
        this.temp = temp;
        this.tempRef = tempRef;
        this.allHeight = allHeight;
        init();
    }

    public TempView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TempView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @return void
     * @Description 初始化各个参数信息
     */
    private void init() {
        interval_left_right = 20;
        columnPaint = new Paint();
        columnPaint.setStrokeWidth(interval_left_right / 2);
        columnPaint.setTextSize(15);

        warningLinePaint = new Paint();
        warningLinePaint.setStrokeWidth(interval_left_right / 4);
        warningLinePaint.setTextScaleX(15);
        warningLinePaint.setColor(temp_ds_color);

        xPaint = new Paint();
        xPaint.setStrokeWidth(interval_left_right / 5);
        xPaint.setTextScaleX(15);
        xPaint.setColor(x_date_color);

        framePaint = new Paint();
        framePaint.setAntiAlias(true);// 设置抗锯齿
        framePaint.setStrokeWidth(2);// 设置框框的粗细

        // The view is 18 px wide and allHeight tall; the 10 px stroke centered at x = 10 spans x 5
        // to 15, inside that width.
        setLayoutParams(new LinearLayout.LayoutParams(18, allHeight));

        invalidate();
    }


    public void setTemp(double tempRef) {
        this.tempRef = tempRef;
        // Also when the bar goes away, so a higher reading shown before is cleared.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //只有体温高于基准值时才绘制柱形
        if (tempRef <= temp) {
            // Returning here also skips super.onDraw, so a tempRef equal to or below temp leaves
            // the view blank.
            return;
        }
        super.onDraw(canvas);
        // sourceY is the bottom edge, and the bar grows upward from it.
        sourceY = getHeight();
        drawColumnBody(canvas);
    }


    /**
     * @return void
     * @Description 绘制柱形的主体
     */
    private void drawColumnBody(Canvas c) {
        //体温每升高1度对应的像素高度
        int tempHeight = (int) (getHeight() / 7.09f);
        // Pixels per degree is getHeight()/7.09 truncated, so a 709 px view gives 100. The bands
        // are below 36, 36 to under 37, 37 to under 38, and 38 and up; for example, 37.5 takes the
        // low-fever color.
        if (tempRef < 36) {
            columnPaint.setColor(temp_dw_color);
        } else if (tempRef >= 36 && tempRef < 37) {
            columnPaint.setColor(temp_zc_color);
        } else if (tempRef >= 37 && tempRef < 38) {
            columnPaint.setColor(temp_ds_color);
        } else {
            columnPaint.setColor(temp_gs_color);
        }
        columnPaint.setStrokeWidth(interval_left_right / 2);
        // With temp 36, tempRef 38.5 and 100 px per degree, the line runs from the bottom edge up
        // 250 px at x = 10.
        c.drawLine(interval_left_right / 2, sourceY, interval_left_right / 2, (float) (sourceY - (tempRef - temp) * tempHeight), columnPaint);
    }
}
