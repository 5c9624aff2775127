/*
 * Shows a ranked list of station readings for either rainfall or temperature, fetched over HTTP
 * with OkGo and parsed into MonitorModel. initView sets up the list, the sort checkbox and a
 * horizontal strip of hour slots, then calls onRefresh, which branches on type to send the rain or
 * the temperature query. The first successful rain response fixes timeTotal2 and builds the 24
 * hour slots through setTime. After that, slot clicks set hour and timeStr, and tab clicks in
 * onViewClicked change type or tempType and call resetModel before refreshing. Each successful
 * response replaces mList and sorts it in the direction held in isCheck.
 */
package com.welnorex.jiangsugz.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welnorex.jiangsugz.BaseActivity;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.adapter.MonitorAdapter;
import com.welnorex.jiangsugz.adapter.MonitorTimeItemAdapter;
import com.welnorex.jiangsugz.callback.StringDialogCallback;
import com.welnorex.jiangsugz.model.MonitorModel;
import com.welnorex.jiangsugz.model.MonitorTimeItemModel;
import com.welnorex.jiangsugz.tool.HttpUrl;
import com.welnorex.jiangsugz.tool.tools.GsonUtils;
import com.welnorex.jiangsugz.views.WrapContentLinearLayoutManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 云监控----全市自动站  温度/降水
 */
