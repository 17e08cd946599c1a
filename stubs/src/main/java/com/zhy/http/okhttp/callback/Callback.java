/*
 * Stand-in for OkHttpUtils 2.6.2 (com.zhy.http.okhttp), class callback.Callback: the result
 * handler of RequestCall.execute. onBefore runs on the calling thread before the request is sent;
 * parseNetworkResponse runs on OkHttp's thread and turns a successful (2xx) response into the
 * result; onResponse / onError (failure, cancellation, a non-2xx status, or an exception while
 * parsing) and then onAfter are posted to the main looper. inProgress reports download progress
 * on the main looper (FileCallBack).
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    /** On the calling thread, before the request is sent. */
    public void onBefore(Request request, int id) {
    }

    /** On the main looper, after onResponse or onError. */
    public void onAfter(int id) {
    }

    /** On the main looper: progress is the fraction (0..1) transferred of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    /** On OkHttp's thread: whether the response counts as a success (2xx by default). */
    public boolean validateResponse(Response response, int id) {
        return response.isSuccessful();
    }

    /** On OkHttp's thread: reads the result from a successful response. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** On the main looper: the request failed. */
    public abstract void onError(Call call, Exception e, int id);

    /** On the main looper: the parsed result. */
    public abstract void onResponse(T response, int id);
}
