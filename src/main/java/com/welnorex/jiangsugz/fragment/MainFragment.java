/*
 * Shows a swipeable pager of per-city weather pages, with one dot per city, a title with the
 * current city's name and an overlay image whose transparency is saved per page. initView builds
 * the city list: the location city first if it is already known, then the rows of the mySaveCitys
 * table. It hands the list to the pager adapter and posts it to the application's handler. If the
 * location is not yet known, a weakly held handler polls every 300 ms until both the location and
 * the list are ready, then moves or inserts the location city at index 0. EventBus subscriptions
 * rebuild or trim the list when cities are added or deleted. A second handler, installed on the
 * application when the station title is tapped, receives a list and a position back.
 */
package com.welnorex.jiangsugz.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ViewStubCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welnorex.jiangsugz.BaseFragment;
import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.activity.PersonalCenterActivity;
import com.welnorex.jiangsugz.adapter.VPFragmentAdapter;
import com.welnorex.jiangsugz.callback.OnForecastListener;
import com.welnorex.jiangsugz.event.BgChangeEvent;
import com.welnorex.jiangsugz.event.CityAddEvent;
import com.welnorex.jiangsugz.event.CityChangeEvent;
import com.welnorex.jiangsugz.event.CityDeleteEvent;
import com.welnorex.jiangsugz.event.CityDeleteEvent2;
import com.welnorex.jiangsugz.event.OpenDrawerEvent;
import com.welnorex.jiangsugz.model.CityBean;
import com.welnorex.jiangsugz.model.MainCityModel;
import com.welnorex.jiangsugz.tool.tools.FileUtils;
import com.welnorex.jiangsugz.tool.tools.PreferencesUtils;
import com.welnorex.jiangsugz.tool.tools.SQLHelper;
import com.welnorex.jiangsugz.views.RefreshableView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * The fragment is passed to VPFragmentAdapter as its third argument, so pages call back into it
 * for alpha, refresh state and background codes.
 */
public class MainFragment extends BaseFragment implements OnForecastListener, ViewPager.OnPageChangeListener, com.welnorex.jiangsugz.views.RefreshableView.RefreshListener {

    /**
     * This is the same list instance the adapter and sendToMain receive, so changes here are seen
     * there once notifyDataSetChanged runs.
     */
    public List<CityBean> mCityList = new ArrayList<>();
    @BindView(R.id.fl_main)
    FrameLayout flMain;
    @BindView(R.id.ivQXBackground)
    ImageView ivQXBackground;
    @BindView(R.id.ivMHBackground)
    ImageView ivMHBackground;
    @BindView(R.id.ivTitleBtnLeft)
    ImageView ivTitleBtnLeft;
    @BindView(R.id.tv_stationName)
    TextView tvStationName;
    @BindView(R.id.tv_stationAdd)
    TextView tvStationAdd;
    @BindView(R.id.station_layout)
    LinearLayout stationLayout;
    @BindView(R.id.radioGroup_weather_page)
    RadioGroup radioGroupWeatherPage;
    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;
    @BindView(R.id.vp_weather_fragment)
    ViewPager vpWeatherFragment;
    @BindView(R.id.refresh_root)
    RefreshableView refreshRoot;
    @BindView(R.id.viewStubFitSystemWindowView)
    ViewStubCompat viewStubFitSystemWindowView;
    @BindView(R.id.ivHead)
    ImageView ivHead;
    /**
     * City codes in the same order as mCityList for the paths that fill both; onPageSelected,
     * insertCityList and setBackgroundCode index it by page position.
     */
    private List<String> cityIdList = new ArrayList<>();
    /**
     * 0 while queryAddedCityData runs and 1 once the adapter is set; MyHandler keeps polling while
     * it is 0, so insertCityList never runs before vpFragmentAdapter exists.
     */
    private int getAllCity = 0;
    /**
     * Page index last reported by onPageSelected; it selects the alpha slot and the city shown in
     * the title.
     */
    private int mCurrIndex = 0;
    /**
     * Saved overlay alpha per page, indexed by mCurrIndex; only page indices 0 to 9 have a slot.
     */
    private float[] mAlphaBgArr = new float[10];
    /**
     * Background image code per city code, filled by setBackgroundCode; 10 is only the initial
     * capacity.
     */
    private HashMap<String, String> mBackgroundCode = new HashMap<>(10);
    private Handler mainActivityHandler;
    private MyHandler myHandler = new MyHandler(this);