public class MonitorActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.tv_rain)
    TextView tvRain;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.cb_sort)
    CheckBox cbSort;
    @BindView(R.id.tv_type1)
    TextView tvType1;
    @BindView(R.id.tv_type2)
    TextView tvType2;
    @BindView(R.id.tv_type3)
    TextView tvType3;
    @BindView(R.id.tv_type4)
    TextView tvType4;
    @BindView(R.id.rv_time)
    RecyclerView rvTime;

    private int currentPage = 1;
    private MonitorAdapter monitorAdapter;
    /**
     * Rows on screen. Each successful response replaces this list, and the checkbox listener and
     * both response handlers sort it in place.
     */
    private List<MonitorModel.RankDataListBean> mList = new ArrayList<>();
    private List<MonitorModel.RankDataListBean> mList2 = new ArrayList<>();
    private String time;
    /**
     * Index of the selected hour slot, where 0 is the first slot. Only the rain query sends it, as
     * the "hour" parameter.
     */
    private int hour = 0;
    /**
     * Station code from the launching intent, sent with both queries; it becomes "" when the extra
     * is missing or empty.
     */
    private String code;
    /**
     * Temperature subtype 1 to 4, set by tv_type1 to tv_type4 and sent as "tempType". Only subtype
     * 1 shows the hour strip. The value survives tab switches, so returning to the temperature tab
     * reuses the last subtype.
     */
    private int tempType = 1;
    /**
     * "降水" makes onRefresh send the rain query; any other value, which onViewClicked sets to "温度",
     * sends the temperature query.
     */
    private String type = "降水";
    private List<MonitorTimeItemModel> monitorTimeItemModelList = new ArrayList<>();
    private MonitorTimeItemAdapter monitorTimeItemAdapter;
    /**
     * Same pattern that parseDateTime reads, so a server time parsed to millis and formatted back
     * gives the same text at second precision.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Formats the labels of the hour slots.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
    /**
     * Millis of the time in the latest successful response of either kind. timeTotal2 is set once,
     * from the first rain response, and anchors the hour offsets.
     */
    private long timeTotal = 0;
    private long timeTotal2 = 0;
    /**
     * Sent as "queryTime" by the temperature query. It is set from the rain response, by slot
     * clicks and by resetModel.
     */
    private String timeStr;
    /**
     * Cleared after the first rain response that has rows, so setTime and timeTotal2 run only
     * once.
     */
    private boolean isFirst = true;

    @Override
    protected void initView() {
        // The screen opens on the rain tab in descending order.
        tvTitle.setText("全市自动站降水量琅琊榜");
        // The listener is attached below, so this setChecked fires no callback; isCheck already
        // starts true, so both agree on descending.
        cbSort.setChecked(true);
        //设置列表数据
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayout.VERTICAL, false));
        // The adapter is given the current type when built; the handler builds a new one with
        // whatever type is current then.
        monitorAdapter = new MonitorAdapter(mList, mContext, type);
        recyclerView.setAdapter(monitorAdapter);
        monitorAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With isFirstOnly(false) the alpha animation plays each time a row is shown, not just the
        // first time.
        monitorAdapter.isFirstOnly(false);
        //设置刷新控件颜色
        refreshLayout.setColorSchemeColors(Color.BLUE);
        refreshLayout.setOnRefreshListener(this);
        code = getIntent().getStringExtra("code");
        if (TextUtils.isEmpty(code)) {
            code = "";
        }
        //排序
        cbSort.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Stored so responses that arrive later sort in the same direction as the
                // checkbox.
                isCheck = isChecked;
                if (!isChecked) {
                    //升序  从小到大
                    Collections.sort(mList, new UpComparator());
                } else {
                    //降序  从大到小
                    Collections.sort(mList, new DownComparator());
                }
                // Sorting in place does not tell the adapter, so the rows are redrawn here.
                monitorAdapter.notifyDataSetChanged();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTime.setLayoutManager(linearLayoutManager);
        // Starts with no data; setTime appends the slots once the first rain response arrives.
        monitorTimeItemAdapter = new MonitorTimeItemAdapter(null);
        rvTime.setAdapter(monitorTimeItemAdapter);
        //时间子项--点击事件
        rvTime.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps exactly one slot selected: every flag is cleared and only the tapped
                // position is set.
                for (int i = 0; i < monitorTimeItemModelList.size(); i++) {
                    MonitorTimeItemModel model = monitorTimeItemModelList.get(i);
                    model.isSelected = false;
                    if (i == position) {
                        model.isSelected = true;
                    }
                }
                monitorTimeItemAdapter.notifyDataSetChanged();

                hour = position;
                // The slot position counts whole hours back from timeTotal2, the time of the first
                // rain result. For example, position 3 sends the temperature query for three hours
                // before that time. 23 * 3,600,000 ms is 82,800,000, which fits in an int. Only
                // the temperature request reads timeStr; the rain request sends hour instead.
                timeStr = formatDateTime(timeTotal2 - (hour * 60 * 60 * 1000));
                // Reloads the current type: the rain query picks up hour, and the temperature
                // query picks up timeStr.
                onRefresh();
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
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


        // The spinner is shown before the first load of rain data starts.
        setRefreshing(true);
        onRefresh();
    }


    //long 转string
    public String formatDateTime(long time) {
        Log.e("getDateToString9", "" + time);
        Date d = new Date(time);
        return dateTimeFormat.format(d);
    }

    //long 转string
    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }

    /**
     * Reads the compact 14-digit form yyyyMMddHHmmss into epoch millis.
     */
    private long time2Date(String s) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = null;
        try {
            date = format.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Reads server time strings in "yyyy-MM-dd HH:mm:ss" form into epoch millis. A new formatter
     * is made on each call.
     */
    private long parseDateTime(String s) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Message 1 builds a new MonitorAdapter over mList with the current type and attaches it. The
     * message is queued, so when onSuccess runs on the main thread it is handled after onSuccess
     * returns, and the new adapter sees mList already sorted.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                monitorAdapter = new MonitorAdapter(mList, mContext, type);
                recyclerView.setAdapter(monitorAdapter);
            }
        }
    };

    /**
     * Appends 24 slots going back one hour at a time from timeTotal, and marks the first as
     * selected. For example, a time of 14:00 gives labels 14:00, 13:00, down to 15:00 for i = 23.
     * Setting isSelected after add still takes effect because the list holds the same object.
     */
    public void setTime() {
        for (int i = 0; i < 24; i++) {
            MonitorTimeItemModel model = new MonitorTimeItemModel();
            model.setNum("" + getDateToString(timeTotal - (i * 60 * 60 * 1000)));
            monitorTimeItemModelList.add(model);
            if (i == 0) {
                model.isSelected = true;
            } else {
                model.isSelected = false;
            }
            Log.e("timeddd", "" + formatDateTime(timeTotal2 - (i * 60 * 60 * 1000)));
        }
        monitorTimeItemAdapter.addData(monitorTimeItemModelList);
    }

    /**
     * 获取数据
     */
    @Override
    public void onRefresh() {
        // TextUtils.equals compares the text and accepts null on either side.
        if (TextUtils.equals(type, "降水")) {
            //降水
            GetRequest request = OkGo.get(HttpUrl.getQueryRain())
                    .params("hour", hour)
                    .params("code", code)
                    .cacheMode(CacheMode.NO_CACHE);
            request.execute(new StringDialogCallback(this, "正在获取数据") {

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        // This empties the list the adapter holds before the response is parsed,
                        // and tells the adapter. If parsing fails, the screen is left with no rows.
                        mList.clear();
                        monitorAdapter.notifyDataSetChanged();
                        Log.e("getDocument", "getDocument" + s);
                        MonitorModel model = GsonUtils.parseFromJson(s, MonitorModel.class);
                        // When parsing gives null or isSuccess is false, the cleared list stays
                        // and no toast is shown; onAfter still stops the spinner.
                        if (model != null && model.isSuccess()) {
                            mList = model.getRankDataList();
                            // An empty ranking shows the "暂无数据" toast and redraws the cleared
                            // list.
                            if (mList.size() == 0) {
                                monitorAdapter.loadComplete();
                                showToast(recyclerView, "暂无数据");
                                monitorAdapter.removeAllFooterView();
                                monitorAdapter.notifyDataSetChanged();
                            } else {
                                Log.e("model", model.getTime());
                                monitorAdapter.setNewData(mList);
                                // This queued rebuild redraws the rows in the order produced by
                                // the sort below, so no redraw follows that sort in this branch.
                                handler.sendEmptyMessage(1);
                                tvTime.setText(model.getTitle());
                                // In "yyyy-MM-dd HH:mm:ss", characters 0 to 10 are the date and a
                                // space, so indexes 11 to 15 give "HH:mm".
                                time = model.getTime().substring(11, 16);
                                timeTotal = parseDateTime(model.getTime());

                                // Keeps timeStr on the latest rain time; slot clicks and
                                // resetModel later overwrite it with a value computed from
                                // timeTotal2.
                                timeStr = model.getTime();
                                // setTime appends 24 new entries every time it runs. This guard
                                // keeps the strip at one set of 24 slots across later refreshes.
                                // Only the first rain response sets timeTotal2, the time of the
                                // strip's first slot, so the hour offsets stay tied to the strip.
                                if (isFirst) {
                                    timeTotal2 = parseDateTime(model.getTime());
                                    setTime();
                                    isFirst = false;
                                }
                                if (!isCheck) {
                                    //升序  从小到大
                                    Collections.sort(mList, new UpComparator());
                                } else {
                                    //降序  从大到小
                                    Collections.sort(mList, new DownComparator());
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception thrown while parsing or reading the model is only logged.
                        // The list keeps whatever state it had reached, and onAfter still runs.
                        Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // A failed request leaves the rows as they were and shows the "网络连接错误" toast.
                    showToast(recyclerView, "网络连接错误");
                }

                @Override
                public void onAfter(@Nullable String s, @Nullable Exception e) {
                    super.onAfter(s, e);
                    // Both the success and error paths end here, so the footer is removed and the
                    // spinner is stopped once per request.
                    monitorAdapter.removeAllFooterView();
                    setRefreshing(false);
                }
            });

        } else {
            //温度
            Log.e("timeStr","" + timeStr);
            // Unlike the rain branch, this one does not clear the rows first; they stay until a
            // successful response replaces them.
            GetRequest request = OkGo.get(HttpUrl.getQueryTemp())
                    .params("tempType", tempType)
                    .params("queryTime", timeStr)
                    .params("code", code)
                    .cacheMode(CacheMode.NO_CACHE);
            request.execute(new StringDialogCallback(this, "正在获取数据") {

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        Log.e("getQueryTemp", "getQueryTemp" + s);
                        MonitorModel model = GsonUtils.parseFromJson(s, MonitorModel.class);
                        if (model != null && model.isSuccess()) {
                            mList = model.getRankDataList();
                            if (mList.size() == 0) {
                                monitorAdapter.loadComplete();
                                showToast(recyclerView, "暂无数据");
                                monitorAdapter.removeAllFooterView();
                                monitorAdapter.notifyDataSetChanged();
                            } else {
                                monitorAdapter.setNewData(mList);
                                handler.sendEmptyMessage(1);
                                tvTime.setText(model.getTitle());
                                time = model.getTime().substring(11, 16);
                                // Only timeTotal is updated here; timeTotal2 and the hour strip
                                // are left as the first rain response set them.
                                timeTotal = parseDateTime(model.getTime());

                                if (!isCheck) {
                                    //升序  从小到大
                                    Collections.sort(mList, new UpComparator());
                                } else {
                                    //降序  从大到小
                                    Collections.sort(mList, new DownComparator());
                                }
                                // This branch redraws after sorting, in addition to the queued
                                // rebuild sent above.
                                monitorAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    showToast(recyclerView, "网络连接错误");
                }

                @Override
                public void onAfter(@Nullable String s, @Nullable Exception e) {
                    super.onAfter(s, e);
                    monitorAdapter.removeAllFooterView();
                    setRefreshing(false);
                }
            });
        }

    }


    /**
     * Posting to the view's queue delays the change until the layout is attached, so the call from
     * initView can show the spinner.
     */
    public void setRefreshing(final boolean refreshing) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {

    }


    //升序
    class UpComparator implements Comparator {
        private MonitorModel.RankDataListBean left;
        private MonitorModel.RankDataListBean right;

        @Override
        public int compare(Object o1, Object o2) {
            left = (MonitorModel.RankDataListBean) o1;
            right = (MonitorModel.RankDataListBean) o2;
            Double first = Double.valueOf(TextUtils.isEmpty(left.getValue() + "") ? "0" : left.getValue() + "");
            Double second = Double.valueOf(TextUtils.isEmpty(right.getValue() + "") ? "0" : right.getValue() + "");
            return first.compareTo(second);//升序
        }
    }

    //降序
    class DownComparator implements Comparator {
        private MonitorModel.RankDataListBean left;
        private MonitorModel.RankDataListBean right;

        @Override
        public int compare(Object o1, Object o2) {
            left = (MonitorModel.RankDataListBean) o1;
            right = (MonitorModel.RankDataListBean) o2;
            Double first = Double.valueOf(TextUtils.isEmpty(right.getValue() + "") ? "0" : right.getValue() + "");
            Double second = Double.valueOf(TextUtils.isEmpty(left.getValue() + "") ? "0" : left.getValue() + "");
            return first.compareTo(second);//降序
        }
    }

    /**
     * True means descending, to match the checked box. The checkbox listener and both response
     * handlers read it.
     */
    private boolean isCheck = true;

    /**
     * Tab and subtype clicks. Changing tabs resets the hour selection before refreshing; subtype
     * clicks keep the current hour and timeStr.
     */
    @OnClick({R.id.tv_back, R.id.tv_rain, R.id.tv_temp, R.id.tv_type1, R.id.tv_type2, R.id.tv_type3, R.id.tv_type4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_rain:
                tvTitle.setText("全市自动站降水量琅琊榜");
                tvRain.setTextColor(getResources().getColor(R.color.text_color));
                tvTemp.setTextColor(getResources().getColor(R.color.c_50black));

                // The rain tab always shows the hour strip, whatever the temperature subtype is.
                rvTime.setVisibility(View.VISIBLE);
                type = "降水";
                // The highlight, hour and timeStr go back to the first slot for the request that
                // follows.
                resetModel();
                onRefresh();
                // The temperature subtype row is hidden only after the refresh has been started.
                ll_temp.setVisibility(View.GONE);
                break;
            case R.id.tv_temp:
                tvTitle.setText("全市自动站温度琅琊榜");
                tvRain.setTextColor(getResources().getColor(R.color.c_50black));
                tvTemp.setTextColor(getResources().getColor(R.color.text_color));
                type = "温度";
                resetModel();
                onRefresh();
                ll_temp.setVisibility(View.VISIBLE);
                // The strip's visibility follows the temperature subtype kept from earlier clicks.
                if(tempType == 1){
                    rvTime.setVisibility(View.VISIBLE);
                }else{
                    rvTime.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_type1:
                // The refresh starts before the highlight changes. It sends the new subtype with
                // the timeStr of the currently selected slot.
                tempType = 1;
                onRefresh();
                tvType1.setTextColor(getResources().getColor(R.color.text_color));
                tvType2.setTextColor(getResources().getColor(R.color.c_50black));
                tvType3.setTextColor(getResources().getColor(R.color.c_50black));
                tvType4.setTextColor(getResources().getColor(R.color.c_50black));

                rvTime.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_type2:
                tempType = 2;
                onRefresh();
                tvType1.setTextColor(getResources().getColor(R.color.c_50black));
                tvType2.setTextColor(getResources().getColor(R.color.text_color));
                tvType3.setTextColor(getResources().getColor(R.color.c_50black));
                tvType4.setTextColor(getResources().getColor(R.color.c_50black));

                // Subtypes 2 to 4 hide the strip, but the temperature query still sends the
                // timeStr of the last selected slot.
                rvTime.setVisibility(View.GONE);
                break;
            case R.id.tv_type3:
                tempType = 3;
                onRefresh();
                tvType1.setTextColor(getResources().getColor(R.color.c_50black));
                tvType2.setTextColor(getResources().getColor(R.color.c_50black));
                tvType3.setTextColor(getResources().getColor(R.color.text_color));
                tvType4.setTextColor(getResources().getColor(R.color.c_50black));

                rvTime.setVisibility(View.GONE);
                break;
            case R.id.tv_type4:
                tempType = 4;
                onRefresh();
                tvType1.setTextColor(getResources().getColor(R.color.c_50black));
                tvType2.setTextColor(getResources().getColor(R.color.c_50black));
                tvType3.setTextColor(getResources().getColor(R.color.c_50black));
                tvType4.setTextColor(getResources().getColor(R.color.text_color));

                rvTime.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Puts the strip back on its first slot, with hour set to 0 and timeStr set to the formatted
     * time of timeTotal2. Tab switches call it before refreshing so the new query starts from the
     * first slot.
     */
    public void resetModel() {
        for (int i = 0; i < monitorTimeItemModelList.size(); i++) {
            MonitorTimeItemModel model = monitorTimeItemModelList.get(i);
            model.isSelected = false;
            if (i == 0) {
                model.isSelected = true;
            }
        }
        monitorTimeItemAdapter.notifyDataSetChanged();
        hour = 0;
        timeStr = formatDateTime(timeTotal2);
    }

    /**
     * Shown only on the temperature tab; onViewClicked switches its visibility.
     */
    @BindView(R.id.ll_temp)
    LinearLayout ll_temp;
}
