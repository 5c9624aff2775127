/*
 * Shows the scenic spots of one city in a pull-to-refresh list that loads more pages as it
 * scrolls, with a banner of recommended spots above the list. onRefresh fetches page 1 for the
 * current cityId and search text, replaces both the list data and the banner data, and posts
 * message 1 to the handler so that updateBanner rebuilds the banner. onLoadMoreRequested appends
 * later pages and advances currentPage. The city is picked by getCityData from the local city
 * table, matched against the app's located province and city, the first time the fragment is
 * shown; after that it comes from a CitySelectEvent delivered through EventBus. Tapping a list
 * item or a banner slide opens ScenicAreaDetailActivity with the whole source list and the tapped
 * index.
 */
package com.welnorex.jiangsugz.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welnorex.jiangsugz.BaseFragment;
import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.activity.ChooseCityActivity;
import com.welnorex.jiangsugz.activity.ScenicAreaDetailActivity;
import com.welnorex.jiangsugz.adapter.TourismWeatherAdapter2;
import com.welnorex.jiangsugz.callback.StringDialogCallback;
import com.welnorex.jiangsugz.event.CitySelectEvent;
import com.welnorex.jiangsugz.model.CityModel;
import com.welnorex.jiangsugz.model.MeteoScienceModel;
import com.welnorex.jiangsugz.model.ScenicModel;
import com.welnorex.jiangsugz.tool.HttpUrl;
import com.welnorex.jiangsugz.tool.banner.BaseSliderView;
import com.welnorex.jiangsugz.tool.banner.DescriptionAnimation;
import com.welnorex.jiangsugz.tool.banner.SliderLayout;
import com.welnorex.jiangsugz.tool.banner.TextSliderView;
import com.welnorex.jiangsugz.tool.banner.ViewPagerEx;
import com.welnorex.jiangsugz.tool.tools.GsonUtils;
import com.welnorex.jiangsugz.tool.tools.KeyBoardUtils;
import com.welnorex.jiangsugz.tool.tools.SQLHelper;
import com.welnorex.jiangsugz.views.WrapContentLinearLayoutManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TourismWeatherFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ViewPagerEx.OnPageChangeListener, BaseSliderView.OnSliderClickListener {


    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.cityName)
    TextView cityName;
    @BindView(R.id.slider)
    SliderLayout mSlider;
    /**
     * Holds the last page that loaded successfully. onRefresh resets it to 1, and a load-more
     * raises it only after the server reports that the requested page exists.
     */
    private int currentPage = 1;
    /**
     * Holds the page number asked for by the load-more in flight, which is currentPage + 1. Its
     * callback reads it again to compare it with totalPage.
     */
    private int num;
    /**
     * Gets the trimmed search text before each search-triggered refresh. Both requests read
     * et_name directly for their title parameter.
     */
    private String title;
    private List<MeteoScienceModel.DatasBean> mList = new ArrayList<>();
    private List<MeteoScienceModel.DatasBean> mList2 = new ArrayList<>();

    /**
     * The adapter starts on the empty scenicBeanList, and each successful refresh swaps its data
     * through setNewData.
     */
    private TourismWeatherAdapter2 imageAdapter;

    /**
     * True while the city name and title are shown and false while the search bar takes their
     * place. Only the iv_search click flips it.
     */
    private boolean isTitleVisible = true;
    /**
     * Holds page 1 of the current results. Each successful refresh replaces the reference with the
     * parsed list, and the tv1 and tv2 item clicks index into it.
     */
    private List<ScenicModel.ScenicBean> scenicBeanList = new ArrayList<>();
    /**
     * Holds the page most recently fetched by load-more, which is handed to addData.
     */
    private List<ScenicModel.ScenicBean> nextPageScenicList = new ArrayList<>();
    /**
     * City name and id queried until getCityData or a CitySelectEvent replaces them.
     */
    private String city = "南京";
    private String cityId = "11335";
    /**
     * Holds the recommended spots shown in the banner. It is replaced on each successful refresh,
     * and updateBanner and onSliderClick both read it.
     */
    private List<ScenicModel.RecdScenicListBean> recdScenicListBeanList = new ArrayList<>();
    private List<ScenicModel.RecdScenicListBean> recdScenicListBeanList2 = new ArrayList<>();

    /**
     * A Handler built without an explicit Looper uses the Looper of the thread that creates the
     * fragment, so updateBanner runs on that thread. Only what == 1 does anything. onRefresh sends
     * it after a successful response that has recommendations.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                //更新banner
                updateBanner();
            }

        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tourism_weather;
    }


    /**
     * onHiddenChanged fires only when the fragment goes from hidden to shown or back, not on first
     * attach; isFirstShown limits the city lookup to the first time it is shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isFirstShown) {
            // 首次显示时加载城市数据
            getCityData();
            isFirstShown = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment starts again. EventBus throws if the same subscriber
        // registers twice, so the isRegistered check is needed.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);//注册
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so cityName can be set directly. The
     * refresh that follows sends the new cityId together with whatever text is still in the search
     * box.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CitySelectEvent(CitySelectEvent event) {
        city = event.getName();
        cityId = event.getId();
        cityName.setText(city);
        onRefresh();
    }


    @Override
    protected void initView() {
        // Wires the list, the adapter, pull-to-refresh, load-more, item child clicks and the
        // keyboard search action. None of it issues a request; the first load comes from
        // getCityData.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));

        imageAdapter = new TourismWeatherAdapter2(scenicBeanList);    //适配器
        imageAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);  //开启加载动画效果
        imageAdapter.isFirstOnly(false);    //false，列表项出现的时候都会有加载动画；true，列表项第一次出现的时候才会有加载动画

        recyclerView.setAdapter(imageAdapter);  //  进行适配
        refreshLayout.setColorSchemeColors(Color.BLUE);    //设置刷新的 icon 颜色
        refreshLayout.setOnRefreshListener(this);   //下拉刷新

        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        imageAdapter.setOnLoadMoreListener(this);   //点击加载更多数据

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // tv1 opens the detail screen for the tapped spot. tv2 starts driving directions
                // to it in the map app whose package name is checked.
                switch (view.getId()) { //点击每条 item 时，不同 id 执行的不同操作
                    case R.id.tv1:
                        // The whole current list goes in as one Serializable extra with the tapped
                        // index. "ray" is added only when that item has a non-empty value.
                        if (scenicBeanList != null && scenicBeanList.size() > 0) {
                            Intent intent = new Intent(getActivity(), ScenicAreaDetailActivity.class);
                            intent.putExtra("list", (Serializable) scenicBeanList);
                            intent.putExtra("pos", position);
                            if (!TextUtils.isEmpty(scenicBeanList.get(position).getRay())) {
                                intent.putExtra("ray", scenicBeanList.get(position).getRay());
                            }
                            startActivity(intent);
                        }

                        break;
                    case R.id.tv2:
                        if (isAvailable(getActivity(), "com.baidu.BaiduMap")) {//传入指定应用包名
                            try {
                                // When the list is empty, desStr keeps the name from the previous
                                // tap, starting from "".
                                if (scenicBeanList.size()>0){
                                    desStr = scenicBeanList.get(position).getName();
                                }
                                // Intent.getIntent parses an intent: URI. The destination is the
                                // spot's name and the mode is driving. A malformed string throws,
                                // and the catch below only logs it.
                                Intent intent = Intent.getIntent("intent://map/direction?" +
                                        "destination=" + desStr + "&" +   //终点
                                        "mode=driving#Intent;" +
                                        "scheme=bdapp;package=com.baidu.BaiduMap;end");
                                startActivity(intent); //启动调用
                            } catch (Exception e) {
                                Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                            }
                        } else {//未安装
                            Toast.makeText(getActivity(), "您尚未安装百度地图", Toast.LENGTH_LONG).show();
                            // Opens the store listing for the same package name through the
                            // market: scheme.
                            Uri uri = Uri.parse("market://details?id=" + "com.baidu.BaiduMap");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);

                        }
                        break;
                }

            }

            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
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

        et_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the key so the IME does not handle it again.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索按钮
                    title = et_name.getText().toString().trim();
                    // onRefresh reads et_name itself, so the typed text is sent as the title
                    // parameter of page 1.
                    onRefresh();
                    KeyBoardUtils.hideKeyboard(et_name);
                    return true;

                }
                return false;
            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private String desStr = "";

    /**
     * Copies the package name of every installed app into a list and checks whether it contains
     * packageName. If getInstalledPackages returns null, the result is false.
     */
    private boolean isAvailable(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * banner加载广告
     */
    private void updateBanner() {
        // Clears old slides first so that repeated refreshes do not stack them. Each recommended
        // spot becomes one TextSliderView, and the bundle stores its index as a String ("0", "1",
        // …) for onSliderClick to parse.
        mSlider.removeAllSliders();
        if (recdScenicListBeanList != null && recdScenicListBeanList.size() > 0) {
            for (int i = 0; i < recdScenicListBeanList.size(); i++) {
                TextSliderView textSliderView = new TextSliderView(getActivity());
                textSliderView
                        .description(recdScenicListBeanList.get(i).getName().toString())
                        .image(recdScenicListBeanList.get(i).getUrl().toString())
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(this);
                //add your extra information
                textSliderView.bundle(new Bundle());
                textSliderView.getBundle()
                        .putString("position", i + "");
                mSlider.addSlider(textSliderView);
                Log.e("textSliderView", recdScenicListBeanList.get(i).getUrl().toString());
            }
            mSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
            mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
            mSlider.setCustomAnimation(new DescriptionAnimation());
            mSlider.setDuration(2500);
            mSlider.addOnPageChangeListener(this);
            mSlider.setPresetTransformer("Accordion");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onRefresh() {   //implements SwipeRefreshLayout.OnRefreshListener
        // currentPage goes back to 1 before the request. NO_CACHE sends every refresh to the
        // network with pageNum 1, the current cityId and the trimmed search text.
        currentPage = 1;
        Log.e("cityId", cityId);
        OkGo.<String>get(HttpUrl.getScenicList())
                .params("pageNum", String.valueOf(currentPage))
                .params("cityId", cityId)
                .params("title", et_name.getText().toString().trim())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringDialogCallback(getActivity(), "正在获取数据") {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        try {
                            Log.e("getDocument", "getDocument" + json);
                            ScenicModel scenicModel = GsonUtils.parseFromJson(json, ScenicModel.class);
                            // The lists are cleared and the adapter notified before success is
                            // checked. A failed or unparseable response therefore leaves an empty
                            // list on screen.
                            scenicBeanList.clear();
                            nextPageScenicList.clear();
                            recdScenicListBeanList.clear();
                            recdScenicListBeanList2.clear();
                            imageAdapter.notifyDataSetChanged();
                            if (scenicModel != null && scenicModel.isSuccess()) {
                                // The fields now point at the lists parsed from the server. Item
                                // clicks and banner clicks read these new references.
                                scenicBeanList = scenicModel.getScenic();
                                recdScenicListBeanList = scenicModel.getRecdScenic();
                                imageAdapter.setNewData(scenicBeanList);
                                Log.e("recdScenicListBeanList", "" + recdScenicListBeanList.size());
                                Log.e("scenicBeanList", "" + scenicBeanList.size());
                                // An empty first page ends loading and removes the footer. In that
                                // case the banner's visibility is left as it was.
                                if (scenicBeanList.size() == 0) {
                                    imageAdapter.loadComplete();    //加载完毕
                                    imageAdapter.removeAllFooterView();
                                    imageAdapter.notifyDataSetChanged();
                                } else {
                                    // With no recommendations the banner is hidden. Otherwise
                                    // message 1 makes the handler run updateBanner on a later pass
                                    // of the main loop.
                                    if (recdScenicListBeanList.size() == 0) {
                                        mSlider.setVisibility(View.GONE);
                                    } else {
                                        mSlider.setVisibility(View.VISIBLE);
                                        handler.sendEmptyMessage(1);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception thrown while parsing or updating lands here and is
                            // only logged. The lists may already be cleared at this point.
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(recyclerView, "网络连接错误");
                    }

                    // onAfter runs after either onSuccess or onError, so the footer is removed and
                    // the spinner stops in both cases.
                    @Override
                    public void onAfter(@Nullable String s, @Nullable Exception e) {
                        super.onAfter(s, e);
                        imageAdapter.removeAllFooterView();
                        setRefreshing(false);   //  刷新完毕
                    }


                });
    }

    /**
     * Stays true until onHiddenChanged first calls getCityData.
     */
    boolean isFirstShown = true;

    @Override
    public void onLoadMoreRequested() {

        // Example: with currentPage 1, page 2 is requested.
        num = currentPage + 1;
        OkGo.<String>get(HttpUrl.getScenicList())
                .params("pageNum", num)
                .params("cityId", cityId)
                .params("title", et_name.getText().toString().trim())
                .cacheKey("getDocument")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        try {

                            Log.e("getScenicList", "" + num);
                            Log.e("all_question", "all_question" + json);
                            ScenicModel scenicModel = GsonUtils.parseFromJson(json, ScenicModel.class);
                            if (scenicModel != null && scenicModel.isSuccess()) {


                                // When totalPage is 0, loading just stops. When totalPage is below
                                // num, the request went past the last page: the footer is removed
                                // and currentPage stays the same. Otherwise the page is appended
                                // and currentPage becomes num. Example: with totalPage 3 and
                                // currentPage 3, num is 4 and 3 < 4 ends paging.
                                if (scenicModel.getPageBean().getTotalPage() == 0) {
                                    imageAdapter.loadComplete();
                                    return;
                                } else if (scenicModel.getPageBean().getTotalPage() < num) {
                                    imageAdapter.loadComplete();
                                    imageAdapter.removeAllFooterView();
                                } else {
                                    imageAdapter.loadComplete();
                                    currentPage++;
                                    nextPageScenicList = scenicModel.getScenic();
                                    imageAdapter.addData(nextPageScenicList);
                                    Log.e("gggg", "" + currentPage);
                                }
                            } else {
                                imageAdapter.loadComplete();    //加载完毕
                            }
                        } catch (Exception e) {
                            // A parse failure stops the loading state without appending anything
                            // or moving currentPage.
                            imageAdapter.loadComplete();    //加载完毕
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // currentPage is unchanged, so the next load-more asks for the same page
                        // again.
                        imageAdapter.showLoadMoreFailedView();
                        showToast(recyclerView, "网络连接错误");
                    }
                });
    }

    /**
     * Posting to refreshLayout applies the state on its UI thread after pending work, so callers
     * on any thread can use it.
     */
    public void setRefreshing(final boolean refreshing) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);    //设置刷新的状态
            }
        });
    }

    /**
     * iv_search toggles between the title bar and the search bar. Closing the search bar runs a
     * refresh with the typed text and then empties the box. Refreshes after that send an empty
     * title. cityName opens the city chooser.
     */
    @OnClick({R.id.iv_search, R.id.cityName})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                if (isTitleVisible) {
                    cityName.setVisibility(View.GONE);
                    tv_title.setVisibility(View.GONE);
                    ll_search.setVisibility(View.VISIBLE);
                    isTitleVisible = false;

                } else {
                    cityName.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.VISIBLE);
                    ll_search.setVisibility(View.GONE);
                    isTitleVisible = true;
                    title = et_name.getText().toString().trim();
                    onRefresh();
                    KeyBoardUtils.hideKeyboard(et_name);
                    et_name.setText("");
                }
                break;
            case R.id.cityName:
                // The chosen city comes back through a CitySelectEvent, not through an activity
                // result.
                startActivity(new Intent(getActivity(), ChooseCityActivity.class));
                break;
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // "pos" is put as an int, as a list item click sends it; "banner" marks a launch from the
        // banner.
        if (recdScenicListBeanList != null && recdScenicListBeanList.size() > 0) {
            Intent intent = new Intent(getActivity(), ScenicAreaDetailActivity.class);
            intent.putExtra("list", (Serializable) recdScenicListBeanList);
            intent.putExtra("pos", Integer.parseInt((String) slider.getBundle().get("position")));
            // The index comes from the String stored in the slider bundle by updateBanner.
            if (!TextUtils.isEmpty(recdScenicListBeanList.get(Integer.parseInt((String) slider.getBundle().get("position"))).getRay())) {
                intent.putExtra("ray", recdScenicListBeanList.get(Integer.parseInt((String) slider.getBundle().get("position"))).getRay());
            }
            intent.putExtra("banner", true);
            startActivity(intent);
        }
    }

    private boolean isFirst = true;

    /**
     * Holds the candidate cities that getCityData builds from two table queries, each holding a
     * display name and an id.
     */
    private List<CityModel.ScenicCityInfoListBean> list = new ArrayList<>();

    /**
     * Runs once per fragment through isFirstShown, so list is appended to without being cleared first.
     */
    private void getCityData() {
        // From these rows, column 3 gives the id and column 4 the name.
        String sql = "SELECT * FROM lscity WHERE province_code=1015 AND target_level !=3";
        ArrayList<String[]> arrayList = SQLHelper.queryList(MyApplication.dbHelper, MyApplication.ALLCityName_fields, sql);
        for (int i = 0; i < arrayList.size(); i++) {
            String id = arrayList.get(i)[3];
            String name = arrayList.get(i)[4];
            CityModel.ScenicCityInfoListBean scenicCityListBean = new CityModel.ScenicCityInfoListBean();
            scenicCityListBean.setCityName(name);
            scenicCityListBean.setCityId(id);
            list.add(scenicCityListBean);
        }
        //查询一级城市，直辖市较特殊，需取另一列的城市id
        sql = "SELECT * FROM lscity WHERE target_level=1 AND province_name!='香港' AND province_name!='澳门' AND province_name!='江苏'";
        arrayList = SQLHelper.queryList(MyApplication.dbHelper, MyApplication.ALLCityName_fields, sql);
        for (int k = 0; k < arrayList.size(); k++) {
            String[] cityInfo = arrayList.get(k);
            String name = cityInfo[4];
            // Column 11 is the default id here. The four names checked below switch back to column
            // 3, the column the first query also uses.
            String id = cityInfo[11];
            CityModel.ScenicCityInfoListBean scenicCityListBean = new CityModel.ScenicCityInfoListBean();
            scenicCityListBean.setCityName(name);
            scenicCityListBean.setCityId(id);
            if (scenicCityListBean.getCityName().equals("重庆")) {
                id = cityInfo[3];
                scenicCityListBean.setCityId(id);
            } else if (scenicCityListBean.getCityName().equals("北京")) {
                id = cityInfo[3];
                scenicCityListBean.setCityId(id);
            } else if (scenicCityListBean.getCityName().equals("天津")) {
                id = cityInfo[3];
                scenicCityListBean.setCityId(id);
            } else if (scenicCityListBean.getCityName().equals("上海")) {
                id = cityInfo[3];
                scenicCityListBean.setCityId(id);
            }
            list.add(scenicCityListBean);
        }
        // The located entry ends the search. An entry whose name contains 南京 is taken until then,
        // so 南京 stays only when nothing matches the location.
        for (int j = 0; j < list.size(); j++) {
            // Inside the 江苏 branch, the located city string must contain the entry's name.
            // Elsewhere, the located province must contain it. Example: with province "江苏省" and
            // city "苏州市", an entry named "苏州" matches and the loop stops.
            if (MyApplication.province.contains("江苏")) {
                if (MyApplication.city.contains(list.get(j).getCityName())) {
                    cityName.setText( list.get(j).getCityName());
                    cityId =  list.get(j).getCityId();
                    break;
                }else if (list.get(j).getCityName().contains("南京")) {
                    //定位不到，设置默认问南京
                    cityId = list.get(j).getCityId();
                    cityName.setText("南京");
                }
            }else {
                if (MyApplication.province.contains(list.get(j) .getCityName())) {
                    cityName.setText( list.get(j) .getCityName());
                    cityId = list.get(j) .getCityId();
                    break;
                }else if (list.get(j).getCityName().contains("南京")) {
                    //定位不到，设置默认问南京
                    cityId = list.get(j).getCityId();
                    cityName.setText("南京");
                }
            }

        }
        // Loads page 1 for the chosen cityId. The city field is left unchanged.
        onRefresh();

    }
}
