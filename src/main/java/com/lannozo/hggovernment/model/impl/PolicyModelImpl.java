/*
 * Loads a NewsList and a top NewsList with Volley. Each method sends a GsonRequest to a fixed
 * endpoint, queued on the App singleton's RequestQueue. Both methods return at once and answer
 * later through the caller's callback, with the parsed list on success or a fixed message on any
 * error.
 */
package com.lannozo.hggovernment.model.impl;

import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.NewsList;
import com.lannozo.hggovernment.model.IPolicyModel;
import com.lannozo.hggovernment.utils.GsonRequest;
import com.lannozo.hggovernment.utils.LogUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PolicyModelImpl implements IPolicyModel{

    /**
     * Shared App instance supplying the request queue.
     */
    private final App app = App.getApp();

    /**
     * Builds the request without parameters and forwards the parsed list unchanged.
     */
    @Override
    public void loadPolicyNews(Integer row, Integer page, final AsyncTaskCallBack<NewsList> asyncTaskCallBack) {
        // API接口
        String url = "http://203.0.113.10:8080/hgzw/api/news/getPolicyNews";
        //用volley网络请求获取数据
        GsonRequest<NewsList> mGsonRequest = new GsonRequest<NewsList>(url, NewsList.class, new Response.Listener<NewsList>() {
            @Override
            public void onResponse(NewsList articles) {
                asyncTaskCallBack.onAsyncTaskSuccess(articles);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Error details are discarded; only the fixed message reaches the caller.
                asyncTaskCallBack.onAsyncTaskFailed("对不起！服务器忙，请稍后再试");
            }
        });
        app.getQueue().add(mGsonRequest);
    }

    /**
     * Same flow as loadPolicyNews, against the top endpoint, and the URL is logged first.
     */
    @Override
    public void loadTopNews(final AsyncTaskCallBack<NewsList> asyncTaskCallBack) {
        String url = "http://203.0.113.10:8080/hgzw/api/news/getPolicyTop";
        LogUtil.d("zh", url);
        GsonRequest<NewsList> mGsonRequest = new GsonRequest<NewsList>(
                url,
                NewsList.class,
                new Response.Listener<NewsList>() {
                    @Override
                    public void onResponse(
                            NewsList newsList) {
                        asyncTaskCallBack.onAsyncTaskSuccess(newsList);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                asyncTaskCallBack.onAsyncTaskFailed("对不起！服务器忙，请稍后再试");
            }
        });
        app.getQueue().add(mGsonRequest);
    }

}
