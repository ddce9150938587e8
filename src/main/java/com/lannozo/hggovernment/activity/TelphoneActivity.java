/*
 * Shows a screen titled 常用号码 with a fixed directory of sixteen phone-number categories, built in
 * memory by getList and handed to TelphoneAdapter in onCreate. The list shown on create needs no
 * network call. The back icon closes the screen.
 */
package com.lannozo.hggovernment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannozo.hggovernment.R;
import com.lannozo.hggovernment.adapter.TelphoneAdapter;
import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.Telphone;
import com.lannozo.hggovernment.utils.GsonRequest;
import com.lannozo.hggovernment.utils.LogUtil;
import com.lannozo.hggovernment.utils.UrlFactory;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_telphone)
public class TelphoneActivity extends BaseActivity{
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
        // Injection must come before the title and listener lines, which use the injected views.
        x.view().inject(this);
        tvTitle.setText("常用号码");
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        app = App.getApp();
        listView.setAdapter(new TelphoneAdapter(TelphoneActivity.this,getList()));

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    private void sendRequest(){
        String url = UrlFactory.getUrl("http://203.0.113.10:8080/hgzw/api/help/getTel",null);
        GsonRequest<Telphone> request = new GsonRequest<Telphone>(url, Telphone.class, new Response.Listener<Telphone>() {
            @Override
            public void onResponse(Telphone result) {
                if (result!=null){
                    LogUtil.i("zh","...."+result.count+result.list.size());
                    // The adapter is rebuilt from the local category list; the reply itself is
                    // only logged, with its count and list size.
                    listView.setAdapter(new TelphoneAdapter(TelphoneActivity.this,getList()));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        app.getQueue().add(request);
    }


    /**
     * typeIds and typeNames are parallel arrays matched by index, so both must keep the same
     * length: entry 0 pairs "银行金融" with "1", and entry 15 pairs "家电售后" with "16". The loop bound
     * comes from typeIds, so a shorter typeNames array would throw ArrayIndexOutOfBoundsException.
     */
    private List<Telphone.TelphoneItem> getList(){
        List<Telphone.TelphoneItem>list = new ArrayList<>();
        Integer[]typeIds = {
                1, 2, 3, 4, 5, 6, 7,8,9,10,11,12,13,14,15,16,
        };
        String[]typeNames = {
            "银行金融","保险证券","信息通讯",
            "投诉举报","交通出行","快递服务",
            "医疗卫生","宾馆酒店","美食外卖",
            "汽车服务","旅游服务","公共服务",
            "电商购物","二手中介","会计律师",
                "家电售后"};
            for (int i = 0;i<typeIds.length;i++){
            Telphone telphone = new Telphone();
            // TelphoneItem is an inner class, so each item needs an enclosing Telphone instance;
            // the id is stored as its string form.
            list.add(telphone.new TelphoneItem(typeNames[i],String.valueOf(typeIds[i])));
        }
        return list;
    }

}
