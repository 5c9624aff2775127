// Stand-in for OkGo 2.x (com.lzy.okgo.OkGo), which Maven Central does not serve: the global setup
// and request factory the app calls, running every request on OkHttp 3.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final long DEFAULT_TIMEOUT = 60000;
    private static Context context;
    private static OkGo instance;

    private final HttpParams commonParams = new HttpParams();
    private OkHttpClient client;
    private long connectTimeout = DEFAULT_TIMEOUT;
    private long readTimeout = DEFAULT_TIMEOUT;
    private long writeTimeout = DEFAULT_TIMEOUT;
    private int retryCount;
    private CookieJar cookieJar;
    private String debugTag;
    private Level debugLevel;

    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) instance = new OkGo();
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Logs each request and its outcome under the tag, at the level's android.util.Log priority. */
    public OkGo debug(String tag, Level level, boolean isLogException) {
        debugTag = tag;
        debugLevel = level;
        return this;
    }

    public synchronized OkGo setConnectTimeout(long millis) {
        connectTimeout = millis;
        client = null;
        return this;
    }

    public synchronized OkGo setReadTimeOut(long millis) {
        readTimeout = millis;
        client = null;
        return this;
    }

    public synchronized OkGo setWriteTimeOut(long millis) {
        writeTimeout = millis;
        client = null;
        return this;
    }

    /** Accepted; every request runs without a cache. */
    public OkGo setCacheMode(CacheMode cacheMode) {
        return this;
    }

    /** Accepted; every request runs without a cache. */
    public OkGo setCacheTime(long cacheTime) {
        return this;
    }

    /** How often a request that failed with an I/O error is sent again. */
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = Math.max(0, retryCount);
        return this;
    }

    public synchronized OkGo setCookieStore(CookieJar cookieStore) {
        cookieJar = cookieStore;
        client = null;
        return this;
    }

    /** Parameters added to every request made after this call; a request's own value wins. */
    public OkGo addCommonParams(HttpParams params) {
        synchronized (commonParams) {
            commonParams.put(params);
        }
        return this;
    }

    /** Cancels the queued and running requests made with this tag; they call back no more. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        OkHttpClient c = getOkHttpClient();
        for (Call call : c.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : c.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder b = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            if (cookieJar != null) b.cookieJar(cookieJar);
            client = b.build();
        }
        return client;
    }

    public HttpParams getCommonParams() {
        synchronized (commonParams) {
            HttpParams copy = new HttpParams();
            copy.put(commonParams);
            return copy;
        }
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Delivers callbacks on the main thread. */
    public Handler getDelivery() {
        return new Handler(Looper.getMainLooper());
    }

    public void log(String message) {
        if (debugTag == null) return;
        int priority = debugLevel == null || debugLevel.intValue() >= Level.SEVERE.intValue() ? android.util.Log.ERROR
                : debugLevel.intValue() >= Level.WARNING.intValue() ? android.util.Log.WARN
                : debugLevel.intValue() >= Level.INFO.intValue() ? android.util.Log.INFO : android.util.Log.DEBUG;
        android.util.Log.println(priority, debugTag, message);
    }
}
