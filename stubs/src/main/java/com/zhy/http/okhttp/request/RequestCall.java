/*
 * Stand-in for OkHttpUtils 2.6.2 (com.zhy.http.okhttp), class request.RequestCall: a built
 * request. execute(callback) calls callback.onBefore on the calling thread, enqueues the request
 * on OkHttpUtils' OkHttpClient and delivers the result through the callback (see
 * callback.Callback) on the main looper.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;
    private final int id;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    /** Sends the request; the result arrives through the callback. */
    public void execute(Callback callback) {
        final Callback target = callback != null ? callback : new Callback<Object>() {
            @Override
            public Object parseNetworkResponse(Response response, int id) {
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Object response, int id) {
            }
        };
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        target.onBefore(request, id);
        Call call = utils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                utils.deliverError(failed, e, target, id);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call done, Response response) {
                try {
                    if (done.isCanceled()) {
                        utils.deliverError(done, new IOException("Canceled!"), target, id);
                        return;
                    }
                    if (!target.validateResponse(response, id)) {
                        utils.deliverError(done, new IOException("request failed , response's code is : " + response.code()),
                                target, id);
                        return;
                    }
                    Object result = target.parseNetworkResponse(response, id);
                    utils.deliverResponse(result, target, id);
                } catch (Exception e) {
                    utils.deliverError(done, e, target, id);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

}
