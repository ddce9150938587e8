/*
 * Fetches an InfoList from a fixed endpoint with Volley. A GsonRequest parses the JSON reply and
 * the App singleton's queue runs it. After the method returns, the caller's callback receives
 * either the list or a fixed failure message.
 */
package com.lannozo.hggovernment.model.impl;

import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.InfoList;
import com.lannozo.hggovernment.model.IServiceModel;
import com.lannozo.hggovernment.utils.GsonRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ServiceModelImpl implements IServiceModel{

    private final App app = App.getApp();

    @Override
    public void loadServiceNews(Integer row, Integer page, final AsyncTaskCallBack<InfoList> asyncTaskCallBack) {
        // API接口
        String url = "http://203.0.113.10:8080/hgzw/api/help/getInfo";
        //用volley网络请求获取数据
        GsonRequest<InfoList> mGsonRequest = new GsonRequest<InfoList>(url, InfoList.class, new Response.Listener<InfoList>() {
            @Override
            public void onResponse(InfoList articles) {
                asyncTaskCallBack.onAsyncTaskSuccess(articles);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Every error maps to the same message, so the cause is not visible to callers.
                asyncTaskCallBack.onAsyncTaskFailed("对不起！服务器忙，请稍后再试");
            }
        });
        app.getQueue().add(mGsonRequest);
    }

}
