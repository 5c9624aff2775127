/*
 * Shows a weather detail screen: current conditions, sunrise and sunset, and up to six life-index
 * rows come from the launching intent, while a radar loop is fetched from a resources list and
 * drawn on a Baidu map. onCreate binds the views and calls initView, which fills the text, sets up
 * the map and PlayCore, and calls getData. getData requests six frames, fills the index-aligned
 * list and timeList, draws the first frame as markerFirst and hands the frames to the player. Each
 * ImgChangeRadarEvent then swaps the ground overlay for the frame at its index, loading through
 * Glide until six scaled copies are cached and reusing the cache afterwards. Player callbacks keep
 * the play icon and seek bar in step, and the click handler steps frames or opens related screens
 * with extras taken from the intent and the bound views.
 */
package com.welnorex.jiangsugz.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.welnorex.jiangsugz.BaseActivity;
import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.event.ImgChangeRadarEvent;
import com.welnorex.jiangsugz.model.IndexWeatherModel;
import com.welnorex.jiangsugz.model.VideoModel;
import com.welnorex.jiangsugz.tool.Constant;
import com.welnorex.jiangsugz.tool.HttpUrl;
import com.welnorex.jiangsugz.tool.tools.DateUtils;
import com.welnorex.jiangsugz.tool.tools.GlideUtils;
import com.welnorex.jiangsugz.tool.tools.GsonUtils;
import com.welnorex.jiangsugz.views.PlaySeekBar;
import com.welnorex.jiangsugz.views.play_core.PlayCore;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives PlayCore state changes through onStartPlay, onStopPlay and onDoWhich. The view fields
 * are null until ButterKnife binds them in onCreate, so nothing may touch them before that.
 */
