/*
 * Robolectric tests for the app's list adapters, a Parcelable monitor reading, the saved-city and
 * all-city databases, the Sql helpers and the network-state helper. The adapter tests fetch
 * answers from the stub server, which the class starts once. They parse those answers with
 * Convert.fromJson as the screens do, and lay each adapter out in a tall RecyclerView so every row
 * is bound and can be read by position. The steps of each database test depend on their order,
 * because each step reads what the one before it wrote. tearDown resets the shared app after every
 * test.
 */
package com.welnorex.jiangsugz.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.TestApp;
import com.welnorex.jiangsugz.model.AutoMonitorResultBean;
import com.welnorex.jiangsugz.model.CityInfoModel;
import com.welnorex.jiangsugz.model.CityModel;
import com.welnorex.jiangsugz.model.HotCityModel;
import com.welnorex.jiangsugz.model.MainCityModel;
import com.welnorex.jiangsugz.model.QixiangModel;
import com.welnorex.jiangsugz.model.ScenicModel;
import com.welnorex.jiangsugz.model.WarnClickModel;
import com.welnorex.jiangsugz.model.WarnModel;
import com.welnorex.jiangsugz.tool.Constant;
import com.welnorex.jiangsugz.tool.Convert;
import com.welnorex.jiangsugz.tool.HttpUrl;
import com.welnorex.jiangsugz.tool.database.AllCityDatabaseUtility;
import com.welnorex.jiangsugz.tool.database.SaveCityDatabaseUtility;
import com.welnorex.jiangsugz.tool.database.Table;
import com.welnorex.jiangsugz.tool.tools.FileUtils;
import com.welnorex.jiangsugz.tool.tools.Sql;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import fm.jiecao.jcvideoplayer_lib.VideoListAdapter;
import fm.jiecao.jcvideoplayer_lib.VideoModel;

/** J26: the list adapters bind what they are given, the city databases and the data helpers answer. */
@RunWith(RobolectricTestRunner.class)
public class ListsAndDataHelpersTest {

    @BeforeClass
    public static void server() {
        TestApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** A server answer, parsed as the screens do. */
    private static <T> T get(String url, Class<T> type) throws Exception {
        // A Scanner with the "\A" delimiter (start of input) returns the whole body from one
        // next() call, and an empty body would make next() throw NoSuchElementException.
        // try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            return Convert.fromJson(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), type);
        }
    }

