/*
 * Builds the list on an empty backing list and then fetches the cities once. The reply replaces
 * both the field and the adapter's data, so the position in the click handler indexes the same
 * list the adapter shows. The cache is turned off, so each time the screen opens it fetches again.
 */
package com.welnorex.jiangsugz.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welnorex.jiangsugz.BaseActivity;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.adapter.CityAdapter;
import com.welnorex.jiangsugz.callback.StringDialogCallback;
import com.welnorex.jiangsugz.event.CitySelectEvent;
import com.welnorex.jiangsugz.model.CityModel;
import com.welnorex.jiangsugz.tool.HttpUrl;
import com.welnorex.jiangsugz.tool.tools.GsonUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the scenic cities from sceniccity/query; a pick is posted as CitySelectEvent (name and id,
 * as TourismWeatherFragment reads them) and the screen closes.
 */
public class ChooseCityActivity extends BaseActivity {
    private TextView tvTitle;
    private RecyclerView recyclerView;
    private CityAdapter cityAdapter;
    /**
     * Starts empty so the adapter has a list before the reply arrives; the reply replaces it
     * rather than filling it.
     */
    private List<CityModel.ScenicCityInfoListBean> cityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        initView();
    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        cityAdapter = new CityAdapter(cityList);
        recyclerView.setAdapter(cityAdapter);
        // The item click comes from the adapter library's touch listener on the RecyclerView and
        // is not set on each row.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions outside the current list are ignored, so get() below cannot throw.
                if (position < 0 || position >= cityList.size()) {
                    return;
                }
                CityModel.ScenicCityInfoListBean bean = cityList.get(position);
                // The pick goes to the default bus before the screen closes, and the subscriber
                // reads its name and id.
                EventBus.getDefault().post(new CitySelectEvent(bean.getCityName(), bean.getCityId()));
                finish();
            }
        });
        getData();
    }

    private void getData() {
        OkGo.get(HttpUrl.getCityList())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringDialogCallback(this, "正在获取数据") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.e("getCityList", s);
                            CityModel model = GsonUtils.parseFromJson(s, CityModel.class);
                            if (model != null && model.success && model.scenicCityInfoList != null) {
                                // The field is reassigned to the reply's list, so the click
                                // handler and the size check below read the same object the
                                // adapter now shows.
                                cityList = model.scenicCityInfoList;
                                cityAdapter.setNewData(cityList);
                            }
                            // This runs even when the reply failed or had no list. On the first
                            // load cityList is then still the empty initial list, so a failure or
                            // an unparsable reply also shows "no data".
                            if (cityList.size() == 0) {
                                showToast(tvTitle, "暂无数据");
                            }
                        } catch (Exception e) {
                            // A parse exception is only logged; the list stays as it was.
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The list keeps whatever it held before, which on the first load is
                        // nothing.
                        showToast(tvTitle, "网络异常，请检查网络");
                    }
                });
    }
}
