/*
 * Opens a web page in a WebView, with a back icon that closes the screen. Unlike the other
 * activities it extends Activity directly and looks up its views with findViewById. The title
 * comes from the telTitle extra and the page URL from the telType extra.
 */
package com.lannozo.hggovernment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannozo.hggovernment.R;

public class ZwdtDetailActivity extends Activity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zwdt_detial);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        WebView webView = (WebView) findViewById(R.id.webview);
        TextView tvTitle = (TextView) findViewById(R.id.iv_title);
        tvTitle.setText(getIntent().getStringExtra("telTitle"));
        // Here the telType extra is loaded as a URL, not used as a category id.
        webView.loadUrl(getIntent().getStringExtra("telType"));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}
