/*
 * Shows one city's weather page: when the page becomes visible it asks the OnForecastListener to
 * refresh, and getData fetches the main weather reply for mCityBean with OkGo and parses it with
 * GsonUtils into IndexWeatherModel. A successful reply fills the current readings, feeds the
 * 24-hour rows to TwentyFourAdapter, and posts message 1 to the handler, which builds the 7-day
 * trend chart from the same model. It also keeps a set of display strings that onViewClicked later
 * passes as extras to detail screens, and it adds or updates the city in the LitePal MainCityModel
 * table. setCityBean and setOnForecastListener must run before the page becomes visible, because
 * onResume, refreshHttpData and getData read both without null checks. A failed request falls back
 * to a row read from the local SQLite table of saved cities.
 */
package com.welnorex.jiangsugz.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.iflytek.cloud.SpeechSynthesizer;
import com.welnorex.jiangsugz.BaseFragment;
import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.activity.IndexWebActivity;
import com.welnorex.jiangsugz.activity.ShortActivity;
import com.welnorex.jiangsugz.activity.StepCountActivity;
import com.welnorex.jiangsugz.activity.WarnActivity;
import com.welnorex.jiangsugz.activity.WeatherMonitorActivity;
import com.welnorex.jiangsugz.activity.WebActivity;
import com.welnorex.jiangsugz.adapter.TwentyFourAdapter;
import com.welnorex.jiangsugz.callback.OnForecastListener;
import com.welnorex.jiangsugz.model.CityBean;
import com.welnorex.jiangsugz.model.ForecastBean;
import com.welnorex.jiangsugz.model.HourItem;
import com.welnorex.jiangsugz.model.IndexVideoModel2;
import com.welnorex.jiangsugz.model.IndexWeatherModel;
import com.welnorex.jiangsugz.model.MainCityModel;
import com.welnorex.jiangsugz.model.VideoModel;
import com.welnorex.jiangsugz.tool.Constant;
import com.welnorex.jiangsugz.tool.HttpUrl;
import com.welnorex.jiangsugz.tool.tools.Tools;
import com.welnorex.jiangsugz.tool.Utility;
import com.welnorex.jiangsugz.tool.tools.GlideUtils;
import com.welnorex.jiangsugz.tool.tools.GsonUtils;
import com.welnorex.jiangsugz.tool.tools.ResourceUtils;
import com.welnorex.jiangsugz.tool.tools.SQLHelper;
import com.welnorex.jiangsugz.views.ExpandScrollView;
import com.welnorex.jiangsugz.views.ScrollTrendView;
import com.welnorex.jiangsugz.views.chats.IndexHorizontalScrollView;
import com.welnorex.jiangsugz.views.chats.Today24HourView;
import com.welnorex.jiangsugz.views.hour24.graph.JcoolGraph;
import com.welnorex.jiangsugz.views.hour24.models.Jchart;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

/**
 * 城市天气分发页
 */
public class ItemWeatherFragment extends BaseFragment {

