/*
 * Stand-in for OkHttpUtils 2.6.2 (com.zhy.http.okhttp), class builder.OkHttpRequestBuilder: the
 * common part of the request builders (address, headers, form/query parameters). build()
 * gives the RequestCall.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected Object tag;
    protected int id;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /** Tags the request, so that OkHttpUtils.cancelTag(tag) cancels it. */
    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    /** Sends these headers (replacing any set before). */
    @SuppressWarnings("unchecked")
    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    /** Adds a parameter (a form field for POST, a query parameter for GET). */
    @SuppressWarnings("unchecked")
    public T addParams(String key, String val) {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return (T) this;
    }

    public RequestCall build() {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        return new RequestCall(buildRequest(), id);
    }

    /** The OkHttp request: the subclass's method and body on top of address and headers. */
    protected abstract Request buildRequest();

    protected Request.Builder baseRequest() {
        Request.Builder builder = new Request.Builder();
        Headers.Builder headerBuilder = new Headers.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                headerBuilder.add(header.getKey(), header.getValue());
            }
        }
        builder.headers(headerBuilder.build());
        builder.tag(tag);
        return builder;
    }
}
