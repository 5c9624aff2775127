/*
 * Runs a map screen with three modes held in clickType: warning markers, shelter markers, and a
 * navigation panel that hands off to an external map app. Data goes from an OkGo request through
 * Gson parsing into a list field. Handler message 3 or 4 then starts a worker thread that builds
 * MarkerOptions and posts each one back as message 2 to be added to the map. A location client
 * keeps loc and address current, while shelter marker clicks set destination and desStr. The
 * bottom panel and the action button read these to show a straight-line distance and to launch
 * navigation. Walking route searches draw their result through a route overlay, with a chooser
 * dialog when several lines come back.
 */
package com.welnorex.jiangsugz.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.welnorex.jiangsugz.BaseFragment;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.activity.StepCountActivity;
import com.welnorex.jiangsugz.activity.WarnActivity;
import com.welnorex.jiangsugz.adapter.RouteLineAdapter;
import com.welnorex.jiangsugz.callback.StringDialogCallback;
import com.welnorex.jiangsugz.model.BiNanModel;
import com.welnorex.jiangsugz.model.WarnModel;
import com.welnorex.jiangsugz.tool.Constant;
import com.welnorex.jiangsugz.tool.HttpUrl;
import com.welnorex.jiangsugz.tool.Utility;
import com.welnorex.jiangsugz.tool.overlayutil.OverlayManager;
import com.welnorex.jiangsugz.tool.overlayutil.WalkingRouteOverlay;
import com.welnorex.jiangsugz.tool.tools.GsonUtils;
import com.welnorex.jiangsugz.tool.tools.Tools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DisasterFragment extends BaseFragment {

    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.map)
    TextureMapView map;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.rl_bottom2)
    RelativeLayout rlBottom2;
    @BindView(R.id.tv_type1)
    TextView tvType1;
    @BindView(R.id.tv_type2)
    TextView tvType2;
    @BindView(R.id.tv_type3)
    TextView tvType3;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.ll_warn)
    LinearLayout ll_warn;
    private boolean isTitleVisible = true;//控制布局显示或者消失
    private BaiduMap mBaiduMap;
    /**
     * Overlays added through handler message 2. changeMap and changeShelterMap empty this list
     * before posting new markers, but it is mBaiduMap.clear() that removes them from the map.
     */
    private List<Overlay> overlayList = new ArrayList<>();
    /**
     * Replaced, not appended to, by each successful onRefresh. changeMap's worker thread reads it
     * by index, so each entry's position becomes its marker's pos extra and zIndex.
     */
    private List<WarnModel.WarnDataListBean> warnDataListBeanList = new ArrayList<>();
    /**
     * Replaced by each successful onRefreshShelters and read by index on changeShelterMap's worker
     * thread.
     */
    private List<BiNanModel.DroughtInfoDataListBean> droughtInfoDataListBeans = new ArrayList<>();
    /**
     * Marker clicks, the action button and the search toggle all branch on this value.
     */
    private int clickType = 1;//1为预警信息，2为避难所，3为导航
    /**
     * Walking route line last drawn, set by the chooser dialog or by the single-result branch;
     * step resets it to null before a new search.
     */
    RouteLine route = null;
    /**
     * Overlay currently drawing the route; once a route is shown it also serves as the map's
     * marker click listener.
     */
    OverlayManager routeOverlay = null;
    // 搜索相关
    WalkingRouteResult nowResultwalk = null;
    BikingRouteResult nowResultbike = null;
    TransitRouteResult nowResultransit = null;
    DrivingRouteResult nowResultdrive = null;
    RoutePlanSearch mSearch = null;
    /**
     * True while the route chooser dialog is open, so a walking result that arrives then opens no
     * second dialog. The dismiss listener and the item click set it back to false.
     */
    boolean hasShownDialogue = false;
    private String desStr;//存储避难所的地址
    /**
     * Overwritten by every location fix; a null or empty value makes the start label fall back to
     * a default text.
     */
    private String address;//存储定位的地址
    private boolean useCommonInterface = true;
    /**
     * This handler is bound to the thread that creates the fragment, so overlays are added there
     * even though changeMap and changeShelterMap build their MarkerOptions on worker threads. Message 2
     * carries one MarkerOptions, 3 redraws warnings and 4 redraws shelters.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Any other what value falls through the switch and is ignored.
            switch (message.what){

                case 2:
                    // addOverlay returns the drawn Overlay, which is kept so overlayList mirrors
                    // what message 2 has put on the map.
                    overlayList.add(mBaiduMap.addOverlay((OverlayOptions)message.obj));
                    break;

                case 3:
                    // Message 3 is sent only after onRefresh has stored a non-empty warning list.
                    changeMap();
                    break;
                case 4:
                    // Message 4 is sent only after onRefreshShelters has stored a non-empty
                    // shelter list.
                    changeShelterMap();
                    break;
            }
        }
    };
    /*
     * 获取预警信息
     */
    public void onRefresh() {
        // 清除地图所有覆盖物
        mBaiduMap.clear();
        // Requests page 1 of the warning query with status=true and no cache, so every call goes
        // to the network. The map was cleared just before, so any failure path leaves the screen
        // with no warning markers.
        OkGo.get(HttpUrl.getwarninfoquery()).
                params("status", true, new boolean[0]).
                params("pageNum", 1, new boolean[0]).

                cacheMode(CacheMode.NO_CACHE).
                execute(new StringDialogCallback(getActivity(), "正在获取数据") {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    Log.e("getDocument", "getDocument" + s);
                    WarnModel warnModel = GsonUtils.parseFromJson(s, WarnModel.class);
                    // A null parse or a false success flag ends here without a toast, leaving the
                    // map empty.
                    if (warnModel == null || !warnModel.isSuccess()){
                        return;
                    }
                    warnDataListBeanList = warnModel.getWarnDataList();
                    // If the model returns a null list, size() throws and the empty catch below
                    // swallows it, as it does any other parsing error.
                    if (warnDataListBeanList.size() == 0) {
                        return;
                    }
                    // Hands off to changeMap through message 3 instead of drawing in this
                    // callback.
                    handler.sendEmptyMessage(3);

                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // super.onError runs StringDialogCallback's own handling before the toast is
                // shown.
                super.onError(call, response, e);
                showToast(tvTitle, "网络连接错误");
            }
        });
    }
    /*
 * 获取避难所信息
 */
    public void onRefreshShelters() {
        // 清除地图所有覆盖物
        mBaiduMap.clear();
        // Same flow as onRefresh, but for shelters and without query parameters. Unlike the
        // warning path, an empty list shows a toast.
        OkGo.get(HttpUrl.getdroughtinfoquery()).
                cacheMode(CacheMode.NO_CACHE).
                execute(new StringDialogCallback(getActivity(), "正在获取数据") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.e("getdroughtinfoquery", "getdroughtinfoquery" + s);
                            BiNanModel biNanModel = GsonUtils.parseFromJson(s, BiNanModel.class);
                            if (biNanModel == null || !biNanModel.isSuccess()){
                                return;
                            }
                            droughtInfoDataListBeans = biNanModel.getDroughtInfoDataList();
                            if (droughtInfoDataListBeans.size() == 0) {
                                showToast(tvTitle, "暂无避难点信息");
                                return;
                            }

                            // changeShelterMap runs through message 4.
                            handler.sendEmptyMessage(4);

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(tvTitle, "网络连接错误");
                    }
                });
    }

    @Override
    protected void initView() {
        mBaiduMap = map.getMap();
        // The marker listener is set before any marker exists, so the first tap already goes
        // through mMarkerClickListener.
        mBaiduMap.setOnMarkerClickListener(mMarkerClickListener);
        map.showZoomControls(false);
        // Location starts before the first fetch; loc stays null until the first fix arrives.
        startLoc();//定位
        mSearch = RoutePlanSearch.newInstance();
        // Results of walkingSearch, started in step, arrive in listener.
        mSearch.setOnGetRoutePlanResultListener(listener);
        // Tab 1, the warnings, is the default, matching clickType's initial value of 1.
        onRefresh();
    }

    /*
     * 在地图上添加预警信息的标记
     */
    private void changeMap() {
        // Only the bookkeeping list is emptied here; the map itself was already cleared by
        // onRefresh before the fetch.
        overlayList.clear();
        // Each MarkerOptions is built off the handler's thread and sent back one by one as message
        // 2, so markers appear as they are posted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LayoutInflater mInflater = getLayoutInflater();
                View parent = mInflater.inflate(R.layout.item_goout_map, null);
                ImageView imgMarker =
                        (ImageView) parent.findViewById(R.id.img);
                for (int i = 0; i < warnDataListBeanList.size(); i++) {
                    Bundle bundle = new Bundle();
                    bundle.putString("content", warnDataListBeanList.get(i).getContent());
                    // pos and the other extras are read back by mMarkerClickListener in tab 1 and
                    // passed to Utility.openNewPage.
                    bundle.putInt("pos", i);
                    bundle.putString("time", warnDataListBeanList.get(i).getTime());
                    bundle.putString("title", warnDataListBeanList.get(i).getTitle());
                    bundle.putString("type", warnDataListBeanList.get(i).getFile_type());
                    bundle.putString("url", warnDataListBeanList.get(i).getUrl());
                    MarkerOptions options = new MarkerOptions()
                            // 经纬度
                            .position(new LatLng(Tools.getDouble("" + warnDataListBeanList.get(i).getLat(), 361), Tools.getDouble("" + warnDataListBeanList.get(i).getLon(), 361)))
                            // 图标
                            .icon(BitmapDescriptorFactory.fromResource(Constant.WARN_MAKER[warnDataListBeanList.get(i).getType() - 1]))
                            .extraInfo(bundle)
                            .zIndex(i);
                    Message message = new Message();
                    message.what = 2;
                    message.obj = options;
                    handler.sendMessage(message);
                }
            }
        }).start();

    }
    /*
 * 在地图上添加避难所的标记
 */
    private void changeShelterMap() {
        // Same pattern as changeMap, but for shelters, with the extras that tabs 2 and 3 read on a
        // marker click.
        overlayList.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                LayoutInflater mInflater = getLayoutInflater();
                View parent = mInflater.inflate(R.layout.item_goout_map2, null);
                for (int i = 0; i < droughtInfoDataListBeans.size(); i++) {
                    // Each entry has its own try, so an entry that fails to build is skipped and
                    // the rest are still posted.
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("address", droughtInfoDataListBeans.get(i).getAddress());
                        bundle.putString("name", droughtInfoDataListBeans.get(i).getName());
                        // lat and lon are stored as strings in the extras. mMarkerClickListener
                        // parses them back with Double.valueOf to set destination.
                        bundle.putString("lat", String.valueOf(droughtInfoDataListBeans.get(i).getLat()));
                        bundle.putString("lon", String.valueOf(droughtInfoDataListBeans.get(i).getLon()));
                        Log.e("displayNative", droughtInfoDataListBeans.get(i).getLat() + "," + droughtInfoDataListBeans.get(i).getLon());
                        MarkerOptions options = new MarkerOptions()
                                // 经纬度
                                .position(new LatLng(Tools.getDouble("" + droughtInfoDataListBeans.get(i).getLat(), 361), Tools.getDouble("" + droughtInfoDataListBeans.get(i).getLon(), 361)))
                                // 图标
                                .icon(BitmapDescriptorFactory.fromBitmap((Tools.getViewDrawableBitmap(parent, 0.7f))))
                                .extraInfo(bundle)
                                .zIndex(i);
                        Message message = new Message();
                        message.what = 2;
                        message.obj = options;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                    }
                }
            }
        }).start();

    }

    public boolean isHaveBaiduMap() {
        // Detects the map app by checking whether its data directory exists under /data/data. Any
        // exception thrown by the check yields false.
        try {
            boolean isInstalled = new File("/data/data/" + "com.baidu.BaiduMap").exists();

            if (!isInstalled) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断是否安装了目标应用
     */
    public static boolean isAvailable(Context ctx, String packageName) {
        // Builds the full list of installed package names and returns whether packageName is among
        // them.
        final PackageManager packageManager = ctx.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        // A null package list leaves pName empty, so the result is false.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }
    /**
     * Tab presses rewrite clickType and the panel visibility. The action button then acts on the
     * current tab: in tab 2 it moves to tab 3, and in tab 3 it launches navigation.
     */
    @OnClick({R.id.iv_menu, R.id.iv_search, R.id.tv_type1, R.id.tv_type2, R.id.tv_type3, R.id.tv_close, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The menu button is visible only in tab 1 and while the search box is closed.
            case R.id.iv_menu:
                startActivity(new Intent(getActivity(), WarnActivity.class));
                break;
            case R.id.iv_search:
                // isTitleVisible true means the title is showing. Each tap flips between the title and
                // the search box.
                if (isTitleVisible) {
                    tvTitle.setVisibility(View.GONE);
                    llSearch.setVisibility(View.VISIBLE);
                    isTitleVisible = false;
                    ivMenu.setVisibility(View.GONE);
                    Log.e("llSearch", "true");
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    llSearch.setVisibility(View.GONE);
                    isTitleVisible = true;
                    // The menu icon is restored only in tab 1, because tabs 2 and 3 keep it
                    // hidden.
                    if (clickType == 1) {
                        ivMenu.setVisibility(View.VISIBLE);
                    }
                    Log.e("llSearch", "false");
                }
                break;
            // Tab 1 hides both bottom panels and refetches the warnings, which clears the map.
            case R.id.tv_type1:
                rlBottom.setVisibility(View.GONE);
                rlBottom2.setVisibility(View.GONE);
                tvType1.setTextColor(getResources().getColor(R.color.text_color));
                tvType2.setTextColor(getResources().getColor(R.color.c_50black));
                tvType3.setTextColor(getResources().getColor(R.color.c_50black));
                ivMenu.setVisibility(View.VISIBLE);
                clickType = 1;
                llSearch.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            // Tab 2 shows the shelter panel with empty address text, resets the action button
            // label and refetches the shelters. destination keeps any earlier value until a new
            // shelter marker is clicked.
            case R.id.tv_type2:
                rlBottom.setVisibility(View.VISIBLE);
                rlBottom2.setVisibility(View.GONE);
                tvType1.setTextColor(getResources().getColor(R.color.c_50black));
                tvType2.setTextColor(getResources().getColor(R.color.text_color));
                tvType3.setTextColor(getResources().getColor(R.color.c_50black));
                ivMenu.setVisibility(View.GONE);
                clickType = 2;
                tvAddress.setText("");
                tv_btn.setText("带我去");
                llSearch.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                onRefreshShelters();
                break;
            // Tab 3 changes only the panels and labels and fetches nothing, so the markers of the
            // previous tab stay on the map.
            case R.id.tv_type3:
                rlBottom.setVisibility(View.VISIBLE);
                rlBottom2.setVisibility(View.VISIBLE);
                tvType1.setTextColor(getResources().getColor(R.color.c_50black));
                tvType2.setTextColor(getResources().getColor(R.color.c_50black));
                tvType3.setTextColor(getResources().getColor(R.color.text_color));
                ivMenu.setVisibility(View.GONE);
                clickType = 3;
                llSearch.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_close:
                rlBottom2.setVisibility(View.GONE);
                break;
            case R.id.tv_btn:
                if (clickType == 2) {//带我去，这时应该变成去导航按钮
                    // loc is null until the first location fix, and destination is null until a
                    // shelter marker is clicked. Without both, no distance can be computed, and
                    // the tab stays as it is.
                    if (loc == null || destination == null) {
                        showToast(tvName, "请先选择一个避难所");
                        return;
                    }
                    // Moves to tab 3 in place without a refresh. The shelter markers stay, and
                    // taps on them now go to the tab 3 branch of mMarkerClickListener.
                    clickType = 3;
                    tv_btn.setText("前往");
                    tvType1.setTextColor(getResources().getColor(R.color.c_50black));
                    tvType2.setTextColor(getResources().getColor(R.color.c_50black));
                    tvType3.setTextColor(getResources().getColor(R.color.text_color));
                    ivMenu.setVisibility(View.GONE);
                    rlBottom2.setVisibility(View.VISIBLE);
                    // An empty or null desStr or address falls back to a default label.
                    tvEnd.setText(TextUtils.isEmpty(desStr) ? "未知的终点" : desStr);
                    tvStart.setText(TextUtils.isEmpty(address) ? "我的位置" : address);
                    tvName.setVisibility(View.GONE);
                    // This is the straight-line distance from getDistance, not the length of a
                    // walking route.
                    tvAddress.setText("距离：" + getDistance(loc, destination));
                } else if (clickType == 3) {
                    // In tab 3 the action button hands navigation to the external map app when its
                    // package is installed.
                    String packageName = "com.baidu.BaiduMap";
                    boolean isHave = isAvailable(getActivity(), packageName);
                    if (isHave) {
                        try {
                            // StepCountActivity starts first and the map intent second, so the map
                            // app is the screen shown on top.
                            Intent intent = new Intent(getActivity(),
                                   StepCountActivity.class);
                            intent.putExtra("map","map");
                            startActivity(intent);
                            // Intent.getIntent parses an intent: URI into an Intent for the map
                            // app's direction screen, with desStr as the destination and driving
                            // as the mode. A parse or launch failure is caught and logged.
                            Intent intent1 = Intent.getIntent("intent://map/direction?destination=" +
                                    desStr +
                                    "&mode=driving" +
                                    "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                            startActivity(intent1);

                        } catch (Exception e) {
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    } else {
                        //提示未安装百度地图
                        Toast.makeText(getActivity(), "您尚未安装百度地图", Toast.LENGTH_LONG).show();
                        // This needs an app that handles market: links. Without one, startActivity
                        // throws, and the toast above is all the user gets.
                        Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // TextureMapView has to receive the host's lifecycle calls. Resume and pause are forwarded
        // here, and destroy in onDestroyView.
        map.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        map.onPause();


    }

    @Override
    public void onDestroyView() {
        // mLocationClient and mSearch are created in initView, so both must exist by the time the
        // view is destroyed.
        super.onDestroyView();
        // The location client, the route search and the map view are released together with the
        // fragment's view.
        mLocationClient.stop();
        mSearch.destroy();
        map.onDestroy();


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_disaster;
    }

    /**
     * 搜索 步行
     */
    public void step(LatLng loc,LatLng destination) {
        // Clears route and every overlay, markers included, then asks mSearch for a walking plan
        // between the two points. The answer arrives later in listener.onGetWalkingRouteResult.
        // Both points must be non-null to build the plan nodes.
        route = null;
        mBaiduMap.clear();
        // 设置起终点信息
        PlanNode stNode =
                PlanNode.withLocation(loc);
        PlanNode enNode =
                PlanNode.withLocation(destination);
        mSearch.walkingSearch((new WalkingRoutePlanOption())
                .from(stNode).to(enNode));

    }

    /*
 * 百度定位
 */
    private void startLoc() {
        // 开启定位图层
        map.getMap().setMyLocationEnabled(true);
        // The client is kept in a field and reports fixes until the view is destroyed.
        mLocationClient = new LocationClient(getActivity());//创建定位客户端
        //设置定位结果回调监听
        mLocationClient.registerLocationListener(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                // Each fix overwrites address, loc and the my-location dot, then recenters the map
                // at zoom 12 on the new position. The view therefore jumps back to the user
                // whenever a fix arrives.
                address=location.getAddrStr();
                // The direction is fixed at 100, and the accuracy comes from the fix radius.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(100).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
                map.getMap().setMyLocationData(locData);
                // loc feeds getDistance and the tab 2 guard on the action button.
                loc = new LatLng(location.getLatitude(), location.getLongitude());
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                        .zoom(12F).target(new LatLng(location.getLatitude(), location.getLongitude())).build()));
            }
        });
        // Fixes arrive only after start; until the first one, loc is null.
        mLocationClient.start();
    }
    LatLng loc;//定位获取的点
    private LocationClient mLocationClient;
    /**
     * Set only by shelter marker clicks in tabs 2 and 3, from the lat and lon extras.
     */
    LatLng destination;//目的地坐标
    /**
     * Both this and walkTime are taken from the first route line of each walking result that has
     * any lines.
     */
    private int walkDistance;//步行距离
    private int walkTime;//步行时间
    /**
     * Marker taps branch on clickType: tab 1 opens the warning page, tab 2 fills the shelter panel
     * and picks the destination, and tab 3 picks the destination and shows its distance.
     */
    BaiduMap.OnMarkerClickListener mMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
        /**
         * 地图 Marker 覆盖物点击事件监听函数
         *
         * @param marker 被点击的 marker
         */
        @Override
        public boolean onMarkerClick(Marker marker) {
            try {
                if (clickType == 1) {
                    // Warning markers carry the extras set in changeMap; pos defaults to 0 if it
                    // is missing.
                    Utility.openNewPage(getActivity(), marker.getExtraInfo().getString("type"),
                            marker.getExtraInfo().getString("title"),
                            marker.getExtraInfo().getString("url"),
                            marker.getExtraInfo().getString("content"),
                            true,
                            marker.getExtraInfo().getInt("pos", 0),
                            marker.getExtraInfo().getString("time"));

                } else if (clickType == 2) {
                    rlBottom.setVisibility(View.VISIBLE);
                    rlBottom2.setVisibility(View.GONE);
                    tvName.setText("避难所：" + marker.getExtraInfo().getString("name"));
                    tvName.setVisibility(View.VISIBLE);
                    tvAddress.setText(marker.getExtraInfo().getString("address"));
                    Log.e("dddd", marker.getExtraInfo().getString("lat") + "," + marker.getExtraInfo().getString("lon"));
                    // A marker without lat and lon extras, such as a warning marker, makes
                    // Double.valueOf throw. The catch below logs it, and the texts already set
                    // above stay as they are.
                    destination = new LatLng(Double.valueOf(marker.getExtraInfo().getString("lat")), Double.valueOf(marker.getExtraInfo().getString("lon")));
                    desStr = marker.getExtraInfo().getString("address");
                    Log.e("aaaa", desStr);

                } else if (clickType == 3) {
                    // Here the route panel is shown before parsing, so a failed parse leaves it
                    // open with its earlier texts.
                    rlBottom2.setVisibility(View.VISIBLE);
                    destination = new LatLng(Double.valueOf(marker.getExtraInfo().getString("lat")), Double.valueOf(marker.getExtraInfo().getString("lon")));
                    desStr = marker.getExtraInfo().getString("address");
                    tvEnd.setText(TextUtils.isEmpty(marker.getExtraInfo().getString("address")) ? "未知的终点" : marker.getExtraInfo().getString("address"));
                    tvStart.setText("我的位置");
                    tvName.setVisibility(View.GONE);
                    // loc is null before the first fix; getDistance then throws, and the catch
                    // logs it.
                    tvAddress.setText("距离：" + getDistance(loc, destination));


                }
            } catch (Exception e) {
                Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
            }

            // Returns false on every path, including after an exception.
            return false;
        }

    };
    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
            // Distance and time are saved from the first line before the error check, so they are
            // also updated for a result that carries an error code.
            if (walkingRouteResult != null && walkingRouteResult.getRouteLines() != null
                    && walkingRouteResult.getRouteLines().size() > 0) {
                Log.e("RouteLines", "dis=" + walkingRouteResult.getRouteLines().get(0).getDistance() + ",time=" + walkingRouteResult.getRouteLines().get(0).getDuration());
                walkDistance = walkingRouteResult.getRouteLines().get(0).getDistance();
                walkTime = walkingRouteResult.getRouteLines().get(0).getDuration();
            }

            // A null result or any error code ends here with a toast.
            if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(getActivity(), "抱歉，未找到结果", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                //起终点或途经点地址有岐义，通过以下接口获取建议查询信息
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("提示");
                builder.setMessage("检索地址有歧义，请重新设置。\n可通过getSuggestAddrInfo()接口获得建议查询信息");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                return;
            }
            Log.e("ffffff", "" + walkingRouteResult.getRouteLines().size());
            if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // With more than one line, the result is kept in nowResultwalk so the dialog's
                // item click can fetch the chosen line by position.
                if (walkingRouteResult.getRouteLines().size() > 1) {
                    nowResultwalk = walkingRouteResult;
                    // Only one chooser is open at a time; a result that arrives meanwhile is
                    // stored but opens no new dialog.
                    if (!hasShownDialogue) {
                        MyTransitDlg myTransitDlg = new MyTransitDlg(getActivity(),
                                walkingRouteResult.getRouteLines(),
                                RouteLineAdapter.Type.WALKING_ROUTE);
                        myTransitDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                hasShownDialogue = false;
                            }
                        });
                        myTransitDlg.setOnItemInDlgClickListener(new OnItemInDlgClickListener() {
                            public void onItemClick(int position) {
                                // position indexes nowResultwalk's route lines, the same list that
                                // was handed to the dialog.
                                route = nowResultwalk.getRouteLines().get(position);
                                WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaiduMap);
                                // The route overlay takes over as marker click listener, so later
                                // marker taps no longer reach mMarkerClickListener.
                                mBaiduMap.setOnMarkerClickListener(overlay);
                                routeOverlay = overlay;
                                overlay.setData(nowResultwalk.getRouteLines().get(position));
                                overlay.addToMap();
                                // zoomToSpan fits the camera to the drawn route.
                                overlay.zoomToSpan();
                            }

                        });
                        myTransitDlg.show();
                        hasShownDialogue = true;
                    }
                } else if (walkingRouteResult.getRouteLines().size() == 1) {
                    // A single line is drawn at once, with no dialog.
                    route = walkingRouteResult.getRouteLines().get(0);
                    WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaiduMap);
                    // As in the dialog branch, the overlay replaces mMarkerClickListener for
                    // marker taps.
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    routeOverlay = overlay;
                    overlay.setData(walkingRouteResult.getRouteLines().get(0));
                    overlay.addToMap();
                    overlay.zoomToSpan();
                } else {
                    Log.e("route result", "结果数<0");
                    return;
                }

            }
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        }

    };

    /**
     * Walking route overlay that swaps the start and end icons for the app's icon_st and icon_en.
     */
    private class MyWalkingRouteOverlay extends WalkingRouteOverlay {

        public MyWalkingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.icon_st);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.icon_en);
        }
    }

    /**
     * Lets the route chooser report the chosen row back to the route listener.
     */
    interface OnItemInDlgClickListener {
        public void onItemClick(int position);
    }

    /**
     * Dialog that lists route lines through RouteLineAdapter; a tap reports its row position
     * through onItemInDlgClickListener.
     */
    class MyTransitDlg extends Dialog {

        private List<? extends RouteLine> mtransitRouteLines;
        private ListView transitRouteList;
        private RouteLineAdapter mTransitAdapter;

        OnItemInDlgClickListener onItemInDlgClickListener;

        public MyTransitDlg(Context context, int theme) {
            super(context, theme);
        }

        public MyTransitDlg(Context context, List<? extends RouteLine> transitRouteLines, RouteLineAdapter.Type
                type) {
            // Theme 0 gives the platform's default dialog theme.
            this(context, 0);
            mtransitRouteLines = transitRouteLines;
            mTransitAdapter = new RouteLineAdapter(context, mtransitRouteLines, type);
            // The title bar is removed here, in the constructor, because requestWindowFeature must
            // come before setContentView in onCreate.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        @Override
        public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
            super.setOnDismissListener(listener);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // 自定义弹窗
            setContentView(R.layout.activity_transit_dialog);

            // 根据id在布局中找到控件对象
            transitRouteList = (ListView) findViewById(R.id.transitList);

            transitRouteList.setAdapter(mTransitAdapter);

            transitRouteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parentView, View itemView,
                                        int position, long id) {

                    // onItemInDlgClickListener must be set before the dialog is shown, because a
                    // tap calls it directly.
                    onItemInDlgClickListener.onItemClick(position);
                    dismiss();
                    // dismiss already runs the dismiss listener that clears hasShownDialogue;
                    // setting it here as well keeps it false even when no such listener was set.
                    hasShownDialogue = false;
                }
            });

        }

        public void setOnItemInDlgClickListener(OnItemInDlgClickListener itemListener) {
            onItemInDlgClickListener = itemListener;
        }
    }

    /*
     *  计算两个经纬度之间的距离
     */
    public String getDistance(LatLng start,LatLng end) {
        // Spherical law of cosines on a sphere of radius 6371 km. Example: two points one degree
        // of latitude apart on the same meridian give acos(cos(0.017453)) * 6371 ≈ 111.19, which
        // returns "111.19km".
        double lat1 = start.latitude * (Math.PI / 180);
        double lat2 = end.latitude * (Math.PI / 180);
        double lon1 = start.longitude * (Math.PI / 180);
        double lon2 = end.longitude * (Math.PI / 180);
        double R = 6371;
// 地球半径
        double d = Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1)
                * Math.cos(lat2) * Math.cos(lon2 - lon1)) * R;
// 两点间距离 km，保留小数点后两位
        if (d<1){
            // Under 1 km the metres are truncated, not rounded: 0.9996 km gives "999m".
            int dd= (int) (d * 1000);
           return dd+"m";
        }

        // At 1 km and above, two decimals are kept: 3.456 gives "3.46km".
        return String.format("%.2f", d)+"km";
    }
}
