/*
 * Stand-in for OkHttpUtils 2.6.2 (com.zhy.http.okhttp), class callback.StringCallback: a Callback
 * whose result is the response body as a string.
 */
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}
