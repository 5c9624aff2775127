/*
 * Draws a gauge of two concentric rings, each with a 270-degree track from 135 degrees clockwise,
 * and progress arcs whose sweep is currentAngleLength, with the current number centred inside.
 * setCurrentCount turns the old and new counts into angles and starts a ValueAnimator whose
 * listener writes currentAngleLength and calls invalidate each frame. It then stores the new count
 * as text and picks its size. onDraw rebuilds every paint and rectangle on each pass from the
 * width, the height and those fields.
 */
package com.welnorex.jiangsugz.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.welnorex.jiangsugz.R;

public class AirArcView extends View {
    /**
     * 圆弧宽度
     */
    private float borderWidth = dipToPx(14);

    /**
     * 内圈圆弧的边距
     */
    private float borderWidth2 = dipToPx(30);

    /**
     * 字体大小
     */
    private float numberTextSize = 0;


    /**
     * 显示的数字
     */
    private String stepNumber = "0";

    /**
     * 起始角度，已圆心为圆点（x轴正方向为0度）
     */
    private float startAngle = 135;

    /**
     * 角度长度，已圆心为圆点（x轴正方向为0度）
     */
    private float angleLength = 270;

    /**
     * 当前的弧度
     */
    private float currentAngleLength = 0;

    /**
     * 刷新动画的时间。单位毫秒
     */
    private int animationLength = 3000;

    /**
     * Field initializers that call dipToPx run after super returns, so getContext is already set
     * when they need it.
     */
    public AirArcView(Context context) {
        super(context);
    }

    public AirArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AirArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // getWidth() / 2 is integer division before the float conversion, so a width of 301 gives
        // 150 and a square side of 300; only the width sets the drawing square, and the height
        // only places the text.
        float halfWidth = getWidth() / 2;

        float squareSize = halfWidth * 2;

        // The outer oval is inset by borderWidth and the inner one by borderWidth2; at density 2
        // these are 28 and 60 px, so a 300 px view gets ovals spanning 28 to 272 and 60 to 240.
        RectF oval1 = new RectF(0 + borderWidth, 0 + borderWidth, squareSize - borderWidth, squareSize - borderWidth);

        // The helpers below paint in call order, so each progress arc covers its track and the
        // text lands on top of the arcs; reordering them changes what is visible.
        RectF oval2 = new RectF(0 + borderWidth2, 0 + borderWidth2, squareSize - borderWidth2, squareSize - borderWidth2);

        //灰色背景
        drawArcBg(canvas, oval1, oval2);

        //小的圆弧边框
        drawInnerArcTrack(canvas, oval2);
        //小的圆弧进度
        drawInnerArcProgress(canvas, oval2);
        //大的圆弧边框
        drawOuterArcTrack(canvas, oval1);
        //大的圆弧进度
        drawOuterArcProgress(canvas, oval1);

        //数字
        drawTextNumber(canvas, halfWidth);

        //数字下方的文字
        drawTextStepString(canvas, halfWidth);

