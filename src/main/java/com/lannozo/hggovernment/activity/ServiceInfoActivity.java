/*
 * Shows the detail of one service guide item chosen by id, in the same way as the notice screen.
 * initView reads the string extra "id" and checks the network. It then queues a GsonRequest to the
 * help endpoint that parses the reply into an InfoList. A reply that is non-null, has code "0" and
 * a non-empty list goes to showServiceInfo, which fills the title, source, formatted publish time
 * and content. Any other reply, and any Volley error, goes to onShowFailed. Without network,
 * onShowNetError runs and no request is made. newInfo records whether anything has been shown yet.
 */
package com.lannozo.hggovernment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.lannozo.hggovernment.R;
import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.Info;
import com.lannozo.hggovernment.entity.InfoList;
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
 * @ClassName ServiceInfoActivity
 * @Description 本类的功能实现：办事指南详情
 */
@ContentView(R.layout.activity_service_info)
public class ServiceInfoActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.iv_back)
    private ImageView ivBack;
    @ViewInject(R.id.tv_news_title)
    private TextView tvNewsTitle;
    @ViewInject(R.id.tv_resource)
    private TextView tvResource;
    @ViewInject(R.id.tv_publishtime)
    private TextView tvPublishtime;
    @ViewInject(R.id.tv_content)
    private TextView tvContent;
    @ViewInject(R.id.tv_load_failed)
    private TextView tvLoadFailed;
    private App app;
    /**
     * Null until showServiceInfo stores a list; onShowNetError uses this to decide whether the
     * failure text stays visible.
     */
    private List<Info> newInfo; //已加载的办事指南数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_info);
        // The view fields are filled here, so this must run before initView, which sets
        // tvLoadFailed right away.
        x.view().inject(this);
        initView();
        setListener();
    }
    @Override
    protected void initView() {
        app = App.getApp();
        ShareSDK.initSDK(this);
        // The failure text starts out visible and is hidden only when a reply is shown or a
        // failure toast appears.
        tvLoadFailed.setVisibility(View.VISIBLE);
        String id = getIntent().getStringExtra("id");
        if (NetworkUtil.checkNetwork(this)) {
            Map<String,String> params = new HashMap<>();
            params.put("id", id);
            // The request address is built from the help endpoint and a params map holding only
            // the id.
            String url = UrlFactory.getUrl("http://203.0.113.10:8080/hgzw/api/help/getById", params);
            LogUtil.d("zh","infoUrl"+ url);
            GsonRequest<InfoList> request = new GsonRequest<InfoList>(url,
                    InfoList.class,
                    new Response.Listener<InfoList>() {
                        @Override
                        public void onResponse(InfoList newsList) {
                            if (newsList != null){
                                LogUtil.d("zh", "unscramblenewslist" + newsList.toString());
                                // Code "0" marks success here; any other code, a null list or an
                                // empty list leads to the same failure toast.
                                if (newsList.getCode().equals("0")){
                                    if (newsList.getList() != null && !newsList.getList().isEmpty()) {
                                        showServiceInfo(newsList.getList());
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
                    // Reached instead of onResponse when Volley cannot complete or parse the
                    // request.
                    onShowFailed("对不起！服务器忙，请稍后再试");
                }
            });
            // Adding the request to the shared queue from App starts it; the listeners above fire
            // after initView has finished.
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
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    public void onShowFailed(String msg) {
        tvLoadFailed.setVisibility(View.GONE);
        // Shows the toast with the application context and hides the failure text.
        Tools.showInfo(app, "对不起！服务器忙，请稍后再试");
    }

    public void onShowNetError() {
        // The failure text stays visible only if no item has been loaded; the network toast is
        // shown in both cases.
        if (newInfo != null){
            tvLoadFailed.setVisibility(View.GONE);
        } else {
            tvLoadFailed.setVisibility(View.VISIBLE);
        }
        Tools.showInfo(app, "当前网络不可用！");
    }

    public void showServiceInfo(List<Info> newsList) {
        newInfo = newsList;
        LogUtil.d("zh", "placenewList" + newsList.toString());
        tvLoadFailed.setVisibility(View.GONE);
        // Only element 0 is displayed; callers pass only non-empty lists, so this index exists.
        Info news = newsList.get(0);
        tvNewsTitle.setText(news.getTitle());
        tvResource.setText(news.getResource());
        // The raw publish time is formatted by DateFormatUtils.getFormattedTime before display.
        tvPublishtime.setText(DateFormatUtils.getFormattedTime(news.getPublishTime()));
        // The body goes through Tools.loadWebViewData with tvContent as the target, instead of
        // being set directly as the view's text.
        Tools.loadWebViewData(this,news.getContent(),tvContent);
    }
}
