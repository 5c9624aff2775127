package com.welnorex.jiangsugz.views.chats;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.welnorex.jiangsugz.model.HourItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 24小时天气条. Each hour takes one column of ITEM_WIDTH: its temperature as a point on a line with
 * the value above it, its weather icon (HourItem.res, none while -1), a wind box whose height
 * follows the wind level, and its time at the bottom. The view is as wide as its columns and sits
 * in an IndexHorizontalScrollView, which reports its scroll; a marker with a bubble then moves
 * along the line from the first hour (scrolled to the left end) to the last (scrolled to the right
 * end) and picks out the hour under it.
 */
public class Today24HourView extends View {

    private static final int ITEM_WIDTH = 60;// dp, 每小时一列的宽度
    private static final int MARGIN = 10;// dp, 左右留白
    private static final int DEFAULT_HEIGHT = 200;// dp
    private static final int BUBBLE_H = 26;// dp, 气泡区高度
    private static final int ICON_SIZE = 24;// dp
    private static final int WIND_MAX_H = 28;// dp, 最大风力的风力框高度
    private static final int TIME_H = 22;// dp, 底部时间文字区高度

    private final List<HourItem> listItems = new ArrayList<>();
    private final SparseArray<Drawable> icons = new SparseArray<>();

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint windPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF bubbleRect = new RectF();

    private float density;
    private int itemWidth;
    private int margin;

    private int scrollOffset = 0;
    private int maxScrollOffset = 0;

    public Today24HourView(Context context) {
        this(context, null);
    }

