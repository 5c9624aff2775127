/*
 * Draws a horizontally scrollable chart of weather observations as two children: a fixed left
 * column with the scale labels and unit, and a wide right view in a horizontal scroll view with
 * bars or lines, point values and rotated time labels. getGraduation reads the field chosen by
 * type from each WeatherSkBean into allPointData and derives a rounded maximum and label strings.
 * onSizeChanged and changeView turn the view height and proportionY into baseLine and the tick
 * spacing. Both children read these, with the shared paints, when they draw. The data list must be
 * set before the view is first sized, because onSizeChanged throws on a null list.
 */
package com.welnorex.jiangsugz.views.chats;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.model.WeatherSkBean;
import com.welnorex.jiangsugz.tool.tools.DeBugLog;
import com.welnorex.jiangsugz.tool.tools.Tools;
import com.welnorex.jiangsugz.views.ScrollListenerHorizontalScrollView;

import java.util.List;

/**
 * LinearLayout's default horizontal orientation places the left scale column and the scroll view
 * side by side, and the proportionX weights split the width between them.
 */
public class LiveTrendView extends LinearLayout {
    /**
     * Both children are null until setData or onSizeChanged builds them, and changeView
     * dereferences them, so it must not run earlier. onSizeChanged replaces them on every size
     * change.
     */
    LiveLeftItemView liveLeftItemView;//左侧视图
    LiveRightItemView liveRightItemView;//右侧视图
    /**
     * 一页显示的数据个数
     */
    private int pageNum = 6;
    /**
     * 刻度数量 默认设置为5个
     */
    private int graduationNum = 5;
    /**
     * 画笔
     */
    private Paint paintX = new Paint();
    /**
     * Paint roles as used in drawing: paintX the left vertical line, paintY the base line and time
     * ticks, paintG the scale labels and unit, paintD the rotated time text, paintC the point dots
     * and wind icons, paintL the bars and line segments, paintT the values above points.
     */
    private Paint paintY = new Paint();
    private Paint paintG = new Paint();
    private Paint paintD = new Paint();
    private Paint paintC = new Paint();
    private Paint paintL = new Paint();
    private Paint paintT = new Paint();
    /**
     * 分割线
     */
    private Paint paintS = new Paint();

    /**
     * 各个区域画笔的默认颜色
     */
    private int[] paintColor = {R.color.gray, R.color.gray, R.color.gray, R.color.gray, R.color.blue_text, R.color.gray};

    /**
     * 请查看TYPE类的值
     */
    private int type;

    /**
     * 单位
     */
    private String unit;

