/*
 * Draws one weather quantity as a horizontally scrollable line chart with a fixed Y axis. setData
 * copies the reading chosen by weather_code from each item into its graph value. getValueStep
 * turns those values into min and valueStep, the value covered by one horizontal grid band.
 * onSizeChanged sets startX, xStep and yStep from the label width and the point and band counts.
 * onDraw places each value at y = viewHeight - startY - (value - min) / valueStep * yStep, and
 * onTouchEvent drags offSet, which moves the points, line and X labels but not the grid or the Y
 * labels.
 */
package com.welnorex.jiangsugz.views.chats;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.model.GraphResultBean;
import com.welnorex.jiangsugz.tool.tools.ABNumberUtil;

import java.util.ArrayList;
import java.util.List;

import com.welnorex.jiangsugz.tool.tools.CU_T;

public class CurlLineView extends View {
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Left edge of the plot and x of the Y axis. It is 0 until onSizeChanged sets it to lineWidth
     * plus the width of a "9999.9" label, which leaves room for the Y labels on its left.
     */
    private float startX = 0;//坐标系主线
    /**
     * Margin in pixels above the top grid line and below the baseline, which lies at viewHeight -
     * startY.
     */
    private int startY = 120;//坐标系主线

    /**
     * Number of points that fit between the axis and the right edge; with more items than this the
     * chart can be dragged.
     */
    private int pointNum = 4;// 图标上可以显示点的个数
    private int yNum = 7;// Y轴显示值个数
    private float valueStep = 0;// 值得步长
    private float xStep = 0;// X轴的步长
    private float yStep = 0;// Y轴的步长

    private Paint paint = null;

    private float lineWidth = 5;// 线的宽度

    private float radius = 6;// 点的半径
    /**
     * -999 marks min as not yet set; getValueStep also skips any data value equal to it. max starts at 0,
     * so all-negative data still keeps max at 0.
     */
    private float max = 0f, defaultValue = -999, min = defaultValue;// 定义折线图值范围

    private ArrayList<GraphResultBean.DatasBean> myArrayList = null;

    private List<Float> dataArr = new ArrayList<>();

    private String unit = "";
    /**
     * Horizontal scroll in pixels, kept between a negative limit and 0. lastOff holds it between
     * drags, and pointX is the x where the current drag started.
     */
    private float offSet = 0;
    private float pointX;
    private float lastOff = 0;

    private String weather_code = "";
    private String wind_direction = "";

    private int text_color = Color.WHITE;

    /**
     * Subtracted from both coordinates of each dot; it stays 0 here, so the dots sit on the line.
     */
    private int mBitmapSize = 0;

