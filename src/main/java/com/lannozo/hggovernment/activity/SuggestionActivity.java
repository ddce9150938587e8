/*
 * Shows one call for suggestions, fetched by the id intent extra. A signed-in user can post a
 * suggestion on it, and a sliding panel lists the posted comments. initView requests the detail,
 * and a good reply goes to showSolicit, which stores the list in newInfo. The comment fetch and
 * the send both read the solicit id from newInfo's first item, so they do nothing until the detail
 * has loaded. Every request goes through the shared Volley queue from App, and failed or empty
 * replies end in onShowFailed. The panel opens from the suggestion icon and closes from its back
 * image or the system back key.
 */
package com.lannozo.hggovernment.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lannozo.hggovernment.R;
import com.lannozo.hggovernment.adapter.SugestionListApdater;
import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.Comment;
import com.lannozo.hggovernment.entity.CommentList;
import com.lannozo.hggovernment.entity.Result;
import com.lannozo.hggovernment.entity.Solicit;
import com.lannozo.hggovernment.entity.SolicitList;
import com.lannozo.hggovernment.entity.User;
import com.lannozo.hggovernment.utils.DateFormatUtils;
import com.lannozo.hggovernment.utils.GsonRequest;
import com.lannozo.hggovernment.utils.LogUtil;
import com.lannozo.hggovernment.utils.NetworkUtil;
import com.lannozo.hggovernment.utils.RegularUtils;
import com.lannozo.hggovernment.utils.Tools;
import com.lannozo.hggovernment.utils.UrlFactory;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//建议征集活动
@ContentView(R.layout.activity_suggestion)
public class SuggestionActivity extends BaseActivity implements View.OnClickListener {
    //常驻对象
    private App app;
    @ViewInject(R.id.btn_send)
    private Button btnSend;
    @ViewInject(R.id.btn_reset)
    private Button btnReset;
    @ViewInject(R.id.iv_back)
    private ImageView ivBack;
    @ViewInject(R.id.iv_image_back)
    private ImageView ivImageBack;
    @ViewInject(R.id.iv_sugestion)
    private ImageView ivSugestion;
    @ViewInject(R.id.tv_load_failed)
    private TextView tvLoadFailed;
    @ViewInject(R.id.tv_sugestion_title)
    private TextView tvSugestionTitle;
    @ViewInject(R.id.tv_publishtime)
    private TextView tvPublishtime;
    @ViewInject(R.id.tv_content)
    private TextView tvContent;
    @ViewInject(R.id.ll_sugestion_list)
    private LinearLayout llSugestion;
    @ViewInject(R.id.et_send_person)
    private EditText etSendPersion;
    @ViewInject(R.id.et_send_content)
    private EditText etSendContent;
    @ViewInject(R.id.lv_sugestion)
    private ListView lvSugestionList;
    /**
     * Set only by showSolicit after a good detail reply and null until then; the comment list and
     * send paths check it before reading element 0.
     */
    private List<Solicit> newInfo;
    /**
     * Captured once in initView; null means no one was signed in when the screen opened, and
     * sendSugestion then refuses to post.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        // Binds the @ViewInject fields; it must run before initView and setListener, which
        // dereference those views and would otherwise throw NullPointerException.
        x.view().inject(this);
        initView();
        setListener();
    }

    @Override
    protected void initView() {
        app = App.getApp();
        // The failure text starts visible and is hidden when a reply or error arrives; it stays
        // visible only when the network check fails before anything has loaded.
        tvLoadFailed.setVisibility(View.VISIBLE);
        user = app.getCurrentUser();
        // For a signed-in user the sender field is filled with their phone number and locked, so
        // the poster cannot be edited.
        if (user != null) {
            etSendPersion.setText(user.getTel());
            etSendPersion.setEnabled(false);
        }
        // The solicitation id comes from the launching intent and is sent as the id query
        // parameter.
        String id = getIntent().getStringExtra("id");
        if (NetworkUtil.checkNetwork(this)) {
            Map<String, String> params = new HashMap<>();
            params.put("id", id);
            String url = UrlFactory.getUrl("http://203.0.113.10:8080/hgzw/api/solicit/getById", params);
            LogUtil.d("zh", "infoUrl" + url);
            GsonRequest<SolicitList> request = new GsonRequest<SolicitList>(url, SolicitList.class,
                    new Response.Listener<SolicitList>() {
                        @Override
                        public void onResponse(SolicitList newsList) {
                            if (newsList != null) {
                                LogUtil.d("zh", "unscramblenewslist" + newsList.toString());
                                // Only code "0" with a non-empty list counts as success; a null
                                // reply, any other code, an empty list and a Volley error all lead
                                // to the same busy-server toast.
                                if (newsList.getCode().equals("0")) {
                                    if (newsList.getList() != null && !newsList.getList().isEmpty()) {
                                        showSolicit(newsList.getList());
                                    } else {
                                        onShowFailed("对不起！服务器忙，请稍后再试");
                                    }
                                } else {
                                    onShowFailed("对不起！服务器忙，请稍后再试");
                                }
                            } else {
                                onShowFailed("对不起！服务器忙，请稍后再试");
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    onShowFailed("对不起！服务器忙，请稍后再试");
                }
            });
            // The request runs asynchronously on the app-wide queue, and the listeners are called
            // back when it is delivered.
            app.getQueue().add(request);
        } else {
            onShowNetError();
        }
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(this);
        ivImageBack.setOnClickListener(this);
        ivSugestion.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        // Returning true consumes every touch on the comment panel, so those events are not
        // dispatched any further.
        llSugestion.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    /**
     * Hides the load-failure text and shows a fixed busy-server toast through the application
     * context; the toast text does not depend on msg.
     */
    public void onShowFailed(String msg) {
        tvLoadFailed.setVisibility(View.GONE);
        Tools.showInfo(app, "对不起！服务器忙，请稍后再试");
    }

