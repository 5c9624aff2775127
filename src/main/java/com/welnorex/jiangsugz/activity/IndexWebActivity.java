/*
 * Shows one web page whose address and title are held in MyApplication's static fields commonUrl
 * and commonTitle. initView sets up the WebView, then either shows that address at once or, when
 * it is empty, calls getData first. getData saves the answer into those same static fields before
 * calling showPage, so any later opening of this screen skips the request. Back steps through the
 * page's own history before leaving the screen, and onDestroy releases the WebView.
 */
package com.welnorex.jiangsugz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welnorex.jiangsugz.BaseActivity;
import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.model.AboutUsModel;
import com.welnorex.jiangsugz.tool.HttpUrl;
import com.welnorex.jiangsugz.tool.tools.GsonUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The seasonal (节气) page: the address and title that MyApplication.getCommonInfo keeps from
 * appinfo/query (id 3). When that answer has not arrived yet, the same query is made here.
 */
public class IndexWebActivity extends BaseActivity {
    private TextView tvTitle;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_web);
        initView();
    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.webView);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Scripts and DOM storage are switched on for pages that need them. A plain WebViewClient
        // makes links open inside this WebView instead of being handed to an outside browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Only the address decides whether to fetch. A stored address with an empty title still
        // opens at once, with a blank title.
        if (TextUtils.isEmpty(MyApplication.commonUrl)) {
            getData();
        } else {
            showPage();
        }
    }

    private void showPage() {
        // A null or empty title is shown as an empty string.
        tvTitle.setText(TextUtils.isEmpty(MyApplication.commonTitle) ? "" : MyApplication.commonTitle);
        webView.loadUrl(MyApplication.commonUrl);
    }

    private void getData() {
        OkGo.get(HttpUrl.getAboutUs())
                .params("id", "3")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        try {
                            AboutUsModel mModel = GsonUtils.parseFromJson(data, AboutUsModel.class);
                            // All three checks must pass before anything is stored. A reply with
                            // success true but empty content counts as no data, so nothing is
                            // saved and the next opening asks again.
                            if (mModel != null && mModel.success && !TextUtils.isEmpty(mModel.content)) {
                                MyApplication.commonUrl = mModel.content;
                                MyApplication.commonTitle = mModel.title;
                                showPage();
                            } else {
                                showToast(tvTitle, "暂无数据");
                            }
                        } catch (Exception e) {
                            // A reply that cannot be parsed is only logged: there is no toast and
                            // the page stays blank.
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(tvTitle, "网络异常，请检查网络");
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back first walks back through pages opened inside the WebView. It leaves the screen only
        // when there is no earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources are released while the
        // activity still exists.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
