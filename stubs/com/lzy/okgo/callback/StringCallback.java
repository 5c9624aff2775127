// Stand-in for OkGo 2.x's text callback (com.lzy.okgo.callback.StringCallback): the response body
// as a String; every method but onBefore runs on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {
    /** Runs on the calling thread before the request is sent. */
    public void onBefore(BaseRequest request) {
    }

    /** A 2xx answer; the response's body has already been read into s. */
    public abstract void onSuccess(String s, Call call, Response response);

    /** An I/O failure (response null) or an answer outside 2xx. */
    public void onError(Call call, Response response, Exception e) {
    }

    /** Runs after onSuccess (s set, e null) or onError (s null, e set). */
    public void onAfter(String s, Exception e) {
    }
}
