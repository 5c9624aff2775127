// Stand-in for OkGo 2.x's request base (com.lzy.okgo.request.BaseRequest): the fluent request the
// app builds, sent on OkHttp 3 with its callbacks delivered on the main thread.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected Object tag;

    protected BaseRequest(String url) {
        this.url = url;
        params.put(OkGo.getInstance().getCommonParams());
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Accepted; requests run without a cache. */
    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        // The key is ignored. Real OkGo reads and writes its cache under this key in the way the
        // chosen CacheMode sets, and this stub's CacheMode has only NO_CACHE.
        return (R) this;
    }

    /** Accepted; requests run without a cache. */
    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, int value, boolean... isReplace) {
        params.put(key, String.valueOf(value), isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, boolean value, boolean... isReplace) {
        params.put(key, String.valueOf(value), isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params, boolean... isReplace) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) this.params.put(e.getKey(), e.getValue(), isReplace);
        }
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    /** Builds the OkHttp request; throws IllegalArgumentException for a URL OkHttp cannot use. */
    protected abstract Request buildRequest();

    /**
     * Sends the request. onBefore runs at once on this thread; onSuccess (2xx) or onError (I/O
     * failure or another status), then onAfter, run on the main thread. I/O failures are sent
     * again up to the global retry count. A cancelled request calls back no more.
     */
    public void execute(final StringCallback callback) {
        final OkGo okGo = OkGo.getInstance();
        callback.onBefore(this);
        final Request request;
        try {
            request = buildRequest();
        } catch (final RuntimeException e) {
            deliverError(okGo, callback, null, null, e);
            return;
        }
        okGo.log("--> " + request.method() + " " + request.url());
        okGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            private int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                if (retried < okGo.getRetryCount()) {
                    retried++;
                    call.clone().enqueue(this);
                    return;
                }
                okGo.log("<-- " + request.url() + " failed: " + e);
                deliverError(okGo, callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                final String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                if (call.isCanceled()) return;
                okGo.log("<-- " + response.code() + " " + request.url());
                if (!response.isSuccessful()) {
                    deliverError(okGo, callback, call, response,
                            new IllegalStateException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                okGo.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (call.isCanceled()) return;
                        callback.onSuccess(body, call, response);
                        callback.onAfter(body, null);
                    }
                });
            }
        });
    }

    private static void deliverError(OkGo okGo, final StringCallback callback, final Call call,
                                     final Response response, final Exception e) {
        okGo.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (call != null && call.isCanceled()) return;
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }
}
