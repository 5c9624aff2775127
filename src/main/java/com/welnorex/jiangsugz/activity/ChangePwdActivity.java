/*
 * Checks the three boxes in order and stops at the first problem, showing its message at that box:
 * old password present, new password present, repeat equal to the new one. Passwords are not
 * trimmed, so spaces count as characters and must match exactly. Only a success reply closes the
 * screen.
 */
package com.welnorex.jiangsugz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.welnorex.jiangsugz.BaseActivity;
import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.callback.StringDialogCallback;
import com.welnorex.jiangsugz.model.NoDataModel;
import com.welnorex.jiangsugz.tool.HttpUrl;
import com.welnorex.jiangsugz.tool.tools.GsonUtils;
import com.welnorex.jiangsugz.tool.tools.PreferencesUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Changes the signed-in account's password through sysaccount/doPwd: the old password and the new
 * one, typed twice.
 */
public class ChangePwdActivity extends BaseActivity {
    private EditText edit_old_pwd, edit_new_pwd, edit_new_pwd2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        initView();
    }

    @Override
    protected void initView() {
        edit_old_pwd = (EditText) findViewById(R.id.edit_old_pwd);
        edit_new_pwd = (EditText) findViewById(R.id.edit_new_pwd);
        edit_new_pwd2 = (EditText) findViewById(R.id.edit_new_pwd2);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not trimmed, unlike the other screens, so " abc" and "abc" are different
                // passwords.
                String oldPwd = edit_old_pwd.getText().toString();
                String newPwd = edit_new_pwd.getText().toString();
                if (TextUtils.isEmpty(oldPwd)) {
                    showToast(edit_old_pwd, "请输入原密码");
                    return;
                }
                if (TextUtils.isEmpty(newPwd)) {
                    showToast(edit_new_pwd, "请输入新密码");
                    return;
                }
                // An exact comparison: "abc1" against "abc1 " fails and shows the mismatch
                // message, and so does an empty repeat box when a new password was entered.
                if (!newPwd.equals(edit_new_pwd2.getText().toString())) {
                    showToast(edit_new_pwd2, "两次输入的密码不一致");
                    return;
                }
                postPwd(oldPwd, newPwd);
            }
        });
    }

    private void postPwd(String oldPwd, String newPwd) {
        // The old password goes as oldPwd and the new one as accountPwd, next to the account id
        // and the token.
        OkGo.post(HttpUrl.getUpdatePassword())
                .params("accountId", PreferencesUtils.getString(this, "accountId"))
                .params("oldPwd", oldPwd)
                .params("accountPwd", newPwd)
                .params("token", MyApplication.TOKEN)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringDialogCallback(this, "正在提交") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.e("doPwd", s);
                            NoDataModel model = GsonUtils.parseFromJson(s, NoDataModel.class);
                            // Anything other than a parsed reply with success set counts as
                            // failure, and the screen stays open.
                            if (model != null && model.success) {
                                showToast(edit_new_pwd, "密码修改成功");
                                finish();
                            } else {
                                // The server's msg is shown when present; otherwise, including
                                // when the model is null, the generic failure text is shown.
                                showToast(edit_new_pwd, model == null || TextUtils.isEmpty(model.msg) ? "密码修改失败" : model.msg);
                            }
                        } catch (Exception e) {
                            // A parse exception is only logged, with no message to the user.
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(edit_new_pwd, "网络异常，请检查网络");
                    }
                });
    }
}
