/*
 * Loads the news list for one place over HTTP with Volley. The place id becomes a request
 * parameter, and a GsonRequest parses the reply into a NewsList. The list, or a fixed failure
 * message, goes back through the caller's callback. The request is queued on the App singleton's
 * RequestQueue, so the method returns at once and the callback fires later.
 */
package com.lannozo.hggovernment.model.impl;

import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.NewsList;
import com.lannozo.hggovernment.model.ICountyGovModel;
import com.lannozo.hggovernment.utils.GsonRequest;
import com.lannozo.hggovernment.utils.LogUtil;
import com.lannozo.hggovernment.utils.UrlFactory;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class CountyGovModelImpl implements ICountyGovModel{

    /**
     * Shared App instance whose queue runs the requests this class makes.
     */
    private final App app = App.getApp();

    @Override
    public void loadCountyGovNews(String id, Integer row, Integer page, final AsyncTaskCallBack<NewsList> asyncTaskCallBack) {
        // API接口
        Map<String, String> params = new HashMap<>();
        // The id goes into the map as given. UrlFactory then builds the final URL from the base
        // path and this map.
        params.put("place", id);
        String url = UrlFactory.getUrl("http://203.0.113.10:8080/hgzw/api/news/getImportantNewsByPlace", params);
        LogUtil.d("zh", "placeurl"+url);
        //用volley网络请求获取数据
        GsonRequest<NewsList> mGsonRequest = new GsonRequest<NewsList>(url, NewsList.class, new Response.Listener<NewsList>() {
            @Override
            public void onResponse(NewsList articles) {
                asyncTaskCallBack.onAsyncTaskSuccess(articles);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Every Volley error, whatever its cause, is reduced to the same fixed message, so
                // callers cannot tell timeouts from server errors.
                asyncTaskCallBack.onAsyncTaskFailed("对不起！服务器忙，请稍后再试");
            }
        });
        app.getQueue().add(mGsonRequest);
    }

}
