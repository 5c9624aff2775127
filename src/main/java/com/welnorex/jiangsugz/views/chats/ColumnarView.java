/*
 * Draws a horizontally scrollable bar chart of one weather measure per time entry, on a square
 * area as wide as the screen. setData copies the measure chosen by weather_code into each entry's
 * graph value and parses those values into dataArr, using -999 for values that are not numbers;
 * getValueStep then derives min, max and the y step from dataArr. onSizeChanged sets the left
 * margin, the bar spacing and the grid spacing from the label text size, then parses again.
 * drawData places entry i at startX + pointSpacing*(i+1) plus the scroll offset offSet, which
 * onTouchEvent changes while the user drags.
 */
package com.welnorex.jiangsugz.views.chats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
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

@SuppressLint("ClickableViewAccessibility")
public class ColumnarView extends View {

    private int viewWidth = 0;

    private int viewHeight = 0;

    private float startX = 0;

    /**
     * Gap in pixels between the bottom edge and the x baseline; pixelPerStep also reserves the
     * same amount at the top.
     */
    private int startY = 120;// 初始点距离

    /**
     * Number of entries that fit across the width: pointSpacing divides the usable width by it,
     * and dragging is enabled only when there are more entries than this.
     */
    private int pointNum = 5;//显示的最大点数量

    private int yNum = 6;//y轴间隔数

    private float valueStep=0;// y轴单位刻度

    private float pointSpacing = 0;// 两个点之间的间距

    private float pixelPerStep = 0;//每单位刻度的像素

    private Paint paint = null;

    private float lineWidth = 5;// 坐标文字与y轴左端的距离

    private float max = 0;

    /**
     * Marks a graph value that is not a number: getValueStep skips it, and drawData draws no bar
     * for that entry.
     */
    private float defaultValue = -999;

    private float min = defaultValue;

    private ArrayList<GraphResultBean.DatasBean> myArrayList = null;

    private List<Float> dataArr = new ArrayList<Float>();// 数据数组

    int dataCount = 0;// 数据数量

    private String unit = "";

    /**
     * Horizontal scroll added to the x position of each label and bar; onTouchEvent keeps it
     * between a negative limit and 0.
     */
    private float offSet = 0;

    /**
     * Offset reached at the end of the previous drag, so the next drag continues from there.
     */
    private float lastOff = 0;

    String weather_code="";

    private int text_color = Color.WHITE;

    private int color = Color.parseColor("#0a85c6");

    /**
     * X position of the last ACTION_DOWN; a drag's distance is measured from it.
     */
    private float pointX = 0;

