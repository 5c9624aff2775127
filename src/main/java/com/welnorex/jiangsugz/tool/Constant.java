/*
 * Holds app-wide constants: the server base address, int message codes, key strings for
 * preferences and intents, city database names, and tables that turn string keys or integer
 * indexes into drawable resource ids. SERVER_PATH is the only non-final field, and HttpUrl reads
 * it on every call to build endpoint addresses. The resource arrays are read by position, so their
 * order is what any indexing code depends on.
 */
package com.welnorex.jiangsugz.tool;

import com.welnorex.jiangsugz.R;

import java.util.HashMap;

public class Constant {

    /**
     * Set once when Constant is initialised: the system property jiangsugz.server is used if
     * present, otherwise the built-in default. The field is not final, so a later assignment
     * changes every address HttpUrl builds after that, because HttpUrl concatenates it on each
     * call. HttpUrl appends paths with no leading slash, so any replacement value must end with a
     * slash.
     */
    public static String SERVER_PATH = System.getProperty("jiangsugz.server", "http://203.0.113.10:8090/jsgzqx/");
    /**
     * Fixed image host bases, separate from SERVER_PATH, so the jiangsugz.server property does not
     * change them.
     */
    public static final String BANNER_IMG2="http://10.203.6.150:10133";
    public static final String PERSONAL_HEADER2="http://10.203.6.150:10132";
    public static final String IMG_PATH2="http://172.16.1.228:8080/hunan";


    public static final String MAIN_CITY = "MAIN_CITY";


    /**
     * NETWORK_FAILED (10000) and HTTP_NODATA (0x1000, that is 4096) are distinct int codes, as are
     * the MSG_ codes (101, 109, 110) and UPLOADSUCCESS (222); keep all values distinct if they
     * meet in one switch.
     */
    public static final int NETWORK_FAILED = 10000;//网络连接异常
    public static final int HTTP_NODATA = 0x1000;

    public static final String CLICKWARN="CLICKWARN";
    public static final String INTEGRATE="INTEGRATE";

    public static final String SPECIALITY="speciality";
    public static final String ISCHECKED="ISCHECKED";


    /**
     * actionbar右侧按钮点击
     */
    public static final int MSG_ACTIONBAR_RIGHT_BTN_CLICK = 110;


    /**
     * City database file name and table name; SAVE_CITY_DATA_DB and SAVE_CITY_TABLE_NAME name a
     * separate store for saved cities.
     */
    public static final String CITY_DATA_DB = "clover.db";
    public static final String CITY_TABLE_NAME = "lscity";

    public static final String SAVE_CITY_DATA_DB = "saveCity";
    public static final String SAVE_CITY_TABLE_NAME = "mySaveCities";

    /**
     * Column order is id, cityName, isLocCity, province_name, and code that reads this array by
     * index depends on that order.
     */
    public static final String[] SAVE_CITY_COLUMN_NAME = {"id", "cityName", "isLocCity", "province_name"};

    /**
     * 最大保存城市个数
     */
    public static final int MAX_SAVE_CITIES_COUNT = 9;


    /**
     * 默认的城市名称
     */
    public static final String DEFAULT_CITY = "长沙";

    /**
     * 默认城市id
     */
    public static final String STATION_Id = "57303";

    /**
     * 添加城市按钮点击
     */
    public static final int MSG_ADD_CITY_BTN_CLICK = 109;

    /**
     * 农业气象服务返回按钮点击
     */
    public static final int MSG_AGROMETEOROLOGICAL_SERVICE_BACK_CLICK = 101;

    /**
     * 通过城市名字保存背景图片id
     */
    public static final String CITY_BG = "CITY_BG";

    public static final int UPLOADSUCCESS = 222;
    public static final String TAG_DELETE_DEFAULT_CITY = "delete_default_city";

