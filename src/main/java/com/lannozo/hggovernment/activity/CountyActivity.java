/*
 * Lists the counties held by App and, when one is tapped, stores it as App's current county and
 * closes, so a screen such as MainActivity can read the new choice in its onResume.
 */
package com.lannozo.hggovernment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lannozo.hggovernment.R;
import com.lannozo.hggovernment.adapter.CountyAdpater;
import com.lannozo.hggovernment.app.App;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @ClassName CountyActivity
 * @Description 本类实现的功能：选择县市区，或定位当前所在县区
 */
@ContentView(R.layout.activity_county)
public class CountyActivity extends BaseActivity {
    @ViewInject(R.id.iv_back)
    private ImageView ivBack;
    @ViewInject(R.id.lv_county)
    private ListView lvCounty;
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
        // The adapter is built from the same getCounties list that the click handler reads, so
        // list positions map back to it by a fixed offset.
        lvCounty.setAdapter(new CountyAdpater(this, app.getCounties()));
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvCounty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 前三行是标题和定位行，县市从第 4 行开始
                if (position >= 3) {
                    // Position 3 maps to county index 0 and position 5 to index 2; taps on the
                    // first three rows are ignored and leave the screen open.
                    app.setCounty(app.getCounties().get(position - 3));
                    finish();
                }
            }
        });
    }
}
