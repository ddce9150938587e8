/*
 * Loads a NewsList and a top NewsList with Volley. Each method sends a GsonRequest to its fixed
 * endpoint through the App singleton's queue. It later forwards the parsed list, or a fixed
 * failure message on any error, to the caller's callback.
 */
package com.lannozo.hggovernment.model.impl;

import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.NewsList;
import com.lannozo.hggovernment.model.IUnscrambleModel;
import com.lannozo.hggovernment.utils.GsonRequest;
import com.lannozo.hggovernment.utils.LogUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class UnscrambleModelImpl implements IUnscrambleModel{

    /**
     * Supplies the shared request queue for both loads.
     */
    private final App app = App.getApp();

    /**
     * Logs the URL, then queues a request with no parameters; the parsed NewsList goes to the
     * callback unchanged.
     */
    @Override
    public void loadUnscrambleNews(Integer row, Integer page, final AsyncTaskCallBack<NewsList> asyncTaskCallBack) {
        // API接口
        String url = "http://203.0.113.10:8080/hgzw/api/news/getInterpretNews";
        LogUtil.d("zh", "unscrambleurl"+url);
        GsonRequest<NewsList> mGsonRequest = new GsonRequest<NewsList>(url, NewsList.class, new Response.Listener<NewsList>() {
            @Override
            public void onResponse(NewsList articles) {
                asyncTaskCallBack.onAsyncTaskSuccess(articles);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The VolleyError is not inspected, so timeouts and server errors look the same to
                // callers.
                asyncTaskCallBack.onAsyncTaskFailed("对不起！服务器忙，请稍后再试");
            }
        });
        app.getQueue().add(mGsonRequest);
    }

    /**
     * Same flow as loadUnscrambleNews, but against the top endpoint.
     */
    @Override
    public void loadTopNews(final AsyncTaskCallBack<NewsList> asyncTaskCallBack) {
        String url = "http://203.0.113.10:8080/hgzw/api/news/getInterpretTop";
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