    //当前是否是定位城市
    public static final int IS_LOCATION_CITY = 1;
    public static final int IS_COLLECT_CITY = 0;//当前是否是收藏城市
    /**
     * The value of each key string decides where data is saved, so changing a value leaves
     * anything saved under the old string unreachable through the new one.
     */
    public static final String ACCOUNTID = "accountId";
    public static final String ACCOUNT_LABELS = "accountLabels";
    public static final String ACCOUNT_ROLE = "accountRole";
    public static final String LEVEL_PCD="levelPcd";
    public static final String ACCOUNT_NICKNAME = "accountNickname";
    public static final String ACCOUNT_GENDER = "accountGender";
    public static final String ACCOUNT_BIRTH = "accountBirth";
    public static final String ACCOUNT_EMAIL = "accountEmail";
    public static final String ACCOUNT_ADDRESS = "accountAddress";
    public static final String ACCOUNT_NAME = "accountName";
    public static final String ACCOUNT_HEADER = "accountHeader";
    public static final String ACCOUNT_PHONE = "accountPhone";
    //用户级别
    public static final String USER_LEVEL = "userLevel";

    //用户级别名称
    public static final String USER_LEVEL_NAME = "userLevelName";


    public static final String USERNAME = "USERNAME";
    public static final String PASSWORD = "PASSWORD";
    public static final String REMENBER_PWD = "REMENBER_PWD";
    //用来判断用户是否已登录的字段
    public static final String IS_LOGIN="is_login";

    public static final String TELNUMBER="telnumber";
    public static final String CHANNEL_ID="channelid";
    ///*******************外部页面跳转配置******************
    public static final String INTENT_KEY_PDF_URL = "url";
    public static final String INTENT_KEY_PDF_PATH = "path";
    public static final String INTENT_KEY_PDF_TITLE = "title";
    //市列表页面的标记
    public static final String MARK_DECISION = "decision";
    public static final String MARK_PUBLIC = "public";


    /**
     * An anonymous HashMap subclass whose instance initializer adds 46 entries, each mapping
     * "img_" plus a code to a mipmap id. final fixes only the reference, so the map can still be
     * changed at runtime. get returns null for a key that is not listed, such as img_1015, and
     * unboxing that null into an int throws NullPointerException.
     */
    public static final HashMap<String, Integer> cityMap= new HashMap() {{
        put("img_025", R.mipmap.img_025);
        put("img_0510", R.mipmap.img_0510);
        put("img_0511", R.mipmap.img_0511);
        put("img_0512", R.mipmap.img_0512);
        put("img_0513", R.mipmap.img_0513);
        put("img_0514", R.mipmap.img_0514);
        put("img_0515", R.mipmap.img_0515);
        put("img_0516", R.mipmap.img_0516);
        put("img_0517", R.mipmap.img_0517);
        put("img_0518", R.mipmap.img_0518);
        put("img_0519", R.mipmap.img_0519);
        put("img_0523", R.mipmap.img_0523);
        put("img_0527", R.mipmap.img_0527);
        put("img_1001", R.mipmap.img_1001);
        put("img_1002", R.mipmap.img_1002);
        put("img_1003", R.mipmap.img_1003);
        put("img_1004", R.mipmap.img_1004);
        put("img_1005", R.mipmap.img_1005);
        put("img_1006", R.mipmap.img_1006);
        put("img_1007", R.mipmap.img_1007);
        put("img_1008", R.mipmap.img_1008);
        put("img_1009", R.mipmap.img_1009);
        put("img_1010", R.mipmap.img_1010);
        put("img_1011", R.mipmap.img_1011);
        put("img_1012", R.mipmap.img_1012);
        put("img_1013", R.mipmap.img_1013);
        put("img_1014", R.mipmap.img_1014);
        put("img_1016", R.mipmap.img_1016);
        put("img_1017", R.mipmap.img_1017);
        put("img_1018", R.mipmap.img_1018);
        put("img_1019", R.mipmap.img_1019);
        put("img_1020", R.mipmap.img_1020);
        put("img_1021", R.mipmap.img_1021);
        put("img_1022", R.mipmap.img_1022);
        put("img_1023", R.mipmap.img_1023);
        put("img_1024", R.mipmap.img_1024);
        put("img_1025", R.mipmap.img_1025);
        put("img_1026", R.mipmap.img_1026);
        put("img_1027", R.mipmap.img_1027);
        put("img_1028", R.mipmap.img_1028);
        put("img_1029", R.mipmap.img_1029);
        put("img_1030", R.mipmap.img_1030);
        put("img_1031", R.mipmap.img_1031);
        put("img_1032", R.mipmap.img_1032);
        put("img_1033", R.mipmap.img_1033);
        put("img_1035", R.mipmap.img_1035);
    }};