    /**
     * Chooses the suffix from type alone, matching the TYPE constants, and the left view draws the
     * result above its top label. A type outside 1 to 7 gives an empty string, which getFontWidth
     * and getFontHeight measure as 0.
     */
    public String getUnit() {
        String unit = "";
        switch (type) {
            case 1:
                unit = "mm";
                break;
            case 2:
                unit = "m/s";
                break;
            case 3:
                unit = "%";
                break;
            case 4:
                unit = "hPa";
                break;
            case 5:
                unit = "℃";
                break;
            case 6:
                unit = "";
                break;
            case 7:
                unit = "h";
                break;
        }
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * 请查看STYLE类的值
     */
    private int style;

    /**
     * 警戒线
     */
    private Paint paintWarn = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Filled text paint for the warning-line label. Like paintWarn, it gets its color and size
     * only in setTypeAndStyle.
     */
    private Paint paintWarnText = new Paint();
    /**
     * 警戒线的值
     */
    private float warningLine = -100f;
    /**
     * 警戒线的颜色
     */
    private int warningLineColor;

    /**
     * 1为大于警戒线变色
     * -1为小于警戒线变色
     * 其他为不变色
     */
    private int warningLineUpAndDown;

    /**
     * 各个区域的比例XY坐标 可以是任何数值只是一个比值 比如（2,1）和（4,2）最终效果是一样的
     * 默认为(1,6)
     */
    private int[] proportionX = {1, 6};
    /**
     * Y坐标的比例标尺
     * 第一个为刻度区域以上的部分；
     * 第二个为数据刻度区域；
     * 第三个为基线以下的部分，如时间
     * <p/>
     * 比如数据上方的区域占2份，表示数据的区域占3份，时间的区域占1份
     * float [] proportionY=new float[]{2,3,1};
     */
    private float proportionY[] = {10, 50, 15};
    /**
     * 每个刻度段的高度
     */
    private float interval_Y;
    /**
     * 每个分级之间的间距
     */
    private float interval_G;
    /**
     * 刻度
     */
    private String[] graduation = null;
    /**
     * 刻度线以上的部分的起始Y坐标
     */
    private float baseTop;
    /**
     * 基线的Y坐标
     */
    private float baseLine;
    /**
     * view的高度
     */
    private float viewH;
    /**
     * view的宽度
     */
    private int viewW;

    /**
     * Top of the vertical scale. getGraduation first sets it to the largest positive value, then
     * rounds it so the tick labels are evenly spaced. LiveRightItemView divides by it to get
     * pixels per unit.
     */
    private float maxData = 0f;
    /**
     * 总的数据个数
     */
    private int allPointNum;
    /**
     * 总的数据
     */
    private float[] allPointData = null;
    /**
     * Held by reference. onDraw reads time strings straight from it, while allPointNum,
     * allPointData and windBitmaps are sized from it only when they are recomputed.
     */
    private List<WeatherSkBean> forecastDatas;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 时间座标的刻度高度
     */
    private float timeGraduation = Tools.dip2px(getContext(), 3.5f);

    /**
     * 柱状图柱子的宽度
     */
    private float columnarW = Tools.dip2px(getContext(), 10);
    /**
     * 日期刻度
     */
    private String dateDay = "";
    /**
     * 日期刻度开始变化的点数
     */
    private int changeDay = 0;
    /**
     * 风向图标
     */
    private Bitmap[] windBitmaps = null;

    /**
     * Leaves forecastDatas null, so setData has to be called before the first layout; otherwise
     * onSizeChanged throws NullPointerException.
     */
    public LiveTrendView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Stores the data and layout settings but builds no children; onSizeChanged does that once the
     * view has a size. forecastDatas must be non-null here, since its size is read at once.
     */
    public LiveTrendView(Context context, List<WeatherSkBean> forecastDatas
            , int pageNum,
                         int graduationNum, int[] proportionX, float[] proportionY) {
        super(context);
        mContext = context;
        this.forecastDatas = forecastDatas;
        this.pageNum = pageNum;
        this.graduationNum = graduationNum;
        // A null array keeps the default weights. A non-null one is kept by reference, not copied.
        if (proportionX != null)
            this.proportionX = proportionX;
        if (proportionY != null) {
            this.proportionY = proportionY;
        }
        for (int i = 0; i < forecastDatas.size(); i++) {
            DeBugLog.e("forecastDatasforecastDatas", forecastDatas.get(i).getOther() + "");
        }
    }

    /**
     * 设置类型和样式
     */
    public void setTypeAndStyle(int type, int style, float warningLine, int warningLineColor, int warningLineUpAndDown, boolean changeView) {
        // type decides which bean field getGraduation reads, and style decides how each point is
        // drawn. warningLineUpAndDown decides whether points beyond warningLine take
        // warningLineColor. allPointData and the labels keep the old type's values until
        // getGraduation runs again, which changeView does when changeView is true.
        this.type = type;
        this.style = style;
        this.warningLine = warningLine;
        this.warningLineColor = warningLineColor;
        this.warningLineUpAndDown = warningLineUpAndDown;
        // 虚线效果
        DashPathEffect pe = new DashPathEffect(new float[]{Tools.dip2px(mContext, 2), Tools.dip2px(mContext, 3)}, 1);

        // Dashes are 2 dp drawn and 3 dp of gap, starting 1 px into the pattern. warningLineColor
        // is a color resource id, resolved here with getColor and again in
        // LiveRightItemView.onDraw for points that cross the line.
        paintWarn.setAntiAlias(true); //设置画笔的锯齿效果
        paintWarn.setStyle(Paint.Style.STROKE);//空心效果
        paintWarn.setStrokeWidth(Tools.dip2px(getContext(), 1));//设置画笔的宽度
        paintWarn.setPathEffect(pe);
        paintWarn.setColor(this.getResources().getColor(warningLineColor));

        paintWarnText.setAntiAlias(true); //设置画笔的锯齿效果
        paintWarnText.setColor(this.getResources().getColor(warningLineColor));
        paintWarnText.setStyle(Paint.Style.FILL);//实心效果
        paintWarnText.setStrokeWidth(Tools.dip2px(getContext(), 1.5f));//设置画笔的宽度
        paintWarnText.setTextSize(Tools.dip2px(mContext, 12));

        // With changeView false, the new style is read on the next draw, but paintL's fill or
        // stroke style is switched only in changeView and onSizeChanged.
        if (changeView)
            changeView();
    }

    /**
     * 修改视图
     */
    public void changeView() {
        // Recomputes the scale and vertical geometry for the current data, type and proportions,
        // then asks both children to redraw. It uses viewH from the last onSizeChanged, so before
        // the first layout every geometry value comes out 0.
        if (this.forecastDatas == null) {
            throw new NullPointerException("实况数据为空");
        }
        // graduation is reallocated each time because setData may have changed graduationNum, and
        // getGraduation writes into it by index.
        allPointNum = this.forecastDatas.size();
        graduation = new String[graduationNum];
        getGraduation();
        // Each step truncates to int. The default {10, 50, 15} sums to 75, but fractional weights
        // such as {2.5, 3, 1} sum to 6, not 6.5.
        int countProportionY = 0;
        int len = proportionY.length;
        for (int i = 0; i < len; i++) {
            countProportionY = (int) (countProportionY + proportionY[i]);
        }
        // Example with viewH 600 and the default weights: interval_Y = 600 / 75 = 8 px per share
        // and interval_G = 8 * 50 / 5 = 80 px between ticks. baseTop is 80 and baseLine is 8 * 60
        // = 480, which leaves 120 px below the base line for time labels.
        interval_Y = viewH / countProportionY * 1.0f;
        interval_G = interval_Y * proportionY[1] / graduationNum * 1.0f;
        baseTop = interval_Y * proportionY[0];
        baseLine = interval_Y * (proportionY[0] + proportionY[1]);
        // Bars need a filled paint. Lines and curves use stroke so that a cubic path is not closed
        // and filled into an area.
        if (style == STYLE.columnar)
            paintL.setStyle(Paint.Style.FILL);
        else
            paintL.setStyle(Paint.Style.STROKE);
        // postInvalidate lets this method be called from a thread other than the UI thread.
        liveLeftItemView.postInvalidate();
        liveRightItemView.postInvalidate();
    }

    /**
     * Style codes passed to setTypeAndStyle, which LiveRightItemView switches on. A value matching
     * none of them draws no bars or segments, only dots and labels.
     */
    public class STYLE {
        /**
         * 柱状
         */
        public static final int columnar = 0x101;
        /**
         * 折线圆滑
         */
        public static final int bight = 0x102;
        /**
         * 直线
         */
        public static final int straight = 0x103;
    }

    /**
     * Type codes passed to setTypeAndStyle. Each selects one WeatherSkBean getter in getGraduation
     * and one unit suffix in getUnit, and wind also enables the per-point icons from windBitmaps.
     */
    public class TYPE {
        /**
         * 雨量
         */
        public static final int rain = 1;
        /**
         * 风速
         */
        public static final int wind = 2;
        /**
         * 湿度
         */
        public static final int humidity = 3;
        /**
         * 气压
         */
        public static final int pressure = 4;
        /**
         * 温度
         */
        public static final int temp = 5;
        /**
         * 其他
         */
        public static final int other = 6;
        /**
         * 日照时间
         */
        public static final int sun = 7;
    }

    /***
     * 改变数据源更新图表，（注意！不包含改变样式和警戒线）
     */
    public void setData(List<WeatherSkBean> forecastDatas, int pageNum, int
            graduationNum, int[] proportionX, float[] proportionY) {
        // Replaces the data and settings. Unlike changeView, it also resets windBitmaps, the date
        // label state and the right view's width. It does not recompute interval_Y, baseLine or
        // the paints, which keep their values from the last onSizeChanged or changeView.
        this.forecastDatas = forecastDatas;
        this.pageNum = pageNum;
        this.graduationNum = graduationNum;
        if (proportionX != null)
            this.proportionX = proportionX;
        if (proportionY != null) {
            this.proportionY = proportionY;
        }

        // The check runs after the fields are assigned, so on a null list the new pageNum and
        // proportions are already in place when the exception is thrown.
        if (this.forecastDatas == null) {
            throw new NullPointerException("实况数据为空");
        }
        allPointNum = this.forecastDatas.size();
        graduation = new String[graduationNum];
        getGraduation();
        windBitmaps = new Bitmap[allPointNum];
        // dateDay starts at the first observation's time. An empty list leaves the previous
        // dateDay.
        if (forecastDatas.size() > 0) {
            dateDay = forecastDatas.get(0).getTime();
        }

        // After this loop, changeDay equals allPointNum - 1, the last index, when there are two or
        // more points. With zero or one point it keeps its previous value, initially 0.
        for (int i = 0; i < allPointNum - 1; i++) {
            changeDay = i + 1;
        }
        // Integer width of the scrolling viewport: viewW 720 with weights {1, 6} gives 720 * 6 / 7
        // = 617.
        int realityW = viewW * this.proportionX[1] / (this.proportionX[0] + this.proportionX[1]);

        // One page holds pageNum points, so each point gets realityW / pageNum pixels; with 617 /
        // 6 = 102 and 24 points, the right view is 2448 px wide. With fewer points than pageNum,
        // the view is still one full page wide and the extra slots stay empty.
        int liveRightItemView_W = realityW / pageNum * (allPointNum > pageNum ? allPointNum : pageNum);
        // Children are built only when none exist yet. Otherwise the existing right view takes the
        // width of the new point count and both redraw.
        if (liveLeftItemView == null || liveRightItemView == null) {
            // Clears anything already added before building a new pair of children.
            removeAllViews();
            liveLeftItemView = new LiveLeftItemView(mContext);
            liveRightItemView = new LiveRightItemView(mContext);
            // Width 0 with weight proportionX[0] lets LinearLayout split the width by the weights.
            // The height is viewH, which is 0 if the view has not been sized yet.
            LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, (int) viewH, this.proportionX[0]);
            this.addView(liveLeftItemView, leftParams);

            // The scroll view holds one LinearLayout, and the right view goes inside that at its
            // full computed width, so the scroll view can move across it.
            ScrollListenerHorizontalScrollView scrollView = new ScrollListenerHorizontalScrollView(mContext);
            scrollView.setHorizontalScrollBarEnabled(false);
            LinearLayout wlinearLayout = new LinearLayout(mContext);
            scrollView.addView(wlinearLayout);

            scrollView.setOnScrollChangedListener(new ScrollListenerHorizontalScrollView.OnScrollChangedListener() {
                @Override
                public void onScrollChanged(int x, int y, int oldx, int oldy) {
                    Tools.showLog(x + "***" + oldx + "*" + changeDay);
                    // The threshold is the x offset where the last point's column starts: with 617
                    // / 6 = 102 px per point and changeDay 23, it is 2346. Scrolling past it sets
                    // dateDay to the last point's time, and anything less restores the first
                    // point's time. The arithmetic is all integer, like realityW.
                    if (x > viewW * LiveTrendView.this.proportionX[1] / (LiveTrendView.this.proportionX[0] + LiveTrendView.this.proportionX[1]) / pageNum * changeDay) {
                        dateDay = forecastDatas.get(changeDay).getTime();
                        liveLeftItemView.postInvalidate();
                    } else {
                        dateDay = forecastDatas.get(0).getTime();
                        liveLeftItemView.postInvalidate();
                    }
                }
            });
            // The right view is laid out at its full width, which is wider than the viewport when
            // there are more than pageNum points, and that is what makes it scroll.
            LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(liveRightItemView_W, (int) viewH);
            wlinearLayout.addView(liveRightItemView, rightParams);
            // The scroll view, not the right view, takes the proportionX[1] weight, so it fills
            // the space to the right of the scale column.
            LinearLayout.LayoutParams rightParams_rl = new LinearLayout.LayoutParams(0, (int) viewH, this.proportionX[1]);
            LiveTrendView.this.addView(scrollView, rightParams_rl);
        } else {
            liveRightItemView.getLayoutParams().width = liveRightItemView_W;
            liveRightItemView.requestLayout();
            liveLeftItemView.invalidate();
            liveRightItemView.invalidate();
        }
    }

