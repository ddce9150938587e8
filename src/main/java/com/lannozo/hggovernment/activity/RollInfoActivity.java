/*
 * Loads and shows one notice by id. initView reads the string extra "id" and, if the network check
 * passes, queues a GsonRequest that parses the reply into a ProclamationList. A reply that is
 * non-null, has code "0" and a non-empty list goes to showRollInfo, which fills the title, the
 * formatted publish time and the content view. Every other reply, and any Volley error, goes to
 * onShowFailed. With no network the request is never built and onShowNetError runs instead.
 * newInfo stays null until a reply is shown, and onShowNetError reads it.
 */
package com.lannozo.hggovernment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lannozo.hggovernment.R;
import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.Proclamation;
import com.lannozo.hggovernment.entity.ProclamationList;
import com.lannozo.hggovernment.utils.DateFormatUtils;
import com.lannozo.hggovernment.utils.GsonRequest;
import com.lannozo.hggovernment.utils.LogUtil;
import com.lannozo.hggovernment.utils.NetworkUtil;
import com.lannozo.hggovernment.utils.Tools;
import com.lannozo.hggovernment.utils.UrlFactory;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @ClassName RollInfoActivity
 * @Description 本类实现的功能：通告公示详情
 */
@ContentView(R.layout.activity_roll_info)
public class RollInfoActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.iv_back)
    private ImageView ivBack;
    @ViewInject(R.id.tv_news_title)
    private TextView tvNewsTitle;
    @ViewInject(R.id.tv_publishtime)
    private TextView tvPublishtime;
    @ViewInject(R.id.tv_content)
    private TextView tvContent;
    /**
     * This failure text is made visible at the start of each load, then hidden once a reply is
     * shown or a request fails.
     */
    @ViewInject(R.id.tv_load_failed)
    private TextView tvLoadFailed;
    private App app;
    /**
     * Holds the list last given to showRollInfo, and is null before that; onShowNetError keeps the
     * failure text visible only while it is null.
     */
    private List<Proclamation> newInfo; //已加载的公告数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roll_info);
        // Injection must come before initView, since the @ViewInject fields stay null until then
        // and initView sets tvLoadFailed at once.
        x.view().inject(this);
        initView();
        setListener();
    }

    @Override
    protected void initView() {
        app = App.getApp();
        ShareSDK.initSDK(this);
        tvLoadFailed.setVisibility(View.VISIBLE);
        String id = getIntent().getStringExtra("id");
        if (NetworkUtil.checkNetwork(this)) {
            Map<String,String> params = new HashMap<>();
            params.put("id", id);
            // UrlFactory joins the base address with the params map, which here holds only the id
            // entry.
            String url = UrlFactory.getUrl("http://203.0.113.10:8080/hgzw/api/news/getProclamationById", params);
            LogUtil.d("zh","ROLLinfoUrl"+ url);
            GsonRequest<ProclamationList> request = new GsonRequest<ProclamationList>(url,
                    ProclamationList.class,
                    new Response.Listener<ProclamationList>() {
                        @Override
                        public void onResponse(ProclamationList proclamationList) {
                            // The reply reaches showRollInfo only when it is non-null, its code
                            // equals "0" and its list is non-null and non-empty; each of the three
                            // other branches shows the same failure toast.
                            if (proclamationList != null){
                                LogUtil.d("zh", "unscramblenewslist" + proclamationList.toString());
                                if (proclamationList.getCode().equals("0")){
                                    if (proclamationList.getList() != null && !proclamationList.getList().isEmpty()) {
                                        showRollInfo(proclamationList.getList());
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
                    // Volley calls this instead of onResponse when the request fails, for example
                    // on a network error or a reply it cannot parse.
                    onShowFailed("对不起！服务器忙，请稍后再试");
                }
            });
            // Nothing is sent until the request is added to the queue from App; the callbacks
            // above run later, after initView has returned.
            app.getQueue().add(request);
        } else {
            onShowNetError();
        }
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 执行分享
     */
    private void shareQQ() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle("标题");
        //titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        //text是分享文本
        oks.setText("我是分享文本");
        oks.setUrl("http://sharesdk.cn");
        //comment是我对这条分享的评论
        oks.setComment("我是测试评论文本");
        //site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        //siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://sharesdk.cn");
        oks.show(this);
    }

    public void onShowFailed(String msg) {
        tvLoadFailed.setVisibility(View.GONE);
        // The toast uses the application context from App rather than this activity.
        Tools.showInfo(app, "对不起！服务器忙，请稍后再试");
    }

    public void onShowNetError() {
        // The failure text stays visible only while nothing has been loaded; the toast is shown in
        // both cases.
        if (newInfo != null) {
            tvLoadFailed.setVisibility(View.GONE);
        } else {
            tvLoadFailed.setVisibility(View.VISIBLE);
        }
        Tools.showInfo(app, "当前网络不可用！");
    }

    public void showRollInfo(List<Proclamation> newsList) {
        newInfo = newsList;
        LogUtil.d("zh", "placenewList" + newsList.toString());
        tvLoadFailed.setVisibility(View.GONE);
        // Only the first notice in the list is shown; callers pass only non-empty lists, so index
        // 0 exists.
        Proclamation news = newsList.get(0);
        tvNewsTitle.setText(news.getTitle());
        tvPublishtime.setText(DateFormatUtils.getFormattedTime(news.getPublishTime()));
        // The notice body is handed to Tools.loadWebViewData together with tvContent, instead of
        // being set directly as the view's text.
        Tools.loadWebViewData(this,news.getContent(),tvContent);
    }
}
