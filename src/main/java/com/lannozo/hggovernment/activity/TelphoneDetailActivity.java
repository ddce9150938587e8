/*
 * Lists the phone numbers of one category. The telType and telTitle intent extras choose the
 * category and the title, sendRequest fetches the matching entries from the tel endpoint, and the
 * reply's list feeds TelphoneDetailAdapter. The screen reuses the category layout, and a Volley
 * error shows the busy-server toast.
 */
package com.lannozo.hggovernment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannozo.hggovernment.R;
import com.lannozo.hggovernment.adapter.TelphoneDetailAdapter;
import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.Telphone;
import com.lannozo.hggovernment.utils.GsonRequest;
import com.lannozo.hggovernment.utils.Tools;
import com.lannozo.hggovernment.utils.UrlFactory;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_telphone)
public class TelphoneDetailActivity extends BaseActivity{
    private App app;
    @ViewInject(R.id.iv_back)
    private ImageView ivback;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.lv_listview)
    private ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telphone);
        x.view().inject(this);
        tvTitle.setText(getIntent().getStringExtra("telTitle"));
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        app = App.getApp();
        // app must be assigned first, because sendRequest adds its request to app's queue.
        sendRequest();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    private void sendRequest(){
        Map<String, String> params = new HashMap<>();
        // The telType extra from the intent is the only query parameter sent.
        params.put("telType",getIntent().getStringExtra("telType"));
        String url = UrlFactory.getUrl("http://203.0.113.10:8080/hgzw/api/help/getTel",params);
        GsonRequest<Telphone> request = new GsonRequest<Telphone>(url, Telphone.class, new Response.Listener<Telphone>() {
            @Override
            public void onResponse(Telphone result) {
                // A null reply leaves the list empty with no message; only a Volley error shows
                // the toast.
                if (result!=null){
                    listView.setAdapter(new TelphoneDetailAdapter(TelphoneDetailActivity.this,result.list));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Tools.showInfo(app, "对不起！服务器忙，请稍后再试");
            }
        });
        app.getQueue().add(request);
    }


}