    /**
     * Installed on the application when the station layout is tapped. arg1 == 1 carries a new list
     * in obj and a position in arg2; any other arg1 only moves to arg2. An arg2 of -1 means no
     * position.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.arg1;
            int selectPosition = msg.arg2;

            if(what == 1){
                // Replaces the field itself, so the adapter and later index lookups use the sent
                // list from here on; obj must be an ArrayList<CityBean> or the cast throws.
                mCityList = (ArrayList<CityBean>) msg.obj;
                Log.e("hhhhhh", "mCityList.size = " + mCityList.size()+" selectPosition = "+selectPosition);
                cityIdList.clear();
                for (CityBean cityBean : mCityList) {
                    cityIdList.add(cityBean.getCityCode());
                }
                vpFragmentAdapter.setData(mCityList);
                vpFragmentAdapter.notifyDataSetChanged();
                // changeRadioButton maps -1 to the first dot, and the branch below does the same
                // for the page.
                changeRadioButton(mCityList.size(), selectPosition);
                if (selectPosition != -1) {
                    vpWeatherFragment.setCurrentItem(selectPosition);

                }else {
                    vpWeatherFragment.setCurrentItem(0);
                }
            }else {
                // Skips setCurrentItem when that page is already shown.
                if (selectPosition != -1 && mCurrIndex != selectPosition) {
                    vpWeatherFragment.setCurrentItem(selectPosition);
                }
            }
            // Runs on both branches and reads mCurrIndex, which onPageSelected updates when the
            // page changes, so the title follows the selected city.
            changeCityTitle();
        }
    };
    private VPFragmentAdapter vpFragmentAdapter;
    /**
     * Last value from CityChangeEvent; onRefresh(RefreshableView) passes it to the current page's
     * getData.
     */
    private boolean isAddCity = false;
    private List<MainCityModel> mMainCityList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * onStart can run many times, and EventBus throws if the same subscriber registers twice,
     * hence the check.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Removes the entry at the event's position from the in-memory list, then reloads the pager
     * and returns to the first page; the position must be within 0..size-1 or remove throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CityDeleteEvent(CityDeleteEvent cityDeleteEvent) {
        mMainCityList.clear();
        mMainCityList = DataSupport.findAll(MainCityModel.class);
        Log.e("mCityList",mCityList.size() + "");
        mCityList.remove(cityDeleteEvent.getPosition());
        Log.e("CityDeleteEvent",mCityList.size() + "," + cityDeleteEvent.getPosition());

        vpFragmentAdapter.setData(mCityList);
        vpFragmentAdapter.notifyDataSetChanged();

        changeRadioButton(mCityList.size(), 0);
        vpWeatherFragment.setCurrentItem(0);

    }