    @BindView(R.id.extScrollView)
    public ExpandScrollView expandScrollView;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.fl_24layout)
    FrameLayout fl24layout;
    @BindView(R.id.tv_main_tips)
    TextView tvMainTips;
    @BindView(R.id.tv_rain_info)
    TextView tvRainInfo;
    @BindView(R.id.img_city)
    ImageView imgCity;
    @BindView(R.id.tv_rain_more)
    TextView tvRainMore;
    @BindView(R.id.img_warn)
    ImageView imgWarn;
    /**
     * Despite its id, getData puts the visibility reading with a km suffix in this view; the
     * pressure text goes only into the press field for the detail screen.
     */
    @BindView(R.id.tv_rain)
    TextView tvRain;
    @BindView(R.id.tv_press)
    TextView tvPress;
    @BindView(R.id.tv_wind)
    TextView tvWind;
    @BindView(R.id.tv_humidity)
    TextView tvHumidity;
    @BindView(R.id.tv_air)
    TextView tvAir;
    @BindView(R.id.ll_monitor)
    LinearLayout llMonitor;
    @BindView(R.id.viewBlank)
    View viewBlank;
    @BindView(R.id.horizontal7DayForecast)
    HorizontalScrollView horizontal7DayForecast;
    @BindView(R.id.layoutLl7DayForecast)
    LinearLayout layoutLl7DayForecast;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.title3)
    TextView title3;
    @BindView(R.id.tv_lifeindex)
    TextView tvLifeindex;
    @BindView(R.id.vLine02)
    View vLine02;
    @BindView(R.id.tv_nongli)
    TextView tvNongli;
    @BindView(R.id.img_run)
    ImageView imgRun;
    @BindView(R.id.vLine03)
    View vLine03;
    @BindView(R.id.tv_jijie)
    TextView tvJijie;
    @BindView(R.id.vLine04)
    View vLine04;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.rl_duanlin)
    RelativeLayout rl_duanlin;
    @BindView(R.id.rl_7day)
    RelativeLayout rl_7day;
    @BindView(R.id.rl_24)
    RelativeLayout rl24;
    @BindView(R.id.monitor_more)
    TextView monitorMore;
    @BindView(R.id.tv_24h_more)
    TextView tv24hMore;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_date)
    TextView tvDate;

    /**
     * Holds the current condition code from zdsk one_code, or "0" when that is empty; getData runs
     * it through Integer.parseInt for the saved city row, and it is also sent as an extra.
     */
    private String weatherCode;

    /**
     * Holds today's range, built as lowest, "~", highest and the degree sign from the first
     * forecast day, e.g. lowest "18" and highest "26" give "18~26℃"; it is empty when the reply
     * has no forecast days.
     */
    private String temps;

    @BindView(R.id.indexHorizontalScrollView)
    IndexHorizontalScrollView indexHorizontalScrollView;

    @BindView(R.id.today24HourView)
    Today24HourView today24HourView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private List<HourItem> listItems = new ArrayList<>();

    /**
     * Created without data in initView; each successful getData hands it threeInfosBeanList
     * through setNewData.
     */
    private TwentyFourAdapter twentyFourAdapter;

    private ArrayList<IndexWeatherModel.LifeindexBean> mList = new ArrayList<>();

    private int pagePosition = 0;

    /**
     * Starts true; setCityBean sets it to false when a different city code arrives and back to
     * true for the same code, and onResume refreshes only while it is false.
     */
    private boolean lastCityEquals = true;

    /**
     * The city this page shows; getData reads its code and name and onResume reads its image name
     * and code.
     */
    private CityBean mCityBean;

    /**
     * Set to 0 for the first city, on a city change and after a failed request; onResume passes it
     * to Tools.isOverdueTime.
     */
    private long lastUpdateTime;

    private ArrayList<VideoModel.DatasBean> listIndexBannerVideo;

    /**
     * refreshHttpData, onResume and both getData callbacks call this listener without a null
     * check, so it has to be set first.
     */
    private OnForecastListener onForecastListener;

    private IndexVideoModel2 indexVideoModel;

    private double locLat = 28.227251;
    private double locLon = 112.952947;
    /**
     * Replaced only by a successful parse; the chart handler and the click handler read it without
     * a null check.
     */
    private IndexWeatherModel weatherModel;

    /**
     * Filled in onError from the locally saved row of this city when the request fails.
     */
    private ForecastBean forecastBean;

    /**
     * Names the layout whose views the BindView fields below refer to.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_weather;
    }

    /**
     * Makes the 24-hour list scroll horizontally and attaches an adapter with no rows; getData
     * calls setNewData on this adapter, so initView has to run before any reply arrives.
     */
    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        twentyFourAdapter = new TwentyFourAdapter(null);
        recyclerview.setAdapter(twentyFourAdapter);

    }

    /**
     * The load is triggered each time the page becomes visible, not once at creation, so switching
     * back to this page refreshes it.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        refreshHttpData();
        Log.e("refreshHttpData","refreshHttpData222222");
    }

    /**
     * 刷新网络数据
     */
    private void refreshHttpData() {
        // The request is not made here; the listener's onRefresh takes care of it.
        Log.e("refreshHttpData","refreshHttpData333333");
        onForecastListener.onRefresh();
    }

    /**
     * A refresh runs only when the city changed, the page is visible and Tools.isOverdueTime
     * accepts lastUpdateTime. After that check, the city image and the address line are redrawn
     * for mCityBean.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 判断是更换城市还是从后台切换 或者数据过时 会执行刷新加载
        if (!lastCityEquals && isVisible && Tools.isOverdueTime(lastUpdateTime)) {
            // When the listener reports a refresh already in progress, getData(false) is called
            // directly; otherwise onRefresh is asked to start one.
            if (onForecastListener.refreshing()) {
                getData(false);
            } else {
                onForecastListener.onRefresh();
            }
        }

        // Until setCityBean has run there is no city to draw, so the image and address keep what
        // they show.
        if (mCityBean == null) {
            return;
        }

        // Falls back to img_025 when the city has no image name or Constant.cityMap has no entry
        // for it.
        int resId = R.mipmap.img_025;
        if (mCityBean.imgName != null) {
            if (Constant.cityMap.get(mCityBean.imgName) != null)
                resId = Constant.cityMap.get(mCityBean.imgName);
        }
        imgCity.setImageResource(resId);

        // Only the city whose code equals the located city id shows street and number with a
        // location icon. getData later treats a non-empty address text as the mark of the located
        // city when it saves a new row.
        if (TextUtils.equals(MyApplication.locCityId, mCityBean.getCityCode())) {
            tvAddress.setText(MyApplication.street + MyApplication.streetNumber);
            Drawable drawable = getResources().getDrawable(R.mipmap.location);
            // setCompoundDrawables draws a drawable only after its bounds are set, so the bounds
            // are taken from the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tvAddress.setCompoundDrawables(drawable, null, null, null);

        } else {
            tvAddress.setText("");
            // The transparent drawable takes the place of a location icon that an earlier located
            // city may have left in that slot.
            Drawable drawable = getResources().getDrawable(android.R.color.transparent);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvAddress.setCompoundDrawables(drawable, null, null, null);
        }
    }


    private List<Jchart> lines = new ArrayList<>();
    @BindView(R.id.ll_Graph)
    JcoolGraph llGraph;


    private int chartNum = 14;
    private int sugarLinesCount = 1;
    private int[] color = {Color.parseColor("#e5e179"), Color.parseColor("#0a85c6")};
    private List<String> timeList = new ArrayList<>();
    private List<Double> tempList = new ArrayList<>();
    private List<Integer> weatherList = new ArrayList<>();

    private List<String> weekList = new ArrayList<>();
    private List<String> dateList = new ArrayList<>();
    private List<Float> highTempList = new ArrayList<>();
    private List<Float> lowTempList = new ArrayList<>();
    private List<Integer> highWeatherLogoList = new ArrayList<>();
    private List<Integer> lowWeatherLogoList = new ArrayList<>();
    private List<String> highWeatherInfoList = new ArrayList<>();
    private List<String> lowWeatherInfoList = new ArrayList<>();

    /**
     * A Handler built with no arguments uses the looper of the thread that creates the fragment.
     * Message 1 rebuilds the 7-day chart from weatherModel as it stands when the message is
     * handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

                // Removing the old chart first makes a refresh replace it instead of adding a
                // second chart next to it.
                layoutLl7DayForecast.removeAllViews();
                List<IndexWeatherModel.ForecastBean> forecast = weatherModel.getForecast();

                List<HashMap<String, String>> weatherdatas = new ArrayList<HashMap<String, String>>();
                int size = forecast.size();
                // Each forecast day fills the same index in all five arrays: the top and bottom
                // weather bitmaps, the high and low temperatures, and the map of labels.
                Bitmap[] mTopWeBitmaps = new Bitmap[size];
                Bitmap[] mLowWeBitmaps = new Bitmap[size];
                int[] mHighTems = new int[forecast.size()];
                int[] mLowTems = new int[forecast.size()];

                for (int i = 0; i < size; i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    IndexWeatherModel.ForecastBean forecastBean = forecast.get(i);

                    // ResourceUtils finds the icon resource from the prefix "d_" and the day's
                    // one_code for the top row or two_code for the bottom row.
                    mTopWeBitmaps[i] = Tools.getResBitmapFor8888(getActivity(),
                            ResourceUtils.getImgResourceId(getActivity(), "d_", forecastBean.getOne_code()));
                    mLowWeBitmaps[i] = Tools.getResBitmapFor8888(getActivity(),
                            ResourceUtils.getImgResourceId(getActivity(), "d_", forecastBean.getTwo_code()));
                    map.put("weekDate", Tools.getWeek(forecastBean.getDate(), 1));// 7天周期，显示星期几
                    map.put("Toptype", forecastBean.getOne_code_cn());// 上面天气类型描述
                    map.put("lowtype", forecastBean.getTwo_code_cn());// 下面午天气类型描述
                    map.put("date", Tools.getFormatTime(forecastBean.getDate(), "MM/dd")); // 显示选择时间
                    weatherdatas.add(map);
                    mHighTems[i] = Tools.getInt(forecastBean.getHighest(), 100);
                    mLowTems[i] = Tools.getInt(forecastBean.getLowest(), -100);

                }
                Log.e("ggggg", forecast.get(0).getDate());
                // Each day gets one seventh of the screen width less two dp_10 margins, multiplied
                // by the number of days. With SCR_W 1080 and dp_10 at 30px, (1080 - 60) / 7 = 145
                // by integer division, so 7 days are 1015px wide and 15 days are 2175px, which
                // then scroll. The height is half the screen.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        (MyApplication.SCR_W - (int) getResources().getDimension(R.dimen.dp_10) * 2) / 7 * weatherdatas.size(), MyApplication.SCR_H / 2);

                ScrollTrendView gridView = new ScrollTrendView(getActivity(), weatherdatas, mHighTems,
                        mLowTems, mTopWeBitmaps, mLowWeBitmaps, Tools.getWeek(forecast.get(0).getDate(), 3));
                gridView.setLayoutParams(params);
                gridView.setIsCurveLine(true);
                // The resource colours are read through getActivity, so these four setters run
                // only while the fragment is added; the grey low gesture colour below is set
                // either way.
                if (isAdded()) {
                    gridView.setmTemPaintColor(ContextCompat.getColor(getActivity(), R.color.gray));
                    gridView.setmTopWePaintColor(ContextCompat.getColor(getActivity(), R.color.gray));

                    gridView.setmGesturePaintColor(ContextCompat.getColor(getActivity(), R.color.line_yellow));
                    gridView.setmPaintColor(ContextCompat.getColor(getActivity(), R.color.gray));
                }

                gridView.setmGesturePaintLowColor(Color.parseColor("#818181"));
                // 是否绘制天气图标
                gridView.setIsBitmapFloow(false);
                layoutLl7DayForecast.addView(gridView);
            }

        }
    };

    private SpeechSynthesizer mTts;
    private IndexWeatherModel.WarnBean warnBean;
    private List<IndexWeatherModel.WarnBean> warnBeanList = new ArrayList<>();
    private String cityLat = "";
    private String cityLon = "";
    private String wind, humidity;
    private String bofang = "";

    private String voicer = "xiaoyan";
    private boolean isFirstSpeeke = true;

    /**
     * Asks the main weather endpoint for every section of mCityBean's code and fills the page from
     * the reply. The tag "getMain" is what setCityBean cancels on a city change. isAddCity lets a
     * city that is not yet saved be appended even when more than one city is saved already.
     */
    public void getData(final boolean isAddCity) {
        Log.e("getMainWeather", "" + mCityBean.getCityCode());
        // Clearing before the request makes the new reply's 24-hour rows replace the old ones,
        // since the success path appends to this list and hands the same list to the adapter.
        threeInfosBeanList.clear();
        OkGo.get(HttpUrl.getMainWeather())
                .params("cityid", mCityBean.getCityCode())
                .params("zdsk", "true")
                .params("sk", "true")
                .params("time", "true")
                .params("forecast", "true")
                .params("cityinfo", "true")
                .params("warn", "true")
                .params("lifeindex", "true")
                .params("doc", "true")
                .params("airquality", "true")
                .cacheKey("main")
                .tag("getMain")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        // Any exception while parsing or filling views ends in the catch below,
                        // which still calls onComplete so the listener's refresh state is closed.
                        try {

                            Log.e("getHotCity", s);
                            // 主页数据
                            IndexWeatherModel weatherModel = GsonUtils.parseFromJson(s, IndexWeatherModel.class);
                            // A null parse or an unsuccessful reply leaves the views and saved
                            // cities as they were, and onComplete still runs.
                            if (weatherModel != null && weatherModel.isSuccess()) {
                                ItemWeatherFragment.this.weatherModel = weatherModel;
                                // The warning icon shows only when at least one warning arrived;
                                // when it is hidden with GONE it takes no taps, so the img_warn
                                // click that reads getWarn().get(0) cannot fire.
                                if (weatherModel.getWarn() != null && weatherModel.getWarn().size() > 0) {
                                    for (int i = 0; i < weatherModel.getWarn().size(); i++) {
                                        warnBean = new IndexWeatherModel.WarnBean();
                                        warnBean.setContent(weatherModel.getWarn().get(0).getContent());
                                        warnBean.setFile_type(weatherModel.getWarn().get(0).getFile_type());
                                        warnBean.setState(weatherModel.getWarn().get(0).getState());
                                        warnBean.setTime(weatherModel.getWarn().get(0).getTime());
                                        warnBean.setTitle(weatherModel.getWarn().get(0).getTitle());
                                        warnBean.setUrl(weatherModel.getWarn().get(0).getUrl());
                                        warnBean.setType(weatherModel.getWarn().get(0).getType());
                                        warnBeanList.add(warnBean);
                                    }
                                    // The icon index is the first warning's type minus one, so
                                    // type "1" picks Constant.WARN_MAKER[0]; a type that is not a
                                    // number throws and lands in the catch.
                                    GlideUtils.displayNative(imgWarn, Constant.WARN_MAKER[(Integer.valueOf(weatherModel.getWarn().get(0).getType()) - 1)]);
                                    imgWarn.setVisibility(View.VISIBLE);
                                } else {
                                    imgWarn.setVisibility(View.GONE);
                                }

                                if (weatherModel.getZdsk() != null) {
                                    // When the temperature has a decimal point, the part from the
                                    // point onward is drawn at half size, so "23.5" shows ".5"
                                    // smaller; a whole number shows as it is. An empty value shows
                                    // "-".
                                    if (!TextUtils.isEmpty(ItemWeatherFragment.this.weatherModel.getZdsk().getTemperature())) {
                                        if (ItemWeatherFragment.this.weatherModel.getZdsk().getTemperature().contains(".")) {
                                            String temperature = ItemWeatherFragment.this.weatherModel.getZdsk().getTemperature();
                                            Spannable spannable = new SpannableString(ItemWeatherFragment.this.weatherModel.getZdsk().getTemperature());

                                            // The half-size span runs from the point to the end,
                                            // e.g. "23.5" has the point at index 2, so ".5" covers
                                            // indexes 2 to 3.
                                            spannable.setSpan(new RelativeSizeSpan(0.5f), ItemWeatherFragment.this.weatherModel.getZdsk().getTemperature().indexOf("."), temperature.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            tvTemp.setText(spannable);
                                        } else {
                                            tvTemp.setText(ItemWeatherFragment.this.weatherModel.getZdsk().getTemperature());
                                        }
                                    } else {
                                        tvTemp.setText("-");
                                    }
                                }

                                // A value of "-" leaves the label unchanged and an empty value
                                // clears it. Otherwise characters 8-9 and 10-11 become hour and
                                // minute, e.g. "1430" there shows "14:30" before the label, and a
                                // value shorter than 12 characters throws into the catch.
                                if (!TextUtils.equals(weatherModel.getTime().getIssue_time(), "-"))
                                    tvUpdate.setText(TextUtils.isEmpty(weatherModel.getTime().getIssue_time()) ? "" : weatherModel.getTime().getIssue_time().substring(8, 10) + ":" + weatherModel.getTime().getIssue_time().substring(10, 12) + "更新");
                                if (ItemWeatherFragment.this.weatherModel.getWeibo() != null) {
                                    tvMainTips.setText(TextUtils.isEmpty(ItemWeatherFragment.this.weatherModel.getWeibo().getContent()) ? "" : ItemWeatherFragment.this.weatherModel.getWeibo().getContent());
                                }
                                // Each reading shows "-" when empty, or else the value joined to
                                // its unit, e.g. rain "0.5" shows "0.5mm".
                                tvRain.setText(TextUtils.isEmpty(ItemWeatherFragment.this.weatherModel.getZdsk().getRain()) ? "-" : ItemWeatherFragment.this.weatherModel.getZdsk().getRain() + "mm");
                                tvPress.setText(TextUtils.isEmpty(ItemWeatherFragment.this.weatherModel.getZdsk().getVisibility()) ? "-" : ItemWeatherFragment.this.weatherModel.getZdsk().getVisibility() + "km");
                                tvWind.setText(TextUtils.isEmpty(ItemWeatherFragment.this.weatherModel.getZdsk().getWind()) ? "-" : ItemWeatherFragment.this.weatherModel.getZdsk().getWind());
                                tvHumidity.setText(TextUtils.isEmpty(ItemWeatherFragment.this.weatherModel.getZdsk().getHumidity()) ? "-" : ItemWeatherFragment.this.weatherModel.getZdsk().getHumidity() + "%");
                                // air keeps the same text as tvAir, the AQI and the quality text
                                // joined by a space, for the detail screen extras.
                                if (ItemWeatherFragment.this.weatherModel.getZdsk() != null) {
                                    Log.e("getAir_aqi", ItemWeatherFragment.this.weatherModel.getZdsk().getAir_aqi() + "," + ItemWeatherFragment.this.weatherModel.getZdsk().getAir_qality());
                                    tvAir.setText(TextUtils.isEmpty(ItemWeatherFragment.this.weatherModel.getZdsk().getAir_aqi()) ? "-" : ItemWeatherFragment.this.weatherModel.getZdsk().getAir_aqi() + " " + ItemWeatherFragment.this.weatherModel.getZdsk().getAir_qality());
                                    air = TextUtils.isEmpty(ItemWeatherFragment.this.weatherModel.getZdsk().getAir_aqi()) ? "-" : ItemWeatherFragment.this.weatherModel.getZdsk().getAir_aqi() + " " + ItemWeatherFragment.this.weatherModel.getZdsk().getAir_qality();

                                }
                                // 日期
                                tvDate.setText(TextUtils.isEmpty(weatherModel.getTime().getTime()) ? "" : weatherModel.getTime().getTime().substring(4, 6) + "/" + weatherModel.getTime().getTime().substring(6, 8));
                                // The date label above takes characters 4-5 and 6-7 of the time
                                // string, so digits "MMdd" there become "MM/dd"; the week text
                                // gets a fixed prefix, or "-" when empty.
                                tvWeek.setText(TextUtils.isEmpty(weatherModel.getTime().getWeek()) ? "-" : "星期" + weatherModel.getTime().getWeek());
                                // The first three characters of the lunar year are dropped and the
                                // rest is shown after a label; a value of three characters or
                                // fewer shows "-".
                                tvNongli.setText(weatherModel.getTime().getNongli_year().length() <= 3 ? "-" : "农历：" + weatherModel.getTime().getNongli_year().substring(3, weatherModel.getTime().getNongli_year().length()));
                                // The "0" fallback keeps the Integer.parseInt calls in the saving
                                // steps below from failing on an empty code.
                                weatherCode = TextUtils.isEmpty(ItemWeatherFragment.this.weatherModel.getZdsk().getOne_code()) ? "0" : ItemWeatherFragment.this.weatherModel.getZdsk().getOne_code();


                                // These strings are what onViewClicked sends to
                                // WeatherMonitorActivity. Each one joins the value, its unit and a
                                // label on a second line, e.g. rain24 "12" becomes "12mm", a line
                                // break and the 24h rain label.
                                maintemp = TextUtils.isEmpty(ItemWeatherFragment.this.weatherModel.getZdsk().getTemperature()) ? "-" : ItemWeatherFragment.this.weatherModel.getZdsk().getTemperature();
                                sory_temp = TextUtils.isEmpty(ItemWeatherFragment.this.weatherModel.getZdsk().getSory_temp()) ? "-" : ItemWeatherFragment.this.weatherModel.getZdsk().getSory_temp() + "℃";
                                // This copies the date and week text just set on screen, so it has
                                // to come after those setText calls.
                                data = tvDate.getText().toString().trim() + " " + tvWeek.getText().toString().trim();
                                rain1h = TextUtils.isEmpty(ItemWeatherFragment.this.weatherModel.getZdsk().getRain()) ? "-\n1h降雨" : ItemWeatherFragment.this.weatherModel.getZdsk().getRain() + "mm\n1h降雨";
                                press = TextUtils.isEmpty(ItemWeatherFragment.this.weatherModel.getZdsk().getPress()) ? "-\n气压" : ItemWeatherFragment.this.weatherModel.getZdsk().getPress() + "hPa\n气压";
                                // Puts the wind speed in m/s on the first line and the direction
                                // text on the second; either part shows "-" when empty.
                                wind = (TextUtils.isEmpty(ItemWeatherFragment.this.weatherModel.getZdsk().getWind_speed()) ? "-\n" : ItemWeatherFragment.this.weatherModel.getZdsk().getWind_speed() + "m/s\n") + (TextUtils.isEmpty(ItemWeatherFragment.this.weatherModel.getZdsk().getWind_direction_cn()) ? "-" : ItemWeatherFragment.this.weatherModel.getZdsk().getWind_direction_cn());
                                humidity = TextUtils.isEmpty(ItemWeatherFragment.this.weatherModel.getZdsk().getHumidity()) ? "-\n相对湿度" : ItemWeatherFragment.this.weatherModel.getZdsk().getHumidity() + "%\n相对湿度";
                                rain24h = TextUtils.isEmpty(ItemWeatherFragment.this.weatherModel.getZdsk().getRain24()) ? "-\n24h降雨" : ItemWeatherFragment.this.weatherModel.getZdsk().getRain24() + "mm\n24h降雨";
                                // Without sun info in the reply, upTime, downTime and mes keep the
                                // values of an earlier reply.
                                if (weatherModel.getSunInfo() != null) {
                                    upTime = TextUtils.isEmpty(weatherModel.getSunInfo().getUpTime()) ? "-" : weatherModel.getSunInfo().getUpTime();
                                    downTime = TextUtils.isEmpty(weatherModel.getSunInfo().getDownTime()) ? "-" : weatherModel.getSunInfo().getDownTime();
                                    mes = TextUtils.isEmpty(weatherModel.getSunInfo().getMes()) ? "-" : weatherModel.getSunInfo().getMes();
                                    Log.e("upTime", weatherModel.getSunInfo().getUpTime() + "," + weatherModel.getSunInfo().getDownTime());
                                }
                                // The life index list is replaced, not extended, so the detail
                                // screen gets only the latest reply's entries.
                                if (weatherModel.getLifeindex() != null) {
                                    lifeindexBeanList.clear();
                                    lifeindexBeanList.addAll(weatherModel.getLifeindex());
                                    Log.e("jjjjj", "" + lifeindexBeanList.size());
                                }
                                // The 24-hour section is hidden when the reply has no three_infos
                                // or an empty list, and the adapter keeps its previous rows in
                                // that case.
                                if (weatherModel.getThree_infos() != null) {
                                    if (weatherModel.getThree_infos().size() > 0) {

                                        rl24.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < weatherModel.getThree_infos().size(); i++) {
                                            threeInfosBeanList.add(weatherModel.getThree_infos().get(i));
                                        }

                                        twentyFourAdapter.setNewData(threeInfosBeanList);


                                    } else {
                                        rl24.setVisibility(View.GONE);
                                    }
                                } else {
                                    rl24.setVisibility(View.GONE);
                                }


                                // The chart message is posted only when at least one day exists,
                                // because the handler reads forecast.get(0). weather and oneCode
                                // also come from that first day.
                                if (weatherModel.getForecast() != null) {
                                    if (weatherModel.getForecast().size() > 0) {
                                        oneCode = weatherModel.getForecast().get(0).getOne_code();
                                        weather = weatherModel.getForecast().get(0).getOne_code_cn();
                                        Log.e("oneddd", weatherModel.getForecast().get(0).getOne_code() + "," + weatherModel.getForecast().get(0).getOne_code_cn());
                                        rl_7day.setVisibility(View.VISIBLE);
                                        handler.sendEmptyMessage(1);
                                        temps = weatherModel.getForecast().get(0).getLowest() + "~" + weatherModel.getForecast().get(0).getHighest() + "℃";
                                    } else {
                                        rl_7day.setVisibility(View.GONE);
                                        temps = "";
                                        weather = "";
                                    }

                                } else {
                                    rl_7day.setVisibility(View.GONE);
                                    temps = "";
                                }
                                // The station and county codes of the reply are sent as the
                                // cityCode and code extras.
                                cityCode = weatherModel.getCityinfo().getStation();
                                countyCode = weatherModel.getCityinfo().getCountyCode();
                                Log.e("isAddCity2", "" + isAddCity);
                                // Reads every saved city row and checks by name, not by code,
                                // whether this city is already among them.
                                mMainCityList = DataSupport.findAll(MainCityModel.class);
                                boolean saved = false;
                                for (MainCityModel savedCity : mMainCityList) {
                                    saved = saved || TextUtils.equals(mCityBean.getCityName(), savedCity.getName());
                                }
                                // A new city is appended when it is being added or when at most
                                // one city is saved, unless an entry of its name is saved already.
                                // Otherwise, saved entries whose name equals this city's name get
                                // the new code and temperature.
                                if ((isAddCity || mMainCityList.size() <= 1) && !saved) {
                                    Log.e("getMainWeather2", "" + mCityBean.getCityName());
                                    Log.e("isAddCity3", "" + isAddCity);
                                    MainCityModel model = new MainCityModel();
                                    model.setName(mCityBean.getCityName());
                                    model.setTemp(temps);
                                    // weatherCode is never empty at this point, because it falls
                                    // back to "0" above.
                                    model.setWeatherCode(Integer.parseInt(weatherCode));
                                    model.setCityCode(mCityBean.getCityCode());
                                    model.setImgName(mCityBean.getImgName());
                                    // A non-empty address marks the located city, as drawn by
                                    // onResume; that row goes to the front of the list and any
                                    // other city goes to the end.
                                    if (!TextUtils.isEmpty(tvAddress.getText().toString())) {
                                        model.setLocCity(true);
                                        mMainCityList.add(0, model);
                                    } else {
                                        model.setLocCity(false);
                                        mMainCityList.add(model);
                                    }

                                    // The whole list is saved, so the rows read back are written
                                    // again together with the new one.
                                    DataSupport.saveAll(mMainCityList);
                                    Log.e("dddddd", "isAddCity=" + isAddCity + ",mMainCityList=" + mMainCityList.size() + ",DataSupport=" + DataSupport.findAll(MainCityModel.class).size());

                                } else {
                                    Log.e("getMainWeather3", "" + mCityBean.getCityCode());
                                    for (int i = 0; i < mMainCityList.size(); i++) {
                                        Log.e("getMainWeather4", mCityBean.getCityName() + "==" + mMainCityList.get(i).getName());
                                        if (TextUtils.equals(mCityBean.getCityName(), mMainCityList.get(i).getName())) {
                                            // A fresh model that carries only the code and
                                            // temperature is used to update the row with the same
                                            // id, leaving the row's other columns as they are.
                                            MainCityModel model = new MainCityModel();
                                            model.setWeatherCode(Integer.parseInt(weatherCode));
                                            model.setTemp(temps);
                                            model.update(mMainCityList.get(i).getBaseObjId());
                                        }
                                    }

                                    Log.e("dddddd4", "isAddCity=" + isAddCity + ",mMainCityList=" + mMainCityList.size() + ",DataSupport=" + DataSupport.findAll(MainCityModel.class).size());
                                }
                                Log.e("dddddd2", "isAddCity=" + isAddCity + ",mMainCityList=" + mMainCityList.size() + ",DataSupport=" + DataSupport.findAll(MainCityModel.class).size());

                                Log.e("OpenDrawerEvent000", "" + DataSupport.findAll(MainCityModel.class).size());
                            }

                            // Reached after both a handled reply and an unsuccessful one, so the
                            // listener's refresh ends on either path.
                            onForecastListener.onComplete();
                        } catch (Exception e) {
                            onForecastListener.onComplete();
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The toast shows the exception message, and lastUpdateTime goes back to
                        // 0, the same value a newly set city gets.
                        super.onError(call, response, e);
                        showToast(tv24hMore, e.getMessage());
                        lastUpdateTime = 0;
                        // Reads fields 3 and 4 of the saved row for this city id. The first is
                        // parsed as ForecastBean JSON, and the second, when it is present, becomes
                        // its update time through Tools.getLong, with the current time as the
                        // second argument.
                        String[] data = SQLHelper.queryOneData(MyApplication.dbHelper,
                                ("select * from main.mySaveCitys where id=" + mCityBean.getCityCode()),
                                new String[]{MyApplication.SaveCityName_fields[3], MyApplication.SaveCityName_fields[4]});
                        if (data != null) {
                            forecastBean = GsonUtils.parseFromJson(data[0], ForecastBean.class);
                            if (data.length > 1) {
                                if (forecastBean != null)
                                    forecastBean.setUpdateTime(Tools.getLong(data[1], System.currentTimeMillis()));
                            }
                        }
                        onForecastListener.onComplete();
                    }
                });
    }

    private String maintemp;

    private String upTime;
    private String downTime;
    private String mes;
    private String sory_temp;

    private String air;
    private String weather = "";
    private String oneCode = "";
    public List<MainCityModel> mMainCityList = new ArrayList<>();

    private List<IndexWeatherModel.ThreeInfosBean> threeInfosBeanList = new ArrayList<>();
    private List<IndexWeatherModel.LifeindexBean> lifeindexBeanList = new ArrayList<>();

    /**
     * On the first call it only resets lastUpdateTime and leaves lastCityEquals true. A different
     * code, e.g. a page showing code A that receives code B, sets lastCityEquals false, resets the
     * time and cancels pending "getMain" requests, so a late reply for A cannot fill B's page. The
     * same code just sets lastCityEquals true.
     */
    public void setCityBean(CityBean cityBean, int totalCity) {
        this.totalCity = totalCity;
        Log.e("totalCity", "" + totalCity);
        if (mCityBean == null) {
            lastUpdateTime = 0;
        } else {
            if (!TextUtils.equals(mCityBean.getCityCode(), cityBean.getCityCode())) {
                lastCityEquals = false;
                lastUpdateTime = 0;
                OkGo.getInstance().cancelTag("getMain");
            } else {
                lastCityEquals = true;
            }
        }
        mCityBean = cityBean;
    }

    private String rain1h, press, rain24h;
    private String cityCode, countyCode;

    private String data;
    private int indexVideo;

    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }


    public void setOnForecastListener(OnForecastListener onForecastListener) {
        this.onForecastListener = onForecastListener;
    }

    private int totalCity = 1;


    /**
     * Opens the screen that matches the tapped view; tapping the lunar label does nothing.
     */
    @OnClick({R.id.img_run, R.id.tv_24h_more, R.id.monitor_more, R.id.tv_lifeindex, R.id.tv_jijie, R.id.img_warn, R.id.tv_main_tips, R.id.tv_nongli})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_run:
                startActivity(new Intent(getActivity(), StepCountActivity.class));
                break;
            case R.id.img_warn:
                // More than one warning opens WarnActivity with the whole list and flag false. A
                // single warning opens through Utility.openNewPage with its type as a number, or 0
                // when the type is empty.
                if (weatherModel.getWarn().size() > 1) {
                    Intent intent = new Intent(getActivity(), WarnActivity.class);
                    intent.putExtra("flag", false);
                    intent.putExtra("list", (Serializable) weatherModel.getWarn());
                    startActivity(intent);
                } else {
                    Utility.openNewPage(getActivity(), weatherModel.getWarn().get(0).getFile_type(), weatherModel.getWarn().get(0).getTitle(), weatherModel.getWarn().get(0).getUrl(), weatherModel.getWarn().get(0).getContent(), true, TextUtils.isEmpty(weatherModel.getWarn().get(0).getType()) ? 0 : Integer.parseInt(weatherModel.getWarn().get(0).getType()), weatherModel.getWarn().get(0).getTime());
                }


                break;
            case R.id.monitor_more:
                // Both this entry and tv_lifeindex open WeatherMonitorActivity with the strings
                // cached by the last successful getData, and tv_lifeindex also adds "scroll".
                // Before any success most of these strings are still null.
                startActivity(new Intent(getActivity(), WeatherMonitorActivity.class).putExtra("lifeindex", (Serializable) lifeindexBeanList).putExtra("rain1h", rain1h).putExtra("press", press).
                        putExtra("wind", wind).putExtra("humidity", humidity).putExtra("rain24h", rain24h).putExtra("air", air).putExtra("maintemp", maintemp).
                        putExtra("weatherCode", weatherCode).putExtra("sory_temp", sory_temp).putExtra("data", data).putExtra("rain24h", rain24h).putExtra("upTime", upTime).putExtra("downTime", downTime).putExtra("mes", mes)
                        .putExtra("temps", temps).putExtra("cityCode", cityCode).putExtra("temps", temps).putExtra("weather", weather).putExtra("onecode", oneCode).putExtra("code",countyCode));
                break;
            case R.id.tv_24h_more:
                startActivity(new Intent(getActivity(), ShortActivity.class));
                break;
            case R.id.tv_lifeindex:
                startActivity(new Intent(getActivity(), WeatherMonitorActivity.class).putExtra("scroll", "scroll").putExtra("lifeindex", (Serializable) lifeindexBeanList).putExtra("rain1h", rain1h).putExtra("press", press).
                        putExtra("wind", wind).putExtra("humidity", humidity).putExtra("rain24h", rain24h).putExtra("air", air).putExtra("maintemp", maintemp).
                        putExtra("weatherCode", weatherCode).putExtra("sory_temp", sory_temp).putExtra("data", data).putExtra("rain24h", rain24h).putExtra("upTime", upTime).putExtra("downTime", downTime).putExtra("mes", mes).putExtra("temps", temps)
                        .putExtra("cityCode", cityCode).putExtra("weather", weather).putExtra("onecode", oneCode).putExtra("code",countyCode));
                break;
            case R.id.tv_main_tips:
                // The tips text opens a web page only when the weibo entry has a non-empty url.
                if (weatherModel.getWeibo() != null) {
                    if (!TextUtils.isEmpty(weatherModel.getWeibo().getUrl()))
                        WebActivity.runActivity(getActivity(), "", weatherModel.getWeibo().getUrl());
                }
                break;
            case R.id.tv_nongli:
                break;
            case R.id.tv_jijie:
                startActivity(new Intent(getActivity(), IndexWebActivity.class));
                break;
            default:
                break;
        }
    }
}