    /**
     * 设置画笔颜色
     *
     * @param paintX     左侧竖线的颜色
     * @param paintY     右侧基线和时间刻度的颜色
     * @param paintG     左侧刻度文字的颜色
     * @param paintD     时间文字的颜色
     * @param paintC     数据线和数据点的颜色
     * @param text       数据点上面的值的颜色
     * @param paintGSize 刻度文字和时间文字的大小
     * @param paintTSize 数据点上面的值的文字大小
     */
    public void setPaintColor(int paintX, int paintY, int paintG, int paintD, int paintC, int text, int paintGSize, int paintTSize) {
        // The parameters are color resource ids, resolved here. paintC sets both the line paint
        // and the dot paint. Text sizes are in dp and converted with Tools.dip2px, and paintGSize
        // serves both the scale labels and the time labels.
        this.paintX.setColor(this.getResources().getColor(paintX));
        this.paintY.setColor(this.getResources().getColor(paintY));
        this.paintG.setColor(this.getResources().getColor(paintG));
        this.paintD.setColor(this.getResources().getColor(paintD));
        this.paintL.setColor(this.getResources().getColor(paintC));
        this.paintT.setColor(this.getResources().getColor(text));
        this.paintG.setTextSize(Tools.dip2px(mContext, paintGSize));
        this.paintT.setTextSize(Tools.dip2px(mContext, paintTSize));
        this.paintD.setTextSize(Tools.dip2px(mContext, paintGSize));
        this.paintC.setColor(this.getResources().getColor(paintC));

        // Keeps the ids, not resolved colors, in the order X, Y, G, D, C, text. onDraw restores
        // paintL from entry 4 whenever a point is not beyond the warning line.
        paintColor = new int[]{paintX, paintY, paintG, paintD, paintC, text};
    }

