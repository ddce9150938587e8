/*
 * Runs the personal panel shown inside the main activity's sliding menu. It shows the login state
 * and the cache size, and handles logout, cache clearing, a version check, feedback and about-us.
 * Every click goes through the onClick switch. Screens are opened through the startActivity(Class)
 * override, which first toggles the sliding menu. The version check sends a Volley request on the
 * application's queue and shows an update dialog when a result comes back.
 */
package com.lannozo.hggovernment.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannozo.hggovernment.R;
import com.lannozo.hggovernment.activity.AboutUsActivity;
import com.lannozo.hggovernment.activity.FeedbackActivity;
import com.lannozo.hggovernment.activity.LoginActivity;
import com.lannozo.hggovernment.activity.MainActivity;
import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.UpdateApp;
import com.lannozo.hggovernment.utils.DataCleanUtils;
import com.lannozo.hggovernment.utils.GsonRequest;
import com.lannozo.hggovernment.utils.LogUtil;
import com.lannozo.hggovernment.utils.Tools;
import com.lannozo.hggovernment.utils.UrlFactory;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PersonalFragment extends BaseFragment implements View.OnClickListener {
    @ViewInject(R.id.tv_user_info)
    private TextView tvUserInfo;
    @ViewInject(R.id.tv_memo)
    private TextView tvMemo;
    @ViewInject(R.id.tv_logout)
    private TextView tvLogout;
    @ViewInject(R.id.tv_update_version)
    private TextView tvUpdateVersion;
    @ViewInject(R.id.tv_feedback)
    private TextView tvFeedback;
    @ViewInject(R.id.tv_about_us)
    private TextView tvAboutUs;
    @ViewInject(R.id.ll_after_login)
    private LinearLayout llAfterLogin;
    @ViewInject(R.id.tv_login)
    private TextView tvlogin;
    @ViewInject(R.id.rl_clear_memo)
    private RelativeLayout rlClearMemo;
    private View view;
    private App app;
    private SlidingMenu sm;
    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_personal,null);
        x.view().inject(this,view);
        app = App.getApp();
        // The host activity must be MainActivity, since it is cast to reach its sliding menu.
        sm = ((MainActivity)getActivity()).getSlidingMenu();
        return view;
    }

    @Override
    protected void initData() {
        try {
            // Shows the cache size as text. Any failure is printed and leaves the label unchanged.
            tvMemo.setText(DataCleanUtils.getTotalCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Only the logged-in state is applied here. Switching back to the login prompt happens
        // only in the logout click.
        if(app.getCurrentUser()!=null) {
            tvlogin.setVisibility(View.GONE);
            tvUserInfo.setText(app.getCurrentUser().getTel());
            llAfterLogin.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    protected void setListener() {
        tvLogout.setOnClickListener(this);
        tvlogin.setOnClickListener(this);
        tvUpdateVersion.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        tvAboutUs.setOnClickListener(this);
        rlClearMemo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_login:
                startActivity(LoginActivity.class);
                break;

            case R.id.tv_logout:
                llAfterLogin.setVisibility(View.GONE);
                tvlogin.setVisibility(View.VISIBLE);
                // Clearing the user in App is what the next onResume checks, so the logged-in
                // views stay hidden afterwards.
                app.setUser(null);
                break;

            case R.id.rl_clear_memo:
                try {
                    DataCleanUtils.clearAllCache(getActivity());
                    // The size is read again after clearing, so the label shows what is left.
                    tvMemo.setText(DataCleanUtils.getTotalCacheSize(getActivity()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.tv_update_version:
                Tools.showInfo(getActivity(), "正在检测版本更新...");
                updateApp();

                break;

            case R.id.tv_feedback:
                startActivity(FeedbackActivity.class);
                break;

            case R.id.tv_about_us:
                startActivity(AboutUsActivity.class);
                break;

            default:
                break;

        }

    }
    private void updateApp(){
        // No query parameters are passed to the URL builder.
        String url =UrlFactory.getUrl("http://203.0.113.10:8080/hgzw/api/code/get",null);
        GsonRequest<UpdateApp> request = new GsonRequest<UpdateApp>(url, UpdateApp.class, new Response.Listener<UpdateApp>() {
            @Override
            public void onResponse(UpdateApp result) {
                // A null result is ignored without any message. Only a Volley error shows the
                // server-busy toast.
                if(result!=null){
                    LogUtil.i("zh",result.toString());
                    Tools.showUpdateAppDialog(getActivity(),result,false);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Tools.showInfo(app,"对不起！服务器忙，请稍后再试");
            }
        });
        // The request does nothing until it is added to the application's shared queue.
        app.getQueue().add(request);
    }

    @Override
    public void onShowFailed(String msg) {

    }

    @Override
    public void onShowNetError() {

    }

    @Override
    public void startActivity(Class activityClass) {
        sm.toggle();
        Intent intent  = new Intent(getActivity(),activityClass);
        startActivity(intent);
    }
}
