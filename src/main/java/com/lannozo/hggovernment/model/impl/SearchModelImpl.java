/*
 * Searches news by title text. The condition goes into a params map under "title", UrlFactory
 * builds the URL from it, and a queued GsonRequest parses the reply into a NewsList. The result,
 * or a fixed failure message, comes back later through the caller's callback.
 */
package com.lannozo.hggovernment.model.impl;

import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.NewsList;
import com.lannozo.hggovernment.model.ISearchModel;
import com.lannozo.hggovernment.utils.GsonRequest;
import com.lannozo.hggovernment.utils.LogUtil;
import com.lannozo.hggovernment.utils.UrlFactory;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class SearchModelImpl implements ISearchModel{

    private final App app = App.getApp();

    @Override
    public void loadSearchNews(String condition, Integer row, Integer page, final AsyncTaskCallBack<NewsList> asyncTaskCallBack) {
        //用volley网络请求获取数据
        Map<String, String> params = new HashMap<>();
        // The raw condition goes into the map. Nothing here trims, checks or encodes it before
        // UrlFactory builds the URL.
        params.put("title", condition);
        String searchUrl = UrlFactory.getUrl("http://203.0.113.10:8080/hgzw/api/news/getByTitle", params);
        LogUtil.d("zh", searchUrl);
        GsonRequest<NewsList> mGsonRequest = new GsonRequest<NewsList>(searchUrl, NewsList.class, new Response.Listener<NewsList>() {
            @Override
            public void onResponse(NewsList news) {
                asyncTaskCallBack.onAsyncTaskSuccess(news);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Any request or parse error collapses into this one message.
                asyncTaskCallBack.onAsyncTaskFailed("对不起！服务器忙，请稍后再试");
            }
        });
        app.getQueue().add(mGsonRequest);
    }

}