    /**
     * Keeps the failure text visible only while no detail has loaded, so a detail that already
     * loaded stays readable when a later request finds no network.
     */
    public void onShowNetError() {
        if (newInfo != null) {
            tvLoadFailed.setVisibility(View.GONE);
        } else {
            tvLoadFailed.setVisibility(View.VISIBLE);
        }
        Tools.showInfo(app, "当前网络不可用！");
    }

    /**
     * Keeps the reply list for the comment and send paths but shows only its first element;
     * callers pass only non-empty lists, and the content is rendered into tvContent by
     * Tools.loadWebViewData.
     */
    public void showSolicit(List<Solicit> newsList) {
        newInfo = newsList;
        LogUtil.d("zh", "placenewList" + newsList.toString());
        tvLoadFailed.setVisibility(View.GONE);
        Solicit news = newsList.get(0);
        tvSugestionTitle.setText(news.getTitle());
        tvPublishtime.setText(DateFormatUtils.getFormattedTime(news.getPublishTime()));
        Tools.loadWebViewData(this, news.getContent(), tvContent);

    }

    /**
     * 进入建议征集列表
     */
    private void enterSugestionView() {
        // The comment request starts before the panel shows, so the list fills in whenever the
        // reply arrives, possibly after the slide has finished.
        getSugestionList();
        llSugestion.setVisibility(View.VISIBLE);
        // Slides in from the right. With a panel width of 720 px the animation starts 720 px to
        // the right and moves to 0 over 200 ms.
        TranslateAnimation ta = new TranslateAnimation(llSugestion.getWidth(), 0, 0, 0);
        ta.setDuration(200);
        llSugestion.setAnimation(ta);
    }