    public Today24HourView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Today24HourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        itemWidth = dp(ITEM_WIDTH);
        margin = dp(MARGIN);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(2));
        linePaint.setColor(Color.parseColor("#e5e179"));
        pointPaint.setColor(Color.parseColor("#e5e179"));
        textPaint.setColor(Color.parseColor("#818181"));
        textPaint.setTextSize(dp(12));
        textPaint.setTextAlign(Paint.Align.CENTER);
        windPaint.setColor(Color.parseColor("#330a85c6"));
        bubblePaint.setColor(Color.parseColor("#0a85c6"));
    }

    /**
     * Shows these hours, one column each, in list order. The view's width follows their count, and
     * each item's tempPoint and windyBoxRect are set to where they are drawn.
     */
    public void setHourItems(List<HourItem> items) {
        listItems.clear();
        if (items != null) {
            listItems.addAll(items);
        }
        computePositions();
        requestLayout();
        invalidate();
    }

    /**
     * Called by the IndexHorizontalScrollView around this view with its scroll position and the
     * largest position it can reach.
     */
    void setScrollOffset(int offset, int maxOffset) {
        if (offset == scrollOffset && maxOffset == maxScrollOffset) {
            return;
        }
        scrollOffset = offset;
        maxScrollOffset = maxOffset;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = margin * 2 + itemWidth * listItems.size();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(dp(DEFAULT_HEIGHT), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computePositions();
    }

    private float timeTop() {
        return getHeight() - dp(TIME_H);
    }

    private float windTop() {
        return timeTop() - dp(WIND_MAX_H);
    }

    private float iconTop() {
        return windTop() - dp(4) - dp(ICON_SIZE);
    }

    /**
     * The warmest hour sits at the top of the line band and the coldest at its bottom; equal
     * temperatures sit in its middle. Wind boxes grow up from the time row, the strongest wind
     * filling the wind band.
     */
    private void computePositions() {
        if (listItems.isEmpty() || getHeight() == 0) {
            return;
        }
        float textH = textPaint.getTextSize();
        float lineTop = dp(BUBBLE_H) + textH + dp(6);
        float lineBottom = iconTop() - dp(8);
        double max = listItems.get(0).temperature;
        double min = max;
        int maxWindy = 0;
        for (HourItem item : listItems) {
            max = Math.max(max, item.temperature);
            min = Math.min(min, item.temperature);
            maxWindy = Math.max(maxWindy, item.windy);
        }
        int gap = dp(2);
        for (int i = 0; i < listItems.size(); i++) {
            HourItem item = listItems.get(i);
            int left = margin + i * itemWidth;
            int x = left + itemWidth / 2;
            int y;
            if (max == min) {
                y = (int) ((lineTop + lineBottom) / 2);
            } else {
                y = (int) (lineBottom - (item.temperature - min) / (max - min) * (lineBottom - lineTop));
            }
            item.tempPoint = new Point(x, y);
            int boxH = maxWindy <= 0 ? 0 : (int) ((float) dp(WIND_MAX_H) * Math.max(item.windy, 0) / maxWindy);
            item.windyBoxRect = new Rect(left + gap, (int) timeTop() - boxH, left + itemWidth - gap, (int) timeTop());
        }
    }

    /**
     * Index of the hour under the marker: 0 at the left end of the scroll, the last hour at the
     * right end, in proportion between.
     */
    private int markerIndex() {
        if (listItems.size() < 2 || maxScrollOffset <= 0) {
            return 0;
        }
        float fraction = Math.min(1f, Math.max(0f, (float) scrollOffset / maxScrollOffset));
        return Math.round(fraction * (listItems.size() - 1));
    }

    private float markerX() {
        HourItem first = listItems.get(0);
        HourItem last = listItems.get(listItems.size() - 1);
        if (maxScrollOffset <= 0) {
            return first.tempPoint.x;
        }
        float fraction = Math.min(1f, Math.max(0f, (float) scrollOffset / maxScrollOffset));
        return first.tempPoint.x + fraction * (last.tempPoint.x - first.tempPoint.x);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (listItems.isEmpty() || listItems.get(0).tempPoint == null) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int iconSize = dp(ICON_SIZE);
        float iconTop = iconTop();
        float timeBaseline = timeTop() + (dp(TIME_H) - fm.ascent - fm.descent) / 2;

        path.reset();
        for (int i = 0; i < listItems.size(); i++) {
            Point p = listItems.get(i).tempPoint;
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        canvas.drawPath(path, linePaint);

        int marker = markerIndex();
        for (int i = 0; i < listItems.size(); i++) {
            HourItem item = listItems.get(i);
            Point p = item.tempPoint;
            canvas.drawCircle(p.x, p.y, i == marker ? dp(5) : dp(3), pointPaint);
            if (i != marker) {
                canvas.drawText(formatTemp(item.temperature), p.x, p.y - dp(6), textPaint);
            }
            if (item.res != -1) {
                Drawable icon = icon(item.res);
                if (icon != null) {
                    icon.setBounds(p.x - iconSize / 2, (int) iconTop, p.x + iconSize / 2, (int) iconTop + iconSize);
                    icon.draw(canvas);
                }
            }
            Rect box = item.windyBoxRect;
            canvas.drawRect(box, windPaint);
            canvas.drawText(item.windy + "级", box.centerX(), timeTop() - dp(4), textPaint);
            if (!TextUtils.isEmpty(item.time)) {
                canvas.drawText(item.time, p.x, timeBaseline, textPaint);
            }
        }

        // 跟随滑动的气泡, 显示所指小时的温度
        HourItem current = listItems.get(marker);
        String text = formatTemp(current.temperature);
        float textW = textPaint.measureText(text);
        float x = markerX();
        float bubbleW = textW + dp(16);
        float bubbleBottom = current.tempPoint.y - dp(8);
        float bubbleTop = Math.max(0, bubbleBottom - dp(BUBBLE_H) + dp(4));
        bubbleRect.set(x - bubbleW / 2, bubbleTop, x + bubbleW / 2, bubbleTop + dp(BUBBLE_H) - dp(4));
        canvas.drawRoundRect(bubbleRect, dp(4), dp(4), bubblePaint);
        int color = textPaint.getColor();
        textPaint.setColor(Color.WHITE);
        canvas.drawText(text, x, bubbleRect.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
        textPaint.setColor(color);
    }

    private Drawable icon(int res) {
        Drawable icon = icons.get(res);
        if (icon == null) {
            try {
                icon = ContextCompat.getDrawable(getContext(), res);
            } catch (Exception e) {
                icon = null;
            }
            if (icon != null) {
                icons.put(res, icon);
            }
        }
        return icon;
    }

    /** Rounded to one decimal, whole degrees without it: 23.04 gives "23°", 23.46 gives "23.5°". */
    private static String formatTemp(double temperature) {
        long tenths = Math.round(temperature * 10);
        if (tenths % 10 == 0) {
            return tenths / 10 + "°";
        }
        return (tenths / 10.0) + "°";
    }

    private int dp(float value) {
        return (int) (value * density + 0.5f);
    }
}