    /**
     * 设置分割线
     */
    public void setSeparate(int color, boolean b) {
        // color is a resource id, and the stroke style and width for paintS are set in
        // onSizeChanged. b true gives the same 2 dp on, 3 dp off dash as the warning line; false
        // removes any dash.
        this.paintS.setColor(this.getResources().getColor(color));
        if (b) {
            // 虚线效果
            DashPathEffect pe = new DashPathEffect(new float[]{Tools.dip2px(mContext, 2), Tools.dip2px(mContext, 3)}, 1);

            paintS.setPathEffect(pe);
        } else {
            paintS.setPathEffect(null);
        }
    }

    /**
     * With true, getGraduation rounds the scale top up to a multiple of graduationNum and shows
     * whole-number labels. With false, it keeps the raw maximum and shows two decimals.
     */
    private boolean graduationIsInt=true;

    /**
     * 获取刻度
     */
    public String[] getGraduation() {
        // Reset before scanning, so the scale never grows past the current data. All-negative data
        // leaves maxData at 0. A type with no case here leaves every entry of allPointData at 0.
        maxData = 0f;
        // Fills allPointData in list order and tracks the largest value of the selected field.
        // graduation must already be sized to graduationNum by the caller, since it is written by
        // index.
        int len = forecastDatas.size();
        allPointData = new float[len];
        for (int i = 0; i < len; i++) {
            switch (type) {
                case TYPE.rain:
                    allPointData[i] = Tools.getFloat(forecastDatas.get(i).getRain(), 0);
                    if (Tools.getFloat(forecastDatas.get(i).getRain(), 0) > maxData) {
                        DeBugLog.e("forecastDatas", "rain" + forecastDatas.get(i).getRain());
                        maxData = Tools.getFloat(forecastDatas.get(i).getRain(), 0);
                    }
                    break;
                case TYPE.wind:
                    allPointData[i] = Tools.getFloat(forecastDatas.get(i).getWind(), 0);
                    if (Tools.getFloat(forecastDatas.get(i).getWind(), 0) > maxData) {
                        maxData = Tools.getFloat(forecastDatas.get(i).getWind(), 0);
                    }
                    break;
                case TYPE.humidity:
                    allPointData[i] = Tools.getFloat(forecastDatas.get(i).getHumidity(), 0);
                    if (Tools.getFloat(forecastDatas.get(i).getHumidity(), 0) > maxData) {
                        maxData = Tools.getFloat(forecastDatas.get(i).getHumidity(), 0);
                    }
                    break;
                case TYPE.pressure:
                    allPointData[i] = Tools.getFloat(forecastDatas.get(i).getPress(), 0);
                    if (Tools.getFloat(forecastDatas.get(i).getPress(), 0) > maxData) {
                        maxData = Tools.getFloat(forecastDatas.get(i).getPress(), 0);
                    }
                    break;
                case TYPE.temp:
                    allPointData[i] = Tools.getFloat(forecastDatas.get(i).getTemperature(), 0);
                    if (Tools.getFloat(forecastDatas.get(i).getTemperature(), 0) > maxData) {
                        maxData = Tools.getFloat(forecastDatas.get(i).getTemperature(), 0);
                    }
                    break;
                case TYPE.other:
                    allPointData[i] = Tools.getFloat(forecastDatas.get(i).getOther(), 0);
                    if (Tools.getFloat(forecastDatas.get(i).getOther(), 0) > maxData) {
                        DeBugLog.e("forecastDatas", "other" + forecastDatas.get(i).getOther());
                        maxData = Tools.getFloat(forecastDatas.get(i).getOther(), 0);
                    }
                    break;
                case TYPE.sun:
                    allPointData[i] = Tools.getFloat(forecastDatas.get(i).getSun(), 0);
                    if (Tools.getFloat(forecastDatas.get(i).getSun(), 0) > maxData) {
                        DeBugLog.e("forecastDatas", "sun" + forecastDatas.get(i).getSun());
                        maxData = Tools.getFloat(forecastDatas.get(i).getSun(), 0);
                    }
                    break;
            }
        }
        if (graduationIsInt){
            DeBugLog.e("graduationIsInt", "graduationIsInt1");
            // Rounds up to the next multiple of graduationNum: maxData 12.3 with 5 ticks gives
            // 12.3 + 5 - 2.3 = 15, with labels 3, 6, 9, 12 and 15. An exact multiple moves a full
            // step higher, so 10 becomes 15 and 0 becomes 5; with a positive graduationNum the
            // scale is never zero.
            maxData = maxData + graduationNum - maxData % graduationNum;
            for (int i = 0; i < graduationNum; i++) {
                // Label i stands for (i + 1) steps of maxData / graduationNum, the same height at
                // which LiveLeftItemView places it above baseLine.
                graduation[i] = "" + Tools.getInt("" + (maxData / graduationNum) * (i + 1), 0);
            }
        }else {
            DeBugLog.e("graduationIsInt", "graduationIsInt2");
            // With no value above 0 the scale would be 0; it takes one unit a tick, as the integer
            // mode does.
            if (maxData == 0f)
                maxData = graduationNum;
            // Example: maxData 7.3 with 5 ticks gives a step of 1.46 and labels 1.46, 2.92, 4.38,
            // 5.84 and 7.3, each formatted with the pattern 0.00.
            for (int i = 0; i < graduationNum; i++) {
                graduation[i] = Tools.getTrim((maxData / graduationNum) * (i + 1), "0.00");
            }
        }

        return graduation;
    }