    public CurlLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        // Width and height come from the screen width, not from the laid-out size.
        viewWidth = MyApplication.SCR_W;
        viewHeight = MyApplication.SCR_W;
    }

    /**
     * 构造方法
     *
     * @param context
     * @param weather_code 显示折线的数据的科目指标
     */
    public CurlLineView(Context context, String weather_code) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        this.weather_code = weather_code;
        viewWidth = MyApplication.SCR_W;
        // Drawing here uses two thirds of the screen width as its height, while onMeasure still
        // reports a square, so the lower part of the view stays empty.
        viewHeight = MyApplication.SCR_W * 2 / 3;

    }

    /**
     * 设置传过来的数据
     *
     * @param myArrayList
     */
    public void setData(ArrayList<GraphResultBean.DatasBean> myArrayList) {
        // The list is kept and its items are changed in place. A reading that
        // ABNumberUtil.isDouble rejects becomes "0", and for a weather_code outside the six
        // handled ones the graph value is left as it was.
        this.myArrayList = myArrayList;
        dataArr.clear();

        for (int i = 0; i < myArrayList.size(); i++) {
            if (weather_code.equals("press")) {
                String press = myArrayList.get(i).getPress();
                if (ABNumberUtil.isDouble(press)) {
                    this.myArrayList.get(i).setGraphValue(press);
                } else {
                    this.myArrayList.get(i).setGraphValue("0");
                }
            } else if (weather_code.equals("temperature")) {
                String temperature = myArrayList.get(i).getTemperature();
                if (ABNumberUtil.isDouble(temperature)) {
                    this.myArrayList.get(i).setGraphValue(temperature);
                } else {
                    this.myArrayList.get(i).setGraphValue("0");
                }
            } else if (weather_code.equals("humidity")) {
                String humidity = myArrayList.get(i).getHumidity();
                if (ABNumberUtil.isDouble(humidity)) {
                    this.myArrayList.get(i).setGraphValue(humidity);
                } else {
                    this.myArrayList.get(i).setGraphValue("0");
                }
            } else if (weather_code.equals("wind")) {
                String wind = myArrayList.get(i).getWind();
                if (ABNumberUtil.isDouble(wind)) {
                    this.myArrayList.get(i).setGraphValue(wind);
                } else {
                    this.myArrayList.get(i).setGraphValue("0");
                }
            } else if (weather_code.equals("visibility")) {
                String visibility = myArrayList.get(i).getVisibility();
                if (ABNumberUtil.isDouble(visibility)) {
                    this.myArrayList.get(i).setGraphValue(visibility);
                } else {
                    this.myArrayList.get(i).setGraphValue("0");
                }
            } else if (weather_code.equals("rain")) {
                String rain = myArrayList.get(i).getRain();
                if (ABNumberUtil.isDouble(rain)) {
                    this.myArrayList.get(i).setGraphValue(rain);
                } else {
                    this.myArrayList.get(i).setGraphValue("0");
                }
            }
            // dataArr was cleared above, so min and max take in this data alone. An empty value
            // counts as 0, as in onSizeChanged.
            dataArr.add(TextUtils.isEmpty(this.myArrayList.get(i).getGraphValue()) ? 0f : Float.parseFloat(this.myArrayList.get(i).getGraphValue()));
        }
        //这里计算出最大值和最小值的范围
        valueStep = getValueStep(dataArr);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the view is always a square of the screen width.
        setMeasuredDimension(MyApplication.SCR_W, MyApplication.SCR_W);
    }

    /**
     * 设置值得单位
     *
     * @param unit 参加雨量毫米的单位数，cm，℃等
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * 刷新view
     */
    public void refreshView() {
        invalidate();
    }

    /**
     * 设置显示点的个数，即X轴方向显示的点的个数
     *
     * @param num
     */
    public void setShowingPoint(int num) {
        // xStep here uses the current startX, which is 0 before the first onSizeChanged; that call
        // recomputes xStep from pointNum, so the count can be set before layout.
        pointNum = num;

        final String widthStr = "9999.9";
        paint.setTextSize(CU_T.getInstance().dip2px(getContext(), 11f));

        float size_width = ABNumberUtil.getFontWidth(paint, widthStr);

        // Point i is drawn at startX + (i + 1) * xStep, so the last visible point, at startX +
        // pointNum * xStep, lands half a label width inside the right edge.
        xStep = (viewWidth - startX - size_width / 2) / this.pointNum;
    }

    /**
     * 设置Y轴显示值个数
     *
     * @param num
     */
    public void setYUnitPoint(int num) {
        yNum = num;
        // yStep splits the space between the two startY margins into yNum - 1 bands, so num must
        // be at least 2. Example: viewHeight 720, startY 120 and yNum 7 give (720 - 240) / 6 = 80.
        yStep = ((float) viewHeight - startY * 2) / (this.yNum - 1);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //*******各项所占的比例
        final String widthStr = "9999.9";
        paint.setTextSize(CU_T.getInstance().dip2px(getContext(), 11f));

        float size_width = ABNumberUtil.getFontWidth(paint, widthStr);
        startX = lineWidth + size_width;

        // viewWidth from the constructor is used here rather than w.
        xStep = (viewWidth - startX - size_width / 2) / pointNum;
        yStep = ((float) viewHeight - startY * 2) / (yNum - 1);

        // Laid out before setData (from a layout), there is nothing to scale yet. Empty values
        // count as 0 when the range is worked out.
        if (myArrayList == null) return;
        dataArr.clear();
        for (int i = 0; i < myArrayList.size(); i++) {
            if (!TextUtils.isEmpty(myArrayList.get(i).getGraphValue())) {
                dataArr.add(Float.parseFloat(myArrayList.get(i).getGraphValue()));
            } else {
                dataArr.add(0f);
            }

        }

        //这里计算出最大值和最小值的范围
        valueStep = getValueStep(dataArr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawData(canvas);
    }


    private void drawData(Canvas canvas) {
        paint.setStrokeWidth(1.5f);
        paint.setColor(Color.parseColor("#C6CBCF"));
        paint.setAntiAlias(false);

        if (myArrayList == null) {
            canvas.drawLine(startX - 5 + offSet, viewHeight - startY, viewWidth - 5, viewHeight - startY, paint);
            canvas.drawLine(startX, viewHeight - 8, startX, viewHeight - startY, paint);


            return;
        }

        // Grid lines reach the last point even when it lies off screen: with startX 100, 12 items
        // and xStep 100 they end at 1300. They do not move with offSet.
        float maxX = viewWidth - 5;

        if (startX + myArrayList.size() * xStep > maxX) {
            maxX = startX + myArrayList.size() * xStep;
        }


        //**********绘制横向刻度线       *****************/
        for (int i = 0; i < yNum; i++) {

            canvas.drawLine(startX, viewHeight - startY - yStep * i, maxX, viewHeight - startY - yStep * i, paint);
        }

        //**********虚线        *****************/
        Paint dashPaint = new Paint();
        dashPaint.setColor(Color.parseColor("#C6CBCF"));
        PathEffect effects = new DashPathEffect(new float[]{2, 4, 2, 4}, 1);
        dashPaint.setPathEffect(effects);

        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(3);
        linePaint.setColor(Color.parseColor("#FFC400"));

        Paint gapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gapPaint.setStrokeWidth(3);
        // Fully transparent, so any segment drawn with it leaves a gap.
        gapPaint.setColor(Color.parseColor("#00000000"));
        /***********绘制折线         ****************/
        for (int i = 0; i < myArrayList.size() - 1; i++) {
            if (!TextUtils.isEmpty(myArrayList.get(i).getGraphValue()) && !TextUtils.isEmpty(myArrayList.get(i + 1).getGraphValue())) {
                // Both ends must have a non-empty value. Point i sits one xStep right of the axis
                // when the chart is not scrolled.
                float startx = startX + (i + 1) * xStep + offSet, starty = viewHeight - startY - (Float.parseFloat(myArrayList.get(i).getGraphValue()) - min) / valueStep * yStep;

                float stopx = startX + (i + 2) * xStep + offSet;
                float stopy = viewHeight - startY - (Float.parseFloat(myArrayList.get(i + 1).getGraphValue()) - min) / valueStep * yStep;
                // 线段起点滑出左边界时，截取到Y轴上
                if (startx < startX) {
                    // This holds exactly when stopx > startX, so the segment crosses the axis and
                    // starty becomes the line's y at x = startX. Example: startX 100, start (50,
                    // 300) and stop (150, 200) give slope -1, intercept 350 and y 250. Segments
                    // wholly left of the axis are skipped.
                    if (startx > startX - (stopx - startx)) {
                        float t = startx;
                        starty = ((starty - stopy) / (t - stopx)) * startX + (t * stopy - starty * stopx) / (t - stopx);
                        startx = startX;
                    } else {
                        continue;
                    }
                }

                // For visibility and press, "0" stands for a missing reading from setData.
                // Segments touching it are drawn with the transparent gapPaint, leaving a gap.
                if (weather_code.equals("visibility") || weather_code.equals("press")) {
                    if (TextUtils.equals(myArrayList.get(i).getGraphValue(), "0") || TextUtils.equals(myArrayList.get(i + 1).getGraphValue(), "0")) {
                        canvas.drawLine(startx, starty, stopx, stopy, gapPaint);
                    } else {
                        canvas.drawLine(startx, starty, stopx, stopy, linePaint);
                    }
                } else {
                    canvas.drawLine(startx, starty, stopx, stopy, linePaint);

                }
            }
        }

        /**********绘制X刻度线   ********************/
        for (int i = 0; i < myArrayList.size(); i++) {
            // Items scrolled left of the axis get no label.
            if (startX + xStep * (i + 1) + offSet < startX) {
                continue;
            }
            paint.setStrokeWidth(0.5f);
            paint.setColor(Color.BLACK);
            paint.setAntiAlias(false);

            paint.setAntiAlias(true);
            paint.setTextSize(CU_T.getInstance().dip2px(getContext(), 11f));
            paint.setColor(text_color);
            String string = myArrayList.get(i).getTime();

            // Times longer than three characters are split after the third into two lines, the
            // second 30 px lower. Both lines are shifted 40 px right of where the whole string
            // would be centred.
            if (string.length() > 3) {
                String string1 = string.substring(0, 3);
                String string2 = string.substring(3, string.length());

                canvas.drawText(string1, startX + xStep * (i + 1) - ABNumberUtil.getFontWidth(paint, string) / 2.0f + offSet + 40, viewHeight - startY + paint.getTextSize(), paint);

                canvas.drawText(string2, startX + xStep * (i + 1) - ABNumberUtil.getFontWidth(paint, string) / 2.0f + offSet + 40, viewHeight - startY + paint.getTextSize() + 30, paint);
            } else {
                string = myArrayList.get(i).getTime();
                canvas.drawText(string, startX + xStep * (i + 1) - ABNumberUtil.getFontWidth(paint, string) / 2.0f + offSet, viewHeight - startY + paint.getTextSize() + 6, paint);
            }

            Log.e("myArrayList", string);

        }

        /*****************绘制点*************/
        for (int i = 0; i < myArrayList.size(); i++) {

            if (startX + xStep * (i + 1) + offSet < startX) {
                continue;
            }
            //*********绘制点
            paint.setColor(Color.parseColor("#7FB4CB8D"));
            if (!TextUtils.isEmpty(myArrayList.get(i).getGraphValue())) {
                // The dot uses linePaint, so it matches the line colour.
                canvas.drawCircle(startX + xStep * (i + 1) + offSet - mBitmapSize, viewHeight - startY - (Float.parseFloat(myArrayList.get(i).getGraphValue()) - min) / valueStep * yStep - mBitmapSize, 5, linePaint);
            }
            //*********绘制点上的字**********/
            paint.setColor(text_color);
            paint.setTextSize(CU_T.getInstance().dip2px(getContext(), 11f));
            paint.setShadowLayer(1, 0.5f, 0.5f, 0);
            // A value that does not parse is placed at the height of 0, while its text is still
            // drawn as it stands.
            float f = 0;
            try {
                f = Float.parseFloat(myArrayList.get(i).getGraphValue());
            } catch (Exception e) {
            }
            String string = myArrayList.get(i).getGraphValue();
            // The value text is centred on the point's x and sits half a text size above it.
            canvas.drawText(string, startX + xStep * (i + 1) - ABNumberUtil.getFontWidth(paint, string) / 2.0f + offSet, viewHeight - startY - ((f - min) / valueStep) * yStep - paint.getTextSize() * 0.5f, paint);
            paint.setShadowLayer(0, 0, 0, 0);
        }

        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(0, 0, startX, viewHeight, paint);
        paint.setTextSize(CU_T.getInstance().dip2px(getContext(), 11f));
        paint.setStrokeWidth(0.5f);
        /*********绘制Y轴刻度***************/
        for (int i = 0; i < yNum; i++) {
            paint.setAntiAlias(false);
            paint.setColor(text_color);
            // Draws dashes over the solid grid lines from the first loop, in the same colour.
            canvas.drawLine(startX, viewHeight - startY - yStep * i, maxX, viewHeight - startY - yStep * i, dashPaint);
            // Label i is min + i * valueStep, the value at grid line i under the same mapping as
            // the points. These labels ignore offSet, so they stay put while the chart scrolls.
            String string = CU_T.getInstance().getTrim(String.valueOf(min + valueStep * i), "0.0");
            paint.setColor(Color.BLACK);
            paint.setAntiAlias(true);
            paint.setColor(text_color);
            // Right-aligned lineWidth + 2 px left of the axis; adding half the text size to the
            // baseline roughly centres the text on its line.
            canvas.drawText(string, startX - ABNumberUtil.getFontWidth(paint, string) - lineWidth - 2, viewHeight - startY - i * yStep + paint.getTextSize() / 2.0f, paint);
        }

        paint.setColor(Color.TRANSPARENT);
        canvas.drawText(CU_T.getInstance().getTrim(min, "0.0"), startX - ABNumberUtil.getFontWidth(paint, CU_T.getInstance().getTrim(min, "0.0")) - lineWidth - 2, viewHeight - startY + paint.getTextSize() / 2.0f, paint);

        /*** 绘制Y轴主线     ******/
        paint.setStrokeWidth(1.5f);
        paint.setColor(Color.parseColor("#C6CBCF"));
        // The axis runs from y 60 down to the baseline, so it reaches above the top grid line at
        // startY.
        canvas.drawLine(startX, 60, startX, viewHeight - startY, paint);

        //绘制纵坐标单位
        paint.setTextSize(CU_T.getInstance().dip2px(getContext(), 11f));
        paint.setColor(text_color);
        // The unit is right-aligned left of the axis, in the top margin above the grid.
        canvas.drawText(unit, startX - ABNumberUtil.getFontWidth(paint, unit) - 5, startY / 2 + paint.getTextSize(), paint);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the start x is stored; MOVE applies the drag distance on top of lastOff.
                pointX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // With no more items than pointNum every point already fits, so there is nothing
                // to scroll.
                if (myArrayList == null || myArrayList.size() <= pointNum) {
                    return super.onTouchEvent(event);
                }
                // The offset is clamped between 0, where the first point is one step right of the
                // axis, and -((items beyond pointNum) * xStep + 100). Example: 24 items, pointNum
                // 4 and xStep 200 give a limit of -4100.
                offSet = lastOff + (event.getX() - pointX);
                if (offSet >= 0) {
                    offSet = 0;
                } else if (offSet <= -((myArrayList.size() - pointNum) * xStep + 100)) {
                    offSet = -((myArrayList.size() - pointNum) * xStep + 100);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Saved so the next drag continues from here instead of jumping back.
                lastOff = offSet;
                break;
        }
        // The DOWN is consumed even when the view is not clickable, or no MOVE would arrive.
        return super.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
    }

    /**
     * 设置好最大值和最小值后，得出步长值
     *
     * @param arr
     * @return
     */
    private float getValueStep(List<Float> arr) {
        // For an empty or null list, max, min and valueStep keep their old values.
        if (arr != null && arr.size() > 0) {
            max = 0;
            min = defaultValue;
            for (float f : arr) {
                if (f == defaultValue) {
                    continue;
                }
                max = Math.max(f, max);
                // The first value compares against max in place of the unset min; max is never
                // below that value, so min becomes the value itself. Example: 3, 8, 5 give max 8
                // and min 3.
                min = Math.min(f, min == defaultValue ? max : min);
            }
            float range = max - min;
            range = range < 0.5 ? 0.5f : range;
            // valueStep is range / 5 rounded up to 0.1, so five bands cover the range and the
            // default seven grid lines give six. Example: range 5 gives ceil(10) / 10 = 1.0, and
            // any range under 0.5 gives 0.1.
            valueStep = (float) (Math.ceil(range * 2) / 10);
        }
        return valueStep;
    }
}
