/*
 * Sends the user's feedback text to the server. The submit button trims the input, and
 * sendFeedback rejects empty text or a missing network with a toast. Otherwise it builds the
 * request URL from the parameters through UrlFactory and queues a Volley GsonRequest on App's
 * shared queue. A Result code of "0" closes the screen, any other code shows the server's message,
 * and a request error shows a generic busy message.
 */
package com.lannozo.hggovernment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lannozo.hggovernment.R;
import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.Result;
import com.lannozo.hggovernment.utils.GsonRequest;
import com.lannozo.hggovernment.utils.LogUtil;
import com.lannozo.hggovernment.utils.NetworkUtil;
import com.lannozo.hggovernment.utils.RegularUtils;
import com.lannozo.hggovernment.utils.Tools;
import com.lannozo.hggovernment.utils.UrlFactory;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @ClassName FeedbackActivity
 * @Description 本类实现的功能：意见反馈
 */
@ContentView(R.layout.activity_feedback)
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.iv_back)
    private ImageView ivBack;
    @ViewInject(R.id.et_content)
    private EditText etContent;
    @ViewInject(R.id.btn_submit)
    private Button btnSubmit;
    private App app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        setListener();
    }

    @Override
    protected void initView() {
        app = App.getApp();
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.btn_submit) {
            // Trimming first means input made only of spaces counts as empty in sendFeedback.
            sendFeedback(etContent.getText().toString().trim());
        }
    }

    private void sendFeedback(String content) {
        if (RegularUtils.isEmpty(content)) {
            Tools.showInfo(this, "反馈内容不能为空!");
            return;
        }
        if (!NetworkUtil.checkNetwork(this)) {
            Tools.showInfo(this, "当前网络不可用！");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        // userId is sent only when someone is logged in, so feedback from a visitor goes out with
        // the content alone.
        if (app.getCurrentUser() != null) {
            params.put("userId", app.getCurrentUser().getId());
        }
        String url = UrlFactory.getUrl("http://203.0.113.10:8080/hgzw/api/feedback/add", params);
        LogUtil.d("zh", "feedbackUrl" + url);
        GsonRequest<Result> request = new GsonRequest<Result>(url, Result.class, new Response.Listener<Result>() {
            @Override
            public void onResponse(Result result) {
                // Only the exact string "0" counts as success; on any other code the activity
                // stays open so the user can edit and resubmit.
                if (result.getCode().equals("0")) {
                    Tools.showInfo(FeedbackActivity.this, "提交成功，感谢您的反馈");
                    finish();
                } else {
                    Tools.showInfo(FeedbackActivity.this, result.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The screen stays open on error, keeping the typed text for another attempt.
                Tools.showInfo(FeedbackActivity.this, "对不起！服务器忙，请稍后再试");
            }
        });
        app.getQueue().add(request);
    }
}
