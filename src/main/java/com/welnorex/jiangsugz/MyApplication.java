/*
 * Sets up process-wide state at app start and holds it in static fields that the rest of the app
 * reads: location, device data, the server token, user login details and database handles.
 * onCreate runs its steps in a fixed order: media and local storage setup, a default location,
 * crash reporting and HTTP client setup, device data, device registration with the server,
 * preferences, databases, and last a repeating location request. When registration returns a
 * token, the token is stored and added to later requests as a common parameter, and a second
 * request fills commonUrl and commonTitle. When a complete location fix arrives, the location
 * fields are filled and matched against the city database to set the located city's id, name and
 * image name.
 */
package com.welnorex.jiangsugz;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushSettings;
import com.baidu.location.BDLocation;
import com.welnorex.jiangsugz.model.AboutUsModel;
import com.welnorex.jiangsugz.model.CityInfoModel;
import com.welnorex.jiangsugz.model.TokenModel;
import com.welnorex.jiangsugz.model.UserInfoBean;
import com.welnorex.jiangsugz.model.UserModel;
import com.welnorex.jiangsugz.tool.DeviceUuidFactory;
import com.welnorex.jiangsugz.tool.HttpUrl;
import com.welnorex.jiangsugz.tool.MediaLoader;
import com.welnorex.jiangsugz.tool.MyInitializeService;
import com.welnorex.jiangsugz.tool.baidu.BdLocation;
import com.welnorex.jiangsugz.tool.database.SaveCityDatabaseUtility;
import com.welnorex.jiangsugz.tool.database.Table;
import com.welnorex.jiangsugz.tool.tools.DBHelper;
import com.welnorex.jiangsugz.tool.tools.FileUtils;
import com.welnorex.jiangsugz.tool.tools.GsonUtils;
import com.welnorex.jiangsugz.tool.tools.PreferencesUtils;
import com.welnorex.jiangsugz.tool.tools.SQLHelper;
import com.welnorex.jiangsugz.tool.tools.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpParams;
import com.tencent.bugly.crashreport.CrashReport;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;

import welnorex.api.baidu.location.BDLocationThread;

import okhttp3.Call;
import okhttp3.Response;

import org.litepal.LitePal;

public class MyApplication extends Application {
    public static Bitmap backgroundBitmap;
    /**
     * Province, city and district start empty and are overwritten by the accepted location fix;
     * getLocData reads them.
     */
    public static String province = "";
    public static String city = "";
    public static String district = "";
    public static String cityId = "";
    public static String pcd = "";
    public static String cityName = "";
    /**
     * Filled by getLocData with the matched row's target code, target name and derived image name;
     * they stay empty if no row matches.
     */
    public static String locCityId = "";
    public static String  locCityName= "";
    public static String  locCityImg= "";
    public static String space="";
    /**
     * Start at the default location set in onCreate and are replaced by the first complete
     * location fix.
     */
    public static double lon;
    public static double lat;
    public static float radius;
    public static String address="";
    public static String streetNumber="";
    public static String street="";
    public static float direction;
    public static CityInfoModel locationInfo;
    public static UserModel userModel;
    public static Bitmap userCenterHeadBitmap;
    public static Context context;
    public static DBHelper dbHelper;

    private final String DBName = "my_city_and_other_db";


    /**
     * Column list read back by getLocData; result rows follow these positions, so index 2 is
     * province_code, 3 target_code, 4 target_name and 13 area_code.
     */
    public static final String[] ALLCityName_fields = new String[]{"city_name", "province_name", "province_code", "target_code", "target_name", "target_level", "province_py", "target_py", "target_lat", "target_lng", "target_pinyin", "city_code", "station_code", "area_code"};
    public static final String TableNameAllCitys = "goout";
    public static final String[] TableNameAllCitys_field = new String[]{"city_name", "province_name", "province_code", "target_code", "target_name", "target_level", "province_py", "target_py", "target_lat", "target_lng", "target_pinyin", "city_code", "station_code"};

    public static final String TableNameMySaveCitys = "mySaveCitys";
    public static final String[] TableNameMySaveCitys_field = new String[]{"id", "cityName", "isLocCity", "json", "weatherFlag", "province_name"};

