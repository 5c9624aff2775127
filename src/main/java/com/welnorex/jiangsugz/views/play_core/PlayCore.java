/*
 * Drives timed frame playback over a list of PlayData and reports each frame to a listener and to
 * the default EventBus. setData numbers the frames and shows the starting one. startPlay then
 * sends message 0 to an internal Handler. Each tick advances mPlayIndex and calls doWhich; while
 * mIsPlayFlag is set, it also queues the next tick 1000 ms later and posts the event class chosen
 * by type ("24h", "weather_service", "14d", "radar"). doWhich bumps the shared flag counter and
 * passes the wrapped index to showWhich, which calls the listener. A FlagClearEvent resets that
 * counter and makes the next tick restart at frame 0.
 */
package com.welnorex.jiangsugz.views.play_core;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.welnorex.jiangsugz.event.ImgChangeEvent;
import com.welnorex.jiangsugz.event.ImgChangeEvent14Day;
import com.welnorex.jiangsugz.event.ImgChangeEvent24H;
import com.welnorex.jiangsugz.event.ImgChangeRadarEvent;
import com.welnorex.jiangsugz.model.FlagClearEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Steps through mPlayDatas one frame per tick and posts a change event chosen by type. The
 * constructor registers with the default EventBus, so every instance receives FlagClearEvent
 * until the screen that made it is destroyed.
 */
public class PlayCore {

