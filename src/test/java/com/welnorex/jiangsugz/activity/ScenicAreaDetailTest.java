/*
 * Opens the scenic detail screen the way a user does, from a spot's card in the tourism tab's list
 * and from a page of its banner, and checks what the detail shows. The card test takes its
 * expected values from the spot list carried in the started Intent, so it compares the screen with
 * the data the app actually handed over. The banner test takes its expected name from the stub
 * server's first page of spots. Both tests build the detail from the captured Intent through open,
 * which holds every check back until the detail's title shows the spot's name.
 */
package com.welnorex.jiangsugz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.TestApp;
import com.welnorex.jiangsugz.fragment.Screens;
import com.welnorex.jiangsugz.fragment.TourismWeatherTest;
import com.welnorex.jiangsugz.model.ScenicModel;
import com.welnorex.jiangsugz.tool.banner.SliderLayout;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J14: the scenic detail, opened from the tourism tab's card and banner as the user does. */
@RunWith(RobolectricTestRunner.class)
public class ScenicAreaDetailTest {

    /**
     * Runs once before any test in the class, because every test opens screens that query the
     * server.
     */
    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    /**
     * Runs after each test, whether it passed or failed, so that whatever TestApp.reset clears
     * cannot leak into the next test.
     */
    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    /**
     * Reads the text a view currently shows; if the id is not a TextView, the cast throws
     * ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setup() takes the activity through creation to resumed; the wait then polls until tv_title
     * equals the spot's name, so later reads see the loaded detail rather than an empty layout.
     */
    private static Activity open(Intent intent, final String name) {
        final Activity detail = Robolectric.buildActivity(ScenicAreaDetailActivity.class, intent).setup().get();
        TestApp.waitFor("the detail of " + name, () -> name.equals(text(detail, R.id.tv_title)));
        return detail;
    }

    @Test
    public void cardOpensTheSpotsDetail() throws Exception {
        View tab = TourismWeatherTest.openTab();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // Index 2 is the third spot; the same index is clicked, checked in the "pos" extra and
        // used to pick the spot from the "list" extra.
        String name = TourismWeatherTest.names(tab).get(2);
        Screens.row(list, 2).findViewById(R.id.tv1).performClick();
        // The tab's host activity recorded the start rather than running it, so the Intent is read
        // back from its shadow.
        Intent intent = shadowOf((Activity) tab.getContext()).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("pos", -1));
        // the values the app received for this spot
        @SuppressWarnings("unchecked")
        ScenicModel.ScenicBean spot = ((List<ScenicModel.ScenicBean>) intent.getSerializableExtra("list")).get(2);

        Activity detail = open(intent, name);
        // The expected formats are plain concatenation: a temperature of 25 is shown as "25℃",
        // humidity as "…%", pressure as "…hPa", and air as the AQI, one space, then the level.
        assertEquals(spot.getContent(), text(detail, R.id.tv_content));
        ScenicModel.ScenicBean.ZdskBean now = spot.getZdsk();
        assertEquals(now.getTemperature() + "℃", text(detail, R.id.tv_temp));
        assertEquals(now.getHumidity() + "%", text(detail, R.id.tv_humidity));
        assertEquals(now.getPress() + "hPa", text(detail, R.id.tv_press));
        assertEquals(spot.getAirQualityData().getAqi() + " " + spot.getAirQualityData().getLevel(), text(detail, R.id.tv_air));
        // the photo banner and the 7-day strip
        Banner banner = detail.findViewById(R.id.banner);
        // The banner's first child is taken as its ViewPager, and the test expects one banner page
        // for each image of the spot.
        assertEquals(spot.getImage().size(), ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        RecyclerView days = detail.findViewById(R.id.recyclerView);
        // The strip must hold exactly seven cells, and each cell i is checked against forecast day
        // i for its highest and lowest temperatures.
        assertEquals(7, days.getAdapter().getItemCount());
        for (int i = 0; i < 7; i++) {
            ScenicModel.ScenicBean.ForecastBean day = spot.getForecast().get(i);
            View cell = Screens.row(days, i);
            assertEquals(day.getHighest() + "℃", ((TextView) cell.findViewById(R.id.tv_top_weather)).getText().toString());
            assertEquals(day.getLowest() + "℃", ((TextView) cell.findViewById(R.id.tv_low_weather)).getText().toString());
        }
    }

    /** The banner hands on the tapped page's index, so its detail is that recommended spot's. */
    @Test
    public void bannerOpensTheTappedSpot() throws Exception {
        View tab = TourismWeatherTest.openTab();
        JsonObject page = Screens.server("scenic/query?cityId=101190101&pageNum=1");
        // Index 1 is the second recommended spot on the server's first page, which should sit on
        // banner page 1.
        final String second = Screens.field(page.getAsJsonArray("recdScenic"), "name").get(1);
        SliderLayout slider = tab.findViewById(R.id.slider);
        final ViewPager pager = (ViewPager) slider.getChildAt(0);
        // The jump skips smooth scrolling; the wait then polls until a view with the spot's name
        // has appeared inside the pager.
        pager.setCurrentItem(1, false);
        TestApp.waitFor("the second banner page", () -> Screens.find(pager, second) != null);
        ((View) Screens.find(pager, second).getParent()).performClick();
        Intent intent = shadowOf((Activity) tab.getContext()).getNextStartedActivity();
        // A "banner" extra of true marks this path; open then checks that the detail shows the
        // tapped page's spot.
        assertTrue(intent.getBooleanExtra("banner", false));
        open(intent, second);
    }
}
