/*
 * Runs the login screen, which signs a user in either with a phone number plus a verification code
 * or through a ShareSDK platform account. Phone login goes through getLogin. The code button calls
 * postCodeHttp and starts a background countdown that reports back through handler. Platform login
 * runs authorize and waits for onComplete to fill userId, userName and userIcon. onComplete then
 * posts message 1, so handler sends those values to the third-party login endpoint. On success,
 * both paths store the UserModel in MyApplication and write account fields to preferences before
 * the screen closes.
 */
package com.welnorex.jiangsugz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.welnorex.jiangsugz.BaseActivity;
import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.callback.StringDialogCallback;
import com.welnorex.jiangsugz.event.LoginCloseEvent;
import com.welnorex.jiangsugz.model.ParentBean;
import com.welnorex.jiangsugz.model.NoDataModel;
import com.welnorex.jiangsugz.model.UserModel;
import com.welnorex.jiangsugz.tool.HttpUrl;
import com.welnorex.jiangsugz.tool.tools.GsonUtils;
import com.welnorex.jiangsugz.tool.tools.PreferencesUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the ShareSDK PlatformActionListener itself, so authorize registers this activity to
 * receive onComplete, onCancel and onError.
 */
public class UserPhoneLoginActivity extends BaseActivity implements PlatformActionListener {
    /**
     * Bound by ButterKnife in onCreate, not by initView, so it is null until ButterKnife.bind has
     * run.
     */
    @BindView(R.id.tv_code)
    TextView tvCode;
    private EditText edit_phone, edit_password;
    private String userPhone, userPassword;
    private String userName = "";
    /**
     * Seconds left before the code can be resent; the countdown thread decrements it, and the -8
     * message resets it to 60.
     */
    private int countdown = 60;
    /**
     * Sent as accountPattern in the third-party request; set to "APP" for phone login and to "2",
     * "3" or "4" for the three platform buttons.
     */
    private String loginSystem = "";
    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created the activity, which lets background callbacks update views here. Codes: 1 starts the
     * third-party login, -9 refreshes the countdown label, -8 resets the code button, and anything
     * else (2 in practice) closes the screen.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                // Uses the userId, userName and loginSystem values that onComplete and
                // onViewClicked left in fields just before posting message 1.
                OkGo.get(HttpUrl.getThirdLogin())
                        .params("userInfo", userId)
                        .params("accountNickname", userName)
                        .params("accountPattern", loginSystem)
                        .cacheMode(CacheMode.NO_CACHE).execute(new StringDialogCallback(mContext, "正在登录...") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.e("login", s);
                            UserModel result = GsonUtils.parseFromJson(s, UserModel.class);
                            // On success, keeps the platform's own icon and name in preferences,
                            // since those come from the authorization result rather than the
                            // server reply.
                            if (result != null&&result.success) {
                                MyApplication.userModel = result;
                                PreferencesUtils.putString(mContext, "accountHeader", "" + userIcon);
                                PreferencesUtils.putString(mContext, "accountName", "" + userName);
                                PreferencesUtils.putString(mContext, "accountNickname", "" + userName);
                                PreferencesUtils.putString(mContext, "accountId", "" + result.accountId);
                                PreferencesUtils.putBoolean(mContext, "is_login", true);
                                showToast(edit_password, "登录成功！");
                                // Message 2 falls through to the final else branch, so the screen
                                // closes one second after the success toast.
                                handler.sendEmptyMessageDelayed(2,1000);
                            } else {
                                showToast(edit_password, "登录失败" );
                            }
                        } catch (Exception e) {
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(edit_password, e.getMessage());
                    }
                });
            }else if(msg.what==-9){
                // Shows the current countdown value, e.g. "(59)" after the first decrement.
                tvCode.setText("重新发送(" + countdown + ")");
            }else if(msg.what==-8){
                // Sent once the countdown reaches zero; re-enables the button and restores
                // countdown so the next tap starts again from 60.
                tvCode.setText("发送验证码");
                tvCode.setClickable(true);
                countdown = 60;
            }else {
                finish();
            }
        }
    };
    /**
     * Handles the views that initView wires by hand; the ButterKnife-bound buttons go to
     * onViewClicked instead.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_back:
                    finish();
                    break;
                case R.id.tv_forget:
                    Intent intent = new Intent(mContext, FindPasswordActivity.class);
                    intent.putExtra("flag", 1);
                    startActivity(intent);
                    break;
                case R.id.tv_register:
                    Intent intent1 = new Intent(mContext, UserRegisterActivity.class);
                    startActivity(intent1);
                    break;
                case R.id.tv_login:
                    // Marks this attempt as an app login before validation, so an early return
                    // still leaves loginSystem changed.
                    loginSystem="APP";
                    userPhone = edit_phone.getText().toString();
                    userPassword = edit_password.getText().toString();
                    // Both fields must be non-empty; either check shows a toast and stops before
                    // any request is made.
                    if (TextUtils.isEmpty(userPhone)) {
                        Toast.makeText(UserPhoneLoginActivity.this, "请输入账号", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (TextUtils.isEmpty(userPassword)) {
                        Toast.makeText(UserPhoneLoginActivity.this, "请输入验证码", Toast.LENGTH_LONG).show();
                        return;
                    }
                    getLogin();
                    break;
                case R.id.tv_verity_code:
                    String phone = edit_phone.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(UserPhoneLoginActivity.this, "请先输入手机号码/邮箱地址", Toast.LENGTH_LONG).show();
                        return;
                    }
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_phone_login);
        // Must run before initView and any click, because tvCode is only assigned by the binding.
        ButterKnife.bind(this);
        initView();
        ShareSDK.initSDK(UserPhoneLoginActivity.this);
    }

    @Override
    public void initView() {
        setTitle("用户登录");
        findViewById(R.id.tv_register).setOnClickListener(clickListener);
        findViewById(R.id.tv_login).setOnClickListener(clickListener);
        findViewById(R.id.tv_back).setOnClickListener(clickListener);
        findViewById(R.id.tv_forget).setOnClickListener(clickListener);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_password = (EditText) findViewById(R.id.edit_password);
    }


    /**
     * 使用手机号和验证码登录
     */
    public void getLogin() {
        Log.e("fffff", edit_phone.getText().toString());
        // The edit_password field holds the verification code, so it is sent as verifyCode
        // alongside accountPhone.
        OkGo.post(HttpUrl.getPhoneLogin()).params("accountPhone", edit_phone.getText().toString()).params("verifyCode", edit_password.getText().toString()).cacheMode(CacheMode.NO_CACHE).execute(new StringDialogCallback(UserPhoneLoginActivity.this, "正在登录...") {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    Log.e("login", s);
                    UserModel result = GsonUtils.parseFromJson(s, UserModel.class);
                    // Assigned before the success check, so a failed or unparsable reply also
                    // replaces the global model, possibly with null.
                    MyApplication.userModel = result;
                    if (result != null&&result.success) {
                        showToast(edit_password, "登录成功！");
                        PreferencesUtils.putString(mContext, "accountId", "" + result.accountId);
                        PreferencesUtils.putString(mContext, "accountHeader", "" + result.headPortrait);
                        PreferencesUtils.putString(mContext, "accountNickname", "" + result.accountNickname);
                        PreferencesUtils.putString(mContext, "accountName", "" + result.accountName);
                        PreferencesUtils.putString(mContext, "accountPhone", "" + result.accountPhone);
                        PreferencesUtils.putBoolean(mContext, "is_login", true);
                        // Closes the screen, then posts LoginCloseEvent so any subscribed screens
                        // can react to the completed login.
                        finish();
                        EventBus.getDefault().post(new LoginCloseEvent());
                    } else {
                        showToast(edit_password, "登录失败");
                    }
                } catch (Exception e) {
                    Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showToast(edit_password, e.getMessage());
            }
        });
    }

    /**
     * Receives clicks from the five views that the generated binding attaches; each platform
     * button records its loginSystem code before starting authorization.
     */
    @OnClick({R.id.tv_sina, R.id.tv_qq, R.id.tv_wechat, R.id.tv_phone_login, R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sina:
                loginSystem = "2";
                authorize(ShareSDK.getPlatform(SinaWeibo.NAME));
                break;
            case R.id.tv_qq:
                loginSystem = "3";
                authorize(ShareSDK.getPlatform(QQ.NAME));
                break;
            case R.id.tv_wechat:
                loginSystem = "4";
                authorize(ShareSDK.getPlatform(Wechat.NAME));
                break;
            case R.id.tv_phone_login:
                finish();
                break;
            case R.id.tv_code:
                // Uses the trimmed phone text, so input made only of spaces counts as empty.
                if (TextUtils.isEmpty(edit_phone.getText().toString().trim())) {
                    Toast.makeText(UserPhoneLoginActivity.this, "请填写手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sends the request first, then locks the button and starts counting, so the label
                // shows 60 before the first background tick.
                postCodeHttp();
                tvCode.setClickable(false);
                tvCode.setText("重新发送(" + countdown + ")");
                // Worked example: with countdown at 60, each pass posts -9, sleeps one second and
                // decrements. After 60 passes the value is 0, the loop ends, and -8 is posted.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (countdown > 0) {
                            handler.sendEmptyMessage(-9);
                            if (countdown <= 0) {
                                break;
                            }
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
                break;
        }
    }

    public void postCodeHttp() {
        // Sends the trimmed phone number with type 2. A successful reply shows the server's
        // message, and only onError shows a toast on failure.
        OkGo.get(HttpUrl.getSendCode()).params("accountPhone", edit_phone.getText().toString().trim()).params("type", 2).cacheMode(CacheMode.NO_CACHE).execute(new StringDialogCallback(this, "正在发送") {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    NoDataModel result = GsonUtils.parseFromJson(s, NoDataModel.class);
                    if (result != null && result.isSuccess()) {

                        showToast(tvCode, result.getMsg());
                    }
                } catch (Exception e) {
                    Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showToast(tvCode, e.getMessage());
            }
        });

    }
    /**
     * Clears any stored account and authorize cookies, so each attempt asks the user to authorize
     * again. showUser(null) then fetches the user's profile, and the result comes back to
     * onComplete with ACTION_USER_INFOR.
     */
    private void authorize(Platform plat) {
        if (plat == null) {
            return;
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.removeAccount(true);
        ShareSDK.removeCookieOnAuthorize(true);
        plat.showUser(null);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Only cancellation of the user-info fetch shows a toast; other actions are ignored.
        if (action == Platform.ACTION_USER_INFOR) {
            showToast(edit_password, "取消授权！");
        }


    }

    String appjson = "";
    String userId = "";
    String userIcon="";
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {

        // Reads the identity from the platform's stored record, then posts message 1 instead of
        // calling the server here, so the request starts on the handler's thread.
        if (action==Platform.ACTION_USER_INFOR) {
            userId = platform.getDb().getUserId();
            userIcon = platform.getDb().getUserIcon();
            userName = platform.getDb().getUserName();
            threeUserinfoBean threeUserinfoBean = new threeUserinfoBean();
            threeUserinfoBean.name=userName;
            threeUserinfoBean.image=userIcon;
            // Serializes the name and icon into appjson through threeUserinfoBean.
            appjson = new Gson().toJson(threeUserinfoBean);
            Log.e("Platform", "userIcon=" + userIcon + ",userName=" + userName + ",arg1=" + action + ",userId=" + userId);
            handler.sendEmptyMessage(1);
        }

    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Only failures of the user-info fetch are handled; the toast runs through runOnUiThread
        // because this callback may not arrive on the UI thread.
        if (action == Platform.ACTION_USER_INFOR) {
            if (platform.getName() == Wechat.NAME){
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(mContext, "授权失败，可能是未安装微信客户端或不是最新版本", Toast.LENGTH_SHORT).show();
                    }
                });
            }else {
                runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });

            }
        }
    }
    /**
     * Holds the platform name and icon so Gson can turn them into the appjson string.
     */
    public class threeUserinfoBean extends ParentBean {
        private static final long serialVersionUID = 1L;
        public String name="";
        public String image="";
    }
}
