/*
 * Hosts the main screen: a title bar, a three-tab RadioGroup that switches among the city, county
 * and service-hall fragments, and a left SlidingMenu holding PersonalFragment. initView adds all
 * three tab fragments to one container at once. showTab then shows the checked fragment and hides
 * the others, so switching tabs does not rebuild them. The title follows the tab. On the county
 * tab the title shows App's chosen county, and the county picker opens from the title or when no
 * county has been chosen yet.
 */
package com.lannozo.hggovernment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lannozo.hggovernment.R;
import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.fragment.CityGovFragment;
import com.lannozo.hggovernment.fragment.CountyGovFragment;
import com.lannozo.hggovernment.fragment.GovHallFragment;
import com.lannozo.hggovernment.fragment.PersonalFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @ClassName MainActivity
 * @Description 本类实现的功能：主界面。标题栏、市政府/县市区/政务大厅三个底部标签，左侧滑出个人中心
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.iv_menu)
    private ImageView ivMenu;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.iv_search)
    private ImageView ivSearch;
    @ViewInject(R.id.rg_tab)
    private RadioGroup rgTab;
    private SlidingMenu slidingMenu;
    /**
     * Index order must match tabIds in showTab: 0 city, 1 county, 2 service hall.
     */
    private Fragment[] fragments;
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
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMenu(R.layout.layout_menu);
        slidingMenu.attachToActivity(this);
        fragments = new Fragment[]{new CityGovFragment(), new CountyGovFragment(), new GovHallFragment()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_menu, new PersonalFragment());
        for (Fragment fragment : fragments) {
            transaction.add(R.id.fl_content, fragment);
        }
        // This transaction is committed before showTab opens its own, so the adds run ahead of the
        // hide and show calls on the same fragments.
        transaction.commit();
        showTab(R.id.rb_city_gov);
    }

    @Override
    protected void setListener() {
        ivMenu.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        rgTab.setOnCheckedChangeListener(this);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The county may have been picked in CountyActivity while this screen was paused, so the
        // title is refreshed on return, but only while the county tab is checked.
        if (rgTab.getCheckedRadioButtonId() == R.id.rb_county_gov && app.getCounty() != null) {
            tvTitle.setText(app.getCounty().getContyName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_menu:
                slidingMenu.toggle();
                break;
            case R.id.iv_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.tv_title:
                // The title opens the county picker only on the county tab; on the other tabs a
                // tap does nothing.
                if (rgTab.getCheckedRadioButtonId() == R.id.rb_county_gov) {
                    startActivity(new Intent(this, CountyActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        showTab(checkedId);
    }

    /**
     * 显示所选标签的页面；进入县市区时还没有选择县市，就先打开县市选择
     */
    private void showTab(int checkedId) {
        int[] tabIds = {R.id.rb_city_gov, R.id.rb_county_gov, R.id.rb_gov_hall};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // For example, with rb_gov_hall checked, i = 2 matches, so fragment 2 is shown and
        // fragments 0 and 1 are hidden.
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == checkedId) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
        if (checkedId == R.id.rb_county_gov) {
            if (app.getCounty() == null) {
                tvTitle.setText("县市区");
                startActivity(new Intent(this, CountyActivity.class));
            } else {
                tvTitle.setText(app.getCounty().getContyName());
            }
        } else {
            // Any tab other than county or service hall, which here means the city tab, gets the
            // app name.
            tvTitle.setText(checkedId == R.id.rb_gov_hall ? "政务大厅" : getString(R.string.app_name));
        }
    }

    /**
     * 主界面按返回键：先收起侧滑菜单，否则关闭所有页面退出
     */
    @Override
    public void onBackPressed() {
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        } else {
            app.finishActivity();
        }
    }
}
