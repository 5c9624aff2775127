/*
 * Robolectric tests that drive the add-city screen from end to end against the stub server. Each
 * test launches the app with TestApp, opens the drawer, taps its add button and starts
 * AddCityActivity with the intent the drawer sent. It then picks cities from the hot grid, the
 * search list or the indexed list and checks the saved rows, the drawer names and the selected
 * pager page. Expected weather comes from the stub server's own answers through
 * CityDrawerTest.ask, so no temperature is hard-coded. Most checks go through TestApp.waitFor,
 * because page loads and list binding finish later on the main looper.
 */
package com.welnorex.jiangsugz.activity;

import static com.welnorex.jiangsugz.CityDrawerTest.ask;
import static com.welnorex.jiangsugz.CityDrawerTest.drawerOpen;
import static com.welnorex.jiangsugz.CityDrawerTest.frame;
import static com.welnorex.jiangsugz.CityDrawerTest.listOf;
import static com.welnorex.jiangsugz.CityDrawerTest.names;
import static com.welnorex.jiangsugz.CityDrawerTest.openDrawer;
import static com.welnorex.jiangsugz.CityDrawerTest.savedCount;
import static com.welnorex.jiangsugz.CityDrawerTest.storedTemp;
import static com.welnorex.jiangsugz.CityDrawerTest.todayTemp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welnorex.jiangsugz.CityDrawerTest;
import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.TestApp;
import com.welnorex.jiangsugz.adapter.VPFragmentAdapter;
import com.welnorex.jiangsugz.model.MainCityModel;
import com.welnorex.jiangsugz.tool.Constant;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** J06: adding and managing cities (AddCityActivity, from the drawer's add button). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddCityTest {

    /**
     * City code of 苏州, the city most tests add; it keys its mySaveCitys row and its forecast
     * query.
     */
    private static final String SUZHOU = "101190501";

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    @Test
    public void pickingAHotCitySavesItAndSelectsItsPage() throws Exception {
        Activity main = TestApp.launch().get();
        // The 1 is the city count handed to openDrawer: only the located city 玄武 is saved so far.
        ActivityController<AddCityActivity> add = openAddCity(main, 1);
        GridView saved = add.get().findViewById(R.id.gvCityManager);
        assertEquals(1, saved.getAdapter().getCount());
        assertEquals("玄武", text(saved.getAdapter().getView(0, null, saved), R.id.textCityName));
        // the hot cities as the server lists them, each with its temperature
        JsonArray hot = ask("deviceinfos/queryHotCity").getAsJsonArray("datas");
        GridView hotGrid = hotCities(add);
        // Each hot cell's tv_name is the name and the temperature joined with no separator, so a
        // name 苏州 with temp 18 must read 苏州18.
        assertEquals(hot.size(), hotGrid.getAdapter().getCount());
        for (int i = 0; i < hot.size(); i++) {
            JsonObject city = hot.get(i).getAsJsonObject();
            assertEquals(city.get("name").getAsString() + city.get("temp").getAsString(),
                    text(hotGrid.getAdapter().getView(i, null, hotGrid), R.id.tv_name));
        }

        // The position comes from the server's list, so the test follows whatever order the server
        // answers in.
        click(hotGrid, indexOf(hot, "苏州"));
        assertTrue(add.get().isFinishing());
        // Finishing only marks the screen; driving it to destroy ends its lifecycle the way a real
        // finish would before the pager is checked.
        add.pause().stop().destroy();
        // An added city's row carries isLocCity "d", and its image name is "img_" plus field 13 of
        // its lscity record.
        String[] row = savedRow(SUZHOU);
        assertEquals("苏州", row[0]);
        assertEquals("d", row[1]);
        assertEquals("img_" + CityDrawerTest.lscity(SUZHOU)[13], row[2]);
        // back on the pager, the new city's page is selected and shows its own weather
        assertPage(main, 2, 1, "苏州", SUZHOU);
        TestApp.waitFor("the new city's row", () -> names().size() == 2);
        assertEquals(listOf("玄武", "苏州"), names());

        // going back and forth reloads each page; each city keeps its one row, with its own temperature
        ViewPager pager = main.findViewById(R.id.vp_weather_fragment);
        // For each page, the city's stored temperature is first overwritten with "-". Selecting
        // the page must reload it and write a real value back, and the name list staying at two
        // proves the reload updated the row instead of adding one.
        for (int page = 0; page < 2; page++) {
            final String name = page == 0 ? "玄武" : "苏州";
            for (MainCityModel city : DataSupport.findAll(MainCityModel.class)) {
                if (name.equals(city.getName())) {
                    MainCityModel stale = new MainCityModel();
                    stale.setTemp("-");
                    // Only the temperature is set on this model, so the update by id rewrites that
                    // column of the existing row.
                    stale.update(city.getBaseObjId());
                }
            }
            pager.setCurrentItem(page);
            TestApp.waitFor(name + "'s row updated", () -> !"-".equals(storedTemp(name)));
            assertEquals(listOf("玄武", "苏州"), names());
        }
        // After both reloads, each stored temperature equals that city's temperature for today
        // from the server.
        assertEquals(todayTemp(CityDrawerTest.XUANWU), storedTemp("玄武"));
        assertEquals(todayTemp(SUZHOU), storedTemp("苏州"));
    }

    @Test
    public void searchAndTheIndexedListPickCitiesAndRefuseDuplicates() throws Exception {
        Activity main = TestApp.launch().get();
        ActivityController<AddCityActivity> add = openAddCity(main, 1);
        EditText name = add.get().findViewById(R.id.et_name);
        AdapterView<?> found = add.get().findViewById(R.id.lv_be_searched_city);
        View mainPart = add.get().findViewById(R.id.rl_main);

        // A pinyin prefix is enough: "suzh" matches exactly one city, and the search list replaces
        // the main part of the screen.
        name.setText("suzh");
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(View.GONE, mainPart.getVisibility());
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("苏州", text(found.getAdapter().getView(0, null, found), R.id.cityView));
        // A query with no match empties the list and shows the no-result toast.
        name.setText("苏'");
        assertEquals(0, found.getAdapter().getCount());
        assertEquals("没有符合查询条件的城市", ShadowToast.getTextOfLatestToast());
        // Clearing the query brings the main part back and hides the search list.
        name.setText("");
        assertEquals(View.GONE, found.getVisibility());
        assertEquals(View.VISIBLE, mainPart.getVisibility());
        // the located city is saved already
        name.setText("玄武");
        // The located city is already saved, so picking it only toasts and the screen stays open.
        click(found, 0);
        assertEquals("您已经添加过该城市了", ShadowToast.getTextOfLatestToast());
        assertFalse(add.get().isFinishing());

        name.setText("suzhou");
        click(found, 0);
        assertTrue(add.get().isFinishing());
        add.pause().stop().destroy();
        assertEquals(1, savedCount(SUZHOU));
        assertPage(main, 2, 1, "苏州", SUZHOU);
        TestApp.waitFor("the new city's row", () -> names().size() == 2);

        // every city of lscity under the first letter of its pinyin, A to Z, in pinyin order
        add = openAddCity(main, 2);
        // The indexed list's RecyclerView is taken as the first child of the indexable layout.
        RecyclerView index = (RecyclerView) ((ViewGroup) add.get().findViewById(R.id.indexableLayout)).getChildAt(0);
        List<String> rows = new ArrayList<>();
        int changzhou = -1;
        String letter = "";
        String last = "";
        // Single uppercase letters are section headers, which must strictly rise. Any other row is
        // a city whose uppercase pinyin must start with the current header and must not sort
        // before the previous city in that section; last is cleared at each header. For example,
        // under "C", 常州 gives "CHANGZHOU".
        for (int i = 0; i < index.getAdapter().getItemCount(); i++) {
            String text = rowText(index, i);
            if (text.length() == 1 && text.charAt(0) >= 'A' && text.charAt(0) <= 'Z') {
                assertTrue(text + " after " + letter, text.compareTo(letter) > 0);
                letter = text;
                last = "";
            } else {
                String pinyin = Pinyin.toPinyin(text, "").toUpperCase(Locale.US);
                assertEquals(text, letter, pinyin.substring(0, 1));
                assertTrue(text + " after " + last, pinyin.compareTo(last) >= 0);
                last = pinyin;
                rows.add(text);
                changzhou = text.equals("常州") ? i : changzhou;
            }
        }
        // The list holds as many cities as lscity, no more and no fewer.
        assertEquals(CityDrawerTest.lscityCount(), rows.size());
        // names whose first character has several readings sort by their reading as a city name
        assertTrue(rows.indexOf("长春") < rows.indexOf("常州") && rows.indexOf("长沙") < rows.indexOf("常州"));
        assertTrue(rows.indexOf("重庆") < rows.indexOf("大丰"));

        // clickRow checks that the row really reads 常州 before tapping it.
        clickRow(add.get(), index, changzhou, "常州");
        assertTrue(add.get().isFinishing());
        add.pause().stop().destroy();
        assertEquals(1, savedCount("101190401"));
        // Three pages, with the third (index 2) selected, showing 常州's weather under code
        // 101190401.
        assertPage(main, 3, 2, "常州", "101190401");
    }

    @Test
    public void removeModeRemovesAnAddedCityButNotTheLocatedOne() throws Exception {
        // 苏州 is saved before launch, so the app starts with two cities.
        CityDrawerTest.saveCity(SUZHOU);
        Activity main = TestApp.launch().get();
        ViewPager pager = main.findViewById(R.id.vp_weather_fragment);
        // Selecting the second page loads it, and that load writes its drawer row.
        pager.setCurrentItem(1);
        TestApp.waitFor("the second city's row", () -> names().size() == 2);
        ActivityController<AddCityActivity> add = openAddCity(main, 2);
        final Activity screen = add.get();
        final GridView grid = screen.findViewById(R.id.gvCityManager);
        // Grid children exist only after a layout frame, so the wait needs both a frame and two
        // children.
        TestApp.waitFor("the saved cities", () -> frame(screen) && grid.getChildCount() == 2);
        // A long click on any cell switches the grid into remove mode.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        TestApp.waitFor("the remove buttons", () -> frame(screen) && grid.getChildAt(1).findViewById(R.id.ivClose).getVisibility() == View.VISIBLE);
        View keep = grid.getChildAt(0).findViewById(R.id.ivClose);
        // The located city's close button is invisible, but it still takes a click, which must be
        // refused with a toast and leave both cities in place.
        assertEquals(View.INVISIBLE, keep.getVisibility());
        keep.performClick();
        assertEquals("定位城市不能删除", ShadowToast.getTextOfLatestToast());
        assertEquals(2, grid.getAdapter().getCount());

        // Removing 苏州 drops it from the grid and deletes its saved row at once.
        grid.getChildAt(1).findViewById(R.id.ivClose).performClick();
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(0, savedCount(SUZHOU));
        screen.findViewById(R.id.tv_back).performClick();
        assertTrue(screen.isFinishing());
        add.pause().stop().destroy();
        // Back on the pager, only the located city's page is left.
        assertPage(main, 1, 0, "玄武", CityDrawerTest.XUANWU);
        // the drawer no longer lists the removed city
        openDrawer(main, 1);
        assertEquals(listOf("玄武"), names());
    }

    @Test
    public void atMostNineCitiesAndHotCitiesWithTheNetworkDown() throws Exception {
        Activity main = TestApp.launch().get();
        TestApp.waitFor("the located city's row", () -> names().size() == 1);
        JsonArray hot = ask("deviceinfos/queryHotCity").getAsJsonArray("datas");
        // seven more cities saved by earlier visits: eight in all
        for (int i = 0, n = 0; n < 7; i++) {
            JsonObject city = hot.get(i).getAsJsonObject();
            if (city.get("id").getAsString().equals(SUZHOU)) {
                continue;
            }
            CityDrawerTest.saveCity(city.get("id").getAsString());
            MainCityModel model = new MainCityModel();
            model.setName(city.get("name").getAsString());
            model.setCityCode(city.get("id").getAsString());
            model.save();
            n++;
        }

        // with the server unreachable the hot cities stay empty and the error is shown
        String server = Constant.SERVER_PATH;
        // Binding port 0 takes a free port and closing it leaves nothing listening there, so every
        // request is refused. The finally block restores the server path even when an assertion
        // fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            Constant.SERVER_PATH = "http://127.0.0.1:" + socket.getLocalPort() + "/jsgzqx/";
        }
        ActivityController<AddCityActivity> add;
        try {
            add = openAddCity(main, 8);
            final GridView hotGrid = add.get().findViewById(R.id.gv_popular_city);
            TestApp.waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);
            // The failed hot-city load never sets an adapter; it only shows the error toast.
            assertNull(hotGrid.getAdapter());
        } finally {
            Constant.SERVER_PATH = server;
        }
        add.get().findViewById(R.id.tv_back).performClick();
        add.pause().stop().destroy();

        // the ninth city is taken
        add = openAddCity(main, 8);
        // The hot list is loaded again from the restored server, and 苏州 is taken as the ninth
        // city.
        click(hotCities(add), indexOf(hot, "苏州"));
        add.pause().stop().destroy();
        assertPage(main, 9, 8, "苏州", SUZHOU);
        TestApp.waitFor("the ninth row", () -> names().size() == 9);

        // a tenth is refused on every path
        add = openAddCity(main, 9);
        GridView hotGrid = hotCities(add);
        // The toast is cleared before each path so each assertion sees only the toast of that
        // path.
        ShadowToast.reset();
        // Index 11 of the hot list has to be a city not yet saved; the last assertion checks that
        // it stays unsaved.
        click(hotGrid, 11);
        assertEquals("最多添加9个城市", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        EditText name = add.get().findViewById(R.id.et_name);
        name.setText("chengdu");
        click((AdapterView<?>) add.get().findViewById(R.id.lv_be_searched_city), 0);
        assertEquals("最多添加9个城市", ShadowToast.getTextOfLatestToast());
        name.setText("");
        ShadowToast.reset();
        RecyclerView index = (RecyclerView) ((ViewGroup) add.get().findViewById(R.id.indexableLayout)).getChildAt(0);
        // No name is passed, so the text of row 1 is not checked; only the refusal matters.
        clickRow(add.get(), index, 1, null);
        assertEquals("最多添加9个城市", ShadowToast.getTextOfLatestToast());
        assertFalse(add.get().isFinishing());
        assertEquals(9, names().size());
        assertEquals(0, savedCount(hot.get(11).getAsJsonObject().get("id").getAsString()));
    }

    /** Opens the drawer, taps its add button and starts the screen with the intent the drawer sent. */
    private static ActivityController<AddCityActivity> openAddCity(final Activity main, int cities) {
        // The count tells openDrawer how many cities the drawer should list before its add button
        // is tapped.
        openDrawer(main, cities);
        main.findViewById(R.id.iv_addcity).performClick();
        TestApp.waitFor("the drawer to close", () -> frame(main) && !drawerOpen(main));
        // The started intent is taken from the main activity's shadow and replayed into a new
        // controller, because Robolectric records starts but does not launch the activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AddCityActivity.class.getName(), intent.getComponent().getClassName());
        // Toasts from the main screen are cleared so that later waits on the latest toast only see
        // this screen's toasts.
        ShadowToast.reset();
        return Robolectric.buildActivity(AddCityActivity.class, intent).setup();
    }

    private static GridView hotCities(ActivityController<AddCityActivity> add) {
        final GridView grid = add.get().findViewById(R.id.gv_popular_city);
        // The hot cities come from the server asynchronously, so the adapter is null or empty
        // until the answer is bound.
        TestApp.waitFor("the hot cities", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return grid;
    }

    /** The pager shows this many pages with this one selected, titled and filled with its city's weather. */
    private static void assertPage(Activity main, final int pages, final int current, String title, String code) throws Exception {
        final ViewPager pager = main.findViewById(R.id.vp_weather_fragment);
        // The wait needs both the page count and the selected index, because the pager updates
        // them after the add screen closes.
        TestApp.waitFor(pages + " pages", () -> pager.getAdapter().getCount() == pages && pager.getCurrentItem() == current);
        assertEquals(title, ((TextView) main.findViewById(R.id.tv_stationName)).getText().toString());
        // The expected temperature is the server's current reading (zdsk.temperature) for that
        // city code.
        final String temp = ask("cityweather/forecast?cityid=" + code).getAsJsonObject("zdsk").get("temperature").getAsString();
        final VPFragmentAdapter adapter = (VPFragmentAdapter) pager.getAdapter();
        TestApp.waitFor(title + "'s weather", () -> temp.equals(text(adapter.getPrimaryItem().getView(), R.id.tv_temp)));
    }

    private static void click(AdapterView<?> list, int position) {
        // A fresh view from getView is used instead of a laid-out child, so this works on lists
        // that have not been laid out; the position doubles as the item id.
        View view = list.getAdapter().getView(position, null, list);
        list.performItemClick(view, position, position);
    }

    /** Scrolls the indexed list to the row and taps it. */
    private static void clickRow(final Activity screen, final RecyclerView list, final int position, String name) {
        // After the scroll, a frame has to pass before the row's holder is bound and can be found.
        list.scrollToPosition(position);
        TestApp.waitFor("row " + position, () -> frame(screen) && list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        if (name != null) {
            assertEquals(name, ((TextView) row).getText().toString());
        }
        row.performClick();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String rowText(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A holder is created and bound directly, so rows far off screen can be read without
        // scrolling; each call builds a new holder.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int indexOf(JsonArray cities, String name) {
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getAsJsonObject().get("name").getAsString().equals(name)) {
                return i;
            }
        }
        // A city missing from the server's list fails the test with its name.
        throw new AssertionError(name);
    }

    /** cityName, isLocCity and img_name of the city's mySaveCitys row. */
    private static String[] savedRow(String code) {
        // Raw SQL on mySaveCitys, keyed by the city code in id; moveToFirst fails the test when no
        // row exists, and try-with-resources closes the cursor.
        try (Cursor c = MyApplication.dbHelper.getReadableDatabase().rawQuery(
                "select cityName, isLocCity, img_name from mySaveCitys where id = ?", new String[]{code})) {
            assertTrue(c.moveToFirst());
            return new String[]{c.getString(0), c.getString(1), c.getString(2)};
        }
    }
}
