/*
 * Loads three kinds of news over HTTP with Volley. Each method builds a GsonRequest for a fixed
 * endpoint, parses the JSON reply into a NewsList or a ProclamationList, and queues it on the App
 * singleton's RequestQueue. Results and errors reach the caller only through its
 * AsyncTaskCallBack, after the method has returned. Errors always arrive as one fixed message.
 */
package com.lannozo.hggovernment.model.impl;

import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.NewsList;
import com.lannozo.hggovernment.entity.ProclamationList;
import com.lannozo.hggovernment.model.INewsModel;
import com.lannozo.hggovernment.utils.GsonRequest;
import com.lannozo.hggovernment.utils.LogUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NewsModelImpl implements INewsModel {

    /**
     * Source of the shared request queue used by all three loads.
     */
    private final App app = App.getApp();

    /**
     * Hands the parsed NewsList to the callback unchanged, with no filtering or caching here.
     */
    @Override
    public void loadNews(Integer row, Integer page, final AsyncTaskCallBack<NewsList> asyncTaskCallBack) {
        // API接口
        String url = "http://203.0.113.10:8080/hgzw/api/news/getImportantNews";
        //用volley网络请求获取数据
        GsonRequest<NewsList> mGsonRequest = new GsonRequest<NewsList>(url, NewsList.class, new Response.Listener<NewsList>() {
            @Override
            public void onResponse(NewsList articles) {
                asyncTaskCallBack.onAsyncTaskSuccess(articles);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The VolleyError is dropped, so callers only ever see the fixed message.
                asyncTaskCallBack.onAsyncTaskFailed("对不起！服务器忙，请稍后再试");
            }
        });
        app.getQueue().add(mGsonRequest);
    }

    /**
     * Same flow as loadNews, but against the top-news endpoint, and the URL is logged first.
     */
    @Override
    public void loadTopNews(final AsyncTaskCallBack<NewsList> asyncTaskCallBack) {
        String url = "http://203.0.113.10:8080/hgzw/api/news/getImportantTop";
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

    /**
     * Same flow again, but the reply is parsed as a ProclamationList, so this callback's type
     * differs from the other two.
     */
    @Override
    public void loadRollNews(final AsyncTaskCallBack<ProclamationList> asyncTaskCallBack) {
        String url = "http://203.0.113.10:8080/hgzw/api/news/getproclamation";
        LogUtil.d("zh", url);
        GsonRequest<ProclamationList> mGsonRequest = new GsonRequest<ProclamationList>(
                url,
                ProclamationList.class,
                new Response.Listener<ProclamationList>() {
                    @Override
                    public void onResponse(
                            ProclamationList newsList) {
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