    /**
     * 57 warning icons, w_1 to w_57 in order, so w_n is at index n - 1; an index below 0 or of 57
     * or more throws ArrayIndexOutOfBoundsException.
     */
    public static final int [] WARN_MAKER=new int [] {
            R.mipmap.w_1,R.mipmap.w_2,
            R.mipmap.w_3,R.mipmap.w_4,R.mipmap.w_5,R.mipmap.w_6,
            R.mipmap.w_7,R.mipmap.w_8,R.mipmap.w_9,R.mipmap.w_10,
            R.mipmap.w_11,R.mipmap.w_12,R.mipmap.w_13,R.mipmap.w_14,
            R.mipmap.w_15,R.mipmap.w_16,R.mipmap.w_17,R.mipmap.w_18,
            R.mipmap.w_19,R.mipmap.w_20,R.mipmap.w_21,R.mipmap.w_22,
            R.mipmap.w_23,R.mipmap.w_24,R.mipmap.w_25,R.mipmap.w_26,
            R.mipmap.w_27,R.mipmap.w_28,
            R.mipmap.w_29,R.mipmap.w_30,R.mipmap.w_31,R.mipmap.w_32,
            R.mipmap.w_33,R.mipmap.w_34,R.mipmap.w_35,R.mipmap.w_36,
            R.mipmap.w_37,R.mipmap.w_38,R.mipmap.w_39,R.mipmap.w_40,
            R.mipmap.w_41,R.mipmap.w_42,R.mipmap.w_43,R.mipmap.w_44,
            R.mipmap.w_45,R.mipmap.w_46,R.mipmap.w_47,R.mipmap.w_48,
            R.mipmap.w_49,R.mipmap.w_50,R.mipmap.w_51,R.mipmap.w_52,
            R.mipmap.w_53,R.mipmap.w_54,R.mipmap.w_55,R.mipmap.w_56,
            R.mipmap.w_57
    };

    /**
     * Four icons, warn_1 to warn_4, at indexes 0 to 3.
     */
    public static final int [] WARN_MAKER2=new int [] {
            R.mipmap.warn_1,R.mipmap.warn_2,
            R.mipmap.warn_3,R.mipmap.warn_4
    };


    /**
     * 21 icons, logo_24h_1 to logo_24h_21, so logo_24h_n is at index n - 1; the trailing comma
     * adds no element.
     */
    public static final int [] ICON_24_H=new int [] {
            R.mipmap.logo_24h_1,R.mipmap.logo_24h_2,R.mipmap.logo_24h_3,
            R.mipmap.logo_24h_4,R.mipmap.logo_24h_5,R.mipmap.logo_24h_6,
            R.mipmap.logo_24h_7,R.mipmap.logo_24h_8,R.mipmap.logo_24h_9,
            R.mipmap.logo_24h_10,R.mipmap.logo_24h_11,R.mipmap.logo_24h_12,
            R.mipmap.logo_24h_13,R.mipmap.logo_24h_14,R.mipmap.logo_24h_15,
            R.mipmap.logo_24h_16,R.mipmap.logo_24h_17,R.mipmap.logo_24h_18,
            R.mipmap.logo_24h_19,R.mipmap.logo_24h_20,R.mipmap.logo_24h_21,
    };

    /**
     * Five circle icons; each index equals its suffix, from 0 to 4.
     */
    public static final int [] ICON_24_H_INDEX=new int [] {
            R.mipmap.logo_24h_circle_0,R.mipmap.logo_24h_circle_1,
            R.mipmap.logo_24h_circle_2,R.mipmap.logo_24h_circle_3,
            R.mipmap.logo_24h_circle_4,
    };