public class WeatherMonitorActivity extends BaseActivity implements PlayCore.OnPlayStateListener {
    @BindView(R.id.tv_main_temp)
    TextView tvMainTemp;
    @BindView(R.id.tv_tigan)
    TextView tvTigan;
    @BindView(R.id.tv_rain)
    TextView tvRain;
    @BindView(R.id.tv_wind_speed)
    TextView tvWindSpeed;
    @BindView(R.id.tv_press)
    TextView tvPress;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.tv_weather_str)
    TextView tvWeatherStr;
    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.tv_humity)
    TextView tv_humity;
    @BindView(R.id.tv_air)
    TextView tv_air;
    @BindView(R.id.tv_riluo)
    TextView tvRiluo;
    @BindView(R.id.tv_richu)
    TextView tvRichu;
    @BindView(R.id.tv_24rain)
    TextView tv_24rain;
    @BindView(R.id.map)
    TextureMapView map;
    @BindView(R.id.iv_play_back)
    ImageView ivPlayBack;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.iv_mainweather)
    ImageView ivMainweather;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.tv_life1)
    TextView tvLife1;
    @BindView(R.id.tv_life11)
    TextView tvLife11;
    @BindView(R.id.tv_life2)
    TextView tvLife2;
    @BindView(R.id.tv_life22)
    TextView tvLife22;
    @BindView(R.id.tv_life3)
    TextView tvLife3;
    @BindView(R.id.tv_life33)
    TextView tvLife33;
    @BindView(R.id.tv_life4)
    TextView tvLife4;
    @BindView(R.id.tv_life44)
    TextView tvLife44;
    @BindView(R.id.tv_life5)
    TextView tvLife5;
    @BindView(R.id.tv_life55)
    TextView tvLife55;
    @BindView(R.id.tv_life6)
    TextView tvLife6;
    @BindView(R.id.tv_life66)
    TextView tvLife66;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.progress_msb)
    PlaySeekBar progressMsb;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;
    @BindView(R.id.tv_intro)
    TextView tv_intro;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.DashLineView)
    View DashLineView;
    private Handler mHandler = new Handler();
    /**
     * Map controller taken from the TextureMapView in initView. getData and every overlay step
     * draw through it, so initView must assign it before any of them runs.
     */
    private BaiduMap mBaiduMap;
    /**
     * Built from the coordinates held in MyApplication; the map is asked to animate toward it
     * once, in initView.
     */
    private LatLng latLng;

    /**
     * initView replaces this empty list with the serializable extra. Each life row's click reads
     * the entry at the same index as the row, so the row order and the list order must stay
     * matched.
     */
    private List<IndexWeatherModel.LifeindexBean> lifeindexBeanList = new ArrayList<>();

    /**
     * Read from the intent in initView and forwarded unchanged to AirActivity when the air text is
     * clicked.
     */
    private String cityCode = "";
    /**
     * Kept only to be forwarded to UvIndexActivity; onecode also picks the main weather icon in
     * initView.
     */
    private String weather = "";
    private String onecode = "";
    private boolean isPlay = false;

    /**
     * Holds the last parsed response, replaced only when the response reports success.
     */
    private VideoModel videoModel;
    /**
     * Frame index from the latest ImgChangeRadarEvent; once six bitmaps are cached it picks one as
     * position % 6.
     */
    private int position = 0;
    /**
     * Display label for each frame, index-aligned with list; the time text under the play bar is
     * read from here.
     */
    private List<String> timeList = new ArrayList<>();
    /**
     * 500x500 copies of frames, stored in the order their Glide loads finish. Once it holds six,
     * frame events stop loading from the network and draw from here.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();
    /**
     * Overlays added from the cache. Each add is followed by a trim, so at most the newest one
     * stays in the list and on the map.
     */
    private List<Overlay> overlays = new ArrayList<>();
    /**
     * Overlay drawn by the network-loading branch of the frame event handler.
     */
    private Overlay marker;
    /**
     * Overlay drawn by the cached-bitmap branch of the frame event handler.
     */
    private Overlay marker2;
    /**
     * First frame drawn by getData before any playback; the first frame event or onStartPlay takes
     * it off the map.
     */
    private Overlay markerFirst;
    @Override
    public void onStart() {
        super.onStart();
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }
    /**
     * Recomputed at the start of each event: true while fewer than six bitmaps are cached, which
     * sends the event down the network path.
     */
    private boolean firstTurn;
    /**
     * Runs on the main thread for each frame change. The three single-frame overlays are removed
     * first, then one new overlay is placed over fixed south-west and north-east bounds at 0.8
     * transparency. With fewer than six cached bitmaps the frame at the event index is fetched
     * through Glide and a scaled copy is appended; afterwards the cache is used by position % 6,
     * so index 7 shows cached bitmap 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ImgChangeRadarEvent(ImgChangeRadarEvent event) {
        //根据播放序号更新时间和地图上的雷达图层
        if(bitmapList.size() >= 6){
            firstTurn = false;
        }else{
            firstTurn = true;
        }
        position = event.getIndex();
        // The size check only covers the empty case before getData has filled the list; a
        // non-empty list still needs the event index to be below its size.
        if(timeList.size() > 0){
            tvTime2.setText(timeList.get(event.getIndex()));
            Log.e("timeList",timeList.get(event.getIndex()));
        }
        if(marker != null){
            marker.remove();
        }
        if(marker2 != null){
            marker2.remove();
        }
        if(markerFirst != null){
            markerFirst.remove();
        }
        // Cached branch: no network request, and the bitmap is chosen by its cache position, which
        // follows load-completion order.
        if(!firstTurn){
            // The overlay is stretched between these two corners; the same two corners are used in
            // all three places that draw a frame, so frames line up exactly when swapped.
            LatLng sw = new LatLng(30.072531945485338, 113.55831753454193);
            LatLng ne = new LatLng(35.88852988168051, 124.44166607623902);
            LatLngBounds bounds = new LatLngBounds.Builder().include(sw).include(ne).build();

            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromBitmap(bitmapList.get(position % 6));
            //在地图上添加GroundOverlay
            OverlayOptions options = new GroundOverlayOptions().positionFromBounds(bounds)
                    .image(bitmap).transparency(0.8f);
            marker2 = mBaiduMap.addOverlay(options);
            overlays.add(marker2);
            // After the add the list holds the previous and the new overlay; removing the
            // second-to-last takes the previous one off the map and out of the list, leaving only
            // the new one.
            if(overlays.size() > 1){
                overlays.get(overlays.size() - 2).remove();
                overlays.remove(overlays.size() - 2);
            }
            Log.e("Overlay","Overlay");
        }else{
            // Network branch: the image comes back asynchronously, possibly after later events
            // have run, so the callback draws whatever frame it was given when it finishes.
            Glide.with(mContext).load(list.get(event.getIndex()).url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    Log.e("bitmapList","" + bitmapList.size());
                    // Only the cached copy is scaled to 500x500 by getZoomImage; the overlay drawn
                    // below in this callback uses the full-size bitmap Glide delivered.
                    if(bitmapList.size() <= 6){
                        bitmapList.add(getZoomImage(bitmap, 500, 500));
                        Log.e("bitmapList","bitmapList");
                    }

                    //定义两个角的地理坐标
                    LatLng sw = new LatLng(30.072531945485338, 113.55831753454193);
                    LatLng ne = new LatLng(35.88852988168051, 124.44166607623902);
                    LatLngBounds bounds = new LatLngBounds.Builder().include(sw).include(ne).build();

                    BitmapDescriptor descriptor = BitmapDescriptorFactory
                            .fromBitmap(bitmap);
                    //在地图上添加GroundOverlay
                    OverlayOptions options = new GroundOverlayOptions().positionFromBounds(bounds)
                            .image(descriptor).transparency(0.8f);
                    // The frame drawn last comes off first: its image may have arrived after
                    // this event had already removed marker.
                    if(marker != null){
                        marker.remove();
                    }
                    marker = mBaiduMap.addOverlay(options);
                }
            });
        }
    }

    /**
     * Fills the screen from the launching intent and sets up the map and player. Order matters:
     * mBaiduMap must be assigned before getData, which clears and draws on it, and mPlayCore must
     * exist before getData's callback calls setData.
     */
    @Override
    protected void initView() {

        cityCode = getIntent().getStringExtra("cityCode");

        // The scroll is posted so fullScroll runs after layout, when the ScrollView knows the
        // height of its content; called directly it could scroll against a not-yet-measured child.
        if (TextUtils.equals(getIntent().getStringExtra("scroll"), "scroll")) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }

        map.showZoomControls(false);

        // PlayCore drives the play icon and the frame index; registering this activity as listener
        // routes its start, stop and index changes to the callbacks below.
        mPlayCore = new PlayCore(mContext, ivPlay, "radar");
        mPlayCore.setOnPlayStateListener(this);

        mBaiduMap = map.getMap();

        // An unset location is detected by comparing string forms against Double.MIN_VALUE. Both
        // branches build the same LatLng; only the else branch adds a toast asking the user to
        // check the location permission.
        if (!TextUtils.equals(MyApplication.lat + "", Double.MIN_VALUE + "") && !TextUtils.equals(MyApplication.lon + "", Double.MIN_VALUE + "")) {
            latLng = new LatLng(MyApplication.lat, MyApplication.lon);
        } else {

            latLng = new LatLng(MyApplication.lat, MyApplication.lon);
            showToast(map, "请确认设置里本app的定位权限是否已打开");
        }

        Log.e("LatLng", MyApplication.lat + "," + MyApplication.lon);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
        // Straight after the animation request, the status is set to zoom 8 around a fixed centre,
        // giving the radar overlay a fixed starting view.
        MapStatusUpdate msUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(8).target(new LatLng(33.00, 119.00)).build());
        mBaiduMap.setMapStatus(msUpdate);

        getData(cityCode);
        // Child 0 is the map's own drawing view. While a finger is down or moving, the ScrollView
        // is told not to intercept, so drags pan the map instead of scrolling the page; ACTION_UP
        // hands scrolling back. Returning false lets the map still handle every touch.
        map.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        onecode = getIntent().getStringExtra("onecode");
        // Codes 300, 301 and 302 map to fixed icon entries. Any other code is parsed as an integer
        // and wrapped by the array length, so code 40 with an array of 38 would pick entry 2; a
        // non-numeric code makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("onecode"))) {
            if (TextUtils.equals(getIntent().getStringExtra("onecode"), "300")) {
                GlideUtils.displayNative(ivMainweather, Constant.SMALL_WEATHER_MAKER[42]);
            } else if (TextUtils.equals(getIntent().getStringExtra("onecode"), "301")) {
                GlideUtils.displayNative(ivMainweather, Constant.SMALL_WEATHER_MAKER2[9]);
            } else if (TextUtils.equals(getIntent().getStringExtra("onecode"), "302")) {
                GlideUtils.displayNative(ivMainweather, Constant.SMALL_WEATHER_MAKER2[16]);
            } else {
                GlideUtils.displayNative(ivMainweather, Constant.SMALL_WEATHER_MAKER2[Integer.parseInt(onecode) % Constant.SMALL_WEATHER_MAKER2.length]);
            }
        }
        Log.e("ll_life1", "" + onecode);
        weather = getIntent().getStringExtra("weather");

        // Display strings arrive preformatted in the extras and are shown as they are; an extra
        // that is absent gives null, which a TextView shows as empty text.
        tvMainTemp.setText(getIntent().getStringExtra("maintemp"));
        tvTemp.setText(getIntent().getStringExtra("temps"));
        tvTime.setText(getIntent().getStringExtra("data"));
        tvTigan.setText("体感温度：" + getIntent().getStringExtra("sory_temp"));
        tvRain.setText(getIntent().getStringExtra("rain1h"));
        tvWindSpeed.setText(getIntent().getStringExtra("wind"));
        tv_humity.setText(getIntent().getStringExtra("humidity"));
        tv_24rain.setText(getIntent().getStringExtra("rain24h"));
        // The monitor link is only shown when a code was passed, because its click forwards
        // exactly that code to MonitorActivity.
        if (TextUtils.isEmpty(getIntent().getStringExtra("code"))) {
            tvWeatherStr.setVisibility(View.INVISIBLE);
        } else {
            tvWeatherStr.setVisibility(View.VISIBLE);
        }
        tv_air.setText(getIntent().getStringExtra("air") + "\n空气质量>");//空气质量

        // Unchecked cast from the serializable extra; the extra must be present, since a null list
        // would make the size() call below throw.
        lifeindexBeanList = (List<IndexWeatherModel.LifeindexBean>) getIntent().getSerializableExtra("lifeindex");
        tvRichu.setText("日出\n" + getIntent().getStringExtra("upTime"));
        tvRiluo.setText("日落\n" + getIntent().getStringExtra("downTime"));
        tv_intro.setText(getIntent().getStringExtra("mes"));
        // Each branch fills rows 1 through n for a list of n entries. Titles longer than two
        // characters lose their last two, so a five-character title shows its first three; empty
        // or short titles and empty texts show "-". Rows past n keep their layout text, and seven
        // or more entries match no branch.
        if (lifeindexBeanList.size() > 0) {
            if (lifeindexBeanList.size() == 1) {
                tvLife1.setText(!TextUtils.isEmpty(lifeindexBeanList.get(0).getTitle()) && lifeindexBeanList.get(0).getTitle().length() > 2 ? lifeindexBeanList.get(0).getTitle().substring(0, lifeindexBeanList.get(0).getTitle().length() - 2) : "-");
                tvLife11.setText(TextUtils.isEmpty(lifeindexBeanList.get(0).getAttracted()) ? "-" : lifeindexBeanList.get(0).getAttracted());

            } else if (lifeindexBeanList.size() == 2) {
                tvLife1.setText(!TextUtils.isEmpty(lifeindexBeanList.get(0).getTitle()) && lifeindexBeanList.get(0).getTitle().length() > 2 ? lifeindexBeanList.get(0).getTitle().substring(0, lifeindexBeanList.get(0).getTitle().length() - 2) : "-");
                tvLife11.setText(TextUtils.isEmpty(lifeindexBeanList.get(0).getAttracted()) ? "-" : lifeindexBeanList.get(0).getAttracted());

                tvLife2.setText(!TextUtils.isEmpty(lifeindexBeanList.get(1).getTitle()) && lifeindexBeanList.get(1).getTitle().length() > 2 ? lifeindexBeanList.get(1).getTitle().substring(0, lifeindexBeanList.get(1).getTitle().length() - 2) : "-");
                tvLife22.setText(TextUtils.isEmpty(lifeindexBeanList.get(1).getAttracted()) ? "-" : lifeindexBeanList.get(1).getAttracted());

            } else if (lifeindexBeanList.size() == 3) {
                tvLife1.setText(!TextUtils.isEmpty(lifeindexBeanList.get(0).getTitle()) && lifeindexBeanList.get(0).getTitle().length() > 2 ? lifeindexBeanList.get(0).getTitle().substring(0, lifeindexBeanList.get(0).getTitle().length() - 2) : "-");
                tvLife11.setText(TextUtils.isEmpty(lifeindexBeanList.get(0).getAttracted()) ? "-" : lifeindexBeanList.get(0).getAttracted());

                tvLife2.setText(!TextUtils.isEmpty(lifeindexBeanList.get(1).getTitle()) && lifeindexBeanList.get(1).getTitle().length() > 2 ? lifeindexBeanList.get(1).getTitle().substring(0, lifeindexBeanList.get(1).getTitle().length() - 2) : "-");
                tvLife22.setText(TextUtils.isEmpty(lifeindexBeanList.get(1).getAttracted()) ? "-" : lifeindexBeanList.get(1).getAttracted());

                tvLife3.setText(!TextUtils.isEmpty(lifeindexBeanList.get(2).getTitle()) && lifeindexBeanList.get(2).getTitle().length() > 2 ? lifeindexBeanList.get(2).getTitle().substring(0, lifeindexBeanList.get(2).getTitle().length() - 2) : "-");
                tvLife33.setText(TextUtils.isEmpty(lifeindexBeanList.get(2).getAttracted()) ? "-" : lifeindexBeanList.get(2).getAttracted());


            } else if (lifeindexBeanList.size() == 4) {
                tvLife1.setText(!TextUtils.isEmpty(lifeindexBeanList.get(0).getTitle()) && (lifeindexBeanList.get(0).getTitle()).length() > 2 ? lifeindexBeanList.get(0).getTitle().substring(0, lifeindexBeanList.get(0).getTitle().length() - 2) : "-");
                tvLife11.setText(TextUtils.isEmpty(lifeindexBeanList.get(0).getAttracted()) ? "-" : lifeindexBeanList.get(0).getAttracted());

                tvLife2.setText(!TextUtils.isEmpty(lifeindexBeanList.get(1).getTitle()) && (lifeindexBeanList.get(1).getTitle()).length() > 2 ? lifeindexBeanList.get(1).getTitle().substring(0, lifeindexBeanList.get(1).getTitle().length() - 2) : "-");
                tvLife22.setText(TextUtils.isEmpty(lifeindexBeanList.get(1).getAttracted()) ? "-" : lifeindexBeanList.get(1).getAttracted());

                tvLife3.setText(!TextUtils.isEmpty(lifeindexBeanList.get(2).getTitle()) && (lifeindexBeanList.get(2).getTitle()).length() > 2 ? lifeindexBeanList.get(2).getTitle().substring(0, lifeindexBeanList.get(2).getTitle().length() - 2) : "-");
                tvLife33.setText(TextUtils.isEmpty(lifeindexBeanList.get(2).getAttracted()) ? "-" : lifeindexBeanList.get(2).getAttracted());

                tvLife4.setText(!TextUtils.isEmpty(lifeindexBeanList.get(3).getTitle()) && (lifeindexBeanList.get(3).getTitle()).length() > 2 ? lifeindexBeanList.get(3).getTitle().substring(0, lifeindexBeanList.get(3).getTitle().length() - 2) : "-");
                tvLife44.setText(TextUtils.isEmpty(lifeindexBeanList.get(3).getAttracted()) ? "-" : lifeindexBeanList.get(3).getAttracted());


            } else if (lifeindexBeanList.size() == 5) {
                tvLife1.setText(!TextUtils.isEmpty(lifeindexBeanList.get(0).getTitle()) && lifeindexBeanList.get(0).getTitle().length() > 2 ? lifeindexBeanList.get(0).getTitle().substring(0, lifeindexBeanList.get(0).getTitle().length() - 2) : "-");
                tvLife11.setText(TextUtils.isEmpty(lifeindexBeanList.get(0).getAttracted()) ? "-" : lifeindexBeanList.get(0).getAttracted());

                tvLife2.setText(!TextUtils.isEmpty(lifeindexBeanList.get(1).getTitle()) && lifeindexBeanList.get(1).getTitle().length() > 2 ? lifeindexBeanList.get(1).getTitle().substring(0, lifeindexBeanList.get(1).getTitle().length() - 2) : "-");
                tvLife22.setText(TextUtils.isEmpty(lifeindexBeanList.get(1).getAttracted()) ? "-" : lifeindexBeanList.get(1).getAttracted());

                tvLife3.setText(!TextUtils.isEmpty(lifeindexBeanList.get(2).getTitle()) && lifeindexBeanList.get(2).getTitle().length() > 2 ? lifeindexBeanList.get(2).getTitle().substring(0, lifeindexBeanList.get(2).getTitle().length() - 2) : "-");
                tvLife33.setText(TextUtils.isEmpty(lifeindexBeanList.get(2).getAttracted()) ? "-" : lifeindexBeanList.get(2).getAttracted());

                tvLife4.setText(!TextUtils.isEmpty(lifeindexBeanList.get(3).getTitle()) && lifeindexBeanList.get(3).getTitle().length() > 2 ? lifeindexBeanList.get(3).getTitle().substring(0, lifeindexBeanList.get(3).getTitle().length() - 2) : "-");
                tvLife44.setText(TextUtils.isEmpty(lifeindexBeanList.get(3).getAttracted()) ? "-" : lifeindexBeanList.get(3).getAttracted());

                tvLife5.setText(!TextUtils.isEmpty(lifeindexBeanList.get(4).getTitle()) && lifeindexBeanList.get(4).getTitle().length() > 2 ? lifeindexBeanList.get(4).getTitle().substring(0, lifeindexBeanList.get(4).getTitle().length() - 2) : "-");
                tvLife55.setText(TextUtils.isEmpty(lifeindexBeanList.get(4).getAttracted()) ? "-" : lifeindexBeanList.get(4).getAttracted());


            } else if (lifeindexBeanList.size() == 6) {
                Log.e("tvLife1", "" + lifeindexBeanList.get(0).getAttracted());
                tvLife1.setText(!TextUtils.isEmpty(lifeindexBeanList.get(0).getTitle()) && lifeindexBeanList.get(0).getTitle().length() > 2 ? lifeindexBeanList.get(0).getTitle().substring(0, lifeindexBeanList.get(0).getTitle().length() - 2) : "-");
                tvLife11.setText(TextUtils.isEmpty(lifeindexBeanList.get(0).getAttracted()) ? "-" : lifeindexBeanList.get(0).getAttracted());

                tvLife2.setText(!TextUtils.isEmpty(lifeindexBeanList.get(1).getTitle()) && lifeindexBeanList.get(1).getTitle().length() > 2 ? lifeindexBeanList.get(1).getTitle().substring(0, lifeindexBeanList.get(1).getTitle().length() - 2) : "-");
                tvLife22.setText(TextUtils.isEmpty(lifeindexBeanList.get(1).getAttracted()) ? "-" : lifeindexBeanList.get(1).getAttracted());

                tvLife3.setText(!TextUtils.isEmpty(lifeindexBeanList.get(2).getTitle()) && lifeindexBeanList.get(2).getTitle().length() > 2 ? lifeindexBeanList.get(2).getTitle().substring(0, lifeindexBeanList.get(2).getTitle().length() - 2) : "-");
                tvLife33.setText(TextUtils.isEmpty(lifeindexBeanList.get(2).getAttracted()) ? "-" : lifeindexBeanList.get(2).getAttracted());

                tvLife4.setText(!TextUtils.isEmpty(lifeindexBeanList.get(3).getTitle()) && lifeindexBeanList.get(3).getTitle().length() > 2 ? lifeindexBeanList.get(3).getTitle().substring(0, lifeindexBeanList.get(3).getTitle().length() - 2) : "-");
                tvLife44.setText(TextUtils.isEmpty(lifeindexBeanList.get(3).getAttracted()) ? "-" : lifeindexBeanList.get(3).getAttracted());

                tvLife5.setText(!TextUtils.isEmpty(lifeindexBeanList.get(4).getTitle()) && lifeindexBeanList.get(4).getTitle().length() > 2 ? lifeindexBeanList.get(4).getTitle().substring(0, lifeindexBeanList.get(4).getTitle().length() - 2) : "-");
                tvLife55.setText(TextUtils.isEmpty(lifeindexBeanList.get(4).getAttracted()) ? "-" : lifeindexBeanList.get(4).getAttracted());

                tvLife6.setText(!TextUtils.isEmpty(lifeindexBeanList.get(5).getTitle()) && lifeindexBeanList.get(5).getTitle().length() > 2 ? lifeindexBeanList.get(5).getTitle().substring(0, lifeindexBeanList.get(5).getTitle().length() - 2) : "-");
                tvLife66.setText(TextUtils.isEmpty(lifeindexBeanList.get(5).getAttracted()) ? "-" : lifeindexBeanList.get(5).getAttracted());

            }
        }

    }

    /**
     * Stops playback when the screen leaves view; mPlayCore is null only if initView never ran.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mPlayCore != null)
            mPlayCore.onStop();
    }

    /**
     * ButterKnife.bind must come before initView, because almost every step there writes to a
     * bound view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_monitor);

        ButterKnife.bind(this);
        initView();

    }


    /**
     * Parses a yyyyMMddHHmmss timestamp into epoch milliseconds in the device's default time zone.
     * A string not in that pattern leaves date null, so getTime throws; the try block in getData's
     * success callback catches that.
     */
    private long time2Date(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = null;

        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Wraps epoch milliseconds in a Date for DateUtils.date2Week in getData.
     */
    private Date getLongToDate(long time) {

        return new Date(time);

    }


    /**
     * Created in initView before getData is called; the play, step and stop calls in this class
     * rely on that.
     */
    private PlayCore mPlayCore;
    /**
     * Frames for the player, index-aligned with timeList and rebuilt from scratch on each getData
     * call.
     */
    private List<PlayCore.PlayData> list = new ArrayList<>();

    /**
     * Resets all frame state before requesting, so a repeated call never mixes old and new frames:
     * both lists, the bitmap cache and the overlay list are cleared, every map overlay is removed
     * and the player is stopped. The code argument is not added to the request.
     */
    private void getData(String code) {

        timeList.clear();
        mBaiduMap.clear();
        bitmapList.clear();
        overlays.clear();
        list.clear();
        if(mPlayCore != null){
            mPlayCore.onStop();
        }

        // Requests page 1 of type-1 resources with six per page and the app token, with OkGo's
        // cache disabled so every call goes to the network; the tag names the request.
        OkGo.get(HttpUrl.getResourcesList())
                .params("pageSize", "6", new boolean[0])
                .params("pageNum", "1", new boolean[0])
                .params("type", "1", new boolean[0])
                .params("token", MyApplication.TOKEN, new boolean[0])
                .cacheKey("getResourcesList")
                .tag("getResourcesList")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            Log.e("getResourcesList", body);
                            // videoModel is only replaced on success, but the loop below reads
                            // model either way; a null model or null datas throws and lands in the
                            // catch, leaving the screen without frames.
                            VideoModel model = GsonUtils.parseFromJson(body, VideoModel.class);
                            if (model != null && model.success) {
                                videoModel = model;
                            }

                            Log.e("modeldatas", model.datas.size() + "");
                            // An empty data list skips everything, so the label, first image,
                            // player data and seek bar all stay as they were.
                            if (model.datas.size() > 0) {
                                for (int i = 0; i < model.datas.size(); i++) {
                                    VideoModel.DatasBean bean = model.datas.get(i);
                                    PlayCore.PlayData data = new PlayCore.PlayData();
                                    data.title = bean.title;
                                    data.url = bean.url;
                                    // The label joins month-day, " 星期" plus the weekday, and
                                    // hour-minute, each derived from the same parsed timestamp;
                                    // the same string goes to the frame and to timeList so both
                                    // stay aligned.
                                    data.time = formatMonthDay(time2Date(bean.time)) + " 星期" + DateUtils.date2Week(getLongToDate(time2Date(bean.time))) + " " + formatHourMinute(time2Date(bean.time));
                                    timeList.add(data.time);
                                    list.add(data);
                                }

                                for(int i=0;i<list.size();i++){
                                    Log.e("gggggg", list.get(i).url);
                                }

                                Log.e("cliclpos", list.get(list.size() - 1).url);
                                // Before playback starts, the bar shows the first frame's time and
                                // the first image is drawn as markerFirst over the shared bounds.
                                tvTime2.setText(timeList.get(0));
                                Glide.with(mContext).load(list.get(0).url).asBitmap().into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                        //定义两个角的地理坐标
                                        LatLng sw = new LatLng(30.072531945485338, 113.55831753454193);
                                        LatLng ne = new LatLng(35.88852988168051, 124.44166607623902);
                                        LatLngBounds bounds = new LatLngBounds.Builder().include(sw).include(ne).build();

                                        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                                        //在地图上添加GroundOverlay
                                        OverlayOptions options = new GroundOverlayOptions().positionFromBounds(bounds)
                                                .image(descriptor).transparency(0.8f);
                                         markerFirst = mBaiduMap.addOverlay(options);

                                    }
                                });
                                // setData hands the frames to the player starting at index 0, and
                                // initSomeViews sizes the seek bar to the same number of frames.
                                mPlayCore.setData(list, 0);
                                initSomeViews(list, 0);
                            }
                        } catch (Exception e) {
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));

                        }
                    }

                    // A network failure only shows a toast; the lists stay empty from the reset at
                    // the start of getData.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(map, "网络异常，请检查网络");
                    }
                });
    }

    /**
     * Seek bar positions run from 0 to size - 1, one per frame: six frames give a max of 5, with
     * pos as the starting position.
     */
    private void initSomeViews(List<PlayCore.PlayData> list,int pos){
        int max = list.size();
        progressMsb.setMax(max - 1);
        progressMsb.setProgress(pos);
    }
    /**
     * Swaps the icon to pause and clears every single-frame overlay, so during play only frames
     * drawn by the event handler show on the map.
     */
    @Override
    public void onStartPlay() {
        ivPlay.setImageResource(R.mipmap.pause);
        if(markerFirst != null){
            markerFirst.remove();
        }
        if(marker != null){
            marker.remove();
        }
        if(marker2 != null){
            marker2.remove();
        }
    }

    /**
     * Resets isPlay when the player stops, so the next click on the play button starts playback
     * again instead of stopping it.
     */
    @Override
    public void onStopPlay() {
        isPlay = false;
        ivPlay.setImageResource(R.mipmap.play);
    }

    /**
     * Moves the seek bar to the frame index the player reports; num is not used here.
     */
    @Override
    public void onDoWhich(int index,int num) {
        progressMsb.setProgress(index);
    }

    /**
     * TextureMapView needs the activity's pause, resume and destroy forwarded to it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (map != null) {
            map.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (map != null) {
            map.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onStart registered this screen for the player's frame events.
        EventBus.getDefault().unregister(this);
        if (map != null) {
            map.onDestroy();
        }
    }

    /**
     * One handler for the back button, the step buttons, the play toggle and the links to other
     * screens; each case ends with break or return.
     */
    @OnClick({R.id.tv_back, R.id.iv_play_back, R.id.iv_play, R.id.iv_next, R.id.tv_press, R.id.tv_weather_str, R.id.tv_air,
            R.id.ll_life1, R.id.ll_life2, R.id.ll_life3, R.id.ll_life4, R.id.ll_life5, R.id.ll_life6})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_play_back:
                // Stepping needs frames from getData; without them a toast asks the user to retry
                // and nothing else changes.
                if(mPlayCore.mPlayDatas==null){
                    //还未获取数据
                    showToast(tvTime,"尚未获取数据,请点击播放重试");
                    return;
                }
                if(mPlayCore.mPlayDatas.size() == 0){
                    showToast(tvTime,"尚未获取数据,请点击播放重试");
                    return;
                }
                if(mPlayCore!=null){
                    mPlayCore.onStop();
                }
                // At the first frame stepping back does nothing more, though playback was already
                // stopped just above.
                if(mPlayCore.mPlayIndex == 0){
                    return;
                }
                // The label is set from mPlayIndex - 2: with mPlayIndex 3, index is 2, the label
                // shows timeList[1] and doWhich receives 2. With mPlayIndex 1 the label is left
                // unchanged and doWhich receives 0.
                int index = mPlayCore.mPlayIndex-1;
                if(index>=1){
                    tvTime2.setText(timeList.get(index-1));
                }
                // The pre-decrement changes the player's own mPlayIndex field before doWhich
                // receives it.
                mPlayCore.doWhich(--mPlayCore.mPlayIndex,mPlayCore.mNum,true);
                break;
            case R.id.iv_next:
                if(mPlayCore.mPlayDatas==null){
                    //还未获取数据
                    showToast(tvTime,"尚未获取数据,请点击播放重试");
                    return;
                }
                if(mPlayCore.mPlayDatas.size() == 0){
                    showToast(tvTime,"尚未获取数据,请点击播放重试");
                    return;
                }
                if(mPlayCore!=null){
                    mPlayCore.onStop();
                }
                // Forward wraps the label: with mNum 6 and mPlayIndex 3, mindex is 2, the label
                // shows timeList[3] and doWhich receives 4. With mPlayIndex 6, mindex 5 equals
                // mNum - 1 and becomes -1, so the label shows timeList[0]; mPlayIndex itself is
                // still incremented to 7.
                int mindex = mPlayCore.mPlayIndex-1;
                Log.e("mPlayCore","mPlayCore.mPlayIndex=" + mPlayCore.mPlayIndex + ",mPlayCore.mNum=" + mPlayCore.mNum);
                if(mindex == mPlayCore.mNum - 1){
                    mindex = -1;
                }
                tvTime2.setText(timeList.get(mindex+1));
                mPlayCore.doWhich(++mPlayCore.mPlayIndex,mPlayCore.mNum,true);
                break;
            case R.id.iv_play:
                // isPlay is toggled on each click and reset when the player stops.
                isPlay = !isPlay;
                if (isPlay) {
                    mPlayCore.startPlay();
                } else {
                    mPlayCore.onStop();
                }
                break;
            case R.id.tv_press:
                // Opens the radar screen without extras.
                intent = new Intent(mContext, LeiDaActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_life1:
                // A row with no entry of its own still shows "-" and opens nothing.
                if (lifeindexBeanList.size() < 1)
                    break;
                intent = new Intent(mContext, UvIndexActivity.class);
                intent.putExtra("onecode", onecode);
                intent.putExtra("weather", weather);
                // The title is the row's shortened text plus "指数"; temp and the sunrise and sunset
                // times come from the view and the launching intent, not from the entry.
                intent.putExtra("title", tvLife1.getText().toString().trim() + "指数");
                intent.putExtra("title2", tvLife11.getText().toString().trim());
                intent.putExtra("temp", tvTemp.getText().toString().trim());
                intent.putExtra("up", getIntent().getStringExtra("upTime"));
                intent.putExtra("down", getIntent().getStringExtra("downTime"));

                // Reads entry 0. Each row n below reads entry n and sends life_type n.
                intent.putExtra("attracted", lifeindexBeanList.get(0).getAttracted());
                intent.putExtra("content", lifeindexBeanList.get(0).getContent());
                intent.putExtra("suggest", lifeindexBeanList.get(0).getSuggest());
                intent.putExtra("life_type", 0);

                startActivity(intent);


                break;
            case R.id.ll_life2:
                if (lifeindexBeanList.size() < 2)
                    break;
                intent = new Intent(mContext, UvIndexActivity.class);
                intent.putExtra("onecode", onecode);
                intent.putExtra("weather", weather);
                intent.putExtra("title", tvLife2.getText().toString().trim() + "指数");
                intent.putExtra("title2", tvLife22.getText().toString().trim());
                intent.putExtra("temp", tvTemp.getText().toString().trim());
                intent.putExtra("up", getIntent().getStringExtra("upTime"));
                intent.putExtra("down", getIntent().getStringExtra("downTime"));
                intent.putExtra("attracted", lifeindexBeanList.get(1).getAttracted());
                intent.putExtra("content", lifeindexBeanList.get(1).getContent());
                intent.putExtra("suggest", lifeindexBeanList.get(1).getSuggest());
                intent.putExtra("life_type", 1);

                startActivity(intent);

                break;
            case R.id.ll_life3:

                if (lifeindexBeanList.size() < 3)
                    break;
                intent = new Intent(mContext, UvIndexActivity.class);
                intent.putExtra("onecode", onecode);
                intent.putExtra("weather", weather);
                intent.putExtra("title", tvLife3.getText().toString().trim() + "指数");
                intent.putExtra("title2", tvLife33.getText().toString().trim());
                intent.putExtra("temp", tvTemp.getText().toString().trim());
                intent.putExtra("up", getIntent().getStringExtra("upTime"));
                intent.putExtra("down", getIntent().getStringExtra("downTime"));
                intent.putExtra("attracted", lifeindexBeanList.get(2).getAttracted());
                intent.putExtra("content", lifeindexBeanList.get(2).getContent());
                intent.putExtra("suggest", lifeindexBeanList.get(2).getSuggest());
                intent.putExtra("life_type", 2);

                startActivity(intent);
                break;
            case R.id.ll_life4:

                if (lifeindexBeanList.size() < 4)
                    break;
                intent = new Intent(mContext, UvIndexActivity.class);
                intent.putExtra("onecode", onecode);
                intent.putExtra("weather", weather);
                intent.putExtra("title", tvLife4.getText().toString().trim() + "指数");
                intent.putExtra("title2", tvLife44.getText().toString().trim());
                intent.putExtra("temp", tvTemp.getText().toString().trim());
                intent.putExtra("up", getIntent().getStringExtra("upTime"));
                intent.putExtra("down", getIntent().getStringExtra("downTime"));
                intent.putExtra("attracted", lifeindexBeanList.get(3).getAttracted());
                intent.putExtra("content", lifeindexBeanList.get(3).getContent());
                intent.putExtra("suggest", lifeindexBeanList.get(3).getSuggest());
                intent.putExtra("life_type", 3);

                startActivity(intent);
                break;
            case R.id.ll_life5:

                if (lifeindexBeanList.size() < 5)
                    break;
                intent = new Intent(mContext, UvIndexActivity.class);
                intent.putExtra("onecode", onecode);
                intent.putExtra("weather", weather);
                intent.putExtra("title", tvLife5.getText().toString().trim() + "指数");
                intent.putExtra("title2", tvLife55.getText().toString().trim());
                intent.putExtra("temp", tvTemp.getText().toString().trim());
                intent.putExtra("up", getIntent().getStringExtra("upTime"));
                intent.putExtra("down", getIntent().getStringExtra("downTime"));
                intent.putExtra("attracted", lifeindexBeanList.get(4).getAttracted());
                intent.putExtra("content", lifeindexBeanList.get(4).getContent());
                intent.putExtra("suggest", lifeindexBeanList.get(4).getSuggest());
                intent.putExtra("life_type", 4);

                startActivity(intent);
                break;
            case R.id.ll_life6:

                if (lifeindexBeanList.size() < 6)
                    break;
                intent = new Intent(mContext, UvIndexActivity.class);
                intent.putExtra("onecode", onecode);
                intent.putExtra("weather", weather);
                intent.putExtra("title", tvLife6.getText().toString().trim() + "指数");
                intent.putExtra("title2", tvLife66.getText().toString().trim());
                intent.putExtra("temp", tvTemp.getText().toString().trim());
                intent.putExtra("up", getIntent().getStringExtra("upTime"));
                intent.putExtra("down", getIntent().getStringExtra("downTime"));
                intent.putExtra("attracted", lifeindexBeanList.get(5).getAttracted());
                intent.putExtra("content", lifeindexBeanList.get(5).getContent());
                intent.putExtra("suggest", lifeindexBeanList.get(5).getSuggest());
                intent.putExtra("life_type", 5);

                startActivity(intent);
                break;
            // This view is invisible, and so cannot be clicked, when no code was passed in, so the
            // forwarded code is non-empty whenever this case runs.
            case R.id.tv_weather_str:
                intent = new Intent(mContext, MonitorActivity.class);
                intent.putExtra("code", getIntent().getStringExtra("code"));
                startActivity(intent);
                break;
            case R.id.tv_air:
                // The air detail screen receives the same city code this screen was opened with.
                intent = new Intent(mContext, AirActivity.class);
                intent.putExtra("cityCode",cityCode);
                startActivity(intent);
                break;
        }
    }
    /**
     * 缩放图片
     */
    private static Bitmap getZoomImage(Bitmap image, double newWidth, double newHeight) {
        // 图片为空, 返回null
        if (image == null) {
            return null;
        }

        // 图片已回收, 返回null
        if (image.isRecycled()) return null;
        // 传入的newWidth,newHeight其中之一不大于0,就返回null
        if (newWidth <= 0 || newHeight <= 0) {
            return null;
        }
        // Each axis is scaled on its own to hit the exact target size, so the aspect ratio is not
        // kept: a 1000x800 image gets factors 0.5 and 0.625 and becomes 500x500. The true flag
        // passed to createBitmap filters pixels while scaling.
        float width = image.getWidth();
        float height = image.getHeight();
        Matrix matrix = new Matrix();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片bitmap
        return Bitmap.createBitmap(image, 0, 0, (int) width,
                (int) height, matrix, true);
    }
}