    public static final String SaveCityName = "mySaveCitys";
    /**
     * Parallel to SaveCityName_Type: entry i of each describes the same column, so both arrays
     * need seven entries in the same order.
     */
    public static final String[] SaveCityName_fields = new String[]{"id", "cityName", "isLocCity", "json","update_time", "station_code","img_name"};
    public static final String[] SaveCityName_Type = new String[]{"varchar(20)", "varchar(20)", "varchar(20)", "varchar(200)", "varchar(20)", "varchar(20)" ,"varchar(50)"};

    public static final String ALLCityName="lscity";
    /**
     * fieldArr and typeArr are parallel arrays of sixteen columns each.
     */
    public static final String[] fieldArr= {"city_name", "province_name", "province_code", "target_code", "target_name", "target_level", "province_py", "target_py", "target_lat", "target_lng", "target_pinyin", "city_code", "station_code", "national_code", "post_code", "area_code"};
    public static final String[] typeArr= {"VARCHAR (20,0)", "VARCHAR (20,0)", "VARCHAR (20,0)", "VARCHAR (20,0)", "VARCHAR (20,0)", "VARCHAR (20,0)", "VARCHAR (20,0)", "VARCHAR (20,0)", "VARCHAR (20,0)", "VARCHAR (20,0)", "VARCHAR (20,0)", "VARCHAR (20,0)", "VARCHAR (20,0)", "VARCHAR (20,0)", "VARCHAR (20,0)", "VARCHAR (20,0)"};

    public static final String TableNameUser="user";
    public static final String[] TableNameUser_field=new String[]{"_id","accountId", "userName", "passWord", "choose", "type", "phone", "email", "region", "isLogin", "nickName", "head"};

    public static final String historyTableName="historyTableV3_0";
    public static final String[] historyFieldArr={"name","userId"};
    public static final String[] historyTypeArr={"varchar(20)","varchar(20)"};
    public static Table historyTable;
    public static Table saveCityTable;

    /**
     * Filled in initDB with one varchar(20) type per column of TableNameAllCitys_field, so its
     * length matches allCityFieldArr.
     */
    private String[] allCityTypeArr =null;
    private final String[] allCityFieldArr=TableNameAllCitys_field;
    public static Table mAllCityTable;

    /**
     * Shared by getDateToString and formats only the date part.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static int SCR_W,SCR_H,CUR_YEAR,CUR_MONTH,CUR_DAY;
    public static boolean isOpen;
    public static long tableId;
    public static boolean firstIn;
    /**
     * Replaced in getDeviceID by getVersionName(this, 2), which can give an empty string.
     */
    public static String netVersion="3000";
    public static String commonUrl;
    public static String commonTitle;
    /**
     * Empty until registration succeeds; initOkGo adds it to the common parameters only when it is
     * non-empty.
     */
    public static String TOKEN="";
    //设备码
    public static String mDeviceID;
    public static String productDes = "";
    public static BdLocation myLocation;
    public static UserInfoBean mUserInfoBean;
    private static SaveCityDatabaseUtility mSaveCityDatabaseUtility;
    private Handler handler;
    private BDLocationThread locationThread;

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Turns a millisecond timestamp into a yyyy-MM-dd string; for example 0 gives 1970-01-01 when
     * the default time zone is UTC.
     */
    private static String getDateToString(long time) {
        Date d = new Date(time);
        return dateFormat.format(d);
    }

