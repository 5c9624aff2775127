/*
 * Plans a driving route from a start to an end coordinate, optionally via one waypoint, and draws
 * it on the given overlay. It then reverse-geocodes the first point of each route step to collect
 * the distinct prefecture cities along the route. The background thread sends the route search and
 * polls the shared phase flag every 500 ms. The route callback fills the step list and publishes
 * progress, and onProgressUpdate on the UI thread creates one GeoCoder per step and advances the
 * flag, so the background loop sends the reverse-geocode requests. Each reply counts toward the
 * total, and the last one sets the flag to completed. setLatLng must run before execute; no
 * network, a failed search or the back key cancels the task and reports false to the listener.
 */
package com.welnorex.jiangsugz.tool.baidu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.welnorex.jiangsugz.MyApplication;
import welnorex.api.net.NetUtils;
import com.welnorex.jiangsugz.tool.tools.SQLHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 根据坐标直接算出路线
 */

public class RouteSearchAsyncTask extends AsyncTask<String, Integer, Boolean> implements DialogInterface.OnKeyListener,
        OnGetRoutePlanResultListener, OnGetGeoCoderResultListener {

    //子线程任务执行情况
    private static final int TASK_CANCEL = -1; //任务已取消,各回调据此跳过后续处理
    private static final int TASK_COMPLETED = 2; //任务执行完成
    private static final int TASK_RUNNING_SEARCH_ROUTE = 0; //正在搜索路线
    private static final int TASK_RUNNING_REVERSE_POSITION = 1; //路线搜索完成,开始根据路径方案所有转向点,反编码地理位置
    //发送给onProgressUpdate的消息内容
    private static final int SEARCH_ROUTE_OK = 1; // 路线搜索完成
    private static final int REVERSING_POSITION = 2; // 地理位置编码中
    private static final int REVERSE_POSITION_OK = 3; // 地理位置编码完成
    private RoutePlanSearch driverSearch; //路径规划搜索实例
    private int positionNum; //路线中转弯点的数量
    /**
     * Count of reverse-geocode replies received so far; it is reset to 0 when the geocoders are
     * created and compared with positionNum.
     */
    private int currentReversePosition;
    /**
     * Start and end are required; the optional tjLatLng is sent as the single passBy node.
     */
    private LatLng startLatLng;
    private LatLng tjLatLng;
    private LatLng endLatLng;
    private List<DrivingRouteLine.DrivingStep> drivingStepList; //路径中所包含的所有转弯点集合
    private List<GeoCoder> geoCodersList; // 所有地理编码实例的列表
    /**
     * Written from the UI thread and callbacks and read by the polling loops in doInBackground; it
     * is the only signal that moves the background thread between phases.
     */
    private int isSearchCompleteFlag = TASK_RUNNING_SEARCH_ROUTE; //子线程任务阶段
    private ProgressDialog progressDialog; //等待对话框
    private DrivingRouteOverlay routeOverlay; //路线图层对象
    private SearchAsyncTaskListener taskListener; //子线程任务结束回调接口
    private Set<GisItemBean> drivingCitySet = new LinkedHashSet<>(); //路径上所经过的地级市集合
    private Context context;
    /**
     * Each step's entrance instruction followed by ";", e.g. steps "A" and "B" give "A;B;".
     */
    public String routeDescription = "";

    /**
     * The overlay must be non-null, because onPreExecute calls removeFromMap on it without a
     * check.
     */
    public RouteSearchAsyncTask(Context context, DrivingRouteOverlay overlay, SearchAsyncTaskListener listener) {
        this.context = context;
        this.routeOverlay = overlay;
        this.taskListener = listener;
    }

    /**
     * Must be called before execute, otherwise doInBackground returns false without searching; it
     * also replaces the context used for dialogs and toasts.
     */
    public void setLatLng(Context context, LatLng startLatLng, LatLng tjLatLng, LatLng endLatLng) {
        this.context = context;
        this.startLatLng = startLatLng;
        this.tjLatLng = tjLatLng;
        this.endLatLng = endLatLng;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Clears any previously drawn route before a new search starts.
        routeOverlay.removeFromMap();
        if (NetUtils.hasNetwork(context)) { //网络可用
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
            progressDialog.setMessage("正在加载路线...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The back key goes to onKey, which cancels the whole task.
            progressDialog.setOnKeyListener(this);// 监听拦截back事件

            progressDialog.setMax(100);
            // Indeterminate until the route arrives; onProgressUpdate then switches it to a 0–100
            // percentage for the geocoding phase.
            progressDialog.setIndeterminate(true);
            progressDialog.show();

            // 初始化搜索模块，注册事件监听
            driverSearch = RoutePlanSearch.newInstance();
            // Driving results arrive in onGetDrivingRouteResult.
            driverSearch.setOnGetRoutePlanResultListener(this);
            isSearchCompleteFlag = TASK_RUNNING_SEARCH_ROUTE;//标记子线程执行阶段
        } else {
            Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show();
            // Without a network no search instance is created, and the listener receives false
            // right away.
            cancelMyTask();
        }
    }


    @Override
    protected Boolean doInBackground(String... params) {
        //判断参数非空,调用路径搜索
        List<PlanNode> planNodes = new ArrayList<>();
        // When there is no waypoint the list stays empty and the search is sent without passBy.
        if (tjLatLng != null) {
            planNodes.add(PlanNode.withLocation(tjLatLng));//途径点
        }
        // Missing endpoints end the task with false, which onPostExecute passes to the listener.
        if (startLatLng == null || endLatLng == null) return false;
        //调用路径搜索
        boolean searchSuccess =
                planNodes.size() > 0 ?
                        driverSearch.drivingSearch(new DrivingRoutePlanOption().from(PlanNode.withLocation(startLatLng))
                                .passBy(planNodes).to(PlanNode.withLocation(endLatLng)))
                        :
                        driverSearch.drivingSearch(new DrivingRoutePlanOption().from(PlanNode.withLocation(startLatLng))
                                .to(PlanNode.withLocation(endLatLng)));
        // A false return means the request was not sent and no callback will change the flag, so
        // the task returns instead of polling forever.
        if (!searchSuccess) return false; //search_error;
        //循环判断路径搜索回调和地理编码的回调是否完成
        while (isSearchCompleteFlag == TASK_RUNNING_SEARCH_ROUTE) {
            // The loop ends when onProgressUpdate sets REVERSE_POSITION or COMPLETED, or when
            // cancelMyTask sets CANCEL.
            SystemClock.sleep(500);
        }
        // The geocoders were created on the UI thread, and each step's first way point is sent as
        // one request; e.g. 3 steps give 3 requests.
        if (isSearchCompleteFlag == TASK_RUNNING_REVERSE_POSITION) { //已调用publishProgress发布了路线搜索完成消息
            for (int i = 0; i < positionNum; i++) {
                GeoCoder geoCoder = geoCodersList.get(i);
                geoCoder.setOnGetGeoCodeResultListener(this);
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(drivingStepList.get(i).getWayPoints().get(0)));
            }
        }
        while (isSearchCompleteFlag == TASK_RUNNING_REVERSE_POSITION) { //等待全部地址解析回调完成后,状态标志被修改,结束轮询
            // The loop ends when the last reply's REVERSE_POSITION_OK sets COMPLETED, or on
            // cancel.
            SystemClock.sleep(500);
        }
        // After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so a cancelled
        // run reports only the false sent by cancelMyTask.
        return true;
    }

    /**
     * 路线搜索完成后显示路线并准备各转向点的GeoCoder实例,地址解析过程中更新进度条,全部解析完成后结束子线程轮询
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        // values[0] is the message code; values[1] carries the percentage only for
        // REVERSING_POSITION.
        switch (values[0]) {
            case SEARCH_ROUTE_OK://路线搜索完成
                if (progressDialog != null) {
                    progressDialog.setIndeterminate(false);
                    progressDialog.setMessage("正在解析途经点地址...");
                }
                try {
                    // addToMap draws the line stored by setData in the route callback; a missing
                    // overlay or a drawing exception cancels the task.
                    if (routeOverlay == null) {
                        cancelMyTask();
                        return;
                    } else {
                        routeOverlay.addToMap();//根据DrivingRouteResult方法里的data赋予的值显示路线
                    }
                } catch (Exception e) {
                    cancelMyTask();
                    return;
                }
                if (drivingStepList != null && drivingStepList.size() > 0) {//路线上的所有转向点
                    // positionNum must be set before the flag changes, since the background loop
                    // reads it right after.
                    positionNum = drivingStepList.size();//转向点的个数
                    geoCodersList = new ArrayList<>();//每个转向点对应一个地理编码实例
                    currentReversePosition = 0; //已返回的编码计数器
                    for (int i = 0; i < positionNum; i++) {
                        GeoCoder mCoder = GeoCoder.newInstance();
                        geoCodersList.add(i, mCoder);
                    }
                    // Changing the flag releases the first polling loop into the geocoding phase.
                    isSearchCompleteFlag = TASK_RUNNING_REVERSE_POSITION; //切换到子线程任务的第二阶段
                } else {
                    // A route without steps finishes at once, and the listener gets true with an
                    // empty city set.
                    isSearchCompleteFlag = TASK_COMPLETED;
                }
                break;
            case REVERSING_POSITION: //地理编码过程中, 显示地理编码完成进度
                if (progressDialog != null) {
                    progressDialog.setProgress(values[1]);
                }
                break;
            case REVERSE_POSITION_OK: //地理编码完成,结束子线程轮询
                // Ends the second polling loop so doInBackground can return true.
                isSearchCompleteFlag = TASK_COMPLETED;
                break;
        }
        super.onProgressUpdate(values);
    }

    /**
     * 取消本任务的处理：解除进度显示、删除地图已添加的路线图层、终止doInBackground任务、执行doFinallyWork任务结束处理
     */
    private void cancelMyTask() {
        // The flag is set first so the polling loops exit and any late search or geocode callbacks
        // are ignored.
        isSearchCompleteFlag = TASK_CANCEL;
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
        }
        // SystemClock.sleep ignores interrupts, so the background loops stop through the flag
        // rather than through this interrupt.
        cancel(true);
        doFinallyWork();
        if (taskListener != null) {
            // Reports failure along with any cities already collected, which may be none.
            taskListener.searchAsyncTask(false, drivingCitySet);
        }
    }

    /**
     * 子线程任务结束收尾工作：解除进度框、释放搜索实例
     */
    private void doFinallyWork() {
        // Shared by the cancel and finish paths; nulling the dialog and search makes a second call
        // do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog = null;
        }
        if (driverSearch != null) {
            driverSearch.destroy();
            driverSearch = null;
        }
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Boolean res) {
        doFinallyWork();

        if (taskListener != null) {
            taskListener.searchAsyncTask(res, drivingCitySet);
        }
        super.onPostExecute(res);
    }

    /**
     * 路径规划回调处理，接受DrivingRouteResult对象，
     * 解析里面的DrivingRouteLine对象，
     * 并使用publishProgress()通知界面路线搜索完成
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        if (isSearchCompleteFlag == TASK_CANCEL) return; // 已经取消不处理本事件
        // No result, or any error other than NO_ERROR, counts as no route found.
        if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR || result.error != SearchResult.ERRORNO.NO_ERROR) {
            //未找到路线或起终点、途经点地址有歧义
            Toast.makeText(context, "抱歉,未找到相匹配的路线", Toast.LENGTH_SHORT).show();
            cancelMyTask();
            cancel(true);
            return;
        }
        // result.getRouteLines()结果可能有多条路径,本处取第一条,getAllStep()获得这条路线的所有转向点
        DrivingRouteLine planObj = result.getRouteLines().get(0);
        // Only the first returned route line is used, and its steps drive both the description and
        // the geocoding.
        drivingStepList = planObj.getAllStep();

        if (drivingStepList != null && drivingStepList.size() > 0) {
            for (int i = 0; i < drivingStepList.size(); i++) {
                String enInstructions = drivingStepList.get(i).getEntranceInstructions();
                routeDescription = routeDescription + enInstructions + ";";
            }
            Log.i("yan", "路径规划文字描述：" + routeDescription);
        }

        // Only stores the line here; it is drawn in onProgressUpdate on the UI thread.
        routeOverlay.setData(planObj);
        // 发送进度更新事件
        this.publishProgress(SEARCH_ROUTE_OK);
    }

    /**
     * 反地址编码的回调处理,根据编码结果查出所在地级市并加入集合,
     * 在全部转向点返回后通知结束子线程流程
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseAddress) {
        if (isSearchCompleteFlag == TASK_CANCEL) return;// 已经取消不处理本事件
        //记录已返回的编码数,成功时将所在城市按cityCode去重加入集合
        currentReversePosition++;
        // The counter also advances for failed replies, so it still reaches positionNum when some
        // lookups fail.
        if (reverseAddress != null && reverseAddress.error == SearchResult.ERRORNO.NO_ERROR) {
            ReverseGeoCodeResult.AddressComponent addressComponent = reverseAddress.getAddressDetail();
            Log.e("addressComponent", addressComponent.city + "");
            GisItemBean itemBean = getCityByAddress(addressComponent);
            if (itemBean != null) {
                boolean isReplace = false;
                for (GisItemBean bean : drivingCitySet) {
                    // Duplicates are found by cityCode, and the first city met along the route
                    // keeps its place in insertion order.
                    if (bean.cityCode.equals(itemBean.cityCode)) {
                        isReplace = true;
                        break;
                    }
                }
                if (!isReplace) {
                    drivingCitySet.add(itemBean);
                }
            }
        }
        if (currentReversePosition < positionNum) {
            // E.g. with positionNum 4, the first reply gives (1+1)*100/4 = 50; the fourth reply
            // sends REVERSE_POSITION_OK instead.
            publishProgress(REVERSING_POSITION, (currentReversePosition + 1) * 100 / positionNum);
        } else {
            publishProgress(REVERSE_POSITION_OK);
        }
    }

    /**
     * 从数据库内,根据address实体,查询出匹配的地级市数据
     *
     * @param address 反地址编码获得的详细地址
     */
    private GisItemBean getCityByAddress(ReverseGeoCodeResult.AddressComponent address) {
        // With no address there is no city, and the caller skips the reply.
        if (address == null) return null;
        GisItemBean gisItemBean = new GisItemBean();
        // 单引号转义,避免拼接进SQL时破坏语句
        String provinceKey = address.province.substring(0, 2).replace("'", "''");
        String cityKey = address.city.substring(0, 2).replace("'", "''");
        String cCity = address.city; //详细city中的市名
        String cDistrict = address.district; //详细city中的区名
        ArrayList<String[]> citys;
        StringBuilder sqlSb = new StringBuilder();
        // Selects rows whose field 1 starts with the province prefix or whose field 0 starts with
        // the city prefix, ordered by field 4 descending.
        sqlSb.append("SELECT * FROM main.").append("lscity").append(" WHERE ").append(MyApplication.mAllCityTable.getFieldArr()[1]).append(" LIKE '").append(provinceKey)
                .append("%' ").append(" OR ").append(MyApplication.mAllCityTable.getFieldArr()[0]).append(" LIKE '").append(cityKey).
                append("%' ORDER BY ").append(MyApplication.mAllCityTable.getFieldArr()[4]).append(" DESC ");
        citys = SQLHelper.queryList(MyApplication.dbHelper, MyApplication.ALLCityName_fields, sqlSb.toString());
        Log.e("sqlStr", citys.size() + ",sqlStr=" + sqlSb.toString());
        // 先按区名匹配,未匹配到再按市名匹配
        for (int i = 0; i < citys.size(); i++) {
            // First pass: the first row whose name column [4] occurs in the district name wins;
            // [3] holds the code and [8]/[9] the coordinates.
            if (cDistrict.contains(citys.get(i)[4])) { //匹配到某地级市
                gisItemBean.cityCode = citys.get(i)[3];
                gisItemBean.cityName = citys.get(i)[4];
                // An empty column 8 gives these fixed coordinates instead of parsing.
                if (TextUtils.isEmpty(citys.get(i)[8])) {
                    gisItemBean.latitude = 28.2461500000;
                    gisItemBean.longitude = 113.0808100000;
                } else {
                    gisItemBean.latitude = Double.parseDouble(citys.get(i)[8]);
                    gisItemBean.longitude = Double.parseDouble(citys.get(i)[9]);
                }
                Log.e("SQLHelper222", "8==" + citys.get(i)[8] + ",9==" + citys.get(i)[9]);
                return gisItemBean;
            }
        }
        // Second pass runs only if no district matched, and tests the same names against the city
        // name.
        for (int i = 0; i < citys.size(); i++) {
            if (cCity.contains(citys.get(i)[4])) { //匹配到某地级市
                gisItemBean.cityCode = citys.get(i)[3];
                gisItemBean.cityName = citys.get(i)[4];
                if (TextUtils.isEmpty(citys.get(i)[8])) {
                    gisItemBean.latitude = 28.2461500000;
                    gisItemBean.longitude = 113.0808100000;
                } else {
                    gisItemBean.latitude = Double.parseDouble(citys.get(i)[8]);
                    gisItemBean.longitude = Double.parseDouble(citys.get(i)[9]);
                }
                Log.e("SQLHelper333", gisItemBean.cityName + "");
                Log.e("SQLHelper333", "8==" + citys.get(i)[8] + ",9==" + citys.get(i)[9]);
                return gisItemBean;
            }
        }
        // No row matched either name, so no city is added for this point.
        return null;
    }

    /**
     * 监听拦截back事件（使用返回键取消任务）
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true for every key, so the dialog's own key handling never runs; only back
        // cancels the task.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(context, "已取消加载", Toast.LENGTH_SHORT).show();
            cancelMyTask();
        }
        return true;
    }

    /**
     * 自行车查询回调
     */
    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
    }

    /**
     * 公交换乘线路查询回调
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
    }

    /**
     * 步行线路查询回调
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
    }

    /**
     * 正向地址编码回调
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }
}
