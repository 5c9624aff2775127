/*
 * Prefills the box with the stored nickname and posts the trimmed name together with the account
 * id from preferences and the app token. A success reply updates the stored copy and posts the
 * event before the screen closes. A failure keeps the screen open and shows the server's message
 * or a generic one.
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
import com.welnorex.jiangsugz.event.ChangeNameEvent;
import com.welnorex.jiangsugz.model.NoDataModel;
import com.welnorex.jiangsugz.tool.HttpUrl;
import com.welnorex.jiangsugz.tool.tools.GsonUtils;
import com.welnorex.jiangsugz.tool.tools.PreferencesUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Changes the nickname through sysaccount/accountUapte, keeps it in "accountNickname" and tells
 * the user centre by ChangeNameEvent.
 */
public class ChangeNameActivity extends BaseActivity {
    private EditText edit_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        initView();
    }

    @Override
    protected void initView() {
        edit_name = (EditText) findViewById(R.id.edit_name);
        // Prefilled from preferences, so submitting without editing sends the current name again.
        edit_name.setText(PreferencesUtils.getString(this, "accountNickname"));
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = edit_name.getText().toString().trim();
                // The trimmed name is checked, so a name made only of spaces counts as empty.
                if (TextUtils.isEmpty(name)) {
                    showToast(edit_name, "请输入昵称");
                    return;
                }
                postName(name);
            }
        });
    }

    private void postName(final String name) {
        // Same endpoint as the e-mail and phone binding, but it sends only accountNickname and no
        // verify code.
        OkGo.post(HttpUrl.getChangeName())
                .params("accountId", PreferencesUtils.getString(this, "accountId"))
                .params("accountNickname", name)
                .params("token", MyApplication.TOKEN)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringDialogCallback(this, "正在提交") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.e("accountUapte", s);
                            NoDataModel model = GsonUtils.parseFromJson(s, NoDataModel.class);
                            if (model != null && model.success) {
                                // Saved under the key initView reads, so the next time this screen
                                // opens it shows the new name.
                                PreferencesUtils.putString(mContext, "accountNickname", name);
                                EventBus.getDefault().post(new ChangeNameEvent(name));
                                showToast(edit_name, "修改成功");
                                finish();
                            } else {
                                // A null model (unparsable reply) or an empty msg falls back to
                                // the generic failure text.
                                showToast(edit_name, model == null || TextUtils.isEmpty(model.msg) ? "修改失败" : model.msg);
                            }
                        } catch (Exception e) {
                            // A parse exception is only logged; the screen stays open and shows no
                            // message.
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The dialog callback's own error handling runs first, then the network
                        // message is shown.
                        super.onError(call, response, e);
                        showToast(edit_name, "网络异常，请检查网络");
                    }
                });
    }
}