    /**
     * Used from a layout. The drawing height equals the width, and weather_code stays empty, so
     * setData selects no field and uses the graph values the entries already hold.
     */
    public ColumnarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        viewWidth = MyApplication.SCR_W;
        viewHeight = MyApplication.SCR_W;
    }

    /**
     * Drawing height is two thirds of the screen width, and weather_code selects which measure
     * setData copies into each entry's graph value.
     */
    public ColumnarView(Context context,String weather_code) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        viewWidth = MyApplication.SCR_W;
        viewHeight = MyApplication.SCR_W * 2 / 3;
        this.weather_code=weather_code;
    }

    /**
     * The entries are changed in place: their graph value is overwritten when weather_code matches
     * one of the six codes. Each call replaces allpoint and recomputes min, max and valueStep
     * before requesting a redraw.
     */
    public void setData(ArrayList<GraphResultBean.DatasBean> myArrayList) {
        this.myArrayList = myArrayList;
        dataArr.clear();
        for (int i=0;i<myArrayList.size();i++){
            if (weather_code.equals("rain")){
                this.myArrayList.get(i).setGraphValue(myArrayList.get(i).getRain());
            }else if (weather_code.equals("temperature")){
                this.myArrayList.get(i).setGraphValue(myArrayList.get(i).getTemperature());
            }else if (weather_code.equals("humidity")){
                this.myArrayList.get(i).setGraphValue(myArrayList.get(i).getHumidity());
            }else if (weather_code.equals("wind")){
                this.myArrayList.get(i).setGraphValue(myArrayList.get(i).getWind());
            }else if (weather_code.equals("press")){
                this.myArrayList.get(i).setGraphValue(myArrayList.get(i).getPress());
            }else if (weather_code.equals("visibility")){
                this.myArrayList.get(i).setGraphValue(myArrayList.get(i).getVisibility());
            }

            // Missing or non-numeric values are stored as the sentinel so getValueStep leaves them out of
            // the scale. dataArr is cleared above, so values from earlier calls no longer count.
            if (!TextUtils.isEmpty(this.myArrayList.get(i).getGraphValue()) && ABNumberUtil.isIntegerOrFloatNumber(this.myArrayList.get(i).getGraphValue())) {
                dataArr.add(Float.parseFloat(this.myArrayList.get(i).getGraphValue()));
            } else {
                dataArr.add(defaultValue);
            }
            dataCount++;
        }
        // Entry count used by the x-label loop, the grid-line length and the scroll limit.
        allpoint = myArrayList.size();
        valueStep=getValueStep(dataArr);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always square at screen width, ignoring the specs. The weather_code constructor draws in
        // the upper two thirds.
        setMeasuredDimension(MyApplication.SCR_W, MyApplication.SCR_W);
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void refreshView() {
        this.invalidate();
    }

    /**
     * Uses the current startX, which stays 0 until onSizeChanged runs. onSizeChanged recomputes
     * pointSpacing from the stored pointNum, so a call made before layout still takes effect.
     */
    public void setShowingPoint(int pointNum) {
        this.pointNum = pointNum;
        paint.setTextSize(CU_T.getInstance().dip2px(getContext(), 11));// 坐标字体大小
        float bigStringWidth = ABNumberUtil.getFontWidth(paint, "9999.9");
        pointSpacing = (viewWidth - startX - bigStringWidth / 2) / this.pointNum;
    }
    /**
     * yNum must exceed 1, since the height is split into yNum - 1 gaps. With the defaults
     * (viewHeight 1080, startY 120, yNum 6): (1080 - 240) / 5 = 168 px per step.
     */
    public void setYUnitPoint(int yNum){
        this.yNum = yNum;
        pixelPerStep = ((float)viewHeight - startY * 2) / (this.yNum - 1);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paint.setTextSize(CU_T.getInstance().dip2px(getContext(), 11));// 坐标字体大小
        float bigStringWidth = ABNumberUtil.getFontWidth(paint, "9999.9");
        // Reserves the full width of the widest expected label, plus lineWidth, left of the y axis
        // for the right-aligned y labels.
        startX = bigStringWidth / 2 * 2 + lineWidth;
        // The last visible bar then sits half a label width from the right edge.
        pointSpacing = (viewWidth - startX - bigStringWidth / 2) / pointNum;
        pixelPerStep = ((float)viewHeight - startY * 2) / (yNum - 1);
        // Laid out before setData (from a layout), there is nothing to scale yet. Otherwise dataArr
        // is filled again from the graph values.
        if (myArrayList == null) return;
        dataArr.clear();
        for (int i = 0; i < myArrayList.size(); i++) {
            float data = defaultValue;
            try {
                // Unlike setData, any value that cannot be parsed, null included, falls back to
                // the -999 marker.
                data = Float.parseFloat(myArrayList.get(i).getGraphValue());
            } catch (Exception ex) {
                // 无法解析时使用默认值
            }
            dataArr.add(data);
            dataCount++;
        }
        allpoint = myArrayList.size();
        valueStep=getValueStep(dataArr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawData(canvas);
    }

    private void drawData(Canvas canvas) {
        paint.setStrokeWidth(1.5F);
        paint.setColor(Color.parseColor("#C6CBCF"));
        paint.setAntiAlias(false);
        // Before setData only the baseline and a short axis stub below it are drawn.
        if (myArrayList == null) {
            canvas.drawLine(startX - 5+offSet, viewHeight - startY, viewWidth - 5, viewHeight
                    - startY, paint);
            canvas.drawLine(startX, viewHeight - 8, startX, viewHeight - startY, paint);
            return;
        }
        // Grid lines reach at least to where the last bar would be unscrolled; they do not move
        // with offSet.
        float length = viewWidth - 5;
        if (startX + allpoint * pointSpacing > length) {
            length = startX + allpoint * pointSpacing;
        }
        // 画Y轴刻度和对应的线
        for (int i = 0; i < yNum; i++) {
            canvas.drawLine(startX, viewHeight - startY - pixelPerStep * i, length, viewHeight
                    - startY - pixelPerStep * i, paint);
        }
        Paint linePaint = new Paint();
        linePaint.setColor(Color.GRAY);
        DashPathEffect pathEffect = new DashPathEffect(new float[]{2, 4, 2, 4}, 0.5f);
// 设置画笔样式
        linePaint.setPathEffect(pathEffect);

        Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 抗锯齿
        barPaint.setStrokeWidth(3); // 3个像素 实心
        barPaint.setStyle(Paint.Style.FILL);
        // 画X轴上的文字
        for (int i = 0; i < allpoint; i++) {
            // Equivalent to pointSpacing*(i+1) + offSet >= 0, which skips entries scrolled left of
            // the axis. With spacing 150 and offSet -400, i = 0 and i = 1 are skipped, and i = 2
            // is drawn at 50 px right of startX.
            if (startX + pointSpacing * (i + 1) + offSet >= startX) {
                paint.setStrokeWidth(0.5F);
                paint.setColor(Color.BLACK);
                paint.setAntiAlias(false);
                paint.setAntiAlias(true);
                paint.setTextSize(CU_T.getInstance().dip2px(getContext(), 11));// 坐标字体大小
                paint.setColor(text_color);
                String time = myArrayList.get(i).getTime();
                if (time.length()>3) {
                    String time1 = time.substring(0, 3);
                    String time2 = time.substring(3, time.length());

                    canvas.drawText(time1, startX + pointSpacing * (i + 1) - ABNumberUtil.getFontWidth(paint, time) / 2 + offSet+40, viewHeight - startY + paint.getTextSize(), paint);
                    canvas.drawText(time2, startX + pointSpacing * (i + 1) - ABNumberUtil.getFontWidth(paint, time) / 2 + offSet+40, viewHeight - startY + paint.getTextSize() + 30, paint);
                }else {
                    time = myArrayList.get(i).getTime();
                    canvas.drawText(time, startX + pointSpacing * (i + 1) - ABNumberUtil.getFontWidth(paint, time) / 2 + offSet, viewHeight - startY + paint.getTextSize() +6, paint);
                }
                Log.e("time",time);
            }
        }
        for (int i = 0; i < myArrayList.size(); i++) {
            if (startX + pointSpacing * (i + 1) + offSet >= startX) {
                // Same numeric test as setData, so entries holding the -999 marker get no bar and
                // no value text.
                if (!TextUtils.isEmpty(myArrayList.get(i).getGraphValue()) && ABNumberUtil.isIntegerOrFloatNumber(myArrayList.get(i).getGraphValue())) {
                    paint.setColor(Color.parseColor("#0a85c6"));
                    // The bar is 24 px wide, centred on the entry's x position, and rises (value -
                    // min) / valueStep steps above the baseline. With min 10, valueStep 0.5, value
                    // 11 and 168 px per step, that is 2 steps, so 336 px plus 2.
                    canvas.drawRect(startX + pointSpacing * (i + 1) + offSet - 12, viewHeight
                                    - startY - (Float.parseFloat(myArrayList.get(i).getGraphValue()) - min)
                                    / valueStep * pixelPerStep - 2, startX + pointSpacing * (i + 1) + offSet + 12,
                            viewHeight - startY, paint);
                    paint.setColor(text_color);
                    paint.setTextSize(CU_T.getInstance().dip2px(getContext(), 11));// 坐标字体大小
                    // The shadow applies only to the value text; it is cleared right after,
                    // because the same paint draws the later labels.
                    paint.setShadowLayer(1, 0.5f, 0.5f, Color.WHITE);
                    canvas.drawText(myArrayList.get(i).getGraphValue(), startX + pointSpacing * (i + 1)
                            - ABNumberUtil.getFontWidth(paint, myArrayList.get(i).getGraphValue()) / 2 + offSet, viewHeight
                            - startY - (Float.parseFloat(myArrayList.get(i).getGraphValue()) - min) / valueStep
                            * pixelPerStep - paint.getTextSize() * 0.4F, paint);
                    paint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
                }
            }
        }
        // 画Y轴上的坐标文字
        paint.setTextSize(CU_T.getInstance().dip2px(getContext(), 11));// 坐标字体大小
        paint.setStrokeWidth(0.5F);
        // Starts at 1 because the min label at the baseline is drawn separately below. This loop
        // draws the grid lines again with the thinner 0.5 stroke over the earlier ones.
        for (int i = 1; i < yNum; i++) {
            paint.setAntiAlias(false);
            paint.setColor(Color.GRAY);
            String yTemper = CU_T.getInstance().getTrim(String.valueOf(min + valueStep * i), "0.0");
            paint.setColor(Color.BLACK);
            paint.setAntiAlias(true);
            paint.setColor(text_color);
            canvas.drawText(yTemper, startX - ABNumberUtil.getFontWidth(paint, yTemper) - lineWidth
                    - 2, viewHeight - startY - pixelPerStep * i + paint.getTextSize() / 2, paint);
            canvas.drawLine(startX, viewHeight - startY - pixelPerStep * i, length, viewHeight
                    - startY - pixelPerStep * i, paint);
        }

        // 画Y轴上的坐标文字
        paint.setColor(text_color);
        canvas.drawText(CU_T.getInstance().getTrim(min, "0.0"), startX
                - ABNumberUtil.getFontWidth(paint, CU_T.getInstance().getTrim(min, "0.0"))
                - lineWidth - 2, viewHeight - startY + paint.getTextSize() / 2, paint);

        paint.setStrokeWidth(1.5F);
        paint.setColor(Color.parseColor("#C6CBCF"));
        // 画Y轴
        canvas.drawLine(startX, 60, startX, viewHeight - startY, paint);
        // 画单位
        paint.setTextSize(CU_T.getInstance().dip2px(getContext(), 11));// 坐标字体大小
        paint.setColor(text_color);
        // The unit is right-aligned against the left of the axis, startY/2 plus one text height
        // below the top.
        canvas.drawText(unit, startX - ABNumberUtil.getFontWidth(paint, unit) - 5, startY / 2
                + paint.getTextSize(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pointX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // With no more entries than pointNum everything fits, so moves do not change the
                // offset.
                if (myArrayList != null && myArrayList.size() > pointNum) {
                    offSet = lastOff + (event.getX() - pointX);
                    // 0 keeps the first entry in its start position. The lower limit scrolls past
                    // the last entry by 100 px: with 10 entries, pointNum 5 and spacing 150, the
                    // limit is -(5*150 + 100) = -850.
                    if (offSet >= 0) {
                        offSet = 0;
                    } else if (offSet <= -((allpoint - pointNum) * pointSpacing + 100)) {
                        offSet = -((allpoint - pointNum) * pointSpacing + 100);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Keeps the offset reached, so the next drag starts from it rather than jumping
                // back to 0.
                lastOff = offSet;
                break;
        }
        // MOVE events reach this view only if the DOWN is reported consumed, so the DOWN is
        // consumed even when the view is not clickable.
        return super.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
    }

    int allpoint;

    /**
     * Skips the -999 sentinel. Max starts again at 0 on each call, so it never ends below 0. For
     * the first real value, min is compared against max, which already includes it. The step is
     * the range divided by five, rounded up to a tenth: range 2.3 gives ceil(4.6)/10 = 0.5. Five
     * steps above min therefore reach max, matching the default six grid lines. An empty or null
     * list leaves valueStep unchanged.
     */
    private float getValueStep(List<Float> data) {
        // 跳过默认值，计算最大值和最小值
        if (data != null && data.size() > 0) {
            max = 0;
            min = defaultValue;
            for (Float f : data) {
                if (f != defaultValue) {
                    max = Math.max(f, max);
                    min = Math.min(f, min == defaultValue ? max : min);
                }
            }
            valueStep = max - min;
            if (valueStep < 0.5) {
                valueStep = 0.5F;
            }
            valueStep = (float) ((Math.ceil(valueStep * 2) / 10));
        }
        return valueStep;
    }
}
