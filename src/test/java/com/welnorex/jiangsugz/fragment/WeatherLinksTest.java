/*
 * Checks where the weather page's links lead, running under Robolectric against the shared stub
 * server. Each test launches the main screen, reads the server's own forecast answer for the
 * located city through answer, taps a view with tapStarts, and builds the started screen from the
 * returned intent to check what it shows. The first test walks the warnings, tips, season page,
 * step counter and user centre in order on one launched main activity. The second sets location
 * properties before launch so that a city with a single warning is located. tearDown clears those
 * properties and resets TestApp between tests.
 */
package com.welnorex.jiangsugz.fragment;

import static com.welnorex.jiangsugz.activity.DetailScreens.answer;
import static com.welnorex.jiangsugz.activity.DetailScreens.settle;
import static com.welnorex.jiangsugz.activity.DetailScreens.tap;
import static com.welnorex.jiangsugz.activity.DetailScreens.tapStarts;
import static com.welnorex.jiangsugz.activity.DetailScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.TestApp;
import com.welnorex.jiangsugz.activity.IndexWebActivity;
import com.welnorex.jiangsugz.activity.PersonalCenterActivity;
import com.welnorex.jiangsugz.activity.StepCountActivity;
import com.welnorex.jiangsugz.activity.WarnActivity;
import com.welnorex.jiangsugz.activity.WebActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J12: the weather page's links to the warnings, tips, season page, step counter and user centre. */
@RunWith(RobolectricTestRunner.class)
public class WeatherLinksTest {

    /**
     * The stub server is started once for the class; both the app's requests and the test's own
     * answer calls go to it.
     */
    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // Only oneWarningOpensItsPage sets these properties; clearing them keeps a later test from
        // being located in that city.
        System.clearProperty("location.city");
        System.clearProperty("location.district");
        TestApp.reset();
    }

    /**
     * Reads the address the page's WebView last loaded through its Robolectric shadow, so the
     * page's address can be compared with the server's without any rendering.
     */
    private static String loadedUrl(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void warningsTipsSeasonStepsAndUserCentre() throws Exception {
        Activity main = TestApp.launch().get();
        // This is the same forecast query the main screen makes for the located city, so its warn
        // array is what the list must show.
        JsonObject weather = answer("cityweather/forecast?cityid=" + MyApplication.locCityId);
        JsonArray warnings = weather.getAsJsonArray("warn");
        // Two warnings make the icon open the list screen rather than a page, and give the list a
        // row 1 for the read check.
        assertEquals(2, warnings.size());

        // the warning icon lists the city's warnings; a tapped one opens its page and counts as read
        Intent intent = tapStarts(main, R.id.img_warn, WarnActivity.class);
        final Activity list = Robolectric.buildActivity(WarnActivity.class, intent).setup().get();
        final RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The rows bind after the screen is set up, so waiting for position 1 ensures both rows
        // exist before the loop reads them.
        TestApp.waitFor("the warning rows", () -> rows.findViewHolderForAdapterPosition(1) != null);
        for (int i = 0; i < 2; i++) {
            JsonObject warning = warnings.get(i).getAsJsonObject();
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            // A row's name is the title followed by the city name in parentheses, so title "X"
            // with city "Y" shows as "X(Y)".
            assertEquals(warning.get("title").getAsString() + "(" + warning.get("cityName").getAsString() + ")",
                    ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            assertEquals(warning.get("time").getAsString(), ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
            assertEquals(warning.get("state").getAsString(), ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
            // A visible tv_red marks a warning as unread, and both warnings start unread.
            assertEquals(View.VISIBLE, row.findViewById(R.id.tv_red).getVisibility());
        }
        // Clearing earlier starts makes getNextStartedActivity return the start caused by the tap
        // below.
        shadowOf(list).clearNextStartedActivities();
        tap(rows.findViewHolderForAdapterPosition(1).itemView);
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        JsonObject second = warnings.get(1).getAsJsonObject();
        // Tapping only records the intent; the page loads its address once WebActivity is built
        // from that intent.
        Activity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        assertEquals(second.get("url").getAsString(), loadedUrl(web));
        assertEquals(second.get("title").getAsString(), text(web, R.id.tv_title));
        // the title has the room between 返回 and the edge, whatever its length
        View title = web.findViewById(R.id.tv_title);
        // The title's left edge meets the back view's right edge, and its right edge equals the
        // parent's width, so the title spans exactly the gap between them.
        assertEquals(web.findViewById(R.id.tv_back).getRight(), title.getLeft());
        assertEquals(((View) title.getParent()).getWidth(), title.getRight());
        // The read mark is applied after the page opens, so the test waits for row 1's dot to go
        // GONE; row 0's dot staying visible shows that only the opened warning counts as read.
        TestApp.waitFor("the row marked read", () -> rows.findViewHolderForAdapterPosition(1) != null
                && rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_red).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_red).getVisibility());

        // the tips open their web page
        String tipsUrl = weather.getAsJsonObject("weibo").get("url").getAsString();
        Intent tips = tapStarts(main, R.id.tv_main_tips, WebActivity.class);
        // The tips address is the weibo.url of the forecast, passed in the "url" extra and then
        // loaded by WebActivity.
        assertEquals(tipsUrl, tips.getStringExtra("url"));
        assertEquals(tipsUrl, loadedUrl(Robolectric.buildActivity(WebActivity.class, tips).setup().get()));

        // the season page shows the address that appinfo/query keeps under id 3
        Intent season = tapStarts(main, R.id.tv_jijie, IndexWebActivity.class);
        final Activity seasonPage = Robolectric.buildActivity(IndexWebActivity.class, season).setup().get();
        // settle lets the season page's own appinfo request finish before its loaded address is
        // read.
        settle();
        // In the id 3 record, content holds the address the page loads and title holds the page
        // title.
        JsonObject about = answer("appinfo/query?id=3");
        assertEquals(about.get("content").getAsString(), loadedUrl(seasonPage));
        assertEquals(about.get("title").getAsString(), text(seasonPage, R.id.tv_title));

        Intent run = tapStarts(main, R.id.img_run, StepCountActivity.class);
        // With no steps recorded, the step counter shows "0".
        assertEquals("0", text(Robolectric.buildActivity(StepCountActivity.class, run).setup().get(), R.id.tv_step));
        Intent user = tapStarts(main, R.id.ivHead, PersonalCenterActivity.class);
        // This only checks that the user centre is set up from the tap's intent without throwing.
        Robolectric.buildActivity(PersonalCenterActivity.class, user).setup();
    }

    /** A city with a single warning: the icon opens that warning's page at once. */
    @Test
    public void oneWarningOpensItsPage() throws Exception {
        // These properties choose the located city before launch; the stub's answer for it has
        // exactly one warning, as asserted below.
        System.setProperty("location.city", "苏州市");
        System.setProperty("location.district", "姑苏区");
        Activity main = TestApp.launch().get();
        JsonArray warnings = answer("cityweather/forecast?cityid=" + MyApplication.locCityId).getAsJsonArray("warn");
        assertEquals(1, warnings.size());
        // With one warning, the tap goes straight to WebActivity with that warning's url and title
        // as extras, and no list screen opens.
        Intent page = tapStarts(main, R.id.img_warn, WebActivity.class);
        assertEquals(warnings.get(0).getAsJsonObject().get("url").getAsString(), page.getStringExtra("url"));
        assertEquals(warnings.get(0).getAsJsonObject().get("title").getAsString(), page.getStringExtra("title"));
    }
}
