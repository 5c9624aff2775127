/*
 * A subclass overrides layoutId, valueId, field, check and changedEvent, and shares everything
 * else: click handling, sending the code, and posting the change. One listener serves the back,
 * code and submit buttons. The account id is read from preferences and the token from
 * MyApplication.TOKEN at the moment the change is posted.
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
import com.welnorex.jiangsugz.event.ChangeEmailEvent;
import com.welnorex.jiangsugz.model.NoDataModel;
import com.welnorex.jiangsugz.tool.HttpUrl;
import com.welnorex.jiangsugz.tool.tools.Tools;
import com.welnorex.jiangsugz.tool.tools.GsonUtils;
import com.welnorex.jiangsugz.tool.tools.PreferencesUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds an e-mail address to the account: a code from accountverify/send (type 4, 60 s countdown), then
 * sysaccount/accountUapte with the code; keeps it in "accountEmail" and tells the user centre by
 * ChangeEmailEvent. ChangePhoneActivity takes the same steps for the phone number.
 */
public class ChangeEmailActivity extends BaseActivity {
    private EditText edit_value, edit_code;
    private TextView tvCode;

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The value is read and trimmed before the switch, so every button reads it, and
            // leading or trailing spaces never reach the server.
            String value = edit_value.getText().toString().trim();
            switch (v.getId()) {
                case R.id.tv_back:
                    finish();
                    break;
                case R.id.tv_code:
                    if (!checkValue(value)) {
                        return;
                    }
                    sendCode(java.util.Collections.singletonMap(field(), value), 4, "正在发送", tvCode);
                    break;
                case R.id.tv_submit:
                    if (!checkValue(value)) {
                        return;
                    }
                    // The code is only checked for being non-empty; whether it is correct is left
                    // to the server.
                    if (TextUtils.isEmpty(edit_code.getText().toString().trim())) {
                        showToast(edit_code, "请输入验证码");
                        return;
                    }
                    postChange(value, edit_code.getText().toString().trim());
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run before initView, because initView looks up views by id in this
        // layout.
        setContentView(layoutId());
        initView();
    }

    @Override
    protected void initView() {
        // valueId lets the subclass choose which edit box holds the value being bound.
        edit_value = (EditText) findViewById(valueId());
        edit_code = (EditText) findViewById(R.id.edit_code);
        tvCode = (TextView) findViewById(R.id.tv_code);
        tvCode.setOnClickListener(clickListener);
        findViewById(R.id.tv_back).setOnClickListener(clickListener);
        findViewById(R.id.tv_submit).setOnClickListener(clickListener);
    }

    protected int layoutId() {
        return R.layout.activity_change_email;
    }

    protected int valueId() {
        return R.id.edit_email;
    }

    /** The account field this screen binds. */
    protected String field() {
        return "accountEmail";
    }

    /** What the user is told about the value, or null when it may be sent. */
    protected String check(String value) {
        // Emptiness is checked before format, so an empty box gets the "please enter" prompt and
        // not the "invalid" one.
        return TextUtils.isEmpty(value) ? "请输入邮箱地址" : Tools.isEmail(value) ? null : "请输入正确的邮箱号";
    }

    protected Object changedEvent(String value) {
        return new ChangeEmailEvent(value);
    }

    /**
     * Shows check()'s message, anchored at the value box, and returns whether the value may be
     * sent.
     */
    private boolean checkValue(String value) {
        String problem = check(value);
        if (problem != null) {
            showToast(edit_value, problem);
        }
        return problem == null;
    }

    private void postChange(final String value, String code) {
        // Uses the same endpoint as the nickname change, naming the field through field(), so only
        // that field is sent with the verify code.
        OkGo.post(HttpUrl.getChangeName())
                .params("accountId", PreferencesUtils.getString(this, "accountId"))
                .params(field(), value)
                .params("verifyCode", code)
                .params("token", MyApplication.TOKEN)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringDialogCallback(this, "正在提交") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.e("accountUapte", s);
                            NoDataModel model = GsonUtils.parseFromJson(s, NoDataModel.class);
                            if (model != null && model.success) {
                                // Stored under the same key the request used, and stored before
                                // the event is posted, so code that handles the event and reads
                                // preferences sees the new value.
                                PreferencesUtils.putString(mContext, field(), value);
                                EventBus.getDefault().post(changedEvent(value));
                                showToast(edit_value, "绑定成功");
                                finish();
                            } else {
                                // The server's own msg is preferred; the generic text covers a
                                // null model and an empty msg.
                                showToast(edit_value, model == null || TextUtils.isEmpty(model.msg) ? "绑定失败" : model.msg);
                            }
                        } catch (Exception e) {
                            // A parse failure is only logged; the screen stays open and shows no
                            // message.
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(edit_value, "网络异常，请检查网络");
                    }
                });
    }
}
