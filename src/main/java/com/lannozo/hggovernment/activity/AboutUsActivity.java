/*
 * Shows the installed app's version name on a simple about screen: onCreate runs initView to fill
 * the version label, then setListener wires the back arrow, which only finishes the activity.
 */
package com.lannozo.hggovernment.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannozo.hggovernment.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @ClassName AboutUsActivity
 * @Description 本类实现的功能：关于我们，显示应用名称和版本
 */
@ContentView(R.layout.activity_about_us)
public class AboutUsActivity extends BaseActivity {
    @ViewInject(R.id.iv_back)
    private ImageView ivBack;
    @ViewInject(R.id.tv_version)
    private TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        setListener();
    }

    @Override
    protected void initView() {
        try {
            // The label is the literal prefix followed by versionName from this package's own
            // PackageInfo; flag 0 requests no optional package details.
            tvVersion.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup throws, the label keeps whatever text the layout gave it and only a
            // stack trace is printed.
            e.printStackTrace();
        }
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
