/*
 * Hosts four tabbed fragments and a right-hand drawer that lists the user's saved cities, and
 * connects both to EventBus. Other components post OpenDrawerEvent, CloseDrawerEvent and
 * AllCityEvent. The handlers reload the city rows from the LitePal MainCityModel table, hand them
 * to MainCityAdapter2, and open or close the drawer. Deleting a row removes the city from that
 * table and from the mySaveCitys table through SQLHelper, then posts CityChangeEvent and
 * CityDeleteEvent. onCreate asks for location permission through MainActivityPermissionsDispatcher
 * and binds views before initView uses them. It then starts an update check that may launch
 * VersionService.
 */
package com.welnorex.jiangsugz;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.welnorex.jiangsugz.activity.AddCityActivity;
import com.welnorex.jiangsugz.event.AllCityEvent;
import com.welnorex.jiangsugz.event.CityChangeEvent;
import com.welnorex.jiangsugz.event.CityDeleteEvent;
import com.welnorex.jiangsugz.event.CloseDrawerEvent;
import com.welnorex.jiangsugz.event.OpenDrawerEvent;
import com.welnorex.jiangsugz.fragment.DisasterFragment;
import com.welnorex.jiangsugz.fragment.MainFragment;
import com.welnorex.jiangsugz.fragment.MeteorologicalScienceFragment;
import com.welnorex.jiangsugz.fragment.TourismWeatherFragment;
import com.welnorex.jiangsugz.model.CheckUpdateModel;
import com.welnorex.jiangsugz.model.CityBean;
import com.welnorex.jiangsugz.model.CityListModel;
import com.welnorex.jiangsugz.model.MainCityModel;
import com.welnorex.jiangsugz.model.TabEntity;
import com.welnorex.jiangsugz.tool.Constant;
import com.welnorex.jiangsugz.tool.HttpUrl;
import com.welnorex.jiangsugz.tool.Utility;
import com.welnorex.jiangsugz.tool.VersionService;
import com.welnorex.jiangsugz.tool.baidu.BDUtils;
import com.welnorex.jiangsugz.tool.tools.GlideUtils;
import com.welnorex.jiangsugz.tool.tools.GsonUtils;
import com.welnorex.jiangsugz.tool.tools.PreferencesUtils;
import com.welnorex.jiangsugz.tool.tools.SQLHelper;
import com.welnorex.jiangsugz.tool.tools.ToastUtils;
import com.welnorex.jiangsugz.tool.tools.Tools;
import com.welnorex.jiangsugz.views.WrapContentLinearLayoutManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MainActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    CommonTabLayout tablayout;
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.container)
    FrameLayout container;
    /**
     * drawerRight is the drawer panel itself; every isDrawerOpen, openDrawer and closeDrawer call
     * passes it to drawerlayout.
     */
    @BindView(R.id.drawer_right)
    LinearLayout drawerRight;
    @BindView(R.id.drawerlayout)
    DrawerLayout drawerlayout;

    // 导航栏

    private String[] mTitles = {"天气预报", "旅游气象", "气象科普", "防灾减灾"};
    /**
     * Index i of both icon arrays belongs to mTitles[i] and to mFragments[i]. The tab loop in
     * initView reads all of them by the same index, so they must keep the same length and order.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.main_logo11, R.mipmap.main_logo22,
            R.mipmap.main_logo33, R.mipmap.main_logo44};
    private int[] mIconSelectIds = {
            R.mipmap.main_logo1, R.mipmap.main_logo2,
            R.mipmap.main_logo3, R.mipmap.main_logo4};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MainFragment mainFragment = new MainFragment();//主界面

    private TourismWeatherFragment tourismWeatherFragment = new TourismWeatherFragment();//旅游
    private MeteorologicalScienceFragment meteorologicalScienceFragment = new MeteorologicalScienceFragment();//科普
    private DisasterFragment disasterFragment = new DisasterFragment();//减灾


    /**
     * 城市列表相关
     */
    private MainCityAdapter2 mainCityAdapter;
    /**
     * Rebuilt from the drawer rows each time the add-city button is pressed. AllCityEvent compares
     * the event's city name against these entries.
     */
    private List<CityBean> mCityList = new ArrayList<>();
    private int getAllCity = 0;


    /**
     * 当前刷新的城市位置
     */
    private int mCurrIndex = 0;

    private List<CityListModel> cityListModels = new ArrayList<>();
    /**
     * 城市数据
     */
    private List<MainCityModel> mainCityModelArrayList = new ArrayList<>();

    String authinfo;

    /**
     * Forwards every permission result to the dispatcher. Without it, requestLocationPermission,
     * denied and notAsk are never called after the system dialog closes.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(MainActivity.this, requestCode, grantResults);
    }

    /**
     * The system asks for this instead of its own dialog when a rationale is due. The only button
     * calls request.proceed(), which issues the system request again. Dismissing the dialog any
     * other way calls neither proceed nor cancel.
     */
    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void showWhy(final PermissionRequest request) {

        new AlertDialog.Builder(this)
                .setMessage("你的手机需要获取定位权限才能定位哟")
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialoginterface, int i) {
                        request.proceed();
                    }
                })
                .show();
    }

    /**
     * Runs when both location permissions are held, either at the check in onCreate or after the
     * system dialog grants them.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void requestLocationPermission() {

    }

    /**
     * Runs when the request is refused but the system still allows a rationale, so the next check
     * in onCreate can ask again.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void denied() {
        ToastUtils.show(this, "你的手机需要获取定位权限才能定位哟");
    }

    /**
     * Runs when the request is refused and no rationale is due, which the dispatcher reads as
     * never-ask-again; only the system settings can grant it after that.
     */
    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void notAsk() {
        Toast.makeText(this, "你可以在系统设置里找到本app再次打开定位权限", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, but unregistering happens only in
        // onDestroy. The guard stops a second register call, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * 请求城市列表返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AllCityEvent(AllCityEvent event) {
        // Replaces the list object with a fresh copy from LitePal. setNewData below hands that
        // same instance to the adapter, so the field and the adapter keep sharing one list.
        mainCityModelArrayList = DataSupport.findAll(MainCityModel.class);
        // If mCityList is empty the loop does not run and the event's city is not added. Example:
        // with names A, B, C and an event for D, the check at i == 2 appends D; an event for B
        // breaks at i == 1 and adds nothing. The appended model is held in memory only, not saved
        // to LitePal here.
        for (int i = 0; i < mCityList.size(); i++) {
            Log.e("AllCityEvent2", event.getName() + "," + mCityList.get(i).getCityName());
            // The event's city is added once, after the last saved city, when none has its name.
            if (TextUtils.equals(event.getName(), mCityList.get(i).getCityName())) {
                break;
            }
            if (i == mCityList.size() - 1) {
                MainCityModel mainCityModel = new MainCityModel();
                mainCityModel.setName(event.getName());
                mainCityModel.setTemp(event.getTemps());
                mainCityModel.setWeatherCode(event.getWeatherCode());
                mainCityModel.setCityCode(event.getCityCode());
                mainCityModelArrayList.add(mainCityModel);


            }
        }

        mainCityAdapter.setNewData(mainCityModelArrayList);
        mainCityAdapter.notifyDataSetChanged();
        Log.e("AllCityEvent", "" + mainCityModelArrayList.size());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OpenDrawerEvent(OpenDrawerEvent event) {
        // Clearing first empties the list the adapter still holds; findAll then supplies the new
        // list that setNewData passes over.
        mainCityModelArrayList.clear();
        mainCityModelArrayList = DataSupport.findAll(MainCityModel.class);
        for (int i = 0; i < mainCityModelArrayList.size(); i++) {
            Log.e("OpenDrawerEvent" , "" + mainCityModelArrayList.get(i).getName());
        }
        // Row 0 never shows a close button, so moving a location city from index 1 to index 0
        // protects it from deletion. Only index 1 is checked, so a location city further down
        // stays where it is.
        if (mainCityModelArrayList.size()>1)
        if (mainCityModelArrayList.get(1).isLocCity()) {
            Collections.swap(mainCityModelArrayList, 1, 0);
        }
        mainCityAdapter.setNewData(mainCityModelArrayList);
        mainCityAdapter.notifyDataSetChanged();
        Log.e("OpenDrawerEvent", "" + mainCityModelArrayList.size());
        // The drawer is locked closed while shut, so this is the only way it opens. Exceptions
        // from the drawer calls are ignored.
        try {
            if (!drawerlayout.isDrawerOpen(drawerRight)) {
                drawerlayout.openDrawer(drawerRight);
            }
        } catch (Exception e) {
        }


    }

    /**
     * 关闭 Drawerlayout
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CloseDrawerEvent(CloseDrawerEvent event) {
        try {
            // Closing fires onDrawerClosed, which locks the drawer again.
            if (drawerlayout.isDrawerOpen(drawerRight)) {
                drawerlayout.closeDrawer(drawerRight);
            }
        } catch (Exception e) {
        }

    }


    /**
     * 删除城市，就去刷新天气页面
     *
     * @param position
     */
    private void backData(int position) {
        // Carries the index the city had before it was removed from the list.
        EventBus.getDefault().post(new CityDeleteEvent(position));
    }


    private Handler handler;
    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper.
     * initView stores it on the application object. Its switch has no cases, so messages reach
     * only the base Handler.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {


            }
        }
    };

    @Override
    protected void initView() {

        // Locked closed, the drawer cannot be swiped open; OpenDrawerEvent opens it and
        // onDrawerOpened unlocks it.
        drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        if (mainCityModelArrayList != null)
            mainCityModelArrayList.clear();
        ((MyApplication) getApplication()).setHandler(handler2);
        // Returns false at once when mSDCardPath is null; the result is not used here.
        initDirs();
        handler = ((MyApplication) getApplication()).getHandler();

        Log.e("parseFromJsons", PreferencesUtils.getString(mContext, "MAIN_CITY"));


        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Vertical, with no reverse layout.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The adapter receives the list just cleared above, so the drawer stays empty until an
        // event loads cities.
        mainCityAdapter = new MainCityAdapter2(mainCityModelArrayList);
        mainCityAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mainCityAdapter.isFirstOnly(false);
        recyclerView.setAdapter(mainCityAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {

            }


            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                pos = position;
                switch (view.getId()) {
                    case R.id.close:
                        // Row 0 has its close button hidden, and the size check keeps at least one
                        // city in the drawer.
                        if (position != 0) {

                            if (mainCityModelArrayList.size() > 1) {
                                // CityChangeEvent(false) is posted before the list or the
                                // databases change.
                                EventBus.getDefault().post(new CityChangeEvent(false));
                                // The code is read before remove() because removing shifts later
                                // rows up one index, and the code then keys both database deletes.
                                // Example: deleting row 2 of [A, B, C, D] removes C, leaves [A, B,
                                // D] and posts CityDeleteEvent(2).
                                String cityCode = mainCityModelArrayList.get(position).getCityCode();
                                mainCityModelArrayList.remove(position);
                                Log.e("OpenDrawerEvent1111",   mainCityModelArrayList.size()+"");
                                DataSupport.deleteAll(MainCityModel.class, "cityCode = ? ", cityCode);
                                Log.e("OpenDrawerEvent2222",   mainCityModelArrayList.size()+"");
                                mainCityAdapter.setNewData(mainCityModelArrayList);
                                mainCityAdapter.notifyDataSetChanged();
                                backData(position);

                                // In mySaveCitys the same city code serves as the id column.
                                SQLHelper.deleteOneData(MyApplication.dbHelper, "mySaveCitys", "id=?", new String[]{cityCode});

                            } else {
                                showToast(recyclerView, "还是留一个城市吧");
                            }
                        }

                        break;
                }
            }


            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemLongClick(adapter, view, position);

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildLongClick(adapter, view, position);
            }
        });


        drawerlayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float offset) {

            }

            @Override
            public void onDrawerOpened(View view) {
                // Unlocking while the drawer is open lets the user swipe it shut; closing relocks
                // it.
                drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View view) {
                drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int state) {

            }
        });


        // Runs after a layout pass, when the bar height can be read, and removes itself so it runs
        // once. Example: with SCR_H 1920, a bar height of 72 and 54 dp converting to 162 px,
        // useHeight becomes 1686.
        tablayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        useHeight = MyApplication.SCR_H - Tools.getBarHeight(mContext) - Utility.dp2px(mContext, 54);
                        Log.e("useHeight", "Tools.getBarHeight(mContext = " + Tools.getBarHeight(mContext) + "heightPixels =" + MyApplication.SCR_H + "uH = " + useHeight);
                        tablayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });

        mFragments.add(mainFragment);
        mFragments.add(tourismWeatherFragment);
        mFragments.add(meteorologicalScienceFragment);
        mFragments.add(disasterFragment);
        // mTitles.length bounds the loop and indexes both icon arrays, so those arrays need at
        // least as many entries.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        // Given the container id and fragment list, the tab layout shows mFragments[i] inside the
        // container when tab i is selected.
        tablayout.setTabData(mTabEntities, this, R.id.container, mFragments);
        tablayout.setCurrentTab(0);

        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Screen height minus the bar and 54 dp. It is set once by the layout listener in initView and
     * stays 0 until the first layout pass.
     */
    public int useHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MainActivityPermissionsDispatcher.requestLocationPermissionWithCheck(this);
        // Binding must come before initView, which dereferences every bound view.
        ButterKnife.bind(this);
        initView();
        // Runs asynchronously; its result only decides whether VersionService starts.
        checkUpdate();
        BDUtils.getInstance().initBDPush(this);
    }

    @OnClick({R.id.iv_finish, R.id.iv_addcity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                drawerlayout.closeDrawer(drawerRight);
                break;
            case R.id.iv_addcity:
                drawerlayout.closeDrawer(drawerRight);
                // Rebuilt each time so AddCityActivity gets the drawer's current cities in drawer
                // order, with the location city flagged by isLocCity = "1".
                mCityList.clear();
                for (int i = 0; i < mainCityModelArrayList.size(); i++) {
                    CityBean cityBean = new CityBean();
                    cityBean.setCityCode(mainCityModelArrayList.get(i).getCityCode());
                    cityBean.setCityName(mainCityModelArrayList.get(i).getName());
                    cityBean.setImgName(mainCityModelArrayList.get(i).getImgName());
                    if (mainCityModelArrayList.get(i).isLocCity()) {
                        cityBean.isLocCity = "1";
                    }
                    mCityList.add(cityBean);
                }
                Log.e("mainCityModelArrayList", mCityList.size() + "==" + mainCityModelArrayList.size());

                Intent intent = new Intent(mContext, AddCityActivity.class);
                // The list goes as a Serializable extra and mCurrIndex as currIndex.
                intent.putExtra("cityList", (Serializable) mCityList);
                intent.putExtra("currIndex", mCurrIndex);
                startActivity(intent);
                break;
        }
    }

    private void checkUpdate() {
        // Sends the platform name and the installed versionCode. NO_CACHE makes every launch go to
        // the network.
        OkGo.get(HttpUrl.getCheckUpdate())
                .params("mobile", "android")
                .params("version", String.valueOf(getVersionCode(MainActivity.this)))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Any parse or service-start exception is dropped, so a bad response only
                        // skips the update prompt.
                        try {
                            Log.e("getCheckUpdate", "getCheckUpdate=" + s);

                            CheckUpdateModel checkUpdateModel = GsonUtils.parseFromJson(s, CheckUpdateModel.class);

                            if (checkUpdateModel != null) {
                                // VersionService gets the download url and message only when the
                                // server reports success.
                                if (checkUpdateModel != null && checkUpdateModel.isSuccess()) {
                                    Intent intent = new Intent(MainActivity.this, VersionService.class);
                                    intent.putExtra("url", checkUpdateModel.getUrl());
                                    intent.putExtra("msg", checkUpdateModel.getMsg());
                                    startService(intent);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Failures go only to the base callback, so no message is shown.
                        super.onError(call, response, e);
                    }
                });
    }


    /**
     * 获取当前版本号
     *
     * @param context
     * @return
     */
    private int getVersionCode(Context context) {
        // Stays 0 when the package lookup fails, so the server then receives version 0.
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    private long exitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // exitTime starts at 0, so the first press always shows the toast. Example: a press at
            // 10,000 ms stores that time; a press at 11,500 ms is 1,500 ms later and finishes; a
            // press at 12,500 ms would toast again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                showToast(tablayout, "再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back press, so the default back handling never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded register in onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * 外存储器根目录
     */
    private String mSDCardPath;

    private static final String APP_FOLDER_NAME = "BNSDKSimpleDemo";

    /**
     * Returns false when no storage root is set or mkdir throws. A true result means the folder
     * existed or mkdir ran without throwing.
     */
    private boolean initDirs() {
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }


    /**
     * Binds each MainCityModel to item_main_list. Row 0 shows a checkbox and every later row shows
     * a close button, whose clicks reach onItemChildClick.
     */
    private class MainCityAdapter2 extends BaseQuickAdapter<MainCityModel> {


        /**
         * Lets only the first uncheck after a check clear isCheck; later uncheck callbacks are
         * ignored until the box is checked again.
         */
        private boolean isPost = true;

        public MainCityAdapter2(List<MainCityModel> data) {
            super(R.layout.item_main_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MainCityModel homeBean) {
            // A null or empty name or temperature is shown as an empty string.
            helper.setText(R.id.name, TextUtils.isEmpty(homeBean.getName()) ? "" : homeBean.getName())
                    .setText(R.id.temp, TextUtils.isEmpty(homeBean.getTemp()) ? "" : homeBean.getTemp())
            ;
            helper.addOnClickListener(R.id.close);
            // Appending "" turns the weather code into a string for the comparisons below.
            if (!TextUtils.isEmpty(homeBean.getWeatherCode() + "")) {
                // Code 300 takes the 300 icon; 301 and 302 map to fixed icon indexes 9 and 16. Any
                // other code wraps by the array length; with 40 entries, for example, code 45 picks
                // index 5. A non-numeric code throws NumberFormatException.
                if (TextUtils.equals(homeBean.getWeatherCode() + "", "300")) {
                    GlideUtils.displayNative((ImageView) helper.getView(R.id.img), Constant.SMALL_WEATHER_MAKER[42]);
                } else if (TextUtils.equals(homeBean.getWeatherCode() + "", "301")) {
                    GlideUtils.displayNative((ImageView) helper.getView(R.id.img), Constant.SMALL_WEATHER_MAKER2[9]);
                } else if (TextUtils.equals(homeBean.getWeatherCode() + "", "302")) {
                    GlideUtils.displayNative((ImageView) helper.getView(R.id.img), Constant.SMALL_WEATHER_MAKER2[16]);
                } else {
                    GlideUtils.displayNative((ImageView) helper.getView(R.id.img), Constant.SMALL_WEATHER_MAKER2[Integer.parseInt(homeBean.getWeatherCode() + "") % Constant.SMALL_WEATHER_MAKER2.length]);
                }
            }
            final CheckBox checkBox = (CheckBox) helper.getView(R.id.checkBox);
            final TextView close = (TextView) helper.getView(R.id.close);


            // Layout position 0 is the pinned row, matching the position != 0 check in
            // onItemChildClick.
            if (helper.getLayoutPosition() == 0) {
                checkBox.setVisibility(View.VISIBLE);
                close.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.GONE);
                close.setVisibility(View.VISIBLE);
            }

            // Every row reads the one outer isCheck flag, though only row 0's checkbox is visible.
            if (isCheck) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            // setChecked above runs before this listener replaces the old one, so on a recycled
            // view the previous listener receives that change. Trace: checking sets isCheck and
            // isPost true; unchecking sets both false; a second uncheck changes nothing.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        isCheck = true;
                        isPost = true;
                    } else {
                        if (isPost) {
                            isCheck = false;
                            isPost = false;
                            Log.e("isChecked", "" + isChecked);
                        }


                    }
                }
            });
        }
    }

    /**
     * Last position passed to onItemChildClick, stored before the view id is checked.
     */
    private int pos = 0;
    /**
     * Starts true, so row 0's checkbox is first drawn checked.
     */
    private boolean isCheck = true;
}
