package com.welnorex.jiangsugz;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.welnorex.jiangsugz.callback.StringDialogCallback;
import com.welnorex.jiangsugz.model.NoDataModel;
import com.welnorex.jiangsugz.tool.HttpUrl;
import com.welnorex.jiangsugz.tool.tools.GsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Base of the app's screens. A screen sets its own content view, binds it with ButterKnife and
 * then calls {@link #initView()}.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    /** Mainland mobile numbers: 11 digits starting 13 to 19. */
    public static final String telRegex = "^1[3-9]\\d{9}$";
    public static final String emailRegex = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    protected abstract void initView();

    /** Seconds left before another verification code may be asked for. */
    private int countdown = 60;

    /**
     * Asks accountverify/send for a code to the account in params (type: what the code is for),
     * tells the answer on tvCode, and counts down on it.
     */
    protected void sendCode(Map<String, String> params, int type, String progress, final TextView tvCode) {
        OkGo.get(HttpUrl.getSendCode()).params(params).params("type", type).cacheMode(CacheMode.NO_CACHE).execute(new StringDialogCallback(this, progress) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    NoDataModel result = GsonUtils.parseFromJson(s, NoDataModel.class);
                    if (result != null) {
                        showToast(tvCode, result.success ? "发送验证码成功！" : result.msg);
                    }
                } catch (Exception e) {
                    Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showToast(tvCode, "网络异常，请检查网络");
            }
        });
        startCountdown(tvCode);
    }

    /** Locks the send-code button for 60 s, counting down on it, then offers 发送验证码 again. */
    private void startCountdown(final TextView tvCode) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == -9) {
                    tvCode.setText("重新发送(" + countdown + ")");
                } else if (msg.what == -8) {
                    tvCode.setText("发送验证码");
                    tvCode.setClickable(true);
                    countdown = 60;
                }
            }
        };
        tvCode.setClickable(false);
        tvCode.setText("重新发送(" + countdown + ")");
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (countdown > 0) {
                    handler.sendEmptyMessage(-9);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    countdown--;
                }
                handler.sendEmptyMessage(-8);
            }
        }).start();
    }

    /** Shows a short message; the view names the place the message belongs to. */
    public void showToast(View view, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** MM月dd日 of the given time. */
    public String formatMonthDay(long time) {
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(time));
    }

    /** HH:mm of the given time. */
    public String formatHourMinute(long time) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
    }
}
