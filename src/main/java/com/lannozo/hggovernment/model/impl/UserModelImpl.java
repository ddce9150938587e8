/*
 * Sends the account calls (register, log in, reset password) as Volley GET requests through one
 * shared helper, so the three differ only in their endpoint. send puts the user's phone and
 * password into a query string, has GsonRequest parse the reply into Result, and queues the
 * request on App's request queue. The reply reaches the listener later on Volley's delivery
 * thread, and the listener acts on the user before calling back. Any network or parse failure is
 * turned into the same fixed busy message.
 */
package com.lannozo.hggovernment.model.impl;

import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.Result;
import com.lannozo.hggovernment.entity.User;
import com.lannozo.hggovernment.model.IUserModel;
import com.lannozo.hggovernment.utils.GsonRequest;
import com.lannozo.hggovernment.utils.LogUtil;
import com.lannozo.hggovernment.utils.UrlFactory;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * Account calls on the App queue. On success the account id from the server is stored on the
 * given user, so the logged-in user carries it.
 */
public class UserModelImpl implements IUserModel {

    private final App app = App.getApp();

    @Override
    public void regist(User user, AsyncTaskCallBack<Result> asyncTaskCallBack) {
        send("http://203.0.113.10:8080/hgzw/api/user/regist", user, asyncTaskCallBack);
    }

    @Override
    public void login(User user, AsyncTaskCallBack<Result> asyncTaskCallBack) {
        send("http://203.0.113.10:8080/hgzw/api/user/login", user, asyncTaskCallBack);
    }

    @Override
    public void resetPassword(User user, AsyncTaskCallBack<Result> asyncTaskCallBack) {
        send("http://203.0.113.10:8080/hgzw/api/user/resetPassword", user, asyncTaskCallBack);
    }

    private void send(String api, final User user, final AsyncTaskCallBack<Result> asyncTaskCallBack) {
        Map<String, String> params = new HashMap<>();
        params.put("tel", user.getTel());
        params.put("password", user.getPassword());
        // UrlFactory appends both pairs after a '?' with the values UTF-8 encoded; which pair
        // comes first depends on HashMap iteration order.
        String url = UrlFactory.getUrl(api, params);
        LogUtil.d("zh", url);
        GsonRequest<Result> mGsonRequest = new GsonRequest<Result>(url, Result.class, new Response.Listener<Result>() {
            @Override
            public void onResponse(Result result) {
                // All three calls share this branch, so a successful reset password also stores
                // the returned id on the user.
                if (result.getCode().equals("0")) {
                    user.setId(result.getId());
                }
                // The callback runs for every parsed reply, including failures reported by a
                // non-"0" code; the caller must look at the code.
                asyncTaskCallBack.onAsyncTaskSuccess(result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A ParseError from GsonRequest for malformed JSON also ends here, so it shows the
                // same busy text as a timeout.
                asyncTaskCallBack.onAsyncTaskFailed("对不起！服务器忙，请稍后再试");
            }
        });
        app.getQueue().add(mGsonRequest);
    }
}
