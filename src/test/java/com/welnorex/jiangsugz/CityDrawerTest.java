/*
 * Robolectric tests of the drawer of saved cities on the weather screen, run against the stub
 * server that TestApp starts once per class, with TestApp.reset() after each test. The tests seed
 * cities in two stores, rows of mySaveCitys through SQLHelper and MainCityModel rows through
 * LitePal. They then launch the app, open the drawer by tapping the station name and check its
 * rows, the pager's page count and what stays stored after a row's close button. The public static
 * helpers below are shared with the add-city tests, and those that wait draw the screen so that
 * the drawer's animation advances.
 */
package com.welnorex.jiangsugz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnorex.jiangsugz.event.AllCityEvent;
import com.welnorex.jiangsugz.event.CityAddEvent;
import com.welnorex.jiangsugz.model.MainCityModel;
import com.welnorex.jiangsugz.tool.Constant;
import com.welnorex.jiangsugz.tool.tools.SQLHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** J05: the drawer of saved cities on the weather tab (MainActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CityDrawerTest {

    /**
     * City codes as found in lscity's target_code column; XUANWU is the code StartTest expects for
     * the located city under the default location.
     */
    public static final String XUANWU = "101190102";
    static final String SUZHOU = "101190501";

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    @Test
    public void drawerListsTheSavedCitiesClosesAndDeletesOne() throws Exception {
        // a city saved by an earlier session gets its page after the located one
        saveCity(SUZHOU);
        // The city saved above already counts at launch, so the pager starts with two pages.
        final Activity main = TestApp.launch().get();
        final ViewPager pager = main.findViewById(R.id.vp_weather_fragment);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // Each page's data ends up as a MainCityModel row, so two stored rows mean the second page
        // has loaded.
        TestApp.waitFor("the second page's data", () -> names().size() == 2);
        assertEquals("苏州", title(main));

        // Rows follow the located-first order: 玄武 without a close button (its checkbox shows
        // instead), then 苏州 with one.
        RecyclerView list = openDrawer(main, 2);
        assertRow(list.getChildAt(0), "玄武", todayTemp(XUANWU), false);
        assertRow(list.getChildAt(1), "苏州", todayTemp(SUZHOU), true);

        main.findViewById(R.id.iv_finish).performClick();
        // Each check draws a frame, so the drawer's closing animation can run to its end.
        TestApp.waitFor("the drawer to close", () -> frame(main) && !drawerOpen(main));
        // a city's event adds one row for it, not one per saved city of another name
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_addcity).performClick();
        // The count is read right after posting, so the event must already have added its single
        // row, taking the list from 2 to 3.
        EventBus.getDefault().post(new AllCityEvent("南京", "101190101", "3~9℃", 1));
        assertEquals(3, ((RecyclerView.Adapter<?>) list.getAdapter()).getItemCount());

        // the row's close button deletes the city everywhere and removes its page
        list = openDrawer(main, 2);
        // Row 1 is the saved 苏州 row, the only one of the two with a visible close button.
        View close = list.getChildAt(1).findViewById(R.id.close);
        close.performClick();
        // One close removes the page, makes 玄武 the title and shrinks the list to one row. It also
        // deletes the MainCityModel row and every mySaveCitys row with that code.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("玄武", title(main));
        assertEquals(1, ((RecyclerView.Adapter<?>) list.getAdapter()).getItemCount());
        assertEquals(listOf("玄武"), names());
        assertEquals(0, savedCount(SUZHOU));
        // a second tap before the list is laid out again finds one city left
        close.performClick();
        // With one city left, the close button only shows this toast, and the stored rows and
        // pages stay as they were.
        assertEquals("还是留一个城市吧", ShadowToast.getTextOfLatestToast());
        assertEquals(listOf("玄武"), names());
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void locatedCityStoredSecondIsListedFirstAndStaysWhenTheOtherIsDeleted() throws Exception {
        // the other city's weather was stored before the located city's
        saveCity(SUZHOU);
        // Stored before launch, so names() lists 苏州 ahead of the located city's row that the start
        // adds.
        MainCityModel other = new MainCityModel();
        other.setName("苏州");
        other.setCityCode(SUZHOU);
        other.save();
        final Activity main = TestApp.launch().get();
        TestApp.waitFor("the located city's row", () -> names().size() == 2);
        assertEquals(listOf("苏州", "玄武"), names());

        // The drawer still shows the located 玄武 first, in the other order from the stored rows.
        // Temperatures are not compared, since the 苏州 row was stored without one.
        RecyclerView list = openDrawer(main, 2);
        assertRow(list.getChildAt(0), "玄武", null, false);
        assertRow(list.getChildAt(1), "苏州", null, true);
        // Deleting the other city must leave the located city, even though it was stored second.
        list.getChildAt(1).findViewById(R.id.close).performClick();
        assertEquals(listOf("玄武"), names());
        ViewPager pager = main.findViewById(R.id.vp_weather_fragment);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("玄武", title(main));
    }

    @Test
    public void addEventRebuildsThePagesFromOneOrMoreStoredRows() throws Exception {
        final Activity main = TestApp.launch().get();
        ViewPager pager = main.findViewById(R.id.vp_weather_fragment);
        TestApp.waitFor("the located city's row", () -> names().size() == 1);
        // With only the located row stored, the event rebuilds exactly one page.
        EventBus.getDefault().post(new CityAddEvent());
        assertEquals(1, pager.getAdapter().getCount());
        // A second stored row makes the next event rebuild two pages, in stored order.
        MainCityModel other = new MainCityModel();
        other.setName("苏州");
        other.setCityCode(SUZHOU);
        other.save();
        EventBus.getDefault().post(new CityAddEvent());
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals("苏州", title(main));
    }

    /**
     * A null temp skips the temperature check. The wait draws frames until the icon has a
     * drawable. The close button must be visible exactly when closable is true, and the checkbox
     * exactly when it is false.
     */
    private static void assertRow(View row, String name, String temp, boolean closable) {
        assertEquals(name, ((TextView) row.findViewById(R.id.name)).getText().toString());
        if (temp != null) {
            assertEquals(temp, ((TextView) row.findViewById(R.id.temp)).getText().toString());
        }
        final ImageView icon = row.findViewById(R.id.img);
        TestApp.waitFor("the weather icon of " + name, () -> frame((Activity) icon.getContext()) && icon.getDrawable() != null);
        assertEquals(closable, row.findViewById(R.id.close).getVisibility() == View.VISIBLE);
        assertEquals(!closable, row.findViewById(R.id.checkBox).getVisibility() == View.VISIBLE);
    }

    private static String title(Activity main) {
        return ((TextView) main.findViewById(R.id.tv_stationName)).getText().toString();
    }

    // ---- shared with the add-city tests ----

    /** Draws the screen once, as a frame does, so that running animations (the drawer's) move on. */
    public static boolean frame(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // Draws into a throwaway bitmap the size of the screen and always returns true, so it can
        // lead an && chain inside a waitFor condition.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    public static boolean drawerOpen(Activity main) {
        // Open means the drawer_right panel is open inside drawerlayout.
        return ((DrawerLayout) main.findViewById(R.id.drawerlayout)).isDrawerOpen(main.findViewById(R.id.drawer_right));
    }

    /** Taps the city name on the weather page and waits until the drawer shows its rows. */
    public static RecyclerView openDrawer(final Activity main, final int rows) {
        // the tap comes a moment after the last one
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping station_layout opens the drawer. The wait needs the rows laid out as children of
        // the list, not just counted by the adapter.
        main.findViewById(R.id.station_layout).performClick();
        final RecyclerView list = main.findViewById(R.id.drawer_right).findViewById(R.id.recyclerView);
        TestApp.waitFor("the drawer with " + rows + " cities", () -> frame(main) && drawerOpen(main) && list.getChildCount() == rows);
        return list;
    }

    /** The names of the cities whose weather is stored for the drawer, in stored order. */
    public static List<String> names() {
        List<String> names = new ArrayList<>();
        for (MainCityModel city : DataSupport.findAll(MainCityModel.class)) {
            names.add(city.getName());
        }
        return names;
    }

    public static List<String> listOf(String... names) {
        List<String> list = new ArrayList<>();
        for (String name : names) {
            list.add(name);
        }
        return list;
    }

    /** Saves a city of lscity into mySaveCitys as the add-city screen does. */
    public static void saveCity(String code) {
        String[] city = lscity(code);
        ContentValues values = new ContentValues();
        // Only fields 0, 1, 2 and 6 of SaveCityName_fields are filled: the code, lscity column 4,
        // the letter d and an image name.
        values.put(MyApplication.SaveCityName_fields[0], code);
        values.put(MyApplication.SaveCityName_fields[1], city[4]);
        values.put(MyApplication.SaveCityName_fields[2], "d");
        // The image name is img_ plus lscity column 2, or plus column 13 when column 2 equals
        // 1015.
        values.put(MyApplication.SaveCityName_fields[6], "img_" + (city[2].equals("1015") ? city[13] : city[2]));
        assertTrue(SQLHelper.insertOneData(MyApplication.dbHelper, "mySaveCitys", values));
    }

    public static String[] lscity(String code) {
        // moveToFirst fails the test when the code has no lscity row.
        try (Cursor c = MyApplication.dbHelper.getReadableDatabase().rawQuery("select * from lscity where target_code = ?", new String[]{code})) {
            assertTrue(c.moveToFirst());
            // Columns are read by name in ALLCityName_fields order, so row[i] holds field i
            // whatever the table's column order.
            String[] row = new String[MyApplication.ALLCityName_fields.length];
            for (int i = 0; i < row.length; i++) {
                row[i] = c.getString(c.getColumnIndex(MyApplication.ALLCityName_fields[i]));
            }
            return row;
        }
    }

    public static int lscityCount() {
        try (Cursor c = MyApplication.dbHelper.getReadableDatabase().rawQuery("select * from lscity", null)) {
            return c.getCount();
        }
    }

    /** The rows of mySaveCitys with this city code. */
    public static int savedCount(String code) {
        // Counts the rows whose id column equals the code; 0 means the city was deleted.
        try (Cursor c = MyApplication.dbHelper.getReadableDatabase().rawQuery("select * from mySaveCitys where id = ?", new String[]{code})) {
            return c.getCount();
        }
    }

    /** The stub server's answer for a path of the app's server. */
    public static JsonObject ask(String path) throws Exception {
        // Reads the same server path the app uses, decodes it as UTF-8 and parses one JSON object;
        // try-with-resources closes the stream.
        try (InputStreamReader in = new InputStreamReader(new URL(Constant.SERVER_PATH + path).openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    public static JsonObject forecast(String code) throws Exception {
        return ask("cityweather/forecast?cityid=" + code);
    }

    /** Today's "lowest~highest℃" of the city's forecast, as the weather page stores it. */
    public static String todayTemp(String code) throws Exception {
        // Element 0 of the forecast array is taken as today: lowest 3 and highest 9 give 3~9℃.
        JsonObject today = forecast(code).getAsJsonArray("forecast").get(0).getAsJsonObject();
        return today.get("lowest").getAsString() + "~" + today.get("highest").getAsString() + "℃";
    }

    /** The temperature text stored for the city's drawer row. */
    public static String storedTemp(String name) {
        // Returns the temperature of the first stored row with that name, or null when no row
        // matches.
        for (MainCityModel city : DataSupport.findAll(MainCityModel.class)) {
            if (name.equals(city.getName())) {
                return city.getTemp();
            }
        }
        return null;
    }

}
