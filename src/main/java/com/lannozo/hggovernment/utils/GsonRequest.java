/*
 * Volley request that fetches a URL with GET and turns the body into an instance of clazz using
 * one shared Gson. Volley calls parseNetworkResponse on a worker thread and later calls
 * deliverResponse with the parsed object. A body in an unknown charset or with bad JSON becomes a
 * ParseError, which goes to the error listener instead.
 */
package com.lannozo.hggovernment.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

/**
 * 用 Gson 把 GET 请求的 JSON 结果解析为 clazz 的 Volley 请求
 */
public class GsonRequest<T> extends Request<T> {

    private static final Gson GSON = new Gson();
    private final Class<T> clazz;
    private final Response.Listener<T> listener;

    public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, and UTF-8 is used when none is
            // given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // Parsing the cache headers lets Volley's cache follow the server's caching directives
            // for this URL.
            return Response.success(GSON.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
