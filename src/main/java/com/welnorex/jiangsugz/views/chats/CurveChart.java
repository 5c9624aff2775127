/*
 * Draws two series, high and low, as dots joined by smooth curves, one item per column of equal
 * width. setData stores both lists and asks for a new layout. onMeasure then makes the view total
 * columns to a screen width wide. onDraw places each value with the shared min and integer scale
 * from getMinValue, getMaxValue and getScale, so both curves use one vertical scale. Colours from
 * the setters are copied into the paints at each draw.
 */
package com.welnorex.jiangsugz.views.chats;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.welnorex.jiangsugz.tool.tools.CommonUtils;
import com.welnorex.jiangsugz.tool.tools.FormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A curve chart to show the temperature.
 */
public class CurveChart extends View {

    public static final String TAG = "ARCChart";
    private Context mContext;
    private Paint highShapePaint, lowShapePaint, highLinePaint, lowLinePaint;

    private int viewHeight;

    private int lineSize, shapeSize, itemWidth, padding;
    private List<CurveBean> highArcBeen, lowArcBeen;
    /**
     * total is how many items fit across one screen width; scale is pixels per value unit,
     * recomputed at each draw.
     */
    private int scale, total = 7;

    private int highColor, lowColor;

    public CurveChart(Context context, int highColor, int lowColor) {
        super(context);
        this.highColor = highColor;
        this.lowColor = lowColor;
        this.mContext = context;
        initView();
    }

