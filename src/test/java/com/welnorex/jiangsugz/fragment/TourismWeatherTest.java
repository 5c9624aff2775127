package com.welnorex.jiangsugz.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.TestApp;
import com.welnorex.jiangsugz.activity.ChooseCityActivity;
import com.welnorex.jiangsugz.adapter.TourismWeatherAdapter2;
import com.welnorex.jiangsugz.tool.Constant;
import com.welnorex.jiangsugz.tool.banner.SliderLayout;
import com.welnorex.jiangsugz.tool.banner.ViewPagerEx;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** J13: the tourism tab, reached from the bottom tabs as the user does. */
@RunWith(RobolectricTestRunner.class)
public class TourismWeatherTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        Constant.SERVER_PATH = System.getProperty("jiangsugz.server");
        System.clearProperty("location.city");
        System.clearProperty("location.district");
        TestApp.reset();
    }

    /** Opens the tourism tab and waits for its first cards; returns the fragment's view. */
    public static View openTab() throws Exception {
        final View view = Screens.openTab("旅游气象", TourismWeatherFragment.class);
        TestApp.waitFor("the scenic cards", () -> names(view).size() > 0);
        return view;
    }

    public static List<String> names(View tab) {
        TourismWeatherAdapter2 adapter = (TourismWeatherAdapter2) ((RecyclerView) tab.findViewById(R.id.recyclerView)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) != null) names.add(adapter.getItem(i).getName());
        }
        return names;
    }

    static List<String> serverNames(String query) throws Exception {
        return Screens.field(Screens.server("scenic/query?" + query).getAsJsonArray("scenic"), "name");
    }

    @Test
    public void tourismTab() throws Exception {
        final View tab = openTab();
        Activity main = (Activity) tab.getContext();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // located in 南京: the city's first page of spots and its recommended spots in the banner
        assertEquals("南京", ((TextView) tab.findViewById(R.id.cityName)).getText().toString());
        JsonObject page1 = Screens.server("scenic/query?cityId=101190101&pageNum=1");
        assertEquals(Screens.field(page1.getAsJsonArray("scenic"), "name"), names(tab));
        SliderLayout slider = tab.findViewById(R.id.slider);
        ViewPagerEx pager = (ViewPagerEx) slider.getChildAt(0);
        List<String> recd = Screens.field(page1.getAsJsonArray("recdScenic"), "name");
        assertEquals(recd.size(), pager.getAdapter().getCount());
        assertTrue(Screens.find(list, names(tab).get(0)) != null);

        // load more: scrolling to the end appends page 2
        final int total = page1.getAsJsonObject("pageBean").get("totalCount").getAsInt();
        Screens.row(list, names(tab).size() - 1);
        TestApp.waitFor("page 2", () -> names(tab).size() == total);
        List<String> all = serverNames("cityId=101190101&pageNum=1&pageSize=100");
        assertEquals(all, names(tab));

        // route without the map app: a toast and the app's market page
        Screens.row(list, 0).findViewById(R.id.tv2).performClick();
        assertEquals("您尚未安装百度地图", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.baidu.BaiduMap", shadowOf(main).getNextStartedActivity().getDataString());
        // with the map app: driving directions to the spot
        PackageInfo map = new PackageInfo();
        map.packageName = "com.baidu.BaiduMap";
        map.applicationInfo = new ApplicationInfo();
        map.applicationInfo.packageName = map.packageName;
        shadowOf(main.getPackageManager()).installPackage(map);
        Screens.row(list, 1).findViewById(R.id.tv2).performClick();
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", route.getPackage());
        assertEquals("bdapp", route.getData().getScheme());
        assertEquals(all.get(1), route.getData().getQueryParameter("destination"));

        // search by title from the search box
        tab.findViewById(R.id.iv_search).performClick();
        EditText box = tab.findViewById(R.id.et_name);
        box.setText("山");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final List<String> found = serverNames("cityId=101190101&pageNum=1&title=%E5%B1%B1");
        assertTrue(found.size() > 0 && found.size() < total);
        TestApp.waitFor("the search result", () -> names(tab).equals(found));

        // the search icon closes the box (searching once more) and empties it
        tab.findViewById(R.id.iv_search).performClick();
        assertEquals(View.GONE, tab.findViewById(R.id.ll_search).getVisibility());
        assertEquals("", box.getText().toString());
        Screens.settle();

        // the city label opens the city list; picking a city reloads the tab for it
        tab.findViewById(R.id.cityName).performClick();
        Intent choose = shadowOf(main).getNextStartedActivity();
        final Activity chooser = Robolectric.buildActivity(ChooseCityActivity.class, choose).setup().get();
        final RecyclerView cities = chooser.findViewById(R.id.recyclerView);
        final List<String> cityNames = Screens.field(Screens.server("sceniccity/query")
                .getAsJsonArray("scenicCityInfoList"), "cityName");
        TestApp.waitFor("the scenic cities", () -> cities.getAdapter().getItemCount() == cityNames.size());
        int suzhou = cityNames.indexOf("苏州");
        Screens.row(cities, suzhou).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals("苏州", ((TextView) tab.findViewById(R.id.cityName)).getText().toString());
        final List<String> suzhouSpots = serverNames("cityId=101190501&pageNum=1");
        TestApp.waitFor("苏州's spots", () -> names(tab).equals(suzhouSpots));
    }

    /** The start city is the located one inside Jiangsu (南京 when it has no entry). */
    @Test
    public void startCityFollowsTheLocation() throws Exception {
        System.setProperty("location.city", "苏州市");
        System.setProperty("location.district", "姑苏区");
        // 南京 listed after the located city does not replace it
        MyApplication.dbHelper.getWritableDatabase().execSQL("UPDATE lscity SET rowid = rowid + 100000 WHERE target_name = ?", new Object[]{"南京"});
        View tab = openTab();
        assertEquals("苏州", ((TextView) tab.findViewById(R.id.cityName)).getText().toString());
        assertEquals(serverNames("cityId=101190501&pageNum=1"), names(tab));
    }

    /** Network down on load more and on refresh; retry from the footer; an empty search result. */
    @Test
    public void failuresAndEmptyResult() throws Exception {
        final View tab = openTab();
        final RecyclerView list = tab.findViewById(R.id.recyclerView);
        final int shown = names(tab).size();
        final int total = serverNames("cityId=101190101&pageNum=1&pageSize=100").size();
        String closedPort;
        try (ServerSocket closed = new ServerSocket(0)) {
            closedPort = "http://127.0.0.1:" + closed.getLocalPort() + "/jsgzqx/";
        }
        Constant.SERVER_PATH = closedPort;
        ShadowToast.reset();
        Screens.row(list, shown - 1);
        TestApp.waitFor("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络连接错误", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, names(tab).size());
        // the server is back: the retry footer asks for page 2 again
        Constant.SERVER_PATH = System.getProperty("jiangsugz.server");
        View retry = Screens.row(list, shown);
        assertEquals("加载失败，点击重试", ((TextView) retry).getText().toString());
        retry.performClick();
        TestApp.waitFor("page 2 after the retry", () -> names(tab).size() == total);

        // a refresh that fails keeps the list
        Constant.SERVER_PATH = closedPort;
        ShadowToast.reset();
        EditText box = tab.findViewById(R.id.et_name);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.waitFor("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络连接错误", ShadowToast.getTextOfLatestToast());
        assertEquals(total, names(tab).size());
        Constant.SERVER_PATH = System.getProperty("jiangsugz.server");

        // a title no spot has empties the list
        box.setText("没有这个景区");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.waitFor("the empty list", () -> names(tab).isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