    /**
     * 播放数据对象
     */
    public static class PlayData implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Position of this frame in the list, rewritten by setData on every call.
         */
        int mIndex;
        //影像URL
        public String url = "";
        //影像标题
        public String title = "";
        //影像时间
        public String time = "";
        //本地文件
        String mFilePath = "";
        //是否已经下载完毕
        boolean mIsDownloadFlag = false;
    }

    /**
     * 播放状态回调
     */
    public interface OnPlayStateListener {
        //开始播放调用
        void onStartPlay();

        //停止播放调用
        void onStopPlay();

        //播放第几个回调方法
        public void onDoWhich(int which, int num);

    }
    /**
     * Used for the empty-data toasts.
     */
    protected Context mContext;
    //播放数据集合集合
    public List<PlayData> mPlayDatas = new ArrayList<PlayCore.PlayData>();

    private ImageView mImageViewShow;//展示图片的容器
    private ImageView mImageViewPlayOrPause;//控制播放按钮

    private OnPlayStateListener mPlayStateListener;

    private Bitmap mBitmap;

    /**
     * Frame count cached by setData; doWhich wraps at this value and the event flag is compared
     * against it.
     */
    public int mNum;

    /**
     * Current frame, set by setData and doWhich and advanced by each handler tick.
     */
    public int mPlayIndex;

    private boolean mIsResetFlag = false;//是否可以重置标志

    private boolean mIsRepeatFlag = false;//是否循环播放

    private boolean mIsPlayFlag = false;//是否播放

    private boolean mIsFirstFlag = true;

    /**
     * Picks which event class is posted; a value outside the four cases posts nothing and, in the
     * handler, queues no further tick.
     */
    private String type ;

    public PlayCore(Context mContext, ImageView imageViewPlayOrPause, String type) {
        super();
        // Registration happens for every instance, but the matching unregister below is attached
        // only when the context is a LifecycleOwner.
        EventBus.getDefault().register(this);
        if (mContext instanceof LifecycleOwner) {
            ((LifecycleOwner) mContext).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                void onDestroy() {
                    EventBus.getDefault().unregister(PlayCore.this);
                }
            });
        }
        this.mContext = mContext;
        this.mImageViewPlayOrPause = imageViewPlayOrPause;
        this.type = type;
        initViews();

    }

    /**
     * Counts doWhich calls since the last FlagClearEvent, starting at -1 so the first call yields
     * 0. Events carry true while flag <= mNum and false afterwards: with mNum = 5, calls one to
     * six give flag 0..5 and true, the seventh gives 6 and false.
     */
    private int flag = -1;
    /**
     * Set by FlagClearEvent so the next tick jumps to frame 0 instead of advancing from where
     * playback stood.
     */
    private boolean firstIn = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FlagClearEvent(FlagClearEvent event) {

        flag = -1;
        firstIn = true;
        Log.e("FlagClearEvent" , "FlagClearEvent");
    }


    /**播放的接口回调**/
    public void setOnPlayStateListener(OnPlayStateListener listener) {
        this.mPlayStateListener = listener;
    }


    /**
     * 设置数据源
     */
    public void setData(List<PlayData> playDatas, int which) {
        // The caller's list is kept by reference, so later changes to it are seen here.
        this.mPlayDatas = playDatas;
        this.mPlayIndex = which;
        if (mPlayDatas == null || mPlayDatas.size() == 0) {
            // A negative which with no data suppresses the toast; note mNum keeps its previous
            // value in this branch.
            if (which >= 0)
                Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
        } else {
            int index = 0;
            for (PlayData playData : mPlayDatas) {
                playData.mIndex = index;
                index++;
            }
            mNum = mPlayDatas.size();
            // An out-of-range start, such as 7 with 5 frames, falls back to frame 0.
            if (mPlayIndex >= mNum) {
                mPlayIndex = 0;
            }
            // isPlay is false, so showing the starting frame notifies the listener but posts no
            // EventBus event.
            doWhich(mPlayIndex, mNum, false);
        }
    }

    public synchronized void doWhich(int which, int num, boolean isPlay) {
        // Only an index exactly equal to num wraps: with num = 5, which 5 becomes 0, so the
        // per-tick increment loops 0..4.
        if (which == num) {
            which = 0;
        }
        mPlayIndex = which;
        flag++;
        Log.e("flag", flag + "");
        showWhich(which, num, isPlay);
    }

    private Handler mHandler = new Handler() {
        // Delay in milliseconds between ticks.
        int mSleepTime = 1000;

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                //发送通知给view绑定
                if(firstIn) {
                    mPlayIndex = -1;
                    mPlayIndex++;
                    firstIn = false;
                }else{
                    mPlayIndex++;
                }
                Log.e("mPlayIndex" , mPlayIndex+"");
                doWhich(mPlayIndex, mNum, false);
                if (mIsPlayFlag) {
                    // Every case does the same thing with its own event class: queue the next
                    // tick, then post with true or false depending on flag.
                    switch (type) {
                        case "24h":
                            // The next tick is queued before posting, so the following frame is
                            // due 1000 ms after this one.
                            mHandler.sendEmptyMessageDelayed(0, mSleepTime);
                            if(flag <= mNum){
                                EventBus.getDefault().post(new ImgChangeEvent24H(mPlayIndex , true));
                                Log.e("mNum" , flag+"");
                            }else{
                                EventBus.getDefault().post(new ImgChangeEvent24H(mPlayIndex , false));
                                Log.e("mNum2222" , flag+"");
                            }
                            break;
                        case "weather_service":
                            mHandler.sendEmptyMessageDelayed(0, mSleepTime);
                            if(flag <= mNum){
                                EventBus.getDefault().post(new ImgChangeEvent(mPlayIndex , true));
                                Log.e("mNum" , flag+"");
                            }else{
                                EventBus.getDefault().post(new ImgChangeEvent(mPlayIndex , false));
                                Log.e("mNum2222" , flag+"");
                            }
                            break;
                        case "14d":
                            mHandler.sendEmptyMessageDelayed(0, mSleepTime);
                            if(flag <= mNum){
                                EventBus.getDefault().post(new ImgChangeEvent14Day(mPlayIndex , true));
                                Log.e("mNum" , flag+"");
                            }else{
                                EventBus.getDefault().post(new ImgChangeEvent14Day(mPlayIndex , false));
                                Log.e("mNum2222" , flag+"");
                            }
                            break;
                        case "radar":
                            mHandler.sendEmptyMessageDelayed(0, mSleepTime);
                            if(flag <= mNum){
                                EventBus.getDefault().post(new ImgChangeRadarEvent(mPlayIndex , true));
                                Log.e("mNum" , flag+"");
                            }else{
                                EventBus.getDefault().post(new ImgChangeRadarEvent(mPlayIndex , false));
                                Log.e("mNum2222" , flag+"");
                            }
                            break;
                    }

                }
            }
        }
    };

    public void startPlay() {
        if (mPlayIndex == mNum - 1) {
            mIsRepeatFlag = true;
        }
        mIsPlayFlag = true;
        if (mPlayStateListener != null) {
            mPlayStateListener.onStartPlay();
        }
        // Pending ticks are cleared first so a repeated startPlay does not run two tick chains at
        // double speed.
        mHandler.removeCallbacksAndMessages(null);
        if (mPlayDatas == null || mPlayDatas.size() == 0) {
            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
        } else {
            // The first tick fires at once and therefore advances past the frame currently shown.
            mHandler.sendEmptyMessage(0);
        }
    }


    protected void stopPlay() {
        // Clearing the flag alone would still let one queued tick advance a frame; removing the
        // messages stops that tick too.
        mIsPlayFlag = false;
        if (mPlayStateListener != null) {
            mPlayStateListener.onStopPlay();
        }
        mHandler.removeCallbacksAndMessages(null);
    }


    //显示是哪一张图片
    public synchronized void showWhich(int which, int num, boolean isPlay) {
        if (mPlayDatas == null || mPlayDatas.size() == 0) {
            return;
        }
        // which must lie in 0..size-1, otherwise get throws.
        PlayCore.PlayData playData = mPlayDatas.get(which);
        if (mPlayStateListener != null) {
            mPlayStateListener.onDoWhich(which, num);
        }

        // Both calls inside this class pass false, so this branch posts only for outside callers
        // passing true; it uses mPlayIndex, which doWhich has just set to which.
        if(isPlay){
            switch (type) {
                case "24h":
                    if (flag <= mNum) {
                        EventBus.getDefault().post(new ImgChangeEvent24H(mPlayIndex, true));
                        Log.e("mNum", flag + "");
                    } else {
                        EventBus.getDefault().post(new ImgChangeEvent24H(mPlayIndex, false));
                        Log.e("mNum2222", flag + "");
                    }
                    break;
                case "weather_service":
                    if (flag <= mNum) {
                        EventBus.getDefault().post(new ImgChangeEvent(mPlayIndex, true));
                        Log.e("mNum", flag + "");
                    } else {
                        EventBus.getDefault().post(new ImgChangeEvent(mPlayIndex, false));
                        Log.e("mNum2222", flag + "");
                    }
                    break;
                case "14d":
                    if (flag <= mNum) {
                        EventBus.getDefault().post(new ImgChangeEvent14Day(mPlayIndex, true));
                        Log.e("mNum", flag + "");
                    } else {
                        EventBus.getDefault().post(new ImgChangeEvent14Day(mPlayIndex, false));
                        Log.e("mNum2222", flag + "");
                    }
                    break;
                case "radar":
                    if (flag <= mNum) {
                        EventBus.getDefault().post(new ImgChangeRadarEvent(mPlayIndex, true));
                        Log.e("mNum", flag + "");
                    } else {
                        EventBus.getDefault().post(new ImgChangeRadarEvent(mPlayIndex, false));
                        Log.e("mNum2222", flag + "");
                    }
                    break;
            }
        }
    }

    //初始化图片显示区域的矩形
    private void initImageView(ImageView imageView) {
        Matrix matrix = new Matrix();
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        // Scales the drawable to the view width and centres it. For a 1080x800 view and a 540x300
        // drawable, scale is 2, the image becomes 1080x600, and it is shifted by 0 and 100. Before
        // layout the width is 0, which gives scale 0.
        float scale = ((float) width / (imageView.getDrawable()
                .getIntrinsicWidth()));
        matrix.setScale(scale, scale);
        matrix.postTranslate(
                (width - (imageView.getDrawable().getIntrinsicWidth()) * scale) / 2,
                (height - (imageView.getDrawable().getIntrinsicHeight()) * scale) / 2);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(matrix);
    }

    //在页面停止的时候回调
    public void onStop() {
        stopPlay();
    }

    /**
     * Null or empty names are returned unchanged.
     */
    private String getFileName(String fileName) {
        // 去掉所有特殊字符
        if (TextUtils.isEmpty(fileName))
            return fileName;
        // Removes / : \ * ? < > | in turn; "12:00/a.png" becomes "1200a.png".
        String str = fileName.replaceAll("/", "");
        str = str.replaceAll(":", "");
        str = str.replaceAll("\\\\", "");
        str = str.replaceAll("\\*", "");
        str = str.replaceAll("\\?", "");
        str = str.replaceAll("\\<", "");
        str = str.replaceAll("\\>", "");
        str = str.replaceAll("\\|", "");
        // Longer names keep their last 200 characters, so the end of the name, such as an
        // extension, survives.
        if (str.length() > 200) {
            str = str.substring(str.length() - 200);
        }
        return str;
    }

    //初始化布局
    private void initViews() {
    }
}