    //请求所有留言
    private void getSugestionList() {
        if (NetworkUtil.checkNetwork(this)) {
            // 详情尚未加载成功时没有可用的征集编号
            if (newInfo == null) {
                return;
            }
            Solicit solicit = newInfo.get(0);
            Map<String, String> params = new HashMap<>();
            // Appending an empty string turns the id into its text form for the query map.
            params.put("solicitId", solicit.getId() + "");
            String url = UrlFactory.getUrl("http://203.0.113.10:8080/hgzw/api/solicit/getComment", params);
            LogUtil.d("zh", "commenturl" + url);
            GsonRequest<CommentList> request = new GsonRequest<CommentList>(url, CommentList.class,
                    new Response.Listener<CommentList>() {
                        @Override
                        public void onResponse(CommentList resultList) {
                            if (resultList != null) {
                                LogUtil.d("zh", "unscramblenewslist" + resultList.toString());
                                // An empty comment list is handled like an error: the busy-server
                                // toast shows and the list keeps its previous adapter.
                                if (resultList.getCode().equals("0")) {
                                    if (resultList.getList() != null && !resultList.getList().isEmpty()) {
                                        showSugestionList(resultList.getList());
                                    } else {
                                        onShowFailed("对不起！服务器忙，请稍后再试");
                                    }
                                } else {
                                    onShowFailed("对不起！服务器忙，请稍后再试");
                                }
                            } else {
                                onShowFailed("对不起！服务器忙，请稍后再试");
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    onShowFailed("对不起！服务器忙，请稍后再试");
                }
            });
            app.getQueue().add(request);
        } else {
            onShowNetError();
        }
    }

    /**
     * 展示建议征集列表数据
     */
    private void showSugestionList(List<Comment> commentList) {
        // A new adapter replaces any earlier one on each reload, so the list shows only the latest
        // reply.
        lvSugestionList.setAdapter(new SugestionListApdater(this, commentList));
    }

    /**
     * 退出建议征集界面
     */
    public void outSugestionView() {
        llSugestion.setVisibility(View.GONE);
        // This mirrors the entry animation. The panel is set to GONE first, and the animation
        // moves it from 0 to its full width toward the right edge.
        TranslateAnimation ta = new TranslateAnimation(0, llSugestion.getWidth(), 0, 0);
        ta.setDuration(200);
        llSugestion.setAnimation(ta);
    }

    /**
     * 重写返回按钮监听
     */
    @Override
    public void onBackPressed() {
        // While the comment panel is showing, back closes the panel instead of leaving the
        // activity.
        if (llSugestion.getVisibility() == View.VISIBLE) {
            outSugestionView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Views not listed here are ignored. iv_back leaves the screen, while iv_image_back only
        // closes the panel.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_reset:
                // Reset clears only the suggestion text; the sender field keeps its number.
                etSendContent.setText("");
                break;
            case R.id.iv_sugestion:
                enterSugestionView();
                break;
            case R.id.btn_send:
                sendSugestion();
                break;
            case R.id.iv_image_back:
                outSugestionView();
                break;
        }
    }

    /**
     * 发送建议
     */
    private void sendSugestion() {
        // Checks run in this order: signed-in user, non-empty trimmed text, network, loaded
        // detail. The first check that fails stops the send.
        if (user == null) {
            Tools.showInfo(this, "请您先登录，然后再评论");
        } else {
            String content = etSendContent.getText().toString().trim();
            if (RegularUtils.isEmpty(content)) {
                Tools.showInfo(this, "意见不能为空!");
            } else if (NetworkUtil.checkNetwork(this)) {
                // 详情尚未加载成功时没有可用的征集编号
                if (newInfo == null) {
                    return;
                }
                Solicit solicit = newInfo.get(0);
                Map<String, String> params = new HashMap<>();
                params.put("solicitId", solicit.getId() + "");
                try {
                    // The text is URL-encoded as UTF-8 before it goes into the query map, so
                    // spaces and Chinese characters are percent-escaped; for example, a space
                    // becomes "+".
                    params.put("content", URLEncoder.encode(content, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The registrant id is read from App's current user at send time, not from the
                // user field captured in initView.
                params.put("registrantId", app.getCurrentUser().getId());
                String url = UrlFactory.getUrl("http://203.0.113.10:8080/hgzw/api/solicit/addComment", params);
                LogUtil.d("zh", "infoUrl" + url);
                GsonRequest<Result> request = new GsonRequest<Result>(url, Result.class
                        , new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result result) {
                        if (result != null) {
                            LogUtil.d("zh", "result" + result.toString());
                            // On success the input is cleared; on a non-zero code the server's own
                            // message is shown instead of the fixed toast.
                            if (result.getCode().equals("0")) {
                                Tools.showInfo(SuggestionActivity.this, "提交成功");
                                etSendContent.setText("");
                            } else {
                                Tools.showInfo(SuggestionActivity.this, result.getMsg());
                            }
                        } else {
                            onShowFailed("对不起！服务器忙，请稍后再试");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onShowFailed("对不起！服务器忙，请稍后再试");
                    }
                });
                app.getQueue().add(request);
            } else {
                onShowNetError();
            }
        }
    }
}