    /**
     * Rebuilds mCityList from the stored MainCityModel rows minus the one at the event's position,
     * so the position indexes the stored order rather than the pager order; location rows get the
     * same "d" flag CityAddEvent sets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CityDeleteEvent2(CityDeleteEvent2 cityDeleteEvent2) {
        mMainCityList = DataSupport.findAll(MainCityModel.class);
        mMainCityList.remove(cityDeleteEvent2.getPosition());


        mCityList.clear();
        Log.e("mCityList",mMainCityList.size() + "");
        for (int i = 0 ; i < mMainCityList.size() ;i++){
            CityBean cityBean = new CityBean();
            cityBean.setCityCode(mMainCityList.get(i).getCityCode());
            cityBean.setCityName(mMainCityList.get(i).getName());
            cityBean.setImgName(mMainCityList.get(i).getImgName());
            if (mMainCityList.get(i).isLocCity()){
                cityBean.isLocCity = "d";
            }
            mCityList.add(cityBean);
        }
        vpFragmentAdapter.setData(mCityList);
        vpFragmentAdapter.notifyDataSetChanged();

        changeRadioButton(mCityList.size(), 0);
        vpWeatherFragment.setCurrentItem(0);

    }

    /**
     * Rebuilds the whole list and the ids from the stored rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CityAddEvent(CityAddEvent cityAddEvent) {
        mCityList.clear();
        cityIdList.clear();
        mMainCityList = DataSupport.findAll(MainCityModel.class);
        for (int i = 0 ; i < mMainCityList.size() ;i++){
            Log.e("CityAddEvent00",mMainCityList.get(i).getName());
        }
        // Only index 1 is checked: rows [A, Loc, B] become [Loc, A, B], while a location row
        // further down keeps its place.
        if (mMainCityList.size() > 1 && mMainCityList.get(1).isLocCity()){
            Collections.swap(mMainCityList,0,1);
        }



        for (int i = 0 ; i < mMainCityList.size() ;i++){
            CityBean cityBean = new CityBean();
            cityBean.setCityCode(mMainCityList.get(i).getCityCode());
            cityBean.setCityName(mMainCityList.get(i).getName());
            cityBean.setImgName(mMainCityList.get(i).getImgName());
            if (mMainCityList.get(i).isLocCity()){
                cityBean.isLocCity = "d";
            }
            mCityList.add(cityBean);
            cityIdList.add(cityBean.getCityCode());
        }

        for (int i = 0 ; i < mCityList.size() ;i++){
            Log.e("cityBean1",mCityList.get(i).getCityName());
        }
        // Requires at least one stored row; with none, get(0) throws after the lists were cleared.
        Log.e("CityAddEvent",mMainCityList.get(0).getName());

        for (int i = 0 ; i < mCityList.size() ;i++){
            Log.e("cityBean2",mCityList.get(i).getCityName());
        }


        vpFragmentAdapter.setData(mCityList);
        vpFragmentAdapter.notifyDataSetChanged();

        // After any add, the dots and the page both reset to the first city.
        changeRadioButton(mCityList.size(), 0);
        vpWeatherFragment.setCurrentItem(0);

        for (int i = 0 ; i < mCityList.size() ;i++){
            Log.e("CityAddEvent2",mCityList.get(i).getCityName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CityChangeEvent(CityChangeEvent cityChangeEvent) {
        // Only records the flag; it takes effect on the next pull-to-refresh.
        isAddCity = cityChangeEvent.isAdd();
        Log.e("dddddd3", "" + isAddCity);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BgChangeEvent(BgChangeEvent bgChangeEvent) {
        setBackground("d",bgChangeEvent.getIndex());

    }

    /**
     * When the location city is already known, it is added before queryAddedCityData appends the
     * saved cities, so it lands at index 0.
     */
    @Override
    protected void initView() {

        // Must be set before queryAddedCityData, which posts to it through sendToMain.
        mainActivityHandler = ((MyApplication) getActivity().getApplication()).getHandler();
        //适配系统虚拟按键高度
        setFitsSystemWindowsViewHeight();
        //viewpager页面切换
        vpWeatherFragment.addOnPageChangeListener(this);

        //设置刷新布局
        refreshRoot.setRefreshListener(this);

        //查询定位城市信息
        if (TextUtils.isEmpty(MyApplication.locCityId)) {
            // Location not known yet: MyHandler checks again every 300 ms, and once the list is
            // built, insertCityList puts the location city first.
            myHandler.sendEmptyMessageDelayed(0, 300);
        } else {
            CityBean locCityBean = createLocBean();
            cityIdList.add(locCityBean.getCityCode());
            mCityList.add(locCityBean);
        }

        //查询已添加城市信息
        queryAddedCityData();

        //默认背景图
        MyApplication.backgroundBitmap = FileUtils.getResBitmapFor8888(getActivity(), R.mipmap.icon_bg2);
        // Reads the saved CITY_BG preference, defaulting to 1.
        setBackground("d", PreferencesUtils.getInt(getActivity(), "CITY_BG",1));
        // setImageAlpha takes 0..255 and is used above API 16; otherwise View.setAlpha takes 0..1.
        // The overlay starts fully transparent, and the current slot saves 0.
        if (Build.VERSION.SDK_INT > 16) {  //设置透明背景
            ivMHBackground.setImageAlpha(0);  //api16
        } else {
            ivMHBackground.setAlpha(0f);
        }
        setSaveAlpha(0);
    }

