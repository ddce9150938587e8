/*
 * Loads one news item by the id passed in the launching Intent and shows its title, source,
 * formatted publish time and content. initView checks the network, builds the getById URL through
 * UrlFactory and queues a Volley GsonRequest that parses a NewsList. A reply with code "0" and a
 * non-empty list goes to showNewsInfo, which displays only the first entry. Any other reply, a
 * request error or a missing network goes to onShowFailed or onShowNetError, which show a toast
 * and set the load-failed label.
 */
package com.lannozo.hggovernment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannozo.hggovernment.R;
import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.News;
import com.lannozo.hggovernment.entity.NewsList;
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
 * @ClassName NewsInfoActivity
 * @Description 本类实现的功能：新闻详情
 */
@ContentView(R.layout.activity_news_info)
public class NewsInfoActivity extends BaseActivity implements View.OnClickListener {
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
    private List<News> newInfo; //已加载的新闻数据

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
        // The failure label is made visible before the request, and each later result path sets
        // its visibility again.
        tvLoadFailed.setVisibility(View.VISIBLE);
        if (NetworkUtil.checkNetwork(this)) {
            Map<String, String> params = new HashMap<>();
            // If the Intent carries no "id" extra, getStringExtra returns null and that null goes
            // into the parameter map.
            params.put("id", getIntent().getStringExtra("id"));
            String url = UrlFactory.getUrl("http://203.0.113.10:8080/hgzw/api/news/getById", params);
            LogUtil.d("zh", "newsInfoUrl" + url);
            GsonRequest<NewsList> request = new GsonRequest<NewsList>(url, NewsList.class,
                    new Response.Listener<NewsList>() {
                        @Override
                        public void onResponse(NewsList newsList) {
                            // The chained checks stop at the first failing test, so a null reply,
                            // a non-"0" code, a null list or an empty list all get the same
                            // message and never reach get(0) in showNewsInfo.
                            if (newsList != null && newsList.getCode().equals("0")
                                    && newsList.getList() != null && !newsList.getList().isEmpty()) {
                                showNewsInfo(newsList.getList());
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

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    public void onShowFailed(String msg) {
        tvLoadFailed.setVisibility(View.GONE);
        Tools.showInfo(app, msg);
    }

    public void onShowNetError() {
        // Once news has been shown, newInfo is non-null and the label stays hidden; before any
        // successful load the label is shown.
        tvLoadFailed.setVisibility(newInfo != null ? View.GONE : View.VISIBLE);
        Tools.showInfo(app, "当前网络不可用！");
    }

    public void showNewsInfo(List<News> newsList) {
        newInfo = newsList;
        tvLoadFailed.setVisibility(View.GONE);
        // Only index 0 is used, and this method is reached from the response only with a non-empty
        // list, so this get does not fail on that path.
        News news = newsList.get(0);
        tvNewsTitle.setText(news.getTitle());
        tvResource.setText(news.getResource());
        tvPublishtime.setText(DateFormatUtils.getFormattedTime(news.getPublishTime()));
        Tools.loadWebViewData(this, news.getContent(), tvContent);
    }
}