    /**
     * 37 icons, d_0 to d_36; each index equals its suffix.
     */
    public static final int [] SMALL_WEATHER_MAKER2=new int [] {
            R.mipmap.d_0,R.mipmap.d_1,
            R.mipmap.d_2,R.mipmap.d_3,R.mipmap.d_4,R.mipmap.d_5,
            R.mipmap.d_6,R.mipmap.d_7,R.mipmap.d_8,R.mipmap.d_9,
            R.mipmap.d_10,R.mipmap.d_11,R.mipmap.d_12,R.mipmap.d_13,
            R.mipmap.d_14,R.mipmap.d_15,R.mipmap.d_16,R.mipmap.d_17,
            R.mipmap.d_18,R.mipmap.d_19,R.mipmap.d_20,R.mipmap.d_21,
            R.mipmap.d_22,R.mipmap.d_23,R.mipmap.d_24,R.mipmap.d_25,
            R.mipmap.d_26,R.mipmap.d_27,
            R.mipmap.d_28,R.mipmap.d_29,R.mipmap.d_30,R.mipmap.d_31,
            R.mipmap.d_32,R.mipmap.d_33,R.mipmap.d_34,R.mipmap.d_35,
            R.mipmap.d_36

    };


    /**
     * 43 entries: day_0 to day_41 at indexes equal to their suffix, then day_300 at index 42, not
     * 300. A raw value of 300 used as an index would therefore run past the end of this length-43
     * array.
     */
    public static final int [] SMALL_WEATHER_MAKER=new int [] {
            R.mipmap.day_0,R.mipmap.day_1,
            R.mipmap.day_2,R.mipmap.day_3,R.mipmap.day_4,R.mipmap.day_5,
            R.mipmap.day_6,R.mipmap.day_7,R.mipmap.day_8,R.mipmap.day_9,
            R.mipmap.day_10,R.mipmap.day_11,R.mipmap.day_12,R.mipmap.day_13,
            R.mipmap.day_14,R.mipmap.day_15,R.mipmap.day_16,R.mipmap.day_17,
            R.mipmap.day_18,R.mipmap.day_19,R.mipmap.day_20,R.mipmap.day_21,
            R.mipmap.day_22,R.mipmap.day_23,R.mipmap.day_24,R.mipmap.day_25,
            R.mipmap.day_26,R.mipmap.day_27,
            R.mipmap.day_28,R.mipmap.day_29,R.mipmap.day_30,R.mipmap.day_31,
            R.mipmap.day_32,R.mipmap.day_33,R.mipmap.day_34,R.mipmap.day_35,
            R.mipmap.day_36,R.mipmap.day_37,R.mipmap.day_38,R.mipmap.day_39,
            R.mipmap.day_40,R.mipmap.day_41,
            R.mipmap.day_300,

    };

    /**
     * Same layout as SMALL_WEATHER_MAKER: night_0 to night_41, then night_300 at index 42. One
     * index therefore picks day and night icons with the same suffix.
     */
    public static final int [] NIGHT_SMALL_WEATHER_MAKER=new int [] {
            R.mipmap.night_0,R.mipmap.night_1,
            R.mipmap.night_2,R.mipmap.night_3,R.mipmap.night_4,R.mipmap.night_5,
            R.mipmap.night_6,R.mipmap.night_7,R.mipmap.night_8,R.mipmap.night_9,
            R.mipmap.night_10,R.mipmap.night_11,R.mipmap.night_12,R.mipmap.night_13,
            R.mipmap.night_14,R.mipmap.night_15,R.mipmap.night_16,R.mipmap.night_17,
            R.mipmap.night_18,R.mipmap.night_19,R.mipmap.night_20,R.mipmap.night_21,
            R.mipmap.night_22,R.mipmap.night_23,R.mipmap.night_24,R.mipmap.night_25,
            R.mipmap.night_26,R.mipmap.night_27,
            R.mipmap.night_28,R.mipmap.night_29,R.mipmap.night_30,R.mipmap.night_31,
            R.mipmap.night_32,R.mipmap.night_33,R.mipmap.night_34,R.mipmap.night_35,
            R.mipmap.night_36,R.mipmap.night_37,R.mipmap.night_38,R.mipmap.night_39,
            R.mipmap.night_40,R.mipmap.night_41,
            R.mipmap.night_300,

    };



    /**
     * Six icons, life_index_1 to life_index_6, so life_index_n is at index n - 1.
     */
    public static final int [] LIFE_TYPE=new int [] {
            R.mipmap.life_index_1,R.mipmap.life_index_2,R.mipmap.life_index_3,
            R.mipmap.life_index_4,R.mipmap.life_index_5,R.mipmap.life_index_6

    };
}