    /**
     * Builds a fresh CityBean from the MyApplication location fields on each call, flagged with
     * isLocCity "1"; a null locCityName yields a null name that callers treat as no match.
     */
    private CityBean createLocBean() {
        CityBean locCityBean = new CityBean();
        locCityBean.setCityCode(MyApplication.locCityId);
        locCityBean.setCityName(MyApplication.locCityName);
        locCityBean.setImgName(MyApplication.locCityImg);
        locCityBean.isLocCity = "1";
        Log.e("locCityId", MyApplication.locCityId + ",name=" + MyApplication.locCityName);
        return locCityBean;
    }

    /**
     * Appends saved rows to mCityList, ordered by isLocCity descending then _id, reading columns 0
     * to 6 as code, name, location flag, json, update time, station code and image name. It then
     * posts the list, builds the dots, creates the adapter and sets getAllCity to 1, which ends
     * MyHandler's wait.
     */
    private synchronized void queryAddedCityData() {
        // Reset to 0 so MyHandler keeps waiting while the list and adapter are built.
        getAllCity = 0;
        ArrayList<String[]> cityInfolist = SQLHelper.queryList(MyApplication.dbHelper, MyApplication.SaveCityName_fields, "select * from mySaveCitys ORDER BY isLocCity DESC,_id");
        if (cityInfolist != null && cityInfolist.size() > 0) {
            for (int i = 0; i < cityInfolist.size(); i++) {
                String[] temp = cityInfolist.get(i);
                CityBean cityBean = new CityBean();
                cityBean.setCityCode(temp[0]);
                cityBean.setCityName(temp[1]);
                cityBean.isLocCity = temp[2];
                cityBean.json = temp[3];
                cityBean.updateTime = temp[4];
                cityBean.station_code = temp[5];
                cityBean.imgName = temp[6];
                // Skips a row named like the location city so it is not listed twice. Example:
                // location "X" and rows X, Y add only Y; with no location name, every row is
                // added.
                if (createLocBean().getCityName() == null || !(createLocBean().getCityName().equals(cityBean.getCityName()))) {
                    mCityList.add(cityBean);
                    cityIdList.add(temp[0]);

                }
            }

        }

        // Posts the list itself with arg1 = 1, not a copy.
        sendToMain(mCityList);

        Log.e("mCityList4",mCityList.size() + "");
        // With an empty list no dot is checked and changeCityTitle is skipped, since it would read
        // index mCurrIndex.
        changeRadioButton(mCityList.size(), 0);

        // The adapter gets the same list object, so in-place changes in insertCityList reach it on
        // notifyDataSetChanged.
        vpFragmentAdapter = new VPFragmentAdapter(getActivity().getSupportFragmentManager(), mCityList, this);
        vpWeatherFragment.setAdapter(vpFragmentAdapter);
        getAllCity = 1;
        vpFragmentAdapter.notifyDataSetChanged();



    }

