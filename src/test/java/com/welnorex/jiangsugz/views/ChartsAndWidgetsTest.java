/*
 * Draws each custom chart and widget onto a bitmap and checks by pixel colour what was drawn. The
 * screen is 360 by 640 dp at xxhdpi (3 px per dp, so 1080 px wide), and graphics run in native
 * mode. The dots helper finds filled circles, bars finds runs of coloured columns and count
 * tallies matching pixels in a box. Other tests drive touch sequences, looper time and listeners
 * for the scroll, refresh, playback, arc and action-bar widgets. The stub server starts once for
 * the class, and TestApp.reset runs after each test.
 */
package com.welnorex.jiangsugz.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.TestApp;
import com.welnorex.jiangsugz.model.GraphResultBean;
import com.welnorex.jiangsugz.model.WeatherSkBean;
import com.welnorex.jiangsugz.tool.Convert;
import com.welnorex.jiangsugz.views.chats.ColumnarView;
import com.welnorex.jiangsugz.views.chats.CurlLineView;
import com.welnorex.jiangsugz.views.chats.CurveChart;
import com.welnorex.jiangsugz.views.chats.LiveTrendView;
import com.welnorex.jiangsugz.views.play_core.PlayCore;
import com.welnorex.jiangsugz.views.play_core.PlayPointView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** J24: each chart and widget, called as its callers would, draws what it is given. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ChartsAndWidgetsTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    /**
     * The application context is used for views that are not attached to an activity.
     */
    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    private static int color(int res) {
        // Resolves a colour resource to the ARGB int that getPixel returns, so resource colours
        // can be compared with pixels.
        return ctx().getResources().getColor(res);
    }

    /** Lays the view out at the size (or the size it insists on) and draws it onto a bitmap. */
    private static Bitmap draw(View v, int w, int h) {
        // EXACTLY specs offer w by h, but the layout and the bitmap use the measured size, so a
        // view that sets its own size keeps it.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        // ARGB_8888 keeps exact colour values, so equality against a parsed colour works for fully
        // covered pixels.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** Centres {x, y} of the filled dots of the colour (the pixels r away on all four sides share it), left to right. */
    private static List<float[]> dots(Bitmap b, int color, int r) {
        List<float[]> sums = new ArrayList<>(); // x, y, count
        // The scan leaves an r-pixel margin, so the four neighbour probes stay inside the bitmap.
        for (int x = r; x < b.getWidth() - r; x++) {
            for (int y = r; y < b.getHeight() - r; y++) {
                // A pixel counts only if the pixels r away on all four sides share its colour.
                // Strokes thinner than 2r+1 px, such as lines and text, are dropped, and
                // antialiased edges do not match.
                if (b.getPixel(x, y) != color || b.getPixel(x - r, y) != color || b.getPixel(x + r, y) != color
                        || b.getPixel(x, y - r) != color || b.getPixel(x, y + r) != color) {
                    continue;
                }
                float[] hit = null;
                // A pixel joins a cluster whose running centre lies within 2r on both axes. If
                // several qualify, the last one in the list wins.
                for (float[] s : sums) {
                    if (Math.abs(s[0] / s[2] - x) <= 2 * r && Math.abs(s[1] / s[2] - y) <= 2 * r) {
                        hit = s;
                    }
                }
                if (hit == null) {
                    // Columns are scanned left to right in the outer loop, so clusters are created
                    // in order of their leftmost pixel. This gives the left-to-right order of the
                    // result.
                    sums.add(hit = new float[3]);
                }
                // Each cluster keeps sums and a count, and its centre is the mean. For example,
                // pixels at x 10, 11 and 12 centre at 11.
                hit[0] += x;
                hit[1] += y;
                hit[2]++;
            }
        }
        List<float[]> out = new ArrayList<>();
        for (float[] s : sums) {
            out.add(new float[]{s[0] / s[2], s[1] / s[2]});
        }
        return out;
    }

    /** {centre x, top y, bottom y} of each run of columns holding at least minHeight pixels of the colour, left to right. */
    private static List<float[]> bars(Bitmap b, int color, int minHeight) {
        List<float[]> out = new ArrayList<>();
        int start = -1, top = Integer.MAX_VALUE, bottom = -1;
        // x runs one past the last column. In that pass the inner loop's x guard stops at once and
        // n stays 0, so a run touching the right edge still gets closed and added.
        for (int x = 0; x <= b.getWidth(); x++) {
            int n = 0, t = -1, bt = -1;
            for (int y = 0; x < b.getWidth() && y < b.getHeight(); y++) {
                if (b.getPixel(x, y) == color) {
                    n++;
                    // Within one column, t keeps the first matching y and bt the last, gaps
                    // included.
                    t = t < 0 ? y : t;
                    bt = y;
                }
            }
            // Columns with fewer than minHeight matching pixels end the current run, so text or
            // thin lines in the same colour can be filtered out.
            if (n >= minHeight) {
                start = start < 0 ? x : start;
                top = Math.min(top, t);
                bottom = Math.max(bottom, bt);
            } else if (start >= 0) {
                // The centre is the midpoint of the run's first and last columns. For example,
                // columns 10 to 19 give 14.5. top and bottom are the extremes over the whole run.
                out.add(new float[]{(start + x - 1) / 2f, top, bottom});
                start = -1;
                top = Integer.MAX_VALUE;
                bottom = -1;
            }
        }
        return out;
    }

    /**
     * Counts matches in the half-open box [x0, x1) by [y0, y1).
     */
    private static int count(Bitmap b, int color, int x0, int x1, int y0, int y1) {
        int n = 0;
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                n += b.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    private static ArrayList<GraphResultBean.DatasBean> points(String json) {
        // An anonymous TypeToken subclass keeps the generic list type that Convert needs for
        // deserialising.
        return Convert.fromJson(json, new TypeToken<ArrayList<GraphResultBean.DatasBean>>() {
        }.getType());
    }

    /** (a - ref) / (b - ref) */
    private static float ratio(float a, float b, float ref) {
        // With ref set to the baseline's y, this compares two heights. For example, a 20 px above
        // ref and b 40 px above it give 0.5.
        return (a - ref) / (b - ref);
    }

    @Test
    public void columnarViewDrawsABarPerValueAsHighAsTheValueAndItsAxesBeforeData() {
        ColumnarView chart = new ColumnarView(ctx(), "rain");
        chart.setData(points("[{time:'08时',rain:'2.0'},{time:'09时',rain:'8.0'},{time:'10时',rain:'5.0'}]"));
        // minHeight 1 is enough because no other drawing uses the bar colour.
        List<float[]> bars = bars(draw(chart, 1080, 1080), Color.parseColor("#0a85c6"), 1);
        assertEquals(3, bars.size());
        // bar[2] is each bar's bottom, and all bars must share the first bar's baseline within 1
        // px.
        float base = bars.get(0)[2];
        for (float[] bar : bars) {
            assertEquals(base, bar[2], 1);
        }
        // heights above the lowest bar follow the values above the lowest value: 8 -> 6, 5 -> 3
        assertEquals(0.5, (bars.get(0)[1] - bars.get(2)[1]) / (bars.get(0)[1] - bars.get(1)[1]), 0.02);
        // The bars are evenly spaced: both gaps agree within 1.5 px.
        assertEquals(bars.get(1)[0] - bars.get(0)[0], bars.get(2)[0] - bars.get(1)[0], 1.5);
    }

    @Test
    public void curlLineViewPlotsEachValueAtItsHeight() {
        CurlLineView chart = new CurlLineView(ctx(), "temperature");
        chart.setData(points("[{time:'08时',temperature:'10'},{time:'09时',temperature:'14'},"
                + "{time:'10时',temperature:'12'},{time:'11时',temperature:'11'}]"));
        // With r 3, only filled dots of the line colour are found, not the thinner curve.
        List<float[]> dots = dots(draw(chart, 1080, 1080), Color.parseColor("#FFC400"), 3);
        assertEquals(4, dots.size());
        float y0 = dots.get(0)[1];
        // Taking the first dot's y as zero, 12 rises (12-10)/(14-10) = 0.5 as high as 14 does, and
        // 11 rises (11-10)/4 = 0.25.
        assertEquals(0.5, ratio(dots.get(2)[1], dots.get(1)[1], y0), 0.03);
        assertEquals(0.25, ratio(dots.get(3)[1], dots.get(1)[1], y0), 0.03);
        // The higher value has the smaller y, since y grows downward.
        assertTrue(dots.get(1)[1] < y0);
        assertEquals(dots.get(1)[0] - dots.get(0)[0], dots.get(3)[0] - dots.get(2)[0], 1.5);
    }

    @Test
    public void curveChartDrawsHighsAboveLowsOnOneScale() {
        CurveChart chart = new CurveChart(ctx(), Color.RED, Color.BLUE);
        float[] highs = {30, 34, 32};
        float[] lows = {20, 22, 21};
        List<CurveChart.CurveBean> h = new ArrayList<>(), l = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            h.add(bean(highs[i]));
            l.add(bean(lows[i]));
        }
        chart.setData(h, l);
        Bitmap b = draw(chart, 1080, 300);
        // The larger r of 6 matches the bigger points this chart draws.
        List<float[]> red = dots(b, Color.RED, 6), blue = dots(b, Color.BLUE, 6);
        assertEquals(3, red.size());
        assertEquals(3, blue.size());
        // blue.get(0) is the 20° low, and red.get(1) is the 34° high, 14 degrees up. Their pixel
        // gap divided by 14 gives the pixels per degree.
        float y20 = blue.get(0)[1], perDegree = (y20 - red.get(1)[1]) / 14;
        assertTrue(perDegree > 0);
        for (int i = 0; i < 3; i++) {
            // A day's high and low share an x within 1 px.
            assertEquals(red.get(i)[0], blue.get(i)[0], 1);
            // Every point must sit at y20 minus its degrees above 20 times perDegree, which shows
            // that highs and lows share one scale. For example, 32 lies 12 steps up.
            assertEquals(y20 - (highs[i] - 20) * perDegree, red.get(i)[1], 2);
            assertEquals(y20 - (lows[i] - 20) * perDegree, blue.get(i)[1], 2);
        }
    }

    private static CurveChart.CurveBean bean(float value) {
        CurveChart.CurveBean bean = new CurveChart.CurveBean();
        bean.value = value;
        return bean;
    }

    @Test
    public void liveTrendViewDrawsBarsToScaleAndColoursThosePastTheWarningLine() {
        List<WeatherSkBean> data = Convert.fromJson("[{time:'08时',rain:'3'},{time:'09时',rain:'12'},{time:'10时',rain:'6'}]",
                new TypeToken<List<WeatherSkBean>>() {
                }.getType());
        LiveTrendView trend = new LiveTrendView(ctx(), data, 3, 5, null, null);
        // Of the values 3, 12 and 6, only 12 exceeds 10, so it alone is expected in line_yellow.
        trend.setTypeAndStyle(LiveTrendView.TYPE.rain, LiveTrendView.STYLE.columnar, 10, R.color.line_yellow, 1, false);
        assertEquals("mm", trend.getUnit());
        // This first draw gives the view its size.
        draw(trend, 1050, 750);
        // the children it builds on its first size are measured on the second pass it asks for
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Bitmap b = draw(trend, 1050, 750);
        // minHeight 50 keeps labels and lines in the same colours from counting as bars.
        List<float[]> normal = bars(b, color(R.color.blue_text), 50), warned = bars(b, color(R.color.line_yellow), 50);
        assertEquals(2, normal.size());
        assertEquals(1, warned.size());
        // The warned bar lies between the two normal ones, matching the data order 3, 12, 6.
        assertTrue(normal.get(0)[0] < warned.get(0)[0] && warned.get(0)[0] < normal.get(1)[0]);
        // bars from one baseline to their values: 12 mm stands 3 times as far above 3 mm as 6 mm does
        assertEquals(normal.get(0)[2], warned.get(0)[2], 1);
        assertEquals(normal.get(0)[2], normal.get(1)[2], 1);
        assertEquals(3, ratio(warned.get(0)[1], normal.get(1)[1], normal.get(0)[1]), 0.05);
    }

    @Test
    public void columnarViewFromALayoutShowsItsAxesBeforeDataThenTheLatestDataInItsSquare() {
        // This is the constructor a layout uses, with null attributes. Its data below uses the
        // graphValue key.
        ColumnarView chart = new ColumnarView(ctx(), (android.util.AttributeSet) null);
        Bitmap empty = draw(chart, 1080, 1080);
        // Axis lines in #C6CBCF are drawn even before any data is set.
        assertTrue(count(empty, Color.parseColor("#C6CBCF"), 0, 1080, 0, 1080) > 0);
        chart.setData(points("[{time:'08时',graphValue:'40'},{time:'09时',graphValue:'60'}]"));
        chart.setData(points("[{time:'08时',graphValue:'1'},{time:'09时',graphValue:'--'},{time:'10时',graphValue:'3'}]"));
        // The chart keeps the 1080 px size it got from the earlier draw, and is drawn again
        // without a new layout.
        Bitmap b = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(b));
        // no bar for '--'; the earlier data is gone, so 3 tops the scale: five steps up from the
        // base, 120 px inside the square at the top and the bottom
        List<float[]> bars = bars(b, Color.parseColor("#0a85c6"), 1);
        assertEquals(2, bars.size());
        // The bar's bottom sits at 1080 - 120 = 960, and its top near 120, allowing a few pixels
        // for the stroke.
        assertEquals(960, bars.get(1)[2], 2);
        assertEquals(118, bars.get(1)[1], 3);
    }

    @Test
    public void curlLineViewFromALayoutShowsItsAxesBeforeDataThenTheLatestData() {
        CurlLineView chart = new CurlLineView(ctx(), (android.util.AttributeSet) null);
        Bitmap empty = draw(chart, 1080, 1080);
        assertTrue(count(empty, Color.parseColor("#C6CBCF"), 0, 1080, 0, 1080) > 0);
        chart.setData(points("[{time:'08时',graphValue:'40'},{time:'09时',graphValue:'60'}]"));
        chart.setData(points("[{time:'08时',graphValue:'10'},{time:'09时',graphValue:''},{time:'10时',graphValue:'14'}]"));
        Bitmap b = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(b));
        // the empty value counts as 0 and has no dot; 14 tops the scale five 140 px steps above the
        // baseline at 960, and 10 stands at 10/14 of that
        List<float[]> dots = dots(b, Color.parseColor("#FFC400"), 3);
        assertEquals(2, dots.size());
        // The top of the scale is 960 - 5 × 140 = 260 for 14, so 10 stands 700 × 10/14 = 500 px
        // up, at 460.
        assertEquals(460, dots.get(0)[1], 3);
        assertEquals(260, dots.get(1)[1], 3);
    }

    @Test
    public void curlLineAndColumnarViewsScrollWhenDraggedThroughTheirParent() {
        // Each hour's value equals its hour number, so every mark has its own height and can be
        // found again after the scroll.
        String eight = "[{time:'01时',temperature:'1',rain:'1'},{time:'02时',temperature:'2',rain:'2'},"
                + "{time:'03时',temperature:'3',rain:'3'},{time:'04时',temperature:'4',rain:'4'},"
                + "{time:'05时',temperature:'5',rain:'5'},{time:'06时',temperature:'6',rain:'6'},"
                + "{time:'07时',temperature:'7',rain:'7'},{time:'08时',temperature:'8',rain:'8'}]";
        CurlLineView line = new CurlLineView(ctx(), "temperature");
        line.setData(points(eight));
        ColumnarView columns = new ColumnarView(ctx(), "rain");
        columns.setData(points(eight));
        for (View chart : new View[]{line, columns}) {
            android.widget.FrameLayout parent = new android.widget.FrameLayout(ctx());
            // The drag is sent to the parent FrameLayout, so the chart must receive the events
            // through normal dispatch.
            parent.addView(chart);
            draw(parent, 1080, 1080);
            // The third mark is the reference whose position is compared after the drag.
            float[] before = marks(chart).get(2);
            long down = SystemClock.uptimeMillis();
            // The finger moves from x 800 to 400, a 400 px drag to the left, at a constant y of
            // 500.
            int[][] moves = {{MotionEvent.ACTION_DOWN, 800}, {MotionEvent.ACTION_MOVE, 600},
                    {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}};
            for (int i = 0; i < moves.length; i++) {
                // The events are 50 ms apart and share one down time, forming a single gesture.
                MotionEvent e = MotionEvent.obtain(down, down + 50L * i, moves[i][0], moves[i][1], 500, 0);
                parent.dispatchTouchEvent(e);
                e.recycle();
            }
            // the same value (the same height) is now drawn 400 px further left
            boolean moved = false;
            for (float[] m : marks(chart)) {
                // A match needs the same y within 1 px and an x exactly 400 px further left,
                // within 2 px.
                moved |= Math.abs(m[1] - before[1]) < 1 && Math.abs(m[0] - (before[0] - 400)) < 2;
            }
            assertTrue(chart.getClass().getSimpleName(), moved);
        }
    }

    /** The line chart's dots or the bar chart's bars, {x, y (dot centre or bar top)}. */
    private static List<float[]> marks(View chart) {
        // The chart is drawn at its current size without a new layout, so its scroll state stays
        // as it is.
        Bitmap b = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(b));
        return chart instanceof CurlLineView ? dots(b, Color.parseColor("#FFC400"), 3) : bars(b, Color.parseColor("#0a85c6"), 1);
    }

    @Test
    public void curveChartGrowsToItsItemsWhenTheyArriveAfterLayout() {
        // The chart sits in a real activity window, so a layout request is served when the looper
        // idles.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        android.widget.HorizontalScrollView scroll = new android.widget.HorizontalScrollView(activity);
        CurveChart chart = new CurveChart(activity, Color.RED, Color.BLUE);
        scroll.addView(chart);
        activity.setContentView(scroll);
        // This first layout happens with no data.
        shadowOf(Looper.getMainLooper()).idle();
        List<CurveChart.CurveBean> h = new ArrayList<>(), l = new ArrayList<>();
        for (int i = 0; i < 14; i++) {
            // Highs cycle through 30, 31 and 32, and lows through 20, 21 and 22, for 14 days.
            h.add(bean(30 + i % 3));
            l.add(bean(20 + i % 3));
        }
        chart.setData(h, l);
        // setData arrives after layout, so the chart must request a new layout, and idling runs
        // it. With 10 dp = 30 px, a slot is (1080 - 30) / 7 = 150 px, so 14 items give 2100.
        shadowOf(Looper.getMainLooper()).idle();
        // 7 slots of (1080 - 10dp) / 7 a screen: 14 items take two, and scroll into view
        assertEquals(2100, chart.getWidth());
    }

    private static List<WeatherSkBean> observations(String json) {
        return Convert.fromJson(json, new TypeToken<List<WeatherSkBean>>() {
        }.getType());
    }

    @Test
    public void liveTrendViewTakesNewDataAfterLayoutAtTheSameSlotWidthAndAnEmptyList() {
        // The first data set is 3, 6 and 9.
        LiveTrendView trend = new LiveTrendView(ctx(), observations("[{time:'08时',rain:'3'},{time:'09时',rain:'6'},{time:'10时',rain:'9'}]"), 3, 5, null, null);
        trend.setTypeAndStyle(LiveTrendView.TYPE.rain, LiveTrendView.STYLE.columnar, 10, R.color.line_yellow, 1, false);
        draw(trend, 1050, 750);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // This draw comes after the delayed second pass, so the child views are measured.
        List<float[]> first = bars(draw(trend, 1050, 750), color(R.color.blue_text), 50);
        assertEquals(3, first.size());
        // New data after layout: three 9s, then three 3s.
        trend.setData(observations("[{time:'11时',rain:'9'},{time:'12时',rain:'9'},{time:'13时',rain:'9'},"
                + "{time:'14时',rain:'3'},{time:'15时',rain:'3'},{time:'16时',rain:'3'}]"), 3, 5, null, null);
        // six values at three a page: the first three show, a slot apart, as high as the 9 before
        List<float[]> next = bars(draw(trend, 1050, 750), color(R.color.blue_text), 50);
        assertEquals(3, next.size());
        // The slot width is unchanged: the bar spacing matches the first drawing within 1.5 px.
        assertEquals(first.get(1)[0] - first.get(0)[0], next.get(1)[0] - next.get(0)[0], 1.5);
        assertEquals(first.get(2)[1], next.get(0)[1], 1);

        // An empty list draws no bars and throws nothing.
        trend.setData(new ArrayList<>(), 3, 5, null, null);
        assertEquals(0, bars(draw(trend, 1050, 750), color(R.color.blue_text), 50).size());
    }

    @Test
    public void liveTrendViewPlotsPressureAndACalmWindOnADecimalScale() {
        LiveTrendView pressure = new LiveTrendView(ctx(), observations("[{time:'08时',press:'1000'},{time:'09时',press:'1010'},{time:'10时',press:'1005'}]"), 3, 5, null, null);
        pressure.setTypeAndStyle(LiveTrendView.TYPE.pressure, LiveTrendView.STYLE.columnar, 0, R.color.line_yellow, 0, false);
        draw(pressure, 1050, 750);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        List<float[]> bars = bars(draw(pressure, 1050, 750), color(R.color.blue_text), 50);
        assertEquals(3, bars.size());
        // The order of the tops follows the values: 1010 is highest, then 1005, then 1000, even
        // though all three are close to 1000.
        assertTrue(bars.get(1)[1] < bars.get(2)[1] && bars.get(2)[1] < bars.get(0)[1]);

        // All three wind values are 0.
        LiveTrendView wind = new LiveTrendView(ctx(), observations("[{time:'08时',wind:'0'},{time:'09时',wind:'0'},{time:'10时',wind:'0'}]"), 3, 5, null, null);
        wind.setTypeAndStyle(LiveTrendView.TYPE.wind, LiveTrendView.STYLE.straight, 0, R.color.line_yellow, 0, false);
        wind.setGraduationIsInt(false);
        wind.setPaintL_Color(R.color.line_yellow);
        wind.setPaintY_Color(R.color.transparent); // no axis line over the dots
        draw(wind, 1050, 750);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // no wind icons were given: a dot for each calm hour, all on the baseline
        List<float[]> dots = dots(draw(wind, 1050, 750), color(R.color.line_yellow), 3);
        assertEquals(3, dots.size());
        // The first and last dots share a y within 1 px.
        assertEquals(dots.get(0)[1], dots.get(2)[1], 1);
    }

    @Test
    public void airArcViewFillsTheInnerArcInProportionAndShowsTheCount() {
        AirArcView arc = new AirArcView(ctx());
        // With 100 as the total and 50 as the current value, half of the arc is filled.
        arc.setCurrentCount(100, 50);
        // Four seconds of looper time let the fill animation reach its end before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Bitmap b = draw(arc, 600, 600);
        // inner arc: centre (300, 300), radius 210; it starts at 135 degrees and half of 270 is filled
        int progress = color(R.color.text_color), rest = color(R.color.line);
        // 180° lies at 300 - 210 = 90. 225° lies at 300 - 210·cos45° ≈ 152 on both axes. The fill
        // runs from 135° through 270°, so 180° and 225° are filled and 315° and 360° are not.
        assertEquals(progress, b.getPixel(90, 300));          // 180 degrees
        assertEquals(progress, b.getPixel(152, 152));         // 225 degrees
        assertEquals(rest, b.getPixel(448, 152));             // 315 degrees
        assertEquals(rest, b.getPixel(510, 300));             // 360 degrees
        // The count text is drawn in c_90black somewhere in the central 200 px square.
        assertTrue(count(b, color(R.color.c_90black), 200, 400, 200, 400) > 0);

        arc.setCurrentCount(100, 150); // more than the total fills the whole arc
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        b = draw(arc, 600, 600);
        assertEquals(progress, b.getPixel(448, 152));
        assertEquals(progress, b.getPixel(510, 300));
    }

    @Test
    public void dashLineViewDrawsAWhiteDottedLineAcrossItsMiddle() {
        // The view is 300 by 30 px, and row 15 is its middle.
        Bitmap b = draw(new DashLineView(ctx(), null), 300, 30);
        int white = color(R.color.white), runs = 0;
        boolean in = false;
        for (int x = 0; x < 300; x++) {
            boolean on = b.getPixel(x, 15) == white;
            // Each switch from non-white to white starts a new dash, so runs counts the dots along
            // the row.
            runs += on && !in ? 1 : 0;
            in = on;
        }
        assertTrue("dots: " + runs, runs >= 15 && runs <= 21);
        // The top 8 and bottom 8 rows stay free of white, which keeps the dots to the middle band.
        assertEquals(0, count(b, white, 0, 300, 0, 8));
        assertEquals(0, count(b, white, 0, 300, 22, 30));
    }

    @Test
    public void playPointViewShowsTheFirstAndLastFrameTimesAtItsEnds() {
        PlayPointView view = new PlayPointView(ctx(), null);
        // Drawing first gives the view a size before the times arrive.
        draw(view, 900, 150);
        view.updateTimeArr(Arrays.asList(frame("20240101083000"), frame("20240101090000"), frame("20240101093000")));
        Bitmap b = draw(view, 900, 150);
        // White time text appears near the left and the right ends, and none in the middle band
        // from 300 to 600.
        assertTrue(count(b, Color.WHITE, 0, 250, 0, 150) > 0);
        assertTrue(count(b, Color.WHITE, 650, 900, 0, 150) > 0);
        assertEquals(0, count(b, Color.WHITE, 300, 600, 0, 150));
    }

    private static PlayCore.PlayData frame(String time) {
        PlayCore.PlayData data = new PlayCore.PlayData();
        data.time = time;
        return data;
    }

    @Test
    public void scrollViewReportsDragThenFlingThenIdleAndItsOffsets() {
        ScrollListenerHorizontalScrollView scroll = new ScrollListenerHorizontalScrollView(ctx());
        View wide = new View(ctx());
        // The child is 3000 px wide inside a 1000 px view, leaving room to scroll.
        wide.setMinimumWidth(3000);
        scroll.addView(wide);
        // The handler lets the view post its delayed idle checks on the main looper.
        scroll.setHandler(new Handler(Looper.getMainLooper()));
        List<ScrollListenerHorizontalScrollView.ScrollType> states = new ArrayList<>();
        List<int[]> offsets = new ArrayList<>();
        scroll.setOnScrollStateChangedListener(states::add);
        scroll.setOnScrollChangedListener((l, t, oldl, oldt) -> offsets.add(new int[]{l, oldl}));
        draw(scroll, 1000, 200);
        long down = SystemClock.uptimeMillis();
        // The drag goes from x 800 to 300 in 100 ms steps, which leaves enough speed for a fling
        // after the finger lifts.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 800}, {MotionEvent.ACTION_MOVE, 700}, {MotionEvent.ACTION_MOVE, 500},
                {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}};
        for (int i = 0; i < moves.length; i++) {
            MotionEvent e = MotionEvent.obtain(down, down + 100L * i, moves[i][0], moves[i][1], 100, 0);
            scroll.dispatchTouchEvent(e);
            e.recycle();
        }
        assertEquals(ScrollListenerHorizontalScrollView.ScrollType.TOUCH_SCROLL, states.get(0));
        assertFalse(offsets.isEmpty());
        int[] last = offsets.get(offsets.size() - 1);
        // The last reported offset equals the view's actual scrollX.
        assertEquals(scroll.getScrollX(), last[0]);
        assertTrue(scroll.getScrollX() > 0);
        // The fling runs after the drag, so the test waits until IDLE is reported, and FLING must
        // have come in between.
        TestApp.waitFor("idle", () -> states.get(states.size() - 1) == ScrollListenerHorizontalScrollView.ScrollType.IDLE);
        assertTrue(states.contains(ScrollListenerHorizontalScrollView.ScrollType.FLING));
    }

    @Test
    public void actionBarViewShowsItsTitleAndHandsOnItsClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout bar = new RelativeLayout(activity);
        TextView left = new TextView(activity), center = new TextView(activity), right = new TextView(activity);
        ImageView image = new ImageView(activity);
        // The children get the ids that ActionBarView looks up in the bar it is given.
        left.setId(R.id.textLeftActionABar);
        center.setId(R.id.textCenterActionBar);
        right.setId(R.id.textRightActionBar);
        image.setId(R.id.imgRightActionBar);
        for (View v : new View[]{left, center, right, image}) {
            bar.addView(v);
        }
        ActionBarView actionBar = new ActionBarView(activity, bar, "季节预报");
        assertEquals("季节预报", center.getText().toString());

        List<View> clicked = new ArrayList<>();
        // The click listener records the clicked view, so the order and identity of the clicks can
        // be checked.
        actionBar.setImgRightActionABar(R.mipmap.app_logo, clicked::add);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
        image.performClick();
        actionBar.setTextRightActionABar("保存", R.color.text_color, clicked::add);
        assertEquals("保存", right.getText().toString());
        assertEquals(color(R.color.text_color), right.getCurrentTextColor());
        right.performClick();
        // Both clicks arrived in order, each carrying its own view.
        assertEquals(Arrays.asList(image, right), clicked);
        // Setting empty text hides the right text view.
        actionBar.setTextRightActionBar("");
        assertEquals(View.GONE, right.getVisibility());

        // The custom view replaces the right image: it is added to the bar and the image is
        // removed from it.
        TextView custom = actionBar.setCustomRightActionBar("分享", clicked::add, true);
        assertEquals(bar, custom.getParent());
        assertEquals(null, image.getParent());
        custom.performClick();
        assertEquals(custom, clicked.get(2));

        left.performClick(); // back
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playPointViewWithOneFrameShowsItsTimeAtBothEnds() {
        PlayPointView view = new PlayPointView(ctx(), null);
        // Here the frame is set before the view has ever been drawn or sized.
        view.updateTimeArr(Arrays.asList(frame("20240101083000")));
        Bitmap b = draw(view, 900, 150);
        assertTrue(count(b, Color.WHITE, 0, 250, 0, 150) > 0);
        assertTrue(count(b, Color.WHITE, 650, 900, 0, 150) > 0);
    }

    @Test
    public void playCoreWithoutFramesSaysSoAndLeavesTheBusWithItsScreen() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The PlayCore is tied to a started FragmentActivity, whose lifecycle the test then runs
        // to its end.
        PlayCore core = new PlayCore(screen.get(), null, "radar");
        // Null data tells startPlay there are no frames to play.
        core.setData(null, -1);
        core.startPlay();
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertTrue(EventBus.getDefault().isRegistered(core));
        // Destroying the screen must unregister the core from the default EventBus.
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(core));
    }

    @Test
    public void scrollViewReportsIdleAfterACancelledDrag() {
        ScrollListenerHorizontalScrollView scroll = new ScrollListenerHorizontalScrollView(ctx());
        scroll.setHandler(new Handler(Looper.getMainLooper()));
        List<ScrollListenerHorizontalScrollView.ScrollType> states = new ArrayList<>();
        scroll.setOnScrollStateChangedListener(states::add);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL}) {
            // The events never move from x 500, and the gesture ends in ACTION_CANCEL rather than
            // ACTION_UP.
            MotionEvent e = MotionEvent.obtain(down, down, action, 500, 100, 0);
            scroll.dispatchTouchEvent(e);
            e.recycle();
        }
        assertEquals(ScrollListenerHorizontalScrollView.ScrollType.TOUCH_SCROLL, states.get(0));
        // 300 ms of looper time is enough for the posted check to report IDLE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(ScrollListenerHorizontalScrollView.ScrollType.IDLE, states.get(states.size() - 1));
    }

    @Test
    public void scrollTrendViewFloatsTemperaturesByTheirPointsAndDrawsNothingFromUnusableData() {
        List<HashMap<String, String>> days = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            HashMap<String, String> day = new HashMap<>();
            day.put("weekDate", "周" + i);
            day.put("date", "01/0" + i);
            day.put("Toptype", "晴");
            day.put("lowtype", "多云");
            days.add(day);
        }
        Bitmap icon = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // missing has a null icon for the middle day.
        Bitmap[] icons = {icon, icon, icon}, missing = {icon, null, icon};
        int[] highs = {30, 34, 32}, lows = {20, 22, 21};
        ScrollTrendView floating = new ScrollTrendView(ctx(), days, highs, lows, icons, icons);
        // The floating mode is turned on only for this first view.
        floating.setIsBitmapFloow(true);
        // the temperatures (green by default) stand by their points in the chart's middle, not above its top
        assertTrue(count(draw(floating, 900, 1200), Color.GREEN, 0, 900, 300, 900) > 0);
        // lists of different lengths, or a day without its icon: nothing drawn, nothing thrown
        Bitmap shortLows = draw(new ScrollTrendView(ctx(), days, highs, new int[]{20, 22}, icons, icons), 900, 1200);
        // Each broken view is drawn at the same size as the working one, so the green counts can
        // be compared directly.
        Bitmap noIcon = draw(new ScrollTrendView(ctx(), days, highs, lows, missing, missing), 900, 1200);
        assertEquals(0, count(shortLows, Color.GREEN, 0, 900, 0, 1200) + count(noIcon, Color.GREEN, 0, 900, 0, 1200));
    }

    @Test
    public void refreshableViewMadeInCodeRefreshesOncePerPullAndNotWhileDisabled() {
        // This view is built in code, with no attribute set.
        RefreshableView refresh = new RefreshableView(ctx());
        List<RefreshableView> calls = new ArrayList<>();
        refresh.setRefreshListener(calls::add);
        pull(refresh);
        assertTrue(refresh.isRefreshing());
        pull(refresh); // again while the first refresh runs
        assertEquals(1, calls.size());
        // finishRefresh plus settle lets the header animate back.
        refresh.finishRefresh();
        settle(refresh);
        assertFalse(refresh.isRefreshing());
        // While disabled, a full pull must neither call the listener nor start refreshing.
        refresh.setRefreshEnabled(false);
        pull(refresh);
        assertEquals(1, calls.size());
        assertFalse(refresh.isRefreshing());
    }

    /** Drags the view 800 px down and lets go. */
    private static void pull(RefreshableView view) {
        long down = SystemClock.uptimeMillis();
        // The loop sends 18 events 1 ms apart: a down at y 0, moves in 50 px steps up to 800 (16 ×
        // 50), and an up at 800.
        for (int i = 0; i <= 17; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 17 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(down, down + i, action, 100, 50 * Math.min(i, 16), 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        settle(view);
    }

    /** Lets the header's animation run to its end. */
    private static void settle(RefreshableView view) {
        // One second of looper time lets the posted animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The view is never drawn here, and drawing is what normally calls computeScroll, so it is
        // called directly to apply the scroller's position.
        view.computeScroll();
    }
}
