/*
 * Runs a registration screen with a user name, two password fields, a phone-or-email field and a
 * verification code. One click listener serves the send-code, back and register buttons. The
 * send-code path checks the contact field and asks the server for a code. It then starts a worker
 * thread that counts `countdown` down and posts messages to `handler`, which updates the button on
 * the main thread. The register path checks that the inputs are filled, picks phone or email by
 * regex, and posts the form. `countdown`, `handler` and `verify` are shared between the click
 * path, the worker thread and the network callbacks.
 */
package com.welnorex.jiangsugz.activity;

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

import com.welnorex.jiangsugz.BaseActivity;
import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.callback.StringDialogCallback;
import com.welnorex.jiangsugz.model.NoDataModel;
import com.welnorex.jiangsugz.tool.HttpUrl;
import com.welnorex.jiangsugz.tool.tools.Tools;
import com.welnorex.jiangsugz.tool.tools.GsonUtils;
import com.welnorex.jiangsugz.tool.tools.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class UserRegisterActivity extends BaseActivity {
    /**
     * The register click fills `userName`, `password` and `password_new` from the edit texts.
     * `getRegister` reads its values from the edit texts again, except the code, which it takes
     * from the `verify` field.
     */
    private String userName, phone, password, email, password_new;

    private EditText edit_username, edit_password_new, edit_password, edit_phone_email;
    @BindView(R.id.tv_verity_code)
    TextView tvCode;

    private String verify;
    private EditText edit_verify_code;
    /**
     * Seconds left before the send-code button can be pressed again. The worker thread decrements
     * it, and message -8 resets it to 60 so the next countdown starts full.
     */
    private int countdown = 60;
    /**
     * Created without a Looper argument, so it uses the looper of the thread that builds the
     * activity, which is the main thread; that is why the worker thread may touch `tvCode` only
     * through these messages. Codes: -9 shows the seconds left, -8 restores the button, 1 shows
     * the success toast, and any other code closes the screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == -9) {
                tvCode.setText("重新发送(" + countdown + ")");
            } else if (msg.what == -8) {
                tvCode.setText("发送验证码");
                tvCode.setClickable(true);
                countdown = 60;
            } else if (msg.what == 1) {
                // The register success callback posts this with a one-second delay, after it has
                // already called finish().
                showToast(edit_username, "注册成功！");
            } else {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register_verify);
        // Binding must come before `initView` and before any click, because the handler and the
        // listener use `tvCode`.
        ButterKnife.bind(this);

        initView();
    }

    /**
     * `initView` attaches this single listener to three views, and it branches on the clicked
     * view's id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_verity_code:
                    // Only emptiness is checked here. Whether the text is a well-formed email or
                    // phone number is decided inside `getVerify`.
                    if (TextUtils.isEmpty(edit_phone_email.getText().toString().trim())) {
                        Toast.makeText(mContext, "请填写手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // `getVerify` returns false only when its own validation fails, so no
                    // countdown starts. It returns true as soon as the request is queued, whatever
                    // the server later answers.
                    if (!getVerify()) {
                        return;
                    }
                    // Turning off clicks keeps a second worker thread from starting while this one
                    // runs. The -8 message turns clicks back on.
                    tvCode.setClickable(false);
                    tvCode.setText("重新发送(" + countdown + ")");
                    // Each pass posts -9, sleeps one second, then decrements. Starting from 60,
                    // the label shows 60, 59 … 1; after the pass that brings `countdown` to 0 the
                    // loop ends, about 60 seconds later, and -8 restores the button.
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
                                    // An interrupt is only printed, so the decrement still happens
                                    // and the countdown carries on.
                                    e.printStackTrace();
                                }
                                countdown--;
                            }

                            handler.sendEmptyMessage(-8);
                        }
                    }).start();

                    break;
                case R.id.tv_back:
                    finish();
                    break;
                case R.id.tv_register:
                    userName = edit_username.getText().toString();
                    // Stored in a field because `getRegister` sends this value as `verifyCode`.
                    verify = edit_verify_code.getText().toString();
                    password = edit_password.getText().toString();
                    password_new = edit_password_new.getText().toString();

                    if (TextUtils.isEmpty(userName)) {
                        Toast.makeText(UserRegisterActivity.this, "请先输入用户名", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (TextUtils.isEmpty(verify)) {
                        Toast.makeText(UserRegisterActivity.this, "请先输入验证码", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (TextUtils.isEmpty(password)) {
                        Toast.makeText(UserRegisterActivity.this, "请先输入密码", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (TextUtils.isEmpty(password_new)) {
                        Toast.makeText(UserRegisterActivity.this, "请先输入密码", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The comparison is exact, with no trimming, so a trailing space in one field
                    // counts as a mismatch.
                    if (!password.equals(password_new)) {
                        Toast.makeText(UserRegisterActivity.this, "两次输入的密码不一致", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // This emptiness check uses the untrimmed text, while the regex tests below
                    // use the trimmed text.
                    if (TextUtils.isEmpty(edit_phone_email.getText().toString())) {
                        Toast.makeText(UserRegisterActivity.this, "请先输入手机号码/邮箱地址", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Log.e("heheehe", edit_phone_email.getText().toString().trim().matches(telRegex) + "," + edit_phone_email.getText().toString().trim().matches(emailRegex));

                    // The phone pattern is tried before the email pattern. `telRegex` and
                    // `emailRegex` are not declared in this class. If neither matches, the toast
                    // asks for an email when the text contains "@" and for a phone number
                    // otherwise.
                    if (edit_phone_email.getText().toString().trim().matches(telRegex)) {
                        getRegister(false);
                    } else if (edit_phone_email.getText().toString().trim().matches(emailRegex)) {
                        getRegister(true);
                    } else {
                        ToastUtils.show(mContext, edit_phone_email.getText().toString().trim().contains("@") ? "请输入正确的邮箱号" : "请输入正确的手机号");
                    }
                    break;
            }
        }
    };

    @Override
    public void initView() {
        setTitle("用户注册");

        // The send-code listener is attached here through findViewById, even though ButterKnife
        // also binds this view to `tvCode`.
        findViewById(R.id.tv_verity_code).setOnClickListener(clickListener);

        edit_username = (EditText) findViewById(R.id.edit_username);
        edit_password = (EditText) findViewById(R.id.edit_password);
        edit_password_new = (EditText) findViewById(R.id.edit_password_new);
        edit_phone_email = (EditText) findViewById(R.id.edit_phone_email);
        edit_verify_code = (EditText) findViewById(R.id.edit_verify_code);
        findViewById(R.id.tv_register).setOnClickListener(clickListener);
        findViewById(R.id.tv_back).setOnClickListener(clickListener);
    }

    /**
     * Checks the contact text with `Tools.isEmail` first and `Tools.isMobileNO` second, not with
     * the regexes the register button uses. It sends a GET request with either `accountEmail` or
     * `accountPhone`, plus `type` set to 1.
     */
    private boolean getVerify() {
        if (TextUtils.isEmpty(edit_phone_email.getText().toString())) {
            showToast(edit_phone_email, "请先输入手机号码");
            return false;
        }
        HashMap<String, String> params = new HashMap<>();
        if (Tools.isEmail(edit_phone_email.getText().toString())) {
            params.put("accountEmail", edit_phone_email.getText().toString());
        } else if (Tools.isMobileNO(edit_phone_email.getText().toString())) {
            params.put("accountPhone", edit_phone_email.getText().toString());
        } else {
            showToast(edit_password, "输入的邮箱手机号有误");
            return false;
        }
        // NO_CACHE sends every tap to the network. The "verify" tag groups this request in OkGo so
        // it can be cancelled by tag.
        OkGo.<String>get(HttpUrl.getVerify())
                .params(params)
                .params("type", 1)
                .cacheKey("verify")
                .tag("verify")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringDialogCallback(this, "正在发送验证码") {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            Log.e("register", "onSuccess: " + body);
                            NoDataModel noDataModel = GsonUtils.parseFromJson(body, NoDataModel.class);
                            // The success toast appears only when the body parses and `success` is
                            // true. An unsuccessful reply shows nothing, and a parse exception is
                            // only logged.
                            if (noDataModel != null && noDataModel.success) {
                                UserRegisterActivity.this.showToast(edit_username, "发送验证码成功！");
                            }
                        } catch (Exception e) {
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The parent callback's error handling runs first, then the network toast
                        // is shown.
                        UserRegisterActivity.this.showToast(edit_username, "网络异常，请检查网络");
                    }
                });
        return true;
    }

    /**
     * Builds the POST form. The contact text goes both under `accountEmail` or `accountPhone`,
     * chosen by `isEmail`, and under `accountName`. The password is sent untrimmed, the code comes
     * from the `verify` field set by the register click, and the token comes from
     * `MyApplication.TOKEN`.
     */
    private void getRegister(boolean isEmail) {
        HashMap<String, String> params = new HashMap<>();
        params.put("accountPwd", edit_password.getText().toString());
        if (isEmail) {
            params.put("accountEmail", edit_phone_email.getText().toString());
        } else {
            params.put("accountPhone", edit_phone_email.getText().toString());
        }
        params.put("accountNickname", edit_username.getText().toString());
        params.put("accountName", edit_phone_email.getText().toString());
        params.put("verifyCode", verify);
        params.put("token", MyApplication.TOKEN);
        OkGo.<String>post(HttpUrl.getRegister())
                .params(params)
                .cacheKey("register")
                .tag("register")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringDialogCallback(this, "正在提交注册信息") {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            Log.e("register", "onSuccess: " + body);
                            NoDataModel noDataModel = GsonUtils.parseFromJson(body, NoDataModel.class);
                            if (noDataModel != null && noDataModel.success) {
                                // The handler belongs to the main looper, so message 1 still
                                // arrives one second after this screen has started to finish.
                                handler.sendEmptyMessageDelayed(1, 1000);
                                UserRegisterActivity.this.finish();
                            } else {
                                // An unsuccessful reply shows the server's `msg` text. Exceptions
                                // in this block are only logged.
                                UserRegisterActivity.this.showToast(edit_username, noDataModel.msg);
                            }
                        } catch (Exception e) {
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        UserRegisterActivity.this.showToast(edit_username, "网络异常，请检查网络");
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
