/*
 * Fetches the radar frames, turns each one into a PlayCore.PlayData with its time already
 * formatted, and passes the list to PlayCore, which steps through the frames. PlayCore reports
 * back through the listener methods here: onStartPlay and onStopPlay keep isPlay and the play icon
 * in step, and onDoWhich shows the frame's image and time. The buttons only call into PlayCore,
 * and PlayCore's reports change the screen. The loop is stopped whenever the activity stops.
 */
package com.welnorex.jiangsugz.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welnorex.jiangsugz.BaseActivity;
import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.model.VideoModel;
import com.welnorex.jiangsugz.tool.HttpUrl;
import com.welnorex.jiangsugz.tool.tools.GsonUtils;
import com.welnorex.jiangsugz.views.play_core.PlayCore;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The radar loop on its own: the six newest radar images (image/query type 1) played one a second
 * with play / pause, previous and next, and the frame's time under the image.
 */
public class LeiDaActivity extends BaseActivity implements PlayCore.OnPlayStateListener {
    private TextView tvTitle;
    private TextView tvTime;
    private ImageView img;
    private ImageView ivPlay;
    private PlayCore mPlayCore;
    /**
     * Follows the state PlayCore last reported, not the button presses. The play button uses it to
     * decide between stopping and starting.
     */
    private boolean isPlay = false;
    /**
     * The same list instance is given to PlayCore and refilled on each load. onDoWhich reads the
     * frame for an index from this list.
     */
    private List<PlayCore.PlayData> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lei_da);
        initView();
    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        img = (ImageView) findViewById(R.id.img);
        ivPlay = (ImageView) findViewById(R.id.iv_play);
        ivPlay.setImageResource(R.mipmap.play);
        findViewById(R.id.tv_back).setOnClickListener(clickListener);
        findViewById(R.id.tv_prev).setOnClickListener(clickListener);
        findViewById(R.id.tv_next).setOnClickListener(clickListener);
        ivPlay.setOnClickListener(clickListener);
        // "weather_service" frames post an event no screen listens to; "radar" would also drive
        // WeatherMonitorActivity's map underneath.
        mPlayCore = new PlayCore(mContext, ivPlay, "weather_service");
        mPlayCore.setOnPlayStateListener(this);
        // Data is requested at once. Until the reply arrives the list is empty, and previous and
        // next show the retry message.
        getData();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_back:
                    finish();
                    break;
                case R.id.iv_play:
                    if (isPlay) {
                        mPlayCore.onStop();
                    } else {
                        mPlayCore.startPlay();
                    }
                    break;
                case R.id.tv_prev:
                case R.id.tv_next:
                    if (list.size() == 0) {
                        showToast(tvTime, "尚未获取数据,请点击播放重试");
                        return;
                    }
                    // Any running loop is stopped first, so a manual step leaves playback paused
                    // on the chosen frame.
                    mPlayCore.onStop();
                    // The new index is PlayCore's current index plus or minus one. Only the lower
                    // end wraps: with six frames, previous on frame 0 gives -1, which becomes 5.
                    int index = mPlayCore.mPlayIndex + (v.getId() == R.id.tv_next ? 1 : -1);
                    if (index < 0) {
                        index = list.size() - 1;
                    }
                    mPlayCore.doWhich(index, mPlayCore.mNum, false);
                    break;
            }
        }
    };

    private void getData() {
        OkGo.get(HttpUrl.getResourcesList())
                .params("pageSize", "6")
                .params("pageNum", "1")
                .params("type", "1")
                .params("token", MyApplication.TOKEN)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            Log.e("getResourcesList", body);
                            VideoModel model = GsonUtils.parseFromJson(body, VideoModel.class);
                            // A null model, a failure flag, or a null or empty list all show the
                            // same message and leave the earlier frames in place.
                            if (model == null || !model.success || model.datas == null || model.datas.size() == 0) {
                                showToast(tvTime, "暂无数据");
                                return;
                            }
                            // The list is cleared instead of replaced, because PlayCore and
                            // onDoWhich hold this same instance. A second load would otherwise add
                            // to the old frames.
                            list.clear();
                            for (VideoModel.DatasBean bean : model.datas) {
                                PlayCore.PlayData data = new PlayCore.PlayData();
                                data.title = bean.title;
                                data.url = bean.url;
                                // The time is formatted once here, so onDoWhich only has to set
                                // the text.
                                data.time = formatTime(bean.time);
                                list.add(data);
                            }
                            // Playback positions start at frame 0 of the new list.
                            mPlayCore.setData(list, 0);
                        } catch (Exception e) {
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(tvTime, "网络异常，请检查网络");
                    }
                });
    }

    /**
     * yyyyMMddHHmmss as "MM月dd日 星期X HH:mm"; a time in another form is shown as it came.
     */
    private String formatTime(String time) {
        try {
            // EEEE with Locale.CHINA gives the full Chinese weekday name. A null or unparsable
            // time throws inside parse and is handled by the catch below.
            return new SimpleDateFormat("MM月dd日 EEEE HH:mm", Locale.CHINA)
                    .format(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(time));
        } catch (Exception e) {
            return time == null ? "" : time;
        }
    }

    @Override
    public void onStartPlay() {
        isPlay = true;
        ivPlay.setImageResource(R.mipmap.pause);
    }

    @Override
    public void onStopPlay() {
        isPlay = false;
        ivPlay.setImageResource(R.mipmap.play);
    }

    @Override
    public void onDoWhich(int index, int num) {
        // An index outside the list is ignored, so the last frame shown stays on screen.
        if (index >= 0 && index < list.size()) {
            PlayCore.PlayData data = list.get(index);
            tvTime.setText(data.time);
            // DiskCacheStrategy.ALL keeps the downloaded images on disk, so later passes of the
            // loop are served from the cache.
            Glide.with(mContext).load(data.url).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(img);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The loop halts once the screen is no longer visible. After returning, play has to be
        // pressed again.
        if (mPlayCore != null) {
            mPlayCore.onStop();
        }
    }
}
