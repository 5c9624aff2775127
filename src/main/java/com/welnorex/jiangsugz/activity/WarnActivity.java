/*
 * Both sources end in showList: the intent's list after conversion, or the network reply. showList
 * replaces warnList and hands it to the adapter. The read marks are WarnClickModel rows kept in
 * the database and matched to warnings only by position. showList resets them when their count
 * does not match the list. markClicked rewrites the whole table to add one mark, and a tap marks
 * the row before opening the warning through Utility.openNewPage.
 */
package com.welnorex.jiangsugz.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welnorex.jiangsugz.BaseActivity;
import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.adapter.WarnAdapter;
import com.welnorex.jiangsugz.callback.StringDialogCallback;
import com.welnorex.jiangsugz.model.IndexWeatherModel;
import com.welnorex.jiangsugz.model.WarnClickModel;
import com.welnorex.jiangsugz.model.WarnModel;
import com.welnorex.jiangsugz.tool.HttpUrl;
import com.welnorex.jiangsugz.tool.Utility;
import com.welnorex.jiangsugz.tool.tools.GsonUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

/**
 * The warning list. With extra "flag" false it shows the "list" extra (the weather page's
 * warnings); otherwise it loads the current warnings of the located city from warninfo/query.
 * A tapped warning is marked read (WarnClickModel rows, one per row in row order, as WarnAdapter
 * reads them) and opens its page.
 */
public class WarnActivity extends BaseActivity {
    private TextView tvTitle;
    private RecyclerView recyclerView;
    private WarnAdapter warnAdapter;
    /**
     * Replaced, not refilled, by showList. The adapter receives each new list through setNewData.
     */
    private List<WarnModel.WarnDataListBean> warnList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warn);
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
        warnAdapter = new WarnAdapter(warnList, mContext);
        recyclerView.setAdapter(warnAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions outside the list are ignored, so a stale touch event cannot cause an
                // out-of-range get.
                if (position < 0 || position >= warnList.size()) {
                    return;
                }
                // The mark is saved and the row redrawn before the new page opens.
                markClicked(position);
                WarnModel.WarnDataListBean bean = warnList.get(position);
                Utility.openNewPage(mContext, bean.getFile_type(), bean.getTitle(), bean.getUrl(),
                        bean.getContent(), true, bean.getType(), bean.getTime());
            }
        });
        // If the flag extra is missing, the default is true, so the list is loaded from the
        // network.
        if (getIntent().getBooleanExtra("flag", true)) {
            getData();
        } else {
            // A missing list extra gives null, which is handled below as an empty list with the
            // "no warnings" message.
            List<IndexWeatherModel.WarnBean> list = (List<IndexWeatherModel.WarnBean>) getIntent().getSerializableExtra("list");
            List<WarnModel.WarnDataListBean> beans = new ArrayList<>();
            if (list != null) {
                for (IndexWeatherModel.WarnBean warn : list) {
                    beans.add(new WarnModel.WarnDataListBean(warn));
                }
            }
            showList(beans);
        }
    }

    private void getData() {
        GetRequest request = OkGo.get(HttpUrl.getwarninfoquery());
        // Only the first page of current warnings is requested.
        request.params("status", "true")
                .params("pageNum", "1");
        // The located city narrows the list; without a location fix every current warning is listed.
        if (!TextUtils.isEmpty(MyApplication.locCityName)) {
            request.params("cityName", MyApplication.locCityName);
        }
        request.cacheMode(CacheMode.NO_CACHE)
                .execute(new StringDialogCallback(this, "正在获取数据") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.e("getwarninfoquery", s);
                            WarnModel model = GsonUtils.parseFromJson(s, WarnModel.class);
                            // A failed or empty reply shows an empty list with the "no warnings"
                            // toast, not the network-error message.
                            if (model != null && model.isSuccess() && model.getWarnDataList() != null) {
                                showList(model.getWarnDataList());
                            } else {
                                showList(new ArrayList<WarnModel.WarnDataListBean>());
                            }
                        } catch (Exception e) {
                            // A reply that cannot be parsed is only logged, and the list on screen
                            // stays as it was.
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(tvTitle, "网络异常，请检查网络");
                    }
                });
    }

    private void showList(List<WarnModel.WarnDataListBean> list) {
        warnList = list;
        // WarnAdapter reads the read marks by row position, so there must be one row per warning.
        if (DataSupport.findAll(WarnClickModel.class).size() != warnList.size()) {
            saveClicks(new boolean[warnList.size()]);
        }
        warnAdapter.setNewData(warnList);
        if (warnList.size() == 0) {
            showToast(tvTitle, "暂无预警信息");
        }
    }

    private void markClicked(int position) {
        List<WarnClickModel> records = DataSupport.findAll(WarnClickModel.class);
        // Builds the complete set of marks again: the tapped row is true, and every other row
        // keeps its saved mark. Rows past the end of the saved records count as unread. Example:
        // saved [T,F,F,F] and position 2 give [T,F,T,F].
        boolean[] clicks = new boolean[warnList.size()];
        for (int i = 0; i < clicks.length; i++) {
            clicks[i] = i == position || (i < records.size() && records.get(i).isClick());
        }
        saveClicks(clicks);
        // Only the tapped row is redrawn to show its new read state.
        warnAdapter.notifyItemChanged(position);
    }

    private void saveClicks(boolean[] clicks) {
        // All rows are deleted and then saved in array order, so the table holds exactly one row
        // per array entry, by position.
        DataSupport.deleteAll(WarnClickModel.class);
        List<WarnClickModel> records = new ArrayList<>();
        for (boolean click : clicks) {
            WarnClickModel model = new WarnClickModel();
            model.setClick(click);
            records.add(model);
        }
        DataSupport.saveAll(records);
    }
}