    public CurveChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        padding = FormatUtils.dip2px(mContext, 10f);
        setHorizontalScrollBarEnabled(false);
        init();
    }

    public void setData(List<CurveBean> highs, List<CurveBean> lows) {
        if (highs == null || lows == null) {
            throw new NullPointerException("The data is null,please check");
        }
        highArcBeen = highs;
        lowArcBeen = lows;
        // The width follows the item count, so it is measured again.
        requestLayout();
        invalidate();
    }

    public void setTotal(int total) {
        // Only read at the next measure and draw; no layout or redraw is requested here.
        this.total = total;
    }

    public void setHighColor(int color) {
        this.highColor = color;
    }

    public void setLowColor(int color) {
        this.lowColor = color;
    }

    private void init() {
        lineSize = padding;
        shapeSize = FormatUtils.dip2px(mContext, 6f);

        //高温点
        highShapePaint = new Paint();
        highShapePaint.setColor(highColor);
        highShapePaint.setAntiAlias(true);
        highShapePaint.setDither(true);
        this.highShapePaint.setStrokeWidth(lineSize);

        //低温点
        lowShapePaint = new Paint();
        lowShapePaint.setColor(lowColor);
        lowShapePaint.setAntiAlias(true);
        lowShapePaint.setDither(true);
        this.lowShapePaint.setStrokeWidth(lineSize);

        //高温线
        highLinePaint = new Paint();
        highLinePaint.setColor(highColor);
        highLinePaint.setStyle(Paint.Style.STROKE);
        // Curves are stroked at half the dot size, using integer division.
        this.highLinePaint.setStrokeWidth(shapeSize / 2);

        //低温线
        lowLinePaint = new Paint();
        lowLinePaint.setColor(lowColor);
        lowLinePaint.setStyle(Paint.Style.STROKE);
        this.lowLinePaint.setStrokeWidth(shapeSize / 2);

        // Fixed height of 100 dp; values are placed upward from padding above the bottom edge.
        viewHeight = FormatUtils.dip2px(mContext, 100f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = CommonUtils.getScreenWidth(mContext);
        if (highArcBeen != null) {

            // The width holds one column per high item, with total columns per screen width less
            // 10 dp. Example: a 1080 px screen, 10 dp = 30 px and total 7 give 150 px per column,
            // so 14 items make 2100 px.
            if (highArcBeen.size() > 0)
                w = (CommonUtils.getScreenWidth(mContext) - FormatUtils.dip2px(mContext, 10f)) / total * highArcBeen.size();

        }

        setMeasuredDimension(w, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //重新赋值 ，如果是修改颜色
        highShapePaint.setColor(highColor);
        highLinePaint.setColor(highColor);
        lowShapePaint.setColor(lowColor);
        lowLinePaint.setColor(lowColor);
        if (null != highArcBeen && highArcBeen.size() > 0) {
            // Uses the same formula as onMeasure, so the drawing matches the measured width. At
            // least one high item is needed, since getMinValue starts from the first.
            this.itemWidth = (CommonUtils.getScreenWidth(mContext) - FormatUtils.dip2px(mContext, 10f)) / total;
            drawDatas(canvas);
        }
    }

    /**
     * 开始画数据
     *
     * @param canvas 画布
     */
    private void drawDatas(Canvas canvas) {
        scale = getScale();
        float min = getMinValue();
        List<Point> highPs = new ArrayList<>(), lowPs = new ArrayList<>();
        Point point;

        //绘制高温
        for (int i = 0; i < highArcBeen.size(); i++) {
            CurveBean itemM = highArcBeen.get(i);

            // x is the left edge of the dot's box, half a column in; y puts min at viewHeight -
            // padding and places higher values above it, scale pixels per unit.
            float x = itemWidth * i + itemWidth / 2, y = this.viewHeight - padding - (itemM.value - min) * scale;
            drawShape(canvas, x, y, highShapePaint);
            point = new Point();
            // drawShape puts the oval's top-left at (x, y), so adding half the dot size makes the
            // curve pass through the dot's centre.
            point.x = (int) x + shapeSize / 2;
            point.y = (int) y + shapeSize / 2;
            highPs.add(point);
        }

        drawCurve(canvas, highPs, highLinePaint);

        //绘制低温
        for (int j = 0; j < lowArcBeen.size(); j++) {
            CurveBean itemM = lowArcBeen.get(j);

            // The low series has its own count but shares itemWidth, min and scale with the high
            // series.
            float x = itemWidth * j + itemWidth / 2, y = this.viewHeight - padding - (itemM.value - min) * scale;
            drawShape(canvas, x, y, lowShapePaint);
            point = new Point();
            point.x = (int) x + shapeSize / 2;
            point.y = (int) y + shapeSize / 2;
            lowPs.add(point);
        }

        drawCurve(canvas, lowPs, lowLinePaint);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void drawCurve(Canvas canvas, List<Point> points, Paint linePaint) {
        //用贝塞尔曲线绘制折线
        for (int i = 0; i < points.size() - 1; i++) {
            Point p1 = points.get(i);
            Point p2 = points.get(i + 1);
            // Both control points sit at the horizontal midpoint, one at each end's height, so
            // each segment leaves and enters its points level, making an S shape between them.
            int h = (p1.x + p2.x) / 2;
            Point s1 = new Point();
            Point s2 = new Point();
            s1.y = p1.y;
            s1.x = h;
            s2.y = p2.y;
            s2.x = h;

            Path path = new Path();
            path.moveTo(p1.x, p1.y);
            path.cubicTo(s1.x, s1.y, s2.x, s2.y, p2.x, p2.y);
            path.lineTo(p2.x, p2.y);

            canvas.drawPath(path, linePaint);
        }

    }

    private void drawShape(Canvas canvas, float x, float y, Paint paint) {
        RectF r = new RectF(x, y, x + shapeSize, y + shapeSize);
        canvas.drawOval(r, paint);
    }

    /**
     * @return 高温和低温中的最高值
     */
    private float getMaxValue() {
        // max starts at 0, so when every value is negative the top of the scale is 0. A null list
        // returns 1.
        float max = 0;

        if (highArcBeen == null) {
            return 1;
        }

        for (CurveBean curveBean : highArcBeen) {
            if (curveBean.value > max) {
                max = curveBean.value;
            }
        }

        if (lowArcBeen == null) {
            return 1;
        }

        for (CurveBean curveBean : lowArcBeen) {
            if (curveBean.value > max) {
                max = curveBean.value;
            }
        }

        return max;
    }

    /**
     * @return 高温和低温中的最低值
     */
    private float getMinValue() {
        if (highArcBeen == null) {
            return 1;
        }
        // Starts from the first high value, so the high list must not be empty.
        float min = highArcBeen.get(0).value;

        for (CurveBean curveBean : highArcBeen) {
            if (curveBean.value < min) {
                min = curveBean.value;
            }
        }

        if (lowArcBeen == null) {
            return 1;
        }

        for (CurveBean curveBean : lowArcBeen) {
            if (curveBean.value < min) {
                min = curveBean.value;
            }
        }

        return min;
    }

    /**
     * 得到缩放比例
     *
     * @return 缩放比例
     */
    private int getScale() {
        float min = getMinValue(), max = getMaxValue();
        // The value range is fitted to the height above padding, and the result is cut to an int.
        // Example: 300 px height, 30 px padding, max 30 and min 18 give 270 / 12 = 22.5, cut to
        // 22, so 30 is drawn at 270 - 12 * 22 = 6.
        return (int) ((this.viewHeight - padding) / (max - min));
    }

    public static class CurveBean {
        public float value;
        public String hint;
    }
}