    /** The adapter's rows, laid out in a list of a screen. */
    private static RecyclerView list(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        // Measuring and laying out at a fixed 1080 by 20000 pixels makes the RecyclerView create
        // and bind its rows. The large height lets every row of these short lists fit and become a
        // child.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    private static String text(RecyclerView rv, int row, int id) {
        // Assumes that a child's index equals its adapter position, which holds because the list
        // is laid out from the top and nothing has scrolled.
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void adaptersBindTheServersListsAndReportClicks() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // warnings: "title(city)", time, status; the red dot only on rows not yet read
        WarnModel warns = get(HttpUrl.getwarninfoquery() + "?pageNum=1", WarnModel.class);
        List<WarnModel.WarnDataListBean> w = warns.getWarnDataList();
        assertTrue(w.size() >= 2);
        List<WarnClickModel> read = new ArrayList<>();
        // Saves one WarnClickModel per warning, in list order, with only the first one marked as
        // clicked. The adapter is expected to hide the red dot on row 0 and show it on row 1.
        for (int i = 0; i < w.size(); i++) {
            WarnClickModel record = new WarnClickModel();
            record.setClick(i == 0);
            read.add(record);
        }
        DataSupport.saveAll(read);
        RecyclerView rv = list(activity, new WarnAdapter(w, activity));
        // A warning row's name reads "title(city)", so title "暴雨" and city "南京" give "暴雨(南京)".
        assertEquals(w.get(1).getTitle() + "(" + w.get(1).getCityName() + ")", text(rv, 1, R.id.tv_name));
        assertEquals(w.get(1).getTime(), text(rv, 1, R.id.tv_time));
        assertEquals(w.get(1).getStatus(), text(rv, 1, R.id.tv_state));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.tv_red).getVisibility());
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.tv_red).getVisibility());

        // scenic spots: tiles with name and temperature; the picture list reports the tapped row
        List<ScenicModel.ScenicBean> spots = get(HttpUrl.getScenicList() + "?cityId=101190101&pageNum=1", ScenicModel.class).getScenic();
        assertTrue(spots.size() >= 2);
        rv = list(activity, new TourismWeatherAdapter(spots));
        // The child count equals the spot count only because the 20000-pixel height fits every
        // tile.
        assertEquals(spots.size(), rv.getChildCount());
        assertEquals(spots.get(1).getName(), text(rv, 1, R.id.name));
        // The temperature gets a ℃ suffix, so a spot whose temperature is "18" reads "18℃".
        assertEquals(spots.get(1).getZdsk().getTemperature() + "℃", text(rv, 1, R.id.tv_weather));
        // a spot without its weather record: the tile and the card still bind
        List<ScenicModel.ScenicBean> bare = Convert.fromJson("{\"scenic\":[{\"name\":\"无天气\"}]}", ScenicModel.class).getScenic();
        assertEquals("", text(list(activity, new TourismWeatherAdapter(bare)), 0, R.id.tv_weather));
        assertEquals("无天气", text(list(activity, new TourismWeatherAdapter2(bare)), 0, R.id.name));
        ImageAdapter2 pictures = new ImageAdapter2(activity);
        pictures.setData(spots);
        List<Integer> tapped = new ArrayList<>();
        pictures.setOnItemClickLitener(new ImageAdapter2.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                tapped.add(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        rv = list(activity, pictures);
        assertEquals(spots.get(0).getName(), text(rv, 0, R.id.name));
        // Clicking the image in row 1 must call the listener with position 1 and nothing else.
        rv.getChildAt(1).findViewById(R.id.img).performClick();
        assertEquals(Arrays.asList(1), tapped);

        // hot cities: a row reused after one without a weather code shows its icon again
        HotCityAdapter hot = new HotCityAdapter(activity, Convert.fromJson(
                "{\"datas\":[{\"name\":\"甲\",\"one_code\":\"\"},{\"name\":\"乙\",\"one_code\":\"1\"}]}", HotCityModel.class).getDatas());
        // Gets the view for row 0, whose one_code is empty, then passes that view back as
        // convertView for row 1, whose code is "1". The reused view's icon must be visible again.
        View reused = hot.getView(0, null, rv);
        assertEquals(View.VISIBLE, hot.getView(1, reused, rv).findViewById(R.id.iv_weather).getVisibility());

        // science categories and tourism cities: one name a row
        List<QixiangModel.ListBean> types = get(HttpUrl.getdocumentQueryType(), QixiangModel.class).getList();
        rv = list(activity, new QixiangAdapter(types));
        assertEquals(types.size(), rv.getChildCount());
        // Checks the last row, so a list that comes up one row short fails.
        assertEquals(types.get(types.size() - 1).getTypeName(), text(rv, types.size() - 1, R.id.tv_name));
        List<CityModel.ScenicCityInfoListBean> cities = get(HttpUrl.getCityList(), CityModel.class).scenicCityInfoList;
        rv = list(activity, new CityAdapter(cities));
        assertEquals(cities.get(0).getCityName(), text(rv, 0, R.id.tv));

        // the city rows: as inflated, one per city
        rv = list(activity, new MainCityAdapter(Arrays.asList(new MainCityModel(), new MainCityModel())));
        assertEquals(2, rv.getChildCount());
        assertNotNull(rv.getChildAt(1).findViewById(R.id.close));

        // videos: 200 x 100 dp tiles by the library's fixed ids, title visible, taps reported
        VideoListAdapter videos = new VideoListAdapter(activity);
        List<VideoModel.DatasBean> clips = new ArrayList<>();
        for (String title : new String[]{"台风路径", "暴雨预警"}) {
            VideoModel.DatasBean clip = new VideoModel.DatasBean();
            clip.title = title;
            clips.add(clip);
        }
        videos.setData(clips);
        List<Integer> played = new ArrayList<>();
        videos.setOnItemClickLitener(new VideoListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                played.add(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        rv = list(activity, videos);
        View tile = rv.getChildAt(1);
        // Dp sizes become pixels by multiplying by the display density and rounding, just as the
        // tile's 200 dp and 100 dp are sized on the test screen.
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(200 * density), tile.getWidth());
        assertEquals(Math.round(100 * density), tile.getHeight());
        TextView title = tile.findViewById(fm.jiecao.jcvideoplayer_lib.R.id.tv_video);
        assertEquals("暴雨预警", title.getText().toString());
        // The title must have a height, sit within the tile's bottom edge and be shown, not just
        // hold the right text.
        assertTrue(title.getHeight() > 0 && title.getBottom() <= tile.getHeight() && title.isShown());
        View play = tile.findViewById(fm.jiecao.jcvideoplayer_lib.R.id.img_play);
        // big enough to see on the picture (a drawable with no size of its own gets 1 px)
        assertTrue(play.getWidth() >= 16 * density && play.getHeight() >= 16 * density && play.isShown());
        // Tapping the whole tile, not one of its children, reports position 1.
        tile.performClick();
        assertEquals(Arrays.asList(1), played);
    }

    @Test
    public void monitorReadingKeepsItsValueAndCheckThroughAParcel() {
        AutoMonitorResultBean.WeatherMonitorObject reading = new AutoMonitorResultBean.WeatherMonitorObject();
        reading.value = "23.5";
        reading.setChecked(true);
        Parcel parcel = Parcel.obtain();
        reading.writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at its end. Rewinding to 0 lets createFromParcel
        // read the fields back in the order they were written.
        parcel.setDataPosition(0);
        AutoMonitorResultBean.WeatherMonitorObject back = AutoMonitorResultBean.WeatherMonitorObject.CREATOR.createFromParcel(parcel);
        assertEquals("23.5", back.value);
        assertTrue(back.isChecked());
    }

    @Test
    public void savedCitiesKeepTheLocatedOneAndTheDefaultCityUntilItIsDeleted() {
        SaveCityDatabaseUtility saved = new SaveCityDatabaseUtility(ctx());
        // A fresh saved-city database holds exactly one row, the located city.
        List<CityInfoModel> rows = saved.query(null, null);
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getIsLocCity());

        saved.updateLocCityInfo(city("南京", 1, "江苏"));
        saved.insertCityInfo(city("苏州", 0, "江苏"));
        // The located city comes first, then the default city 长沙, kept as a non-located row, then
        // the inserted 苏州. Filtering on column SAVE_CITY_COLUMN_NAME[2] equal to 1 returns only
        // the located row.
        assertEquals(Arrays.asList("南京:1", "长沙:0", "苏州:0"), names(saved.query(null, null)));
        assertEquals(Arrays.asList("南京:1"), names(saved.query(Constant.SAVE_CITY_COLUMN_NAME[2] + "=?", new String[]{"1"})));

        // the default city, once deleted, is not added back
        saved.deleteCollectCityInfo(city("长沙", 0, "山西"));
        // Deleting 长沙 sets the application-wide flag. After that, a new located city replaces 南京
        // with 无锡 and 长沙 does not return.
        assertTrue(MyApplication.isHadDeleteDefaultCity());
        saved.updateLocCityInfo(city("无锡", 1, "江苏"));
        assertEquals(Arrays.asList("无锡:1", "苏州:0"), names(saved.query(null, null)));
        // Closes the helper's handle before the same file is opened directly below.
        saved.closeSaveCityDB();

        // an install whose database is at version 2 opens after the upgrade, with a new table
        SQLiteDatabase old = ctx().openOrCreateDatabase("saveCity", Context.MODE_PRIVATE, null);
        old.setVersion(2);
        old.close();
        assertEquals(Arrays.asList("长沙:1"), names(new SaveCityDatabaseUtility(ctx()).query(null, null)));
    }

    private static CityInfoModel city(String name, int loc, String province) {
        CityInfoModel c = new CityInfoModel();
        c.setTargetName(name);
        c.setIsLocCity(loc);
        c.setProvinceName(province);
        return c;
    }

    private static List<String> names(List<CityInfoModel> rows) {
        List<String> out = new ArrayList<>();
        for (CityInfoModel c : rows) {
            out.add(c.getTargetName() + ":" + c.getIsLocCity());
        }
        return out;
    }

    @Test
    public void cityDatabaseQueriesFindRowsAndAnswerEmptyOrOddInput() throws Exception {
        // the city database installed under the name the helper opens
        FileUtils.writeFile(ctx().getResources().openRawResource(R.raw.city),
                ctx().getDatabasePath(Constant.CITY_DATA_DB).getParent(), Constant.CITY_DATA_DB, true);
        AllCityDatabaseUtility all = new AllCityDatabaseUtility(ctx());
        Table lscity = new Table(Constant.CITY_TABLE_NAME, MyApplication.ALLCityName_fields, null);
        // Row arrays hold target_code at index 3 and target_name at index 4, as the assertions on
        // 南京 (101190101) show.
        String[][] nanjing = all.queryAreaArr(lscity, "target_name", "南京");
        assertEquals(1, nanjing.length);
        assertEquals("101190101", nanjing[0][3]);
        String[][] prefix = all.queryLikeArr(lscity, "target_name", "南");
        assertTrue(prefix.length >= 2);
        for (String[] row : prefix) {
            assertTrue(row[4].startsWith("南"));
        }
        // A value holding a single quote returns null instead of rows, and so does an exact match
        // that finds nothing. A null table gives null from queryArr and an empty list from
        // queryList.
        assertNull(all.queryLikeArr(lscity, "target_name", "南'京"));
        assertNull(all.queryAreaArr(lscity, "target_name", "不存在"));
        assertNull(all.queryArr(null, "SELECT * FROM lscity"));
        // queryList, given the same prefix as raw SQL, must count the same rows as queryLikeArr.
        assertEquals(prefix.length, all.queryList(lscity, "SELECT * FROM lscity WHERE target_name LIKE '南%'").size());
        assertTrue(all.queryList(null, "SELECT * FROM lscity").isEmpty());
        all.closeDB();

        // Sql on the app's own city database: rows of lscity, and a saved city written, read, changed, removed
        String where = "SELECT * FROM mySaveCitys WHERE cityName=" + DatabaseUtils.sqlEscapeString("扬州");
        ArrayList<String[]> rows = Sql.queryList(MyApplication.dbHelper, lscity,
                "SELECT * FROM lscity WHERE target_code=" + DatabaseUtils.sqlEscapeString("101190101"));
        assertEquals("南京", rows.get(0)[4]);
        ContentValues values = new ContentValues();
        values.put("id", "101190601");
        values.put("cityName", "扬州");
        values.put("isLocCity", "0");
        values.put("json", "{}");
        assertTrue(Sql.insertOneData(MyApplication.dbHelper, "mySaveCitys", values));
        assertEquals("{}", Sql.queryListNewJSON(MyApplication.dbHelper, where).get(0)[3]);
        values.put("json", "{\"temp\":\"20\"}");
        assertTrue(Sql.updateOneData(MyApplication.dbHelper, "mySaveCitys", values, "cityName=?", new String[]{"扬州"}));
        // queryListNew's row here has two values, id and cityName, while the arrays from
        // queryListNewJSON carry json at index 3.
        assertEquals(Arrays.asList("101190601", "扬州"), Arrays.asList(Sql.queryListNew(MyApplication.dbHelper, where, null).get(0)));
        assertEquals("{\"temp\":\"20\"}", Sql.queryListNewJSON(MyApplication.dbHelper, where).get(0)[3]);
        assertTrue(Sql.queryIsExistData(MyApplication.dbHelper, where));
        Sql.deleteOneData(MyApplication.dbHelper, "mySaveCitys", "cityName=?", new String[]{"扬州"});
        assertFalse(Sql.queryIsExistData(MyApplication.dbHelper, where));
        // An update aimed at the deleted row reports false.
        assertFalse(Sql.updateOneData(MyApplication.dbHelper, "mySaveCitys", values, "cityName=?", new String[]{"扬州"}));
    }

    @Test
    public void networkStateFollowsTheActiveConnection() {
        // NetUtils is taken from getInstance. Its checks read ConnectivityManager's active
        // network, which the Robolectric shadow sets in turn to Wi-Fi, LTE mobile and none.
        welnorex.api.net.NetUtils net = welnorex.api.net.NetUtils.getInstance();
        ConnectivityManager cm = (ConnectivityManager) ctx().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(welnorex.api.net.NetUtils.hasNetwork(ctx()));
        assertTrue(net.isUseWifi(ctx()));
        assertFalse(net.isUseMobile(ctx()));
        // On Wi-Fi the mobile subtype is -1, the same value it has with no network.
        assertEquals(-1, net.getUseMobileSubType(ctx()));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertTrue(net.isUseMobile(ctx()));
        assertEquals(TelephonyManager.NETWORK_TYPE_LTE, net.getUseMobileSubType(ctx()));

        // A null active network makes every check false and leaves the subtype at -1.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(welnorex.api.net.NetUtils.hasNetwork(ctx()));
        assertFalse(net.isUseWifi(ctx()) || net.isUseMobile(ctx()));
        assertEquals(-1, net.getUseMobileSubType(ctx()));
    }
}
