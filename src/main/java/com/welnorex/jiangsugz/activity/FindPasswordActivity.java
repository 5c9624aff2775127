/*
 * One listener handles back, send-code and submit. Both send-code and submit start from
 * accountParams, so the code request and the reset apply the same account check and the same key
 * choice. Submit then checks the code, the password and its repeat in that order, and adds them
 * with the token to the account map before posting. No account id is sent; the account is named
 * only by its phone number or e-mail.
 */
package com.welnorex.jiangsugz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welnorex.jiangsugz.BaseActivity;
import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.callback.StringDialogCallback;
import com.welnorex.jiangsugz.model.NoDataModel;
import com.welnorex.jiangsugz.tool.HttpUrl;
import com.welnorex.jiangsugz.tool.tools.Tools;
import com.welnorex.jiangsugz.tool.tools.GsonUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Sets a new password for a forgotten one: a code sent to the account's phone or e-mail
 * (accountverify/send type 3, 60 s countdown), then sysaccount/updatePwd with the code.
 */
public class FindPasswordActivity extends BaseActivity {
    private EditText edit_phone, edit_code, edit_password, edit_password2;
    private TextView tvCode;

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_back:
                    finish();
                    break;
                case R.id.tv_code:
                    // A null map means accountParams has already shown the reason.
                    HashMap<String, String> params = accountParams();
                    if (params == null) {
                        return;
                    }
                    // Type 3 is the code type this screen asks for; sendCode starts the 60 s
                    // countdown on tvCode as soon as the request is queued, whatever the reply.
                    sendCode(params, 3, "正在发送验证码", tvCode);
                    break;
                case R.id.tv_submit:
                    // Checked again on submit because the box may have changed after the code was
                    // sent; each call builds a fresh map.
                    HashMap<String, String> account = accountParams();
                    if (account == null) {
                        return;
                    }
                    // The code is trimmed, but the passwords are not, so spaces in a password
                    // count.
                    String code = edit_code.getText().toString().trim();
                    String password = edit_password.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        showToast(edit_code, "请输入验证码");
                        return;
                    }
                    if (TextUtils.isEmpty(password)) {
                        showToast(edit_password, "请输入新密码");
                        return;
                    }
                    // An exact match is required; an empty repeat box fails here whenever a
                    // password was entered.
                    if (!password.equals(edit_password2.getText().toString())) {
                        showToast(edit_password2, "两次输入的密码不一致");
                        return;
                    }
                    postPassword(account, code, password);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        initView();
    }

    @Override
    protected void initView() {
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_code = (EditText) findViewById(R.id.edit_code);
        edit_password = (EditText) findViewById(R.id.edit_password);
        edit_password2 = (EditText) findViewById(R.id.edit_password2);
        tvCode = (TextView) findViewById(R.id.tv_code);
        tvCode.setOnClickListener(clickListener);
        findViewById(R.id.tv_back).setOnClickListener(clickListener);
        findViewById(R.id.tv_submit).setOnClickListener(clickListener);
    }

    /**
     * The account as accountEmail or accountPhone, like the register screen sends it; null (after
     * a message) when it is neither.
     */
    private HashMap<String, String> accountParams() {
        // The edit_phone box takes either kind of account: a phone number or an e-mail address.
        String account = edit_phone.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showToast(edit_phone, "请先输入手机号码/邮箱地址");
            return null;
        }
        HashMap<String, String> params = new HashMap<>();
        if (Tools.isEmail(account)) {
            params.put("accountEmail", account);
        } else if (Tools.isMobileNO(account)) {
            params.put("accountPhone", account);
        } else {
            showToast(edit_phone, "输入的邮箱手机号有误");
            return null;
        }
        return params;
    }

    private void postPassword(HashMap<String, String> params, String code, String password) {
        // Adds to the map accountParams returned, so the request carries exactly one account key
        // plus verifyCode, accountPwd and token.
        params.put("verifyCode", code);
        params.put("accountPwd", password);
        params.put("token", MyApplication.TOKEN);
        // Every entry of the map is sent as a parameter of one POST to the forgotten-password
        // endpoint.
        OkGo.post(HttpUrl.getForgetPassword())
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringDialogCallback(this, "正在提交") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.e("updatePwd", s);
                            NoDataModel model = GsonUtils.parseFromJson(s, NoDataModel.class);
                            // Only a parsed reply with success set closes the screen; any other
                            // reply keeps it open for another try.
                            if (model != null && model.success) {
                                showToast(edit_password, "密码重置成功");
                                finish();
                            } else {
                                // A null model or an empty msg falls back to the generic
                                // reset-failed text.
                                showToast(edit_password, model == null || TextUtils.isEmpty(model.msg) ? "密码重置失败" : model.msg);
                            }
                        } catch (Exception e) {
                            // A parse exception is only logged, and no message is shown.
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The dialog callback's own error handling runs first; the screen stays
                        // open so the user can try again.
                        showToast(edit_password, "网络异常，请检查网络");
                    }
                });
    }
}