    /**
     * @param graduationIsInt 是否为整型
     */
    public  void setGraduationIsInt(boolean graduationIsInt){
        // Takes effect only when getGraduation next runs, through changeView, setData or a size
        // change.
        this.graduationIsInt=graduationIsInt;
        DeBugLog.e("graduationIsInt", graduationIsInt + "");
    }

    /**
     * Runs on every size change, including the first layout, and rebuilds everything: the scale,
     * the vertical geometry, the paint settings, both children and the scroll listener. Earlier
     * children are discarded along with any state they held.
     */
    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        // changeView and setData later use viewH and viewW for the geometry and the right view's
        // width.
        viewH = yNew;
        viewW = xNew;
        if (forecastDatas == null) {
            throw new NullPointerException("实况数据为空");
        }
        Tools.showLog("onSizeChanged");
        allPointNum = forecastDatas.size();
        graduation = new String[graduationNum];
        getGraduation();
        int countProportionY = 0;
        int len = proportionY.length;
        for (int i = 0; i < len; i++) {
            countProportionY = (int) (countProportionY + proportionY[i]);
        }
        // Same derivation as in changeView. With viewH 600 and the default weights, the base line
        // lands at 480 px.
        interval_Y = viewH / countProportionY * 1.0f;
        interval_G = interval_Y * proportionY[1] / graduationNum;
        baseTop = interval_Y * proportionY[0];
        baseLine = interval_Y * (proportionY[0] + proportionY[1]);
        Tools.showLog("size=" + viewH + "*" + baseTop + "*" + baseLine + "*" + (interval_Y * countProportionY));
        // Each paint gets anti-aliasing and a 1.5 dp stroke here. Colors come from setPaintColor
        // or the single-paint setters, which may be called before or after this.
        paintX.setAntiAlias(true); //设置画笔的锯齿效果
        paintX.setStyle(Paint.Style.FILL);//实心效果
        paintX.setStrokeWidth(Tools.dip2px(getContext(), 1.5f));//设置画笔的宽度
        paintX.setTextSize(Tools.dip2px(mContext, 14));
        paintY.setAntiAlias(true); //设置画笔的锯齿效果
        paintY.setStyle(Paint.Style.FILL);//实心效果
        paintY.setStrokeWidth(Tools.dip2px(getContext(), 1.5f));//设置画笔的宽度
        paintY.setTextSize(Tools.dip2px(mContext, 14));
        paintG.setAntiAlias(true); //设置画笔的锯齿效果
        paintG.setStyle(Paint.Style.FILL);//实心效果
        paintG.setStrokeWidth(Tools.dip2px(getContext(), 1.5f));//设置画笔的宽度
        paintD.setAntiAlias(true); //设置画笔的锯齿效果
        paintD.setStyle(Paint.Style.FILL);//实心效果
        paintD.setStrokeWidth(Tools.dip2px(getContext(), 1.5f));//设置画笔的宽度
        paintC.setAntiAlias(true); //设置画笔的锯齿效果
        paintC.setStyle(Paint.Style.FILL);//实心效果
        paintC.setStrokeWidth(Tools.dip2px(getContext(), 1.5f));//设置画笔的宽度
        paintC.setTextSize(Tools.dip2px(mContext, 14));
        paintS.setAntiAlias(true); //设置画笔的锯齿效果
        paintS.setStyle(Paint.Style.STROKE);//空心效果
        paintS.setStrokeWidth(Tools.dip2px(getContext(), 1.5f));//设置画笔的宽度
        paintL.setAntiAlias(true); //设置画笔的锯齿效果
        if (style == STYLE.columnar)
            paintL.setStyle(Paint.Style.FILL);//实心效果
        else
            paintL.setStyle(Paint.Style.STROKE);//空心效果
        paintL.setStrokeWidth(Tools.dip2px(getContext(), 1.5f));//设置画笔的宽度
        paintL.setTextSize(Tools.dip2px(mContext, 14));
        paintT.setAntiAlias(true); //设置画笔的锯齿效果
        paintT.setStyle(Paint.Style.FILL);//实心效果
        paintT.setStrokeWidth(Tools.dip2px(getContext(), 1.5f));//设置画笔的宽度

