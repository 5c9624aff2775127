/*
 * Shows the detail page of one scenic area chosen from a list passed in the launching Intent.
 * initView reads the Serializable list, the chosen index and a "banner" flag, which picks between
 * the ScenicBean and RecdScenicListBean types. It starts the image banner at once and posts
 * message 1 or 2 to the handler 600 ms later. The handler then fills the title, content, current
 * weather, air quality, a horizontal forecast list and a high/low curve chart from the entry at
 * pos. initView relies on onCreate having set the layout and bound the views, and the handler
 * reads the fields initView set.
 */
package com.welnorex.jiangsugz.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnorex.jiangsugz.BaseActivity;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.adapter.ScenicAreaDetailAdapter;
import com.welnorex.jiangsugz.adapter.ScenicAreaDetailAdapter2;
import com.welnorex.jiangsugz.model.ScenicModel;
import com.welnorex.jiangsugz.tool.Constant;
import com.welnorex.jiangsugz.tool.tools.GlideUtils;
import com.welnorex.jiangsugz.views.WrapContentLinearLayoutManager;
import com.welnorex.jiangsugz.views.chats.CurveChart;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ScenicAreaDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.curveChart)
    CurveChart curveChart;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tv_intro)
    TextView tv_intro;
    @BindView(R.id.tv_humidity)
    TextView tv_humidity;
    @BindView(R.id.tv_rain)
    TextView tv_rain;
    @BindView(R.id.tv_wind)
    TextView tvWind;
    @BindView(R.id.tv_press)
    TextView tv_press;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.tv_air)
    TextView tv_air;
    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Per-day highest values as chart points, added by the handler in forecast order; mLowList
     * holds the matching lowest values at the same indices.
     */
    ArrayList<CurveChart.CurveBean> mHighList = new ArrayList<CurveChart.CurveBean>();

    ArrayList<CurveChart.CurveBean> mLowList = new ArrayList<CurveChart.CurveBean>();
    ScenicAreaDetailAdapter scenicAreaDetailAdapter;

    ScenicAreaDetailAdapter2 scenicAreaDetailAdapter2;

    /**
     * scenicBeanList, forecastBeanList and zdskBean serve the ScenicBean path (message 1); the
     * fields ending in 2 below serve the RecdScenicListBean path (message 2).
     */
    private List<ScenicModel.ScenicBean> scenicBeanList = new ArrayList<>();// 口碑景区
    private List<ScenicModel.ScenicBean.ForecastBean> forecastBeanList = new ArrayList<>();// 口碑景区
    private ScenicModel.ScenicBean.ZdskBean zdskBean = new ScenicModel.ScenicBean.ZdskBean();// 口碑景区
    private ScenicModel.ScenicBean.AirQualityDataBean airQualityDataBean = new ScenicModel.ScenicBean.AirQualityDataBean();// 口碑景区
    /**
     * Index of the chosen entry in whichever list arrived; it is 0 when the Intent has no pos
     * extra.
     */
    private int pos = 0;

    private List<ScenicModel.RecdScenicListBean> recdScenicListBeanList = new ArrayList<>();// 推荐景区
    private List<ScenicModel.RecdScenicListBean.ForecastBean> forecastBeanList2 = new ArrayList<>();// 推荐景区
    private ScenicModel.RecdScenicListBean.ZdskBean zdskBean2 = new ScenicModel.RecdScenicListBean.ZdskBean();// 推荐景区

    @Override
    protected void initView() {
        Log.e("initView", "initView");
        // A true banner extra means the list holds RecdScenicListBean entries; false or absent
        // means ScenicBean entries.
        if (getIntent().getBooleanExtra("banner", false)) {
            recdScenicListBeanList = (List<ScenicModel.RecdScenicListBean>) getIntent().getSerializableExtra("list");
            pos = getIntent().getIntExtra("pos", 0);
            // Forecast and zdsk data are pulled out here so the handler can read them from fields
            // later.
            forecastBeanList2 = recdScenicListBeanList.get(pos).getForecast();
            zdskBean2 = recdScenicListBeanList.get(pos).getZdsk();
            ArrayList<String> imgList = new ArrayList<>();
            if (recdScenicListBeanList.size() > 0) {
                // The banner only starts when the entry has at least one image; each image record
                // contributes its image string to imgList.
                if (recdScenicListBeanList.get(pos).getImage() != null && recdScenicListBeanList.get(pos).getImage().size() > 0) {
                    for (int i = 0; i < recdScenicListBeanList.get(pos).getImage().size(); i++) {
                        imgList.add(recdScenicListBeanList.get(pos).getImage().get(i).getImage());
                    }
                    banner.setImages(imgList).setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object o, ImageView imageView) {
                            // Every banner item is a String collected above, so the cast holds;
                            // the launcher icon is passed as the fallback image.
                            GlideUtils.displayUrl(imageView, (String) o, R.mipmap.ic_launcher);
                        }
                    }).start();
                }
                // Message 2 fills the page from recdScenicListBeanList; it is posted only inside
                // the size check, while the other path posts message 1 outside it.
                handler.sendEmptyMessageDelayed(2, 600);
            }
        } else {
            scenicBeanList = (List<ScenicModel.ScenicBean>) getIntent().getSerializableExtra("list");
            pos = getIntent().getIntExtra("pos", 0);
            forecastBeanList = scenicBeanList.get(pos).getForecast();
            zdskBean = scenicBeanList.get(pos).getZdsk();
            ArrayList<String> imgList = new ArrayList<>();
            if (scenicBeanList.size() > 0) {
                if (scenicBeanList.get(pos).getImage() != null && scenicBeanList.get(pos).getImage().size() > 0) {
                    for (int i = 0; i < scenicBeanList.get(pos).getImage().size(); i++) {
                        imgList.add(scenicBeanList.get(pos).getImage().get(i).getImage());
                    }
                    banner.setImages(imgList).setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object o, ImageView imageView) {
                            GlideUtils.displayUrl(imageView, (String) o, R.mipmap.ic_launcher);
                        }
                    }).start();
                }
            }
            // The fill waits 600 ms, so it runs after initView has returned, on the thread the
            // handler was created on.
            handler.sendEmptyMessageDelayed(1, 600);
        }

    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and ButterKnife bound before initView, because initView starts
        // the bound banner and the handler later writes to the bound views.
        setContentView(R.layout.activity_scenic_area_detail);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Created without a looper argument during construction, so it uses the main thread's looper
     * and handleMessage may touch views. Messages 1 and 2 do the same work on the two bean types.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                tvTitle.setText(TextUtils.isEmpty(scenicBeanList.get(pos).getName()) ? "" : scenicBeanList.get(pos).getName());
                tvContent.setText(TextUtils.isEmpty(scenicBeanList.get(pos).getContent()) ? "" : scenicBeanList.get(pos).getContent());
                tv_intro.setText(TextUtils.isEmpty(scenicBeanList.get(pos).getName()) ? "" : scenicBeanList.get(pos).getName());
                if (zdskBean != null) {
                    // Each reading shows "-" when null or empty, otherwise the raw value plus its
                    // unit: humidity "80" shows "80%", temperature "23" shows "23℃". Wind gets no
                    // unit.
                    tv_humidity.setText(TextUtils.isEmpty(zdskBean.getHumidity()) ? "-" : zdskBean.getHumidity() + "%");
                    tvWind.setText(TextUtils.isEmpty(zdskBean.getWind()) ? "-" : zdskBean.getWind());
                    tv_rain.setText(TextUtils.isEmpty(zdskBean.getRain()) ? "-" : zdskBean.getRain() + "mm");
                    tv_press.setText(TextUtils.isEmpty(zdskBean.getPress()) ? "-" : zdskBean.getPress() + "hPa");
                    tvTemp.setText(TextUtils.isEmpty(zdskBean.getTemperature()) ? "-" : zdskBean.getTemperature() + "℃");
                    // No icon is set when one_code is null or "-", so img keeps what it showed
                    // before.
                    if (zdskBean.getOne_code() != null && !TextUtils.equals(zdskBean.getOne_code(), "-")) {
                        // Codes 300, 301 and 302 map to fixed indices. Any other code is parsed as
                        // an int and wrapped by the array length, so a code equal to the length
                        // lands on index 0. A non-numeric code makes parseInt throw
                        // NumberFormatException.
                        if (TextUtils.equals(zdskBean.getOne_code() + "", "300")) {
                            GlideUtils.displayNative(img, Constant.SMALL_WEATHER_MAKER[42]);
                        } else if (TextUtils.equals(zdskBean.getOne_code() + "", "301")) {
                            GlideUtils.displayNative(img, Constant.SMALL_WEATHER_MAKER[9]);
                        } else if (TextUtils.equals(zdskBean.getOne_code() + "", "302")) {
                            GlideUtils.displayNative(img, Constant.SMALL_WEATHER_MAKER[16]);
                        } else
                            GlideUtils.displayNative(img, Constant.SMALL_WEATHER_MAKER[Integer.parseInt(zdskBean.getOne_code() + "") % Constant.SMALL_WEATHER_MAKER.length]);
                    }
                }
                if (scenicBeanList.get(pos).getAirQualityData() != null) {
                    // Shows "aqi level", so aqi 56 with level Good gives "56 Good". An empty level
                    // shows "-" even when aqi is present.
                    tv_air.setText(TextUtils.isEmpty(scenicBeanList.get(pos).getAirQualityData().getLevel()) ? "-" : scenicBeanList.get(pos).getAirQualityData().getAqi() + " " + scenicBeanList.get(pos).getAirQualityData().getLevel());
                    Log.e("airQualityData", scenicBeanList.get(pos).getAirQualityData().getLevel() + "");
                }

                // Each forecast day adds one point to each line, so three days give three points
                // per line. highest and lowest must parse as floats or NumberFormatException is
                // thrown.
                for (int i = 0; i < forecastBeanList.size(); i++) {
                    CurveChart.CurveBean curveBean = new CurveChart.CurveBean();
                    curveBean.value = Float.parseFloat(forecastBeanList.get(i).getHighest());
                    mHighList.add(curveBean);

                    CurveChart.CurveBean curveBean2 = new CurveChart.CurveBean();
                    curveBean2.value = Float.parseFloat(forecastBeanList.get(i).getLowest());
                    mLowList.add(curveBean2);
                }

                //设置RecyclerView布局管理器为水平排布
                recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(ScenicAreaDetailActivity.this, RecyclerView.HORIZONTAL, false));
                //设置RecyclerView的适配器
                scenicAreaDetailAdapter = new ScenicAreaDetailAdapter(mContext, forecastBeanList);
                recyclerView.setAdapter(scenicAreaDetailAdapter);

                // This id is the one the curveChart field is bound to, so the local names the same
                // view; the colors are set before setData.
                CurveChart curveChart = (CurveChart) findViewById(R.id.curveChart);
                curveChart.setHighColor(Color.parseColor("#FFFDF448"));
                curveChart.setLowColor(Color.parseColor("#434343"));
                // Total is the point count; it is the same for both lines because each loop
                // iteration adds one point to each.
                curveChart.setTotal(mHighList.size());
                curveChart.setData(mHighList, mLowList);
                // Returns the scroll view to its top once the content is filled in.
                scrollView.scrollTo(0, 0);
            } else if (msg.what == 2) {
                tvTitle.setText(TextUtils.isEmpty(recdScenicListBeanList.get(pos).getName()) ? "" : recdScenicListBeanList.get(pos).getName());
                tvContent.setText(TextUtils.isEmpty(recdScenicListBeanList.get(pos).getContent()) ? "" : recdScenicListBeanList.get(pos).getContent());
                tv_intro.setText(TextUtils.isEmpty(recdScenicListBeanList.get(pos).getName()) ? "" : recdScenicListBeanList.get(pos).getName());
                // Same display rules as message 1, applied to zdskBean2: "-" for empty values, and
                // units appended otherwise.
                if (zdskBean2 != null) {
                    tv_humidity.setText(TextUtils.isEmpty(zdskBean2.getHumidity()) ? "-" : zdskBean2.getHumidity() + "%");
                    tvWind.setText(TextUtils.isEmpty(zdskBean2.getWind()) ? "-" : zdskBean2.getWind());
                    tv_rain.setText(TextUtils.isEmpty(zdskBean2.getRain()) ? "-" : zdskBean2.getRain() + "mm");
                    tv_press.setText(TextUtils.isEmpty(zdskBean2.getPress()) ? "-" : zdskBean2.getPress() + "hPa");
                    tvTemp.setText(TextUtils.isEmpty(zdskBean2.getTemperature()) ? "-" : zdskBean2.getTemperature() + "℃");
                    // The one_code mapping matches message 1: 300, 301 and 302 use fixed indices,
                    // and other codes are parsed and wrapped by the array length.
                    if (zdskBean2.getOne_code() != null && !TextUtils.equals(zdskBean2.getOne_code(), "-")) {
                        if (TextUtils.equals(zdskBean2.getOne_code() + "", "300")) {
                            GlideUtils.displayNative(img, Constant.SMALL_WEATHER_MAKER[42]);
                        } else if (TextUtils.equals(zdskBean2.getOne_code() + "", "301")) {
                            GlideUtils.displayNative(img, Constant.SMALL_WEATHER_MAKER[9]);
                        } else if (TextUtils.equals(zdskBean2.getOne_code() + "", "302")) {
                            GlideUtils.displayNative(img, Constant.SMALL_WEATHER_MAKER[16]);
                        } else
                            GlideUtils.displayNative(img, Constant.SMALL_WEATHER_MAKER[Integer.parseInt(zdskBean2.getOne_code() + "") % Constant.SMALL_WEATHER_MAKER.length]);
                    }
                }
                if (recdScenicListBeanList.get(pos).getAirQualityData() != null) {
                    // Same "aqi level" format as message 1, with "-" when the level is empty.
                    tv_air.setText(TextUtils.isEmpty(recdScenicListBeanList.get(pos).getAirQualityData().getLevel()) ? "-" : recdScenicListBeanList.get(pos).getAirQualityData().getAqi() + " " + recdScenicListBeanList.get(pos).getAirQualityData().getLevel());
                    Log.e("airQualityData", recdScenicListBeanList.get(pos).getAirQualityData().getLevel() + "");
                }

                // Builds the high and low points from forecastBeanList2, one pair per day, into
                // the same mHighList and mLowList fields the other path uses.
                for (int i = 0; i < forecastBeanList2.size(); i++) {
                    CurveChart.CurveBean curveBean = new CurveChart.CurveBean();
                    curveBean.value = Float.parseFloat(forecastBeanList2.get(i).getHighest());
                    mHighList.add(curveBean);

                    CurveChart.CurveBean curveBean2 = new CurveChart.CurveBean();
                    curveBean2.value = Float.parseFloat(forecastBeanList2.get(i).getLowest());
                    mLowList.add(curveBean2);
                }

                //设置RecyclerView布局管理器为水平排布
                recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(ScenicAreaDetailActivity.this, RecyclerView.HORIZONTAL, false));
                //设置RecyclerView的适配器
                scenicAreaDetailAdapter2 = new ScenicAreaDetailAdapter2(mContext, forecastBeanList2);
                // ScenicAreaDetailAdapter2 takes the RecdScenicListBean forecast type; the chart
                // setup that follows matches message 1.
                recyclerView.setAdapter(scenicAreaDetailAdapter2);
                CurveChart curveChart = (CurveChart) findViewById(R.id.curveChart);
                curveChart.setHighColor(Color.parseColor("#FFFDF448"));
                curveChart.setLowColor(Color.parseColor("#434343"));
                curveChart.setTotal(mHighList.size());
                curveChart.setData(mHighList, mLowList);
                // Resets the page to the top, as message 1 does.
                scrollView.scrollTo(0, 0);
            }
        }
    };
}
