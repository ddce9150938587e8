/*
 * Fetches a SolicitList from a fixed endpoint with Volley. A GsonRequest parses the JSON reply,
 * and the list, or a fixed failure message, goes to the caller's callback. The request is put on
 * the App singleton's queue, so the call returns before any result arrives.
 */
package com.lannozo.hggovernment.model.impl;

import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.SolicitList;
import com.lannozo.hggovernment.model.IInteractionModel;
import com.lannozo.hggovernment.utils.GsonRequest;
import com.lannozo.hggovernment.utils.LogUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class InteractionModelImpl implements IInteractionModel{

    private final App app = App.getApp();

    @Override
    public void loadInteractionNews(Integer row, Integer page, final AsyncTaskCallBack<SolicitList> asyncTaskCallBack) {
        // API接口
        String url = "http://203.0.113.10:8080/hgzw/api/solicit/get";
        LogUtil.d("zh", "solicitUrl"+url);
        //用volley网络请求获取数据
        GsonRequest<SolicitList> mGsonRequest = new GsonRequest<SolicitList>(url, SolicitList.class, new Response.Listener<SolicitList>() {
            @Override
            public void onResponse(SolicitList articles) {
                asyncTaskCallBack.onAsyncTaskSuccess(articles);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The VolleyError is not inspected, so every failure looks the same to the caller.
                asyncTaskCallBack.onAsyncTaskFailed("对不起！服务器忙，请稍后再试");
            }
        });
        // Only queuing starts the request. The callback runs later, once Volley delivers a parsed
        // reply or an error.
        app.getQueue().add(mGsonRequest);
    }

}
