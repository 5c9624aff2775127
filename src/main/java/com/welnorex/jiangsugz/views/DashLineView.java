/*
 * Draws a horizontal dotted line across the vertical middle of the view, stamping a small circle
 * at even steps along it.
 */
package com.welnorex.jiangsugz.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.welnorex.jiangsugz.R;

public class DashLineView extends View {
    private Paint mPaint;
    private Path mPath = new Path();

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//设置画笔抗锯齿
        mPaint.setColor(getResources().getColor(R.color.white));
        mPaint.setStyle(Paint.Style.STROKE); //画笔属性是空心
        mPaint.setStrokeWidth(3);
        //虚线
        mPath.addCircle(0, 0, 3, Path.Direction.CW);
        // Circles of radius 3 are stamped every 15 px from phase 0, so a 300 px wide view shows
        // about 20 dots.
        PathDashPathEffect pde = new PathDashPathEffect(mPath, 15, 0, PathDashPathEffect.Style.ROTATE);
        mPaint.setPathEffect(pde);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int Y = getHeight() / 2;
        // Clears the previous frame's line so the path matches the view's current size.
        mPath.reset();
        mPath.moveTo(0, Y);
        mPath.lineTo(getWidth(), Y);//moveTo和lineTo决定直线的路径
        canvas.drawPath(mPath, mPaint);
    }
}
