/*
 * Base screen class that adds each created activity to the shared App.activityList and removes it
 * in onDestroy, so the list holds only activities not yet destroyed; subclasses must supply
 * initView and setListener.
 */
package com.lannozo.hggovernment.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lannozo.hggovernment.app.App;

/**
 * 所有页面的基类：创建时登记到 App.activityList，以便退出时一起关闭，销毁时移除
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getApp().activityList.add(this);
    }

    @Override
    protected void onDestroy() {
        App.getApp().activityList.remove(this);
        super.onDestroy();
    }

    protected abstract void initView();

    protected abstract void setListener();
}
