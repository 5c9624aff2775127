/*
 * Lists the air-quality ranking of all cities returned by the service, with the best and worst
 * city shown above the list. initView attaches the adapter, wires swipe-to-refresh and the sort
 * checkbox, and then runs getData, which a refresh also calls. Each successful response replaces
 * airRankingListBeanList and sorts it ascending to pick its first and last entries; when the
 * checkbox is checked, it then re-sorts the list descending. The checkbox listener later re-sorts
 * the same list in place. Both comparators order entries by their number field, not by AQI.
 */
package com.welnorex.jiangsugz.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnorex.jiangsugz.BaseActivity;
import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.adapter.AirDetailListAdapter;
import com.welnorex.jiangsugz.callback.StringDialogCallback;
import com.welnorex.jiangsugz.model.AirModel;
import com.welnorex.jiangsugz.tool.HttpUrl;
import com.welnorex.jiangsugz.tool.tools.GsonUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AirDetailActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_select2)
    TextView tvSelect2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tv_select1)
    TextView tvSelect1;
    @BindView(R.id.lv_monitor)
    ListView lvMonitor;
    @BindView(R.id.cb_sort)
    CheckBox cbSort;
    @BindView(R.id.srlayout_refresh)
    SwipeRefreshLayout srlayoutRefresh;
    @BindView(R.id.tv_best_city)
    TextView tvBestCity;
    @BindView(R.id.tv_best_aqi)
    TextView tvBestAqi;
    @BindView(R.id.tv_bad_city)
    TextView tvBadCity;
    @BindView(R.id.tv_bad_aqi)
    TextView tvBadAqi;
    /**
     * Empty until the first successful response; both the load and the checkbox sort this list in
     * place.
     */
    private List<AirModel.AirRankingListBean> airRankingListBeanList = new ArrayList<>();

    private AirDetailListAdapter mAdapter;



    @Override
    protected void initView() {
        mAdapter=new AirDetailListAdapter(this);
        lvMonitor.setAdapter(mAdapter);
        srlayoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        cbSort.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Before the first load the list is empty, and toggling the box only changes its
                // checked state.
                if (airRankingListBeanList.size()>0){
                    if (isChecked){
                        Collections.sort(airRankingListBeanList, new DownComparator());
                        mAdapter.notifyDataSetChanged();
                        // After an in-place sort, the adapter is notified and the view jumps back
                        // to the first row.
                        lvMonitor.setSelection(0);
                    }else {
                        Collections.sort(airRankingListBeanList, new UpComparator());
                        mAdapter.notifyDataSetChanged();
                        lvMonitor.setSelection(0);
                    }
                }

            }
        });
        // The list is still empty here, so this only fixes the starting order as ascending without
        // sorting anything.
        cbSort.setChecked(false);
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_detail);
        ButterKnife.bind(this);
        initView();
    }


    private void getData() {
        OkGo.get(HttpUrl.getAir())
                .params("token",MyApplication.TOKEN)
                .cacheKey("getAir")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringDialogCallback(this,"正在获取数据") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The spinner is stopped before parsing so it also stops when the body
                        // fails to parse or reports no success.
                        srlayoutRefresh.setRefreshing(false);
                        try {
                            Log.e("getAir", s);
                            AirModel model= GsonUtils.parseFromJson(s,AirModel.class);
                            if (model!=null&&model.success){
                                // Each reload replaces the list and sorts it ascending for the
                                // best and worst rows, then the way the checkbox says.
                                airRankingListBeanList=model.airRankingList;
                                mAdapter.setDatasList(airRankingListBeanList);
                                Collections.sort(airRankingListBeanList, new UpComparator());
                                mAdapter.notifyDataSetChanged();
                                lvMonitor.setSelection(0);
                                if (airRankingListBeanList.size()>0){
                                    List<Integer> datas=new ArrayList<>();
                                    for (int i=0;i<airRankingListBeanList.size();i++){
                                        // datas holds the aqi values in list order and is used for
                                        // the min and max labels.
                                        datas.add(airRankingListBeanList.get(i).aqi);
                                    }
                                    // The worst label takes the highest AQI and the best label the
                                    // lowest; for example, values 35, 120 and 60 give "AQI 120"
                                    // and "AQI 35".
                                    tvBadAqi.setText("AQI "+Collections.max(datas));
                                    tvBestAqi.setText("AQI "+Collections.min(datas));
                                    int bestPos=0;
                                    int badPos=0;
                                    // bestPos and badPos feed only the log lines.
                                    for(int i=0;i<datas.size();i++){
                                        if (TextUtils.equals(tvBestAqi.getText().toString().trim(),""+airRankingListBeanList.get(i).aqi))
                                            bestPos=i;
                                        if (TextUtils.equals(tvBadAqi.getText().toString().trim(),""+airRankingListBeanList.get(i).aqi))
                                            badPos=i;
                                        Log.e("bestPos","bestPos="+bestPos+",badPos="+badPos+"");
                                    }
                                    // The city names come from the ends of the number-sorted list,
                                    // not from the AQI extremes above: best is the entry with the
                                    // smallest number, and worst the one with the largest.
                                    tvBestCity.setText(airRankingListBeanList.get(0).cityName);
                                    tvBadCity.setText(airRankingListBeanList.get(airRankingListBeanList.size()-1).cityName);
                                    Log.e("bestPos1111","bestPos="+airRankingListBeanList.get(bestPos).cityName+",badPos="+airRankingListBeanList.get(badPos).cityName+"");
                                }
                                // The descending sort runs only after the best and worst rows are
                                // set, so those rows follow number order, not the displayed order.
                                if (cbSort.isChecked()){
                                    Collections.sort(airRankingListBeanList, new DownComparator());
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }catch (Exception e){
                            Log.e("printStackTrace","Exception: "+ Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The exception message is shown, the spinner stops, and the previous list
                        // stays on screen.
                        showToast(lvMonitor,e.getMessage());
                        srlayoutRefresh.setRefreshing(false);
                    }
                });
    }
    @OnClick({R.id.tv_back,R.id.tv_select1,R.id.tv_select2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_select1:
                // These two cases only swap which label is blue and where the slash sits; they
                // neither reload nor filter the list.
                tvSelect1.setTextColor(getResources().getColor(R.color.blue_text));
                tvSelect2.setTextColor(getResources().getColor(R.color.white));
                tvSelect1.setText("全省");
                tvSelect2.setText("/全国");
                break;
            case R.id.tv_select2:
                tvSelect2.setTextColor(getResources().getColor(R.color.blue_text));
                tvSelect1.setTextColor(getResources().getColor(R.color.white));
                tvSelect1.setText("全省/");
                tvSelect2.setText("全国");

                break;
        }
    }
    /**
     * Written by the comparators on every comparison, so they hold only the last pair compared.
     */
    private AirModel.AirRankingListBean upFirst;
    private AirModel.AirRankingListBean upSecond;
    private AirModel.AirRankingListBean downFirst;
    private AirModel.AirRankingListBean downSecond;

    /**
     *升序
     */
    class UpComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            upFirst = (AirModel.AirRankingListBean) lhs;
            upSecond = (AirModel.AirRankingListBean) rhs;
            // Each number is turned into a string and parsed as a Double, so the order is numeric:
            // numbers 3 and 12 give a negative result, and 3 comes first.
            return Double.valueOf("" + upFirst.number).compareTo(Double.valueOf("" + upSecond.number));
        }
    }

    /**
     *降序
     */
    class DownComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            downFirst = (AirModel.AirRankingListBean) lhs;
            downSecond = (AirModel.AirRankingListBean) rhs;
            // The arguments are swapped relative to UpComparator, so 12 comes before 3.
            return Double.valueOf("" + downSecond.number).compareTo(Double.valueOf("" + downFirst.number));
        }
    }
}