    private void sendToMain(List<CityBean> mCityList) {
        // A new Message starts with arg2 and what at 0, so the receiver sees position 0.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.obj = mCityList;
        mainActivityHandler.sendMessage(msg);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setBackground(String choice, int cityPosition) {


    }

    /**
     * Saves alpha for the current page, then shows it on the overlay. Values above 1 clamp to 255;
     * example: 0.5 gives setImageAlpha(127).
     */
    @Override
    public void onMhBackgroundAlpha(float alpha) {
        setSaveAlpha(alpha);
        if (Build.VERSION.SDK_INT > 16) {
            if (alpha > 1) {
                ivMHBackground.setImageAlpha(255);
            } else {
                ivMHBackground.setImageAlpha((int) (alpha * 255));  //最高是255
            }
        } else {
            ivMHBackground.setAlpha(alpha);
        }
    }


    /**
     * 初始化RadioButton小圆点
     *
     * @param size    RadioButton个数
     * @param current 当前显示的RadioButton索引
     */
    private void changeRadioButton(int size, int current) {
        // Rebuilds every dot from scratch. The dots are not clickable, so they only mirror the
        // page.
        radioGroupWeatherPage.removeAllViews();
        for (int i = 0; i < size; i++) {
            RadioButton rb = new RadioButton(getActivity());
            rb.setButtonDrawable(R.drawable.icon_check_city);
            rb.setClickable(false);
            radioGroupWeatherPage.addView(rb);
        }
        if (current == -1) {
            current = 0;
        }
        // current must be below size or getChildAt returns null; the title comes from mCurrIndex,
        // not current.
        if (size != 0) {
            RadioButton currentRb = (RadioButton) radioGroupWeatherPage.getChildAt(current);
            currentRb.setChecked(true);
            changeCityTitle();
        }
    }

    /**
     * Pull-to-refresh on the root asks the page being shown to reload, passing isAddCity; nothing
     * happens until the adapter has a primary item.
     */
    @Override
    public void onRefresh(com.welnorex.jiangsugz.views.RefreshableView refreshableView) {
        if (vpFragmentAdapter.getPrimaryItem() != null) {
            Log.e("dddddd33", "" + isAddCity);
            if (isAddCity) {
                vpFragmentAdapter.getPrimaryItem().getData(true);
            } else {
                vpFragmentAdapter.getPrimaryItem().getData(false);
            }
        }


    }

    @Override
    public void onRefresh() {

        Log.e("onRefresh","onRefresh22222");
        // Starts the root's refresh only when none is running, so repeated calls don't restart it.
        if (!refreshRoot.isRefreshing()) {
            refreshRoot.refresh();
        }

    }

    @Override
    public boolean refreshing() {
        return refreshRoot.isRefreshing();
    }

    @Override
    public void onComplete() {
        refreshRoot.finishRefresh();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Stores the overlay alpha of the page being left in that page's slot before mCurrIndex
     * changes, then restores the new page's saved alpha. Example: leaving page 0 at image alpha
     * 128 stores 128/255 ≈ 0.50 in slot 0. mCityList, cityIdList and the dots must all hold index
     * position.
     */
    @Override
    public void onPageSelected(int position) {

        Log.e("position",position + "");
        refreshRoot.finishRefresh(); //关闭下拉刷新
        if (Build.VERSION.SDK_INT > 16) {
            setSaveAlpha(ivMHBackground.getImageAlpha() / 255f);  //获得上一页的MH 透明度
        } else {
            setSaveAlpha(ivMHBackground.getAlpha());
        }
        mCurrIndex = position;
        onMhBackgroundAlpha(mAlphaBgArr[mCurrIndex]);
        if (TextUtils.equals(MyApplication.locCityId, cityIdList.get(position))) {
            tvStationName.setText(mCityList.get(position).getCityName());
        } else {
            tvStationName.setText(mCityList.get(position).getCityName());

        }


        Log.e("tvStationName", mCityList.get(position).getCityName());
        RadioButton currentRb = (RadioButton) radioGroupWeatherPage.getChildAt(position);
        currentRb.setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void changeCityTitle() { //滑动viewpage 以及修改城市信息的时候会调用
        // Requires mCityList to hold index mCurrIndex.
        String cityName = mCityList.get(mCurrIndex).getCityName();
        tvStationName.setText(cityName);
        Log.e("tvStationName2", mCityList.get(mCurrIndex).getCityName());
    }

    //保存alpha
    public void setSaveAlpha(float alpha) {
        // Writes to the current page's slot, so callers must save before changing mCurrIndex, as
        // onPageSelected does.
        mAlphaBgArr[mCurrIndex] = alpha;
    }

    //保存背景图片类型
    @Override
    public void setBackgroundCode(String imgCode) {
        // Keys by the current page's city code; a later code for the same city replaces the
        // earlier one.
        mBackgroundCode.put(cityIdList.get(mCurrIndex), imgCode);

    }

    /**
     * Formats a millisecond time as the two-digit hour of day in the default time zone; a time of
     * 9:05 gives "09".
     */
    private String getDate(long time) {
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
        return simpleDateFormat.format(date);
    }

    @OnClick({R.id.station_layout, R.id.ivTitleBtnLeft, R.id.ivHead})
    public void onViewClicked(View view) {
        // ivTitleBtnLeft clicks also reach here and match no case.
        switch (view.getId()) {
            // The handler is installed on the application before OpenDrawerEvent is posted, so
            // messages sent to the application's handler afterwards reach it.
            case R.id.station_layout:

                ((MyApplication)getActivity().getApplication()).setHandler(handler);

                EventBus.getDefault().post(new OpenDrawerEvent());
                break;

            case R.id.ivHead:
                startActivity(new Intent(getActivity(), PersonalCenterActivity.class));

                break;
        }
    }

    /**
     * Holds the fragment weakly so pending delayed messages don't keep it alive, and drops
     * messages once the fragment is gone or detached.
     */
    private static class MyHandler extends Handler {

        private WeakReference<MainFragment> fragmentWeakReference;

        public MyHandler(MainFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MainFragment mainFragment = fragmentWeakReference.get();

            if (mainFragment == null || mainFragment.getActivity() == null) {
                return;
            }

            // what 0 repeats every 300 ms until the location city id is known and getAllCity is 1,
            // then runs insertCityList once.
            switch (msg.what) {
                case 0:
                    if (TextUtils.isEmpty(MyApplication.locCityId)) {
                        mainFragment.myHandler.sendEmptyMessageDelayed(0, 300);
                    } else {
                        if (mainFragment.getAllCity == 0) {
                            mainFragment.myHandler.sendEmptyMessageDelayed(0, 300);
                        } else { //已添加列表显示完成后,检查是否需要调整定位城市
                            mainFragment.insertCityList();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Makes the location city the first entry. If its code is listed elsewhere, that entry is
     * swapped with index 0 in both lists, so codes [A, L, B] become [L, A, B]. If the code is
     * absent, an entry with the same name is removed and a fresh location bean is inserted at 0.
     */
    private void insertCityList() {
        if (TextUtils.isEmpty(MyApplication.locCityId)) {
            return;
        }
        int index = cityIdList.indexOf(MyApplication.locCityId);
        if (index == 0) { //当前定位站点就在首个位置
            return;
        }
        if (index > 0) {//去除重复的
            Collections.swap(mCityList, 0, index);
            Collections.swap(cityIdList, 0, index);

            // A swap keeps the size, so the dots are not rebuilt; only the page moves back to 0.
            vpFragmentAdapter.notifyDataSetChanged();
            vpWeatherFragment.setCurrentItem(0);

        } else { //不存在
            for (int i = 0; i < mCityList.size(); i++) {
                CityBean cityBean = mCityList.get(i);
                // Stops after the first name match, so the removal index stays valid.
                if (createLocBean().getCityName() != null && createLocBean().getCityName().equals(cityBean.getCityName())) {
                    cityIdList.remove(i);
                    mCityList.remove(i);
                    break;
                }
            }
            cityIdList.add(0, MyApplication.locCityId);
            mCityList.add(0, createLocBean());


            vpFragmentAdapter.notifyDataSetChanged();
            changeRadioButton(mCityList.size(), 0);
            vpWeatherFragment.setCurrentItem(0);
        }
    }

}
