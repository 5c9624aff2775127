/*
 * Shows the version screen. A tap on the download view asks the update endpoint about the
 * installed version code. A successful reply starts VersionService with the download URL and
 * message, and the server message is shown as a toast. `initView` does nothing, because
 * ButterKnife binding already sets up the views and clicks.
 */
package com.welnorex.jiangsugz.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnorex.jiangsugz.BaseActivity;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.model.CheckUpdateModel;
import com.welnorex.jiangsugz.tool.HttpUrl;
import com.welnorex.jiangsugz.tool.VersionService;
import com.welnorex.jiangsugz.tool.tools.GsonUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class VersionActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.image_head)
    ImageView imageHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
    }

    /**
     * Uses a plain StringCallback, so no progress dialog is shown, and the error branch only calls
     * the parent, so a network failure produces no message.
     */
    private void checkUpdate() {
        OkGo.<String>get(HttpUrl.getCheckUpdate())
                .params("mobile", "android")
                .params("version", String.valueOf(getVersionCode(this)))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            Log.e("getCheckUpdate", "getCheckUpdate=" + body);
                            CheckUpdateModel checkUpdateModel = GsonUtils.parseFromJson(body, CheckUpdateModel.class);
                            // The service starts only for a successful reply. The toast below runs
                            // for successful and unsuccessful replies alike.
                            if (checkUpdateModel != null && checkUpdateModel.isSuccess()) {
                                Intent intent = new Intent(mContext, VersionService.class);
                                intent.putExtra("url", checkUpdateModel.getUrl());
                                intent.putExtra("msg", checkUpdateModel.getMsg());
                                startService(intent);
                            }
                            showToast(tvBack, checkUpdateModel.getMsg());
                        } catch (Exception e) {
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }


    /**
     * Reads `versionCode` from this app's own PackageInfo. It returns 0 when the lookup throws,
     * and the exception is only printed.
     */
    private int getVersionCode(Context ctx) {
        // 获取packagemanager的实例
        int versioncode = 0;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            // getPackageName()是应用的包名，0表示不带额外标志
            PackageInfo packInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            versioncode = packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versioncode;
    }

    /**
     * A single method handles both ids, and it tells them apart by the clicked view's id.
     */
    @OnClick({R.id.tv_back, R.id.download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.download:
                checkUpdate();
                break;
        }
    }
}