        drawCircle(canvas, halfWidth);
    }

    /**
     * 绘制圆
     *
     * @param canvas  画布
     * @param halfWidth 控件宽度的一半
     */
    private void drawCircle(Canvas canvas, float halfWidth) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.gray));
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        // The radius is inset by a raw 15 px rather than dp, so the gap from the edge does not
        // scale with screen density.
        canvas.drawCircle(halfWidth, halfWidth, halfWidth - 15, paint);
    }


    /**
     * 绘制第二个圆弧
     *
     * @param canvas 画布
     * @param oval   矩形
     */
    private void drawInnerArcTrack(Canvas canvas, RectF oval) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.line));
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // The width mixes units: borderWidth is already in px and a raw 10 px is added, e.g. 28 +
        // 10 = 38 px at density 2, centred on the oval's edge.
        paint.setStrokeWidth(borderWidth + 10); // 线宽

        // useCenter false strokes only the curve; the full 270-degree sweep ends at 45 degrees.
        canvas.drawArc(oval, startAngle, angleLength, false, paint);
    }

    /**
     * 绘制第二个圆弧
     *
     * @param canvas 画布
     * @param oval   矩形
     */
    private void drawInnerArcProgress(Canvas canvas, RectF oval) {
        Paint paint = new Paint();
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(borderWidth + 10); // 线宽
        paint.setColor(getResources().getColor(R.color.text_color));
        canvas.drawArc(oval, startAngle, currentAngleLength, false, paint);
    }

    /**
     * 绘制第一个圆弧
     *
     * @param canvas 画布
     * @param oval   矩形
     */
    private void drawOuterArcTrack(Canvas canvas, RectF oval) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.white));
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(borderWidth + 10); // 线宽

        canvas.drawArc(oval, startAngle, angleLength, false, paint);
    }

    /**
     * 绘制第一个圆弧
     *
     * @param canvas 画布
     * @param oval   矩形
     */
    private void drawOuterArcProgress(Canvas canvas, RectF oval) {
        Paint paint = new Paint();
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // This progress stroke is borderWidth wide without the extra 10 px, so it is narrower than
        // the outer track beneath it.
        paint.setStrokeWidth(borderWidth); // 线宽
        paint.setColor(getResources().getColor(R.color.white));
        canvas.drawArc(oval, startAngle, currentAngleLength, false, paint);
    }

    /**
     * 绘制灰色背景
     *
     * @param canvas 画布
     * @param oval1  矩形
     * @param oval2  矩形
     */
    private void drawArcBg(Canvas canvas, RectF oval1, RectF oval2) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.line));
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(borderWidth + 10); // 线宽
        // Full 360-degree rings under both ovals, so the 90-degree gap at the bottom of each track
        // still shows this colour.
        canvas.drawArc(oval1, 0, 360, false, paint);

        Paint paint2 = new Paint();
        paint2.setColor(getResources().getColor(R.color.line));
        paint2.setStrokeJoin(Paint.Join.ROUND);
        paint2.setStrokeCap(Paint.Cap.SQUARE);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setAntiAlias(true);
        paint2.setStrokeWidth(borderWidth + 10); // 线宽
        canvas.drawArc(oval2, 0, 360, false, paint2);
    }

    /**
     * 绘制中间的数字
     *
     * @param canvas   canvas
     * @param centerX 屏幕中心点
     */
    private void drawTextNumber(Canvas canvas, float centerX) {
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setTextSize(numberTextSize);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        paint.setColor(getResources().getColor(R.color.c_90black));

        Rect rect = new Rect();
        // drawText takes the baseline as y, so adding half the glyph bounds height centres the
        // digits on the view's middle; height 300 with bounds height 70 gives a baseline at 185.
        paint.getTextBounds(stepNumber, 0, stepNumber.length(), rect);
        canvas.drawText(stepNumber, centerX, (getHeight() / 2 + rect.height() / 2), paint);
    }

    /**
     * 绘制数字下方的文字
     *
     * @param canvas   canvas
     * @param centerX 屏幕中心点
     */
    private void drawTextStepString(Canvas canvas, float centerX) {
        Paint paint = new Paint();
        paint.setTextSize(dipToPx(16));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.c_90black));

        Rect rect = new Rect();
        paint.getTextBounds("", 0, "".length(), rect);
        canvas.drawText("", centerX, (getHeight() / 2 + rect.height() + getFontHeight(numberTextSize)), paint);
    }

    /**
     * 返回指定笔和指定字符串的高度
     *
     * @param fontSize 字号
     * @return 高度
     */
    public int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Rect rect = new Rect();
        // Measures the current stepNumber rather than a fixed sample, so the result depends on
        // which digits are shown as well as on fontSize.
        paint.getTextBounds(stepNumber, 0, stepNumber.length(), rect);
        return rect.height();
    }

    /**
     * dip转换为px
     *
     * @param dip dip
     * @return px
     */
    private int dipToPx(float dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero before the int cast truncates: 15 dp at density 1.5 gives
        // 22.5 + 0.5 = 23, and -15 dp gives -22.5 - 0.5 = -23.
        return (int) (dip * density + (dip >= 0 ? 1 : -1) * 0.5f);
    }


    public void setCurrentCount(int totalCount, int currentCount) {
        // Counts above totalCount are clamped, so the sweep stops at the full 270 degrees.
        if (currentCount > totalCount) {
            currentCount = totalCount;
        }
        // The start angle comes from the count still held in stepNumber, so this must run before
        // stepNumber is replaced; old 0 and new 2500 of 10000 animate from 0 to 67.5 degrees over
        // 3000 ms. With float division, a totalCount of 0 yields NaN or infinity instead of
        // throwing.
        setAnimation((float) Integer.valueOf(stepNumber) / (float) totalCount * angleLength, currentCount / (float) totalCount * angleLength, animationLength);
        stepNumber = String.valueOf(currentCount);

        setTextSize(currentCount);
    }


    /**
     * 为进度设置动画
     *
     * @param last     之前的进度
     * @param progress 当前的进度
     */
    private void setAnimation(float last, float progress, int duration) {
        // Each call starts its own animator and none is cancelled, so overlapping calls can both
        // write currentAngleLength until the older one ends.
        ValueAnimator va = ValueAnimator.ofFloat(last, progress);
        va.setDuration(duration);
        va.setTarget(currentAngleLength);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Only this listener moves currentAngleLength; invalidate requests onDraw so the
                // progress arcs follow each animated value, which also shows a new text size.
                currentAngleLength = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        va.start();
    }

    /**
     * 根据数字的长度来设置字体的大小
     *
     * @param currentCount 当前数字
     */
    public void setTextSize(int currentCount) {
        // Length counts the characters of the decimal string, so a minus sign counts too; 12345
        // has 5 and gets 40 dp, and 123456789 gets 25 dp.
        int length = String.valueOf(currentCount).length();
        if (length <= 4) {
            numberTextSize = dipToPx(50);
        } else if (4 < length && length <= 6) {
            numberTextSize = dipToPx(40);
        } else if (6 < length && length <= 8) {
            numberTextSize = dipToPx(30);
        } else if (8 < length) {
            numberTextSize = dipToPx(25);
        }
    }
}