        // Discards the previous children so each size change starts from a new pair. Each new
        // child receives its own size callback when it is laid out.
        removeAllViews();
        liveLeftItemView = new LiveLeftItemView(mContext);
        liveRightItemView = new LiveRightItemView(mContext);
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, yNew, proportionX[0]);
        this.addView(liveLeftItemView, leftParams);

        int realityW = xNew * proportionX[1] / (proportionX[0] + proportionX[1]);

        // Same page arithmetic as in setData: realityW / pageNum pixels per point, times the
        // larger of allPointNum and pageNum.
        int liveRightItemView_W = realityW / pageNum * (allPointNum > pageNum ? allPointNum : pageNum);
        ScrollListenerHorizontalScrollView scrollView = new ScrollListenerHorizontalScrollView(mContext);
        scrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout wlinearLayout = new LinearLayout(mContext);
        scrollView.addView(wlinearLayout);

        // windBitmaps is reallocated with empty slots, so icons stored before a size change are
        // dropped.
        windBitmaps = new Bitmap[allPointNum];
        if (forecastDatas.size() > 0) {
            dateDay = forecastDatas.get(0).getTime();
        }

        // Gives the same last-index result as the loop in setData.
        for (int i = 0; i < allPointNum - 1; i++) {
            changeDay = i + 1;
        }
        scrollView.setOnScrollChangedListener(new ScrollListenerHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                Tools.showLog(x + "***" + oldx + "*" + changeDay);
                // Same threshold as in setData, but computed from the xNew captured at this size
                // change, so it stays tied to this layout's width.
                if (x > xNew * proportionX[1] / (proportionX[0] + proportionX[1]) / pageNum * changeDay) {
                    dateDay = forecastDatas.get(changeDay).getTime();
                    liveLeftItemView.postInvalidate();
                } else {
                    dateDay = forecastDatas.get(0).getTime();
                    liveLeftItemView.postInvalidate();
                }
            }
        });
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(liveRightItemView_W, yNew);
        wlinearLayout.addView(liveRightItemView, rightParams);
        LinearLayout.LayoutParams rightParams_rl = new LinearLayout.LayoutParams(0, yNew, proportionX[1]);
        LiveTrendView.this.addView(scrollView, rightParams_rl);
        // The children are added from within onSizeChanged, during a layout pass. The delayed
        // message asks for one more layout 200 ms later so the new children are measured and
        // placed.
        handler.sendEmptyMessageDelayed(291, 200);

    }

    /**
     * Created on the constructing thread, normally the UI thread, so requestLayout runs there.
     * handleMessage ignores msg.what, so any message queued here triggers a layout request.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            requestLayout();
        }
    };

    /**
     * Fixed scale column. It reads baseLine, interval_G, graduation and graduationNum from the
     * outer view, so its labels change only after the outer view recomputes them.
     */
    class LiveLeftItemView extends View {
        /**
         * 控件尺寸
         */
        private int leftViewH;
        private int leftViewW;

        public LiveLeftItemView(Context context) {
            super(context);
        }

        @Override
        protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
            super.onSizeChanged(xNew, yNew, xOld, yOld);
            // Stored for onDraw, which right-aligns everything against leftViewW.
            leftViewW = xNew;
            leftViewH = yNew;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Label i is drawn right-aligned 5 dp from the edge at baseLine - interval_G * (i +
            // 1), shifted down by half its text height so the text centres on the tick. With
            // baseLine 480 and interval_G 80, the first label sits near y 400 and the fifth near y
            // 80.
            super.onDraw(canvas);
            DeBugLog.e("liveTrendView", "leftViewW=");
            //绘制左侧竖线
            canvas.drawLine(leftViewW - Tools.dip2px(mContext, 1), 0, leftViewW, (baseLine + Tools.dip2px(mContext, 0.5f)), paintX);
            //绘制刻度
            for (int i = 0; i < graduationNum; i++) {
                //刻度字
                canvas.drawText(graduation[i], leftViewW - Tools.dip2px(mContext, 5) - getFontWidth(paintX, graduation[i]), baseLine - interval_G * (i + 1) + getFontHeight(paintX, graduation[i]) / 2, paintG);
            }

            Tools.showLog("size" + getFontHeight(paintX, getUnit()));
            // The unit sits at the top of the column, with its baseline one text height plus 5 px
            // below the top so the glyphs stay inside the view.
            canvas.drawText(getUnit(), leftViewW - Tools.dip2px(mContext, 5) - getFontWidth(paintX, getUnit()), getFontHeight(paintX, getUnit()) + 5, paintG);
        }
    }


    /**
     * Scrolling plot area. The outer view sets its width from the point count, and every drawing
     * position comes from pointSpacing, valueScale and the outer baseLine.
     */
    class LiveRightItemView extends View {
        /**
         * 点与点之间的间距
         */
        private float pointSpacing;
        /**
         * 比例尺
         */
        private float valueScale;
        /**
         * 图标的高度
         */
        private float iconHeight;

        /**
         * 控件宽度
         */
        private int rightViewW;

        public LiveRightItemView(Context context) {
            super(context);
        }

        @Override
        protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
            super.onSizeChanged(xNew, yNew, xOld, yOld);
            rightViewW = xNew;
            // iconHeight is a tenth of the view height, truncated by integer division before it is
            // stored.
            iconHeight = yNew / 10;
            for (int i = 0; i < allPointNum; i++) {
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            DeBugLog.e("liveTrendView", "rightViewW=");

            // Both operands are int, so the spacing is truncated: 2448 / 24 = 102 px. Point i is
            // centred at pointSpacing / 2 + pointSpacing * i, giving 51, 153, 255 and so on.
            pointSpacing = rightViewW / (allPointNum > pageNum ? allPointNum : pageNum);
            // Pixels per data unit: the data band height, proportionY[1] * interval_Y, divided by
            // the scale top. With 50 * 8 = 400 px and maxData 15 it is 26.67, so a value of 12 is
            // drawn at y = 480 - 320 = 160.
            valueScale = proportionY[1] * interval_Y / maxData;

            //刻度线路径（未绘制）
            for (int i = 0; i < graduationNum; i++) {
                Path mPath = new Path(); // 创建path对象
                mPath.moveTo(0, baseLine - interval_G * (i + 1));
                mPath.lineTo(rightViewW, baseLine - interval_G * (i + 1));
            }
            // The warning line and its label are drawn only when points are colored by it. Any
            // other warningLineUpAndDown value hides both.
            if (warningLineUpAndDown == 1 || warningLineUpAndDown == -1) {
                // The label is centred horizontally in the whole right view, not in its visible
                // part, and vertically on the line's y.
                canvas.drawText("警戒线", rightViewW / 2 - getFontWidth(paintWarnText, "警戒线") / 2, baseLine - valueScale * warningLine + getFontHeight(paintWarnText, "警戒线") / 2, paintWarnText);

                // The dashed line is split into two paths that stop 10 px short of each side of
                // the label, which leaves a gap for the text.
                Path mPath11 = new Path(); // 创建path对象
                mPath11.moveTo(0, baseLine - valueScale * warningLine);
                mPath11.lineTo(rightViewW / 2 - getFontWidth(paintWarnText, "警戒线") / 2 - 10, baseLine - valueScale * warningLine);
                canvas.drawPath(mPath11, paintWarn);

                Path mPath12 = new Path(); // 创建path对象
                mPath12.moveTo(rightViewW / 2 + getFontWidth(paintWarnText, "警戒线") / 2 + 10, baseLine - valueScale * warningLine);
                mPath12.lineTo(rightViewW, baseLine - valueScale * warningLine);
                canvas.drawPath(mPath12, paintWarn);

            }

            // One pass per point draws its bar or outgoing segment, then its dot or wind icon,
            // then its value, time tick and time label. Later points therefore draw over earlier
            // ones where they overlap.
            for (int i = 0; i < allPointNum; i++) {
                switch (style) {
                    case STYLE.columnar:
                        // A value of exactly -100 draws no bar. paintL is shared and keeps
                        // whatever color the previous point set, so the color is set again for
                        // every bar.
                        if (allPointData[i] != -100f) {
                            if (warningLineUpAndDown == 1) {
                                if (allPointData[i] > warningLine)
                                    paintL.setColor(getResources().getColor(warningLineColor));
                                else
                                    paintL.setColor(getResources().getColor(paintColor[4]));
                            } else if (warningLineUpAndDown == -1) {
                                if (allPointData[i] < warningLine) {
                                    paintL.setColor(getResources().getColor(warningLineColor));
                                } else {
                                    paintL.setColor(getResources().getColor(paintColor[4]));
                                }

                            } else
                                paintL.setColor(getResources().getColor(paintColor[4]));
                            // The bar is columnarW wide, centred on the point, and reaches from
                            // the value's y down to baseLine.
                            canvas.drawRect(pointSpacing / 2 + pointSpacing * i - columnarW / 2, baseLine - valueScale * allPointData[i], pointSpacing / 2 + pointSpacing * i + columnarW / 2, baseLine, paintL);
                        }

                        break;
                    case STYLE.bight:
                        // Segment i joins point i to point i + 1, so the last point starts no
                        // segment. Both ends must differ from -100 for the segment to be drawn.
                        float nowData = allPointData[i];
                        if (i < allPointNum - 1) {
                            float afterData = allPointData[i + 1];
                            if (nowData != -100f && afterData != -100f) {
                                Path mPath = new Path(); // 创建path对象
                                mPath.moveTo(pointSpacing / 2 + pointSpacing * i, baseLine - valueScale * nowData); //moveTo()方法将画笔移动到指定的坐标位置
                                // Both control points sit at the boundary x between the two
                                // points, one at each end's height, so the curve leaves and enters
                                // each point horizontally.
                                mPath.cubicTo(pointSpacing * (i + 1), baseLine - valueScale * nowData, pointSpacing * (i + 1), baseLine - valueScale * (afterData), pointSpacing / 2 + pointSpacing * (i + 1), baseLine - valueScale * afterData);
                                // A segment takes the warning color if either end is beyond
                                // warningLine in the chosen direction.
                                if (warningLineUpAndDown == 1) {
                                    if (nowData > warningLine || afterData > warningLine)
                                        paintL.setColor(getResources().getColor(warningLineColor));
                                    else
                                        paintL.setColor(getResources().getColor(paintColor[4]));
                                } else if (warningLineUpAndDown == -1) {
                                    if (nowData < warningLine || afterData < warningLine)
                                        paintL.setColor(getResources().getColor(warningLineColor));
                                    else
                                        paintL.setColor(getResources().getColor(paintColor[4]));
                                } else
                                    paintL.setColor(getResources().getColor(paintColor[4]));

                                canvas.drawPath(mPath, paintL);
                            }
                        }
                        break;
                    case STYLE.straight:
                        // Segment i joins points i and i + 1 when point i is not -100 and is not
                        // the last point. Its color follows the same either-end rule as the curve.
                        if (allPointData[i] != -100f && i < allPointNum - 1) {
                            if (warningLineUpAndDown == 1) {
                                if (allPointData[i] > warningLine || allPointData[i + 1] > warningLine)
                                    paintL.setColor(getResources().getColor(warningLineColor));
                                else
                                    paintL.setColor(getResources().getColor(paintColor[4]));
                            } else if (warningLineUpAndDown == -1) {
                                if (allPointData[i] < warningLine || allPointData[i + 1] < warningLine)
                                    paintL.setColor(getResources().getColor(warningLineColor));
                                else
                                    paintL.setColor(getResources().getColor(paintColor[4]));
                            } else
                                paintL.setColor(getResources().getColor(paintColor[4]));
                            canvas.drawLine(pointSpacing / 2 + pointSpacing * i, baseLine - valueScale * allPointData[i], pointSpacing / 2 + pointSpacing * (i + 1), baseLine - valueScale * allPointData[i + 1], paintL);
                        }
                        break;
                }
                // For the wind type a point draws its windBitmaps entry. setData and a size change
                // replace the array with empty slots; a point whose slot is empty draws the dot.
                if (type == TYPE.wind && windBitmaps[i] != null) {
                    //风向
                    canvas.drawBitmap(windBitmaps[i], pointSpacing / 2 + pointSpacing * i - windBitmaps[i].getWidth() / 2
                            , baseLine - valueScale * allPointData[i] - windBitmaps[i].getHeight() / 2, paintC);
                } else {
                    // Bars carry no dot. Other styles mark each point with a 2.5 dp circle in
                    // paintC.
                    if (style != STYLE.columnar)
                        canvas.drawCircle(pointSpacing / 2 + pointSpacing * i, baseLine - valueScale * allPointData[i], Tools.dip2px(getContext(), 2.5f), paintC);
                }
                //绘制数据点上面的值
                try {
                    // The value text is centred on the point, formatted to one decimal, and placed
                    // above it by half the text height. An exception anywhere in this block is
                    // caught, which skips the rest of that point's text, tick and time label and
                    // moves on to the next point.
                    String allVal = Tools.getTrim(allPointData[i], "0.0");
                    canvas.drawText(allVal, pointSpacing / 2 + pointSpacing * i - getFontWidth(paintL, Tools.getTrim(allPointData[i], "0.0")) / 2, baseLine - valueScale * allPointData[i] - getFontHeight(paintL, allPointData[i] + "") / 2, paintT);

                    //时间刻度
                    canvas.drawLine(pointSpacing / 2 + pointSpacing * i, baseLine, pointSpacing / 2 + pointSpacing * i, baseLine + timeGraduation, paintY);
                    // 日期
                    drawText(canvas,
                            forecastDatas.get(i).getTime(),
                            (pointSpacing / 2 + pointSpacing * i - getFontWidth(paintD, forecastDatas.get(i).getTime()) / 2),
                            35 + (baseLine + timeGraduation + getFontHeight(paintD, forecastDatas.get(i).getTime()))
                            , paintD, -45f);
                } catch (Exception e) {
                }
            }
            //绘制X轴坐标
            canvas.drawLine(0, baseLine, rightViewW, baseLine, paintY);
        }
    }

    /**
     * 获取文字的宽度
     */
    private int getFontWidth(Paint paint, String str) {
        // Returns the width of the tight pixel bounds from Paint.getTextBounds. Null or empty text
        // gives 0.
        int iRet = 0;
        if (str != null && !str.equals("")) {
            Rect rect = new Rect();
            paint.getTextBounds(str, 0, str.length(), rect);
            iRet = rect.width();
        }
        return iRet;
    }

    /*自适应文字大小*/
    private float getTextSize(Paint paint, String str, float viewWidth) {
        // Lowers the size by one each pass and applies 65% of it to the paint until the text is
        // narrower than viewWidth. The paint keeps the reduced size, and the return value is the
        // unscaled counter: starting from 40, one pass sets 25.35 on the paint and returns 39.
        float textSize = paint.getTextSize();//是paint的TextSize
        while (true) {
            textSize--;//每次减一
            paint.setTextSize(textSize * 0.65f);//设置新的字体
            if (getFontWidth(paint, str) < viewWidth) {//当length长度小于最大长度时停止循环
                break;
            }
        }
        return textSize;
    }


    /**
     * 获取文字的高度
     */
    private int getFontHeight(Paint paint, String str) {
        // Height of the tight bounds, measured the same way as in getFontWidth. Callers halve it
        // to centre text vertically on a y.
        int iRet = 0;
        if (str != null && !str.equals("")) {
            Rect rect = new Rect();
            paint.getTextBounds(str, 0, str.length(), rect);
            iRet = rect.height();
        }
        return iRet;
    }

    /**
     * 设置画笔的颜色
     */
    public void setPaintX_Color(int color) {
        // Each single-paint setter resolves the resource id into its paint and, when the array is
        // long enough, stores the id in the matching paintColor slot.
        paintX.setColor(this.getResources().getColor(color));
        if (paintColor != null && paintColor.length > 0)
            paintColor[0] = color;
    }

    /**
     * 设置画笔的颜色
     */
    public void setPaintY_Color(int color) {
        paintY.setColor(this.getResources().getColor(color));
        if (paintColor != null && paintColor.length > 1)
            paintColor[1] = color;
    }

    /**
     * 设置画笔的颜色
     */
    public void setPaintG_Color(int color) {
        paintG.setColor(this.getResources().getColor(color));
        if (paintColor != null && paintColor.length > 2)
            paintColor[2] = color;
    }

    /**
     * 设置画笔的颜色
     */
    public void setPaintD_Color(int color) {
        this.paintD.setColor(this.getResources().getColor(color));
        if (paintColor != null && paintColor.length > 3)
            paintColor[3] = color;
    }

    /**
     * 设置画笔的颜色
     */
    public void setPaintL_Color(int color) {
        // Sets both the segment paint and the dot paint, and stores the id in slot 4, the color
        // onDraw restores for points not beyond the warning line.
        this.paintL.setColor(this.getResources().getColor(color));
        this.paintC.setColor(this.getResources().getColor(color));
        if (paintColor != null && paintColor.length > 4)
            paintColor[4] = color;
    }

    /**
     * 设置画笔的颜色
     */
    public void setPaintT_Color(int color) {
        this.paintT.setColor(this.getResources().getColor(color));
        if (paintColor != null && paintColor.length > 5)
            paintColor[5] = color;
    }

    /**
     * 设置文字的大小
     */
    public void setPaintG_Size(int size) {
        // size is in dp. The scale labels and the unit label are both drawn with paintG.
        this.paintG.setTextSize(Tools.dip2px(mContext, size));
    }

    /**
     * 设置文字的大小
     */
    public void setPaintT_Size(int size) {
        this.paintT.setTextSize(Tools.dip2px(mContext, size));
    }

    /**
     * 缩放资源图片并存入数组
     *
     * @param bitmaps      目标数组
     * @param i            存放的位置
     * @param resWeatherId 图片资源id
     * @param defw         目标宽度
     * @param defh         目标高度
     */
    public void setBitmaps(Bitmap[] bitmaps, int i, int resWeatherId, int defw, int defh, int outWidth) {
        // Scales by the smaller of the two ratios so the image fits inside defw by defh with its
        // aspect kept. A 100 by 50 image with a 40 by 40 target gives ratios 0.8 and 0.4, and 0.4
        // is passed to Tools.scaleBitmap. The result is stored in bitmaps at index i.
        Bitmap bitmap = Tools.getResBitmapFor8888(mContext, resWeatherId);
        int bh = bitmap.getHeight();
        int bw = bitmap.getWidth();
        float hRatio_8888 = defh / (float) bh;
        float wRatio_8888 = defw / (float) bw;
        // 取较小的缩放比例
        float ratio = hRatio_8888 > wRatio_8888 ? wRatio_8888 : hRatio_8888;
        bitmaps[i] = Tools.scaleBitmap(bitmap, ratio, outWidth);
    }

    /**
     * 制定旋转角度的文字输出
     */
    private void drawText(Canvas canvas, String str, float x, float y, Paint paint, float angle) {
        // Rotates the canvas about the text's anchor, draws, then rotates back by the same angle,
        // so later drawing is not affected. Android treats positive degrees as clockwise, so the
        // -45 used for the time labels tilts them up to the right.
        if (angle != 0) {
            canvas.rotate(angle, x, y);
        }
        canvas.drawText(str, x, y, paint);
        if (angle != 0) {
            canvas.rotate(-angle, x, y);
        }
    }
}