    /**
     * Returns null until onCreate has set instance.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 向服务器注册设备信息并获取 token
     */
    public static void registerPhone(Context context, String channelId) {
        // Reads mDeviceID, SCR_W and SCR_H, so getDeviceID must run first, as it does in onCreate.
        // Only a parsed, successful TokenModel changes state; a failed or unparsable reply leaves
        // TOKEN empty.
        OkGo.get(HttpUrl.getToken())
                .params("system", "Android")
                .params("device_code", mDeviceID)
                .params("versions", android.os.Build.VERSION.SDK)
                .params("channel_id", channelId)
                .params("app_version", Build.MODEL)
                .params("api_level", Build.VERSION.RELEASE)
                .params("density", String.valueOf(context.getResources().getDisplayMetrics().density))
                .params("screen_width", String.valueOf(SCR_W))
                .params("screen_height", String.valueOf(SCR_H))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        Log.e("regisetdevice", "what : "+response.code());
                        TokenModel mTokenModel = GsonUtils.parseFromJson(data, TokenModel.class);
                        if (mTokenModel != null && mTokenModel.isSuccess()) {
                            TOKEN = mTokenModel.getToken();
                            Log.e("TOKEN","token received");
                            // Both steps follow only a successful registration; initOkGo then
                            // attaches the new token to requests made through OkGo.
                            getCommonInfo();
                            initOkGo();
                        }
                    }

                });
    }

    /**
     * Fetches the item with id 3 without cache; a successful, parsable reply fills commonUrl and
     * commonTitle, otherwise they keep their earlier values, null at first. Parse errors are
     * caught and logged.
     */
    public static void getCommonInfo() {
        OkGo.get(HttpUrl.getAboutUs())
                .params("id", "3") .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        try {
                            Log.e("login", data);
                            AboutUsModel mModel = GsonUtils.parseFromJson(data, AboutUsModel.class);
                            if (mModel != null && mModel.success) {
                                commonUrl = mModel.content;
                                commonTitle = mModel.title;
                            }
                        } catch (Exception e) {
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    private static void saveLocData(String locCityId, String locCityName, String locCityImg ) {
    	MyApplication.locCityId = locCityId;
        MyApplication.locCityName = locCityName;
        MyApplication.locCityImg = locCityImg;
    }

    /**
     * Reuses the existing bean when there is one, so its fields are overwritten in place; any key
     * missing from SAVE_USEINFO reads as an empty string.
     */
    private void getUserInfo(Context context) {
        if (mUserInfoBean == null) {
            mUserInfoBean = new UserInfoBean();
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("SAVE_USEINFO", Context.MODE_PRIVATE);
        mUserInfoBean.name = sharedPreferences.getString("name", "");
        mUserInfoBean.password = sharedPreferences.getString("pwd", "");
        mUserInfoBean.loginSystem = sharedPreferences.getString("loginSystem", "");
    }

    /**
     * Each change is its own synchronous commit on the calling thread.
     */
    public static void saveUserName(Context context, String name, String pwd, boolean isRegisterUserName, String loginSystem, String appjson) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("SAVE_USEINFO", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("name", name).commit();
        // The password is not kept on the device: nothing reads it back, and plain text would expose it.
        sharedPreferences.edit().remove("pwd").commit();
        sharedPreferences.edit().putString("loginSystem", loginSystem).commit();
        // An empty or null appjson keeps whatever value was stored before.
        if (!TextUtils.isEmpty(appjson)) {
            sharedPreferences.edit().putString("appjson", appjson).commit();
        }

    }

    /**
     * Wipes every key in SAVE_USEINFO, not only the login ones, and drops the cached bean so the
     * next getUserInfo builds a new one.
     */
    public static void clearUserInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SAVE_USEINFO", Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
        mUserInfoBean = null;
    }
    public static MyApplication instance;
    /**
     * Builds two helpers. The first has create and upgrade callbacks that write the raw city
     * resource into the database file named DBName, with a different final flag in each case. The
     * second, dbHelper, opens that file by name and does nothing on create or upgrade.
     */
    @SuppressLint("SdCardPath")
    private void initDB(){

        DBHelper updateDBHelper=new DBHelper(this) {
            @Override
            public void onUpgradeDB() {
                FileUtils.writeFile(MyApplication.this.getResources().openRawResource(R.raw.city), getDatabasePath(DBName).getParent(), DBName, true);
            }

            @Override
            public void onCreateDb() {
                FileUtils.writeFile(MyApplication.this.getResources().openRawResource(R.raw.city), getDatabasePath(DBName).getParent(), DBName, false);
            }
        };
        updateDBHelper.getVersion();
        dbHelper = new DBHelper(this, DBName) {
            @Override
            public void onCreateDb() {
            }
            @Override
            public void onUpgradeDB() {
            }
        };
        allCityTypeArr=new String[allCityFieldArr.length];
        for (int i=0;i<allCityTypeArr.length;i++){
            allCityTypeArr[i]="varchar(20)";
        }

        // The save-city table is only described here; the history and all-city tables are created
        // through the first helper.
        saveCityTable=new Table(SaveCityName,SaveCityName_fields,SaveCityName_Type);
        historyTable = new Table(historyTableName, historyFieldArr, historyTypeArr);
        mAllCityTable=new Table(TableNameAllCitys,allCityFieldArr,allCityTypeArr);
        SQLHelper.CreateTable(updateDBHelper, historyTable);
        SQLHelper.CreateTable(updateDBHelper, mAllCityTable);
    }

    /**
     * 根据定位到的省、市、区在城市库中查找定位城市
     */
    public static void getLocData() {
        // Needs province, city and district from a location fix, each at least two characters
        // long; otherwise it returns and the loc fields keep their old values.
        if (province == null || city == null || district == null) {
            return;
        }

        if (province.length() < 2 || city.length() < 2 || district.length() < 2) {
            return;
        }

        // 单引号转义，避免拼接 SQL 时出错
        String proName = province.substring(0, 2).replace("'", "''");
        String ctName = city.substring(0, 2).replace("'", "''");
        // Matches rows by the two-character prefix of province or city. For example, province 江苏省
        // and city 南京市 give LIKE '江苏%' OR LIKE '南京%', with rows ordered by target_name descending.
        String where = "SELECT * FROM main." + ALLCityName + " WHERE " + ALLCityName_fields[1] + " LIKE '" + proName + "%'  OR " +
                ALLCityName_fields[0] + " LIKE '" + ctName + "%' ORDER BY "+ALLCityName_fields[4]+" DESC ";

        List<String[]> queryList = SQLHelper.queryList(dbHelper, ALLCityName_fields, where);
        Log.e("queryList","size="+queryList.size());
        // The district is tried before the city, so a row whose target_name is contained in the
        // district name wins; the first such row in descending name order is used.
        for (int i=0;i<queryList.size();i++){
            if (district.contains(queryList.get(i)[4])) {
                String provinceCode = queryList.get(i)[2];
                // A row with province_code 1015 takes its image name from area_code, and any other
                // row from province_code; for example, province_code 1010 gives img_1010.
                String imgName=provinceCode.equals("1015")? "img_"+queryList.get(i)[13]:"img_"+queryList.get(i)[2];
                saveLocData(queryList.get(i)[3], queryList.get(i)[4], imgName);
                return;
            }
        }
        // Falls back to matching the city name when no district matched; if neither matches,
        // nothing is saved.
        for (int i=0;i<queryList.size();i++){
            if (city.contains(queryList.get(i)[4])) {
                String provinceCode = queryList.get(i)[2];
                String imgName=provinceCode.equals("1015")? "img_"+queryList.get(i)[13]:"img_"+queryList.get(i)[2];

                saveLocData(queryList.get(i)[3], queryList.get(i)[4], imgName);
                return;
            }
        }
    }

    /**
     * Needs mSharedPreferences, which is set only in onCreate, to be non-null.
     */
    public static void deleteDefaultCity() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("delete_default_city", true);
        editor.commit();
    }

    public static boolean isHadDeleteDefaultCity() {
        return mSharedPreferences.getBoolean("delete_default_city", false);
    }

    private static SharedPreferences mSharedPreferences;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before classes from secondary dex files are loaded.
        MultiDex.install(this);

    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance and context can be used by everything started later in this
        // method.
        instance = this;
        context = getApplicationContext();
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new MediaLoader())
                .setLocale(Locale.getDefault())
                .build());
        LitePal.initialize(this);
        // Default location, used until the first location fix replaces lon and lat.
        locationInfo= new CityInfoModel();
        locationInfo.setTargetLng(106.652914);
        locationInfo.setTargetLat(26.648644);
        locationInfo.setTargetName("南京");

        lon = locationInfo.getTargetLng();
        lat = locationInfo.getTargetLat();
        MyInitializeService.startService(this, MyInitializeService.class);

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        OkGo.init(this);
        // Must come before registerPhone, which sends the device id and screen size set here.
        getDeviceID();
        String channel = PreferencesUtils.getString(getApplicationContext(), "channelid", "");
        registerPhone(getApplicationContext(), channel);
        PushSettings.enableDebugMode(this, true);
        // Backs deleteDefaultCity and isHadDeleteDefaultCity.
        mSharedPreferences=getSharedPreferences("delete_default_city",MODE_PRIVATE);
        // initDB runs before the location request starts, so dbHelper exists when the first fix
        // calls getLocData.
        initDB();
        baiDuLoc(this);

    }

    /**
     * Finds the running process whose pid is this process's pid and returns null if none is
     * listed.
     */
    public String getProcessName(Context context) {
        //当前进程pid
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //遍历所有运行中的进程
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid)
                return info.processName;//返回当前进程名
        }
        return null;
    }
    private void baiDuLoc(Context context){
        // Accepts only fixes that have an address, a city code and a city; incomplete fixes are
        // ignored, and because repeat is on, more fixes are awaited.
        locationThread = new BDLocationThread(context, new BDLocationThread.BDLocResultListener() {
            @Override
            public void getLoc(BDLocation bdLocation) {
                if (bdLocation == null || bdLocation.getAddress() == null || bdLocation.getCityCode() == null || bdLocation.getCity() == null) {
                    return;
                }
                // The first complete fix ends location updates, so the fields below are set once
                // per start.
                locationThread.setIsNeedRepeat(false);
                locationThread.stopLocation();
                locationThread=null;
                lon = bdLocation.getLongitude();
                radius=bdLocation.getRadius();
                lat = bdLocation.getLatitude();
                province = bdLocation.getProvince();
                city = bdLocation.getCity();
                district = bdLocation.getDistrict();
                direction=bdLocation.getDirection();
                address = bdLocation.getAddrStr();
                streetNumber=bdLocation.getStreetNumber();
                street=bdLocation.getStreet();
                // Runs after province, city and district are updated, because it reads them.
                getLocData();
                Log.e("location", "lon=" + lon + ",lat=" + lat + ",address=" + address + ",province="
                        + province + ",city=" + city + ",district=" + district+",street="+ street
                        + ",direction="+direction);
            }
        });
        locationThread.setIsNeedRepeat(true);
        locationThread.start();

    }

    /**
     * Runs after registration, so the token parameter holds the value just received; timeouts are
     * in milliseconds, and a failure here is only printed.
     */
    private static void initOkGo() {
        HttpParams params = new HttpParams();
        if(!TextUtils.isEmpty(TOKEN)){
            params.put("token", TOKEN);
        }
        try {
            OkGo.getInstance()
                    .debug("OkGo", Level.INFO, true)
                    .setConnectTimeout(3000)  //全局的连接超时时间
                    .setReadTimeOut(60000)     //全局的读取超时时间
                    .setWriteTimeOut(60000)    //全局的写入超时时间
                    .setCacheMode(CacheMode.NO_CACHE)  // 全局的缓存模式
                    .setCacheTime(-1)     // 缓存永不过期

                    .setRetryCount(3)//全局的请求重试次数
                    .setCookieStore(new PersistentCookieStore())
                    .addCommonParams(params); //全局公共参数
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the device id, the model, netVersion and the screen size in pixels that registerPhone
     * reads.
     */
    private void getDeviceID() {
        mDeviceID = new DeviceUuidFactory(this).getDeviceUuid().toString();
        if (mDeviceID == null) {
            ToastUtils.show(this, "设备码获取失败，为空");
        }
        productDes = Build.MODEL;
        netVersion = getVersionName(this, 2);
        SCR_W = getResources().getDisplayMetrics().widthPixels;
        SCR_H = getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Code 1 returns versionName. Code 2 returns "3014" only when versionName is "3.0.5", and an
     * empty string otherwise. Any other code returns versionCode as text, so 12 becomes "12". A
     * package that cannot be found gives an empty string.
     */
    public String getVersionName(Context context, int code) {
        String versionName;
        int versionCode = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            if (code == 1) {
                return versionName;
            } else if (code == 2) {
                if (versionName.equals("3.0.5")) {
                    return "3014";
                }
                return "";
            }
            return versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
    @Override
    public void onTerminate(){
        super.onTerminate();
        // Each resource is released only if it is set, and myLocation is cleared so it is not
        // stopped twice.
        if (myLocation!=null){
            myLocation.stopLocation();
            myLocation=null;
        }
        if (mSaveCityDatabaseUtility!=null)mSaveCityDatabaseUtility.closeSaveCityDB();

    }
}
