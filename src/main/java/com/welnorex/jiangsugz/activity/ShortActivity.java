/*
 * Steps through a fetched list of resource images as a playable sequence. On creation it builds a
 * PlayCore around the play button, fetches up to six type-11 resources with the app token, turns
 * each one into a PlayData with a formatted time, hands the list to PlayCore and sizes the seek
 * bar to it. PlayCore reports each step through onDoWhich, which moves the seek bar and shows that
 * item's time and image. It reports start and stop through onStartPlay and onStopPlay, which swap
 * the play icon. The back, next and play buttons adjust PlayCore's mPlayIndex directly or toggle
 * playback.
 */
package com.welnorex.jiangsugz.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.TextureMapView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.welnorex.jiangsugz.BaseActivity;
import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.model.FlagClearEvent;
import com.welnorex.jiangsugz.model.VideoModel;
import com.welnorex.jiangsugz.tool.HttpUrl;
import com.welnorex.jiangsugz.tool.tools.DateUtils;
import com.welnorex.jiangsugz.tool.tools.GsonUtils;
import com.welnorex.jiangsugz.views.PlaySeekBar;
import com.welnorex.jiangsugz.views.play_core.PlayCore;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 短视频
 */
public class ShortActivity extends BaseActivity implements PlayCore.OnPlayStateListener {

    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.iv_play_back)
    ImageView ivPlayBack;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.progress_msb)
    PlaySeekBar progressMsb;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;
    @BindView(R.id.tv_rain)
    TextView tvRain;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.map)
    TextureMapView map;
    /**
     * Created in initView before the first fetch; the click handlers read and modify its
     * mPlayIndex, mNum and mPlayDatas fields directly.
     */
    private PlayCore mPlayCore;
    /**
     * Shared with PlayCore through setData and read by onDoWhich and the click handlers to show
     * times; each successful fetch appends items to it.
     */
    private List<PlayCore.PlayData> list = new ArrayList<>();
    @BindView(R.id.img)
    ImageView img;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initView() {
        // Must exist before getData runs, because the success callback calls setData on it.
        mPlayCore = new PlayCore(mContext, ivPlay, "weather_service");
        mPlayCore.setOnPlayStateListener(this);
        getData(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Halts PlayCore whenever the activity stops, so playback does not continue while the
        // screen is hidden.
        if (mPlayCore != null) {
            mPlayCore.onStop();
        }
    }

    /**
     * Toggled by the play button and reset when PlayCore stops, so the next tap plays again.
     */
    private boolean isPlay = false;
    /**
     * Starts at 1 and is only read in the image callback below, where that value selects the first
     * branch.
     */
    private int clickPos = 1;

    @Override
    public void onStartPlay() {
        ivPlay.setImageResource(R.mipmap.pause);
    }

    @Override
    public void onStopPlay() {
        isPlay = false;
        ivPlay.setImageResource(R.mipmap.play);
    }

    @Override
    public void onDoWhich(int position, int num) {
        // position serves both as seek-bar progress and as an index into list; the size check
        // skips the text and image update while the list is shorter, for example before the fetch
        // has filled it.
        progressMsb.setProgress(position);
        if (list.size() > position) {
            PlayCore.PlayData data = list.get(position);
            if (data != null) {
                tvTime2.setText(data.time);
                Glide.with(mContext).load(data.url).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(img);
                Log.e("tvTime", data.time);
            }
        }
    }

    private void getData(boolean showD) {
        // initView creates mPlayCore before the first call, so playback is stopped and a
        // FlagClearEvent is posted on the first load as well.
        if (mPlayCore != null) {
            mPlayCore.onStop();
            EventBus.getDefault().post(new FlagClearEvent());
        }
        GetRequest request = OkGo.get(HttpUrl.getResourcesList()).cacheKey("getResourcesList").tag("getResourcesList");
        // showD chooses one item instead of six; the only call in this class passes false.
        request.params("pageSize", showD ? "1" : "6")
                .params("pageNum", "1")
                .params("type", 11)//视频
                .params("token", MyApplication.TOKEN);
        // NO_CACHE sends the request to the network every time, while the cacheKey and tag set
        // above label the request.
        request.cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.e("getResourcesList", s);
                            // Any exception in this block, including one from an unexpected JSON
                            // shape or a time that fails to parse, is caught below and only
                            // logged; items added before it stay in the list and setData is
                            // skipped.
                            VideoModel model = GsonUtils.parseFromJson(s, VideoModel.class);
                            Log.e("modeldatas", model.datas.size() + "");
                            if (model.datas.size() > 0) {
                                for (int i = 0; i < model.datas.size(); i++) {
                                    VideoModel.DatasBean bean = model.datas.get(i);
                                    PlayCore.PlayData data = new PlayCore.PlayData();
                                    data.title = bean.title;
                                    data.url = bean.url;
                                    // bean.time is in yyyyMMddHHmmss form and is parsed three
                                    // times, for the month-day part, the weekday from DateUtils
                                    // and the hour-minute part, which are joined with spaces.
                                    data.time = formatMonthDay(time2Date(bean.time)) + " 星期"+DateUtils.date2Week(getLongToDate(time2Date(bean.time)))+" "+formatHourMinute(time2Date(bean.time));
                                    list.add(data);
                                    // One runnable is posted per item, and each one sets the label
                                    // to the first item's time 500 ms later.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            tvTime2.setText(list.get(0).time);
                                        }
                                    }, 500);
                                }
                                Log.e("cliclpos", list.get(list.size() - 1).url);
                                // The first image is fetched as a bitmap, and once that is ready
                                // it is loaded again into img with full disk caching.
                                Glide.with(mContext).load(list.get(0).url).asBitmap().into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        Log.e("cliclpos222", list.get(list.size() - 1).url + ",clickPos=" + clickPos);
                                        switch (clickPos) {
                                            case 1:
                                                Glide.with(mContext).load(list.get(0).url).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(img);
                                                break;

                                            case 2:
                                                Glide.with(mContext).load(list.get(0).url).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(img);
                                                break;
                                        }
                                    }
                                });
                                // Starts PlayCore at index 0 and makes the seek bar span indices 0
                                // to size - 1.
                                mPlayCore.setData(list, 0);
                                initSomeViews(list, 0);
                            } else {
                                // Reached when the response carries an empty datas list.
                                showToast(tvTitle, "暂无数据");
                            }
                        } catch (Exception e) {
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network failure only shows a toast, and the list and PlayCore's data
                        // stay as they were.
                        showToast(tvTitle, "网络异常，请检查网络");
                    }
                });

    }

    /**
     * 初始化变量与控件
     */
    private void initSomeViews(List<PlayCore.PlayData> list, int position) {
        int size = list.size();
        // With six items the maximum is 5, so each progress step matches one list index.
        progressMsb.setMax(size - 1);
        progressMsb.setProgress(position);
    }

    @OnClick({R.id.tv_back, R.id.iv_next, R.id.iv_play, R.id.iv_play_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_next:
                // Next and previous are refused with a toast until PlayCore holds a non-empty data
                // list.
                if (mPlayCore.mPlayDatas == null) {
                    showToast(tvTime2, "尚未获取数据,请点击播放重试");
                } else if (mPlayCore.mPlayDatas.size() == 0) {
                    showToast(tvTime2, "尚未获取数据,请点击播放重试");
                } else {
                    if (mPlayCore != null) {
                        mPlayCore.onStop();
                    }
                    // npi wraps to -1 when mPlayIndex equals mNum, so the label shows
                    // list[mPlayIndex], or list[0] in the wrapped case; for example, with mNum 6
                    // and mPlayIndex 2 the label shows list[2] and doWhich receives 3.
                    int npi = mPlayCore.mPlayIndex - 1;
                    Log.e("mPlayCore", "mPlayCore.mPlayIndex=" + mPlayCore.mPlayIndex + ",mPlayCore.mNum=" + mPlayCore.mNum);
                    if (npi == mPlayCore.mNum - 1) {
                        npi = -1;
                    }
                    tvTime2.setText(list.get(npi + 1).time);
                    // The pre-increment updates PlayCore's own index before doWhich is called with
                    // the new value.
                    mPlayCore.doWhich(++mPlayCore.mPlayIndex, mPlayCore.mNum, true);
                }
                break;
            case R.id.iv_play_back:
                if (mPlayCore.mPlayDatas == null) {
                    showToast(tvTime2, "尚未获取数据,请点击播放重试");
                } else if (mPlayCore.mPlayDatas.size() == 0) {
                    showToast(tvTime2, "尚未获取数据,请点击播放重试");
                } else {
                    if (mPlayCore != null) {
                        mPlayCore.onStop();
                    }
                    // Playback has already been stopped when index 0 makes this return, so the tap
                    // only stops playback there.
                    if (mPlayCore.mPlayIndex == 0) {
                        return;
                    }
                    int prevp = mPlayCore.mPlayIndex - 1;
                    // The label shows list[mPlayIndex - 2] only when that index is at least 0; for
                    // example, mPlayIndex 3 shows list[1], while mPlayIndex 1 leaves the label
                    // unchanged.
                    if (prevp >= 1) {
                        PlayCore.PlayData playData = list.get(prevp - 1);
                        tvTime2.setText(playData.time);
                    }
                    mPlayCore.doWhich(--mPlayCore.mPlayIndex, mPlayCore.mNum, true);
                }
                break;
            case R.id.iv_play:
                isPlay = !isPlay;
                if (isPlay) {
                    mPlayCore.startPlay();
                } else {
                    mPlayCore.onStop();
                }
                break;
        }
    }

    /***
     * String时间(yyyyMMddHHmmss)转long类型
     */
    private long time2Date(String timeS) {
        // A new SimpleDateFormat is created on each call and reads the digits in the default
        // locale and time zone.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date;
        try {
            date = sdr.parse(timeS);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the trace is printed and date stays null, so the return line
            // throws, and the catch in the fetch callback handles that.
            date = null;
        }
        return date.getTime();
    }

    /**
     * long 时间转换为 Date
     */
    private Date getLongToDate(long time) {
        // Wraps the epoch milliseconds from time2Date so that DateUtils.date2Week can take a Date.
        return new Date(time);
    }
}
