/*
 * Supplies the tab headers and pages for an IndicatorViewPager. Each tab is a centred TextView
 * padded 10dp on each side and labelled from TITLES by position. Each page is the fragment at the
 * same index in the supplied list.
 */
package com.lannozo.hggovernment.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 市政府页面的五个标签，标题顺序与 CityGovFragment 中的 fragments 一致
 */
public class IndicatorAdapater extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private static final String[] TITLES = {"要闻", "政策法规", "政策解读", "服务指南", "政务互动"};
    private final Context context;
    private final List<Fragment> fragments;

    public IndicatorAdapater(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The tab count follows the fragment list, which must hold at most five fragments because
        // the tab labels come from the five-entry TITLES array.
        return fragments.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused as it is, with only its gravity, padding and text reset.
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(DensityUtil.dip2px(10), 0, DensityUtil.dip2px(10), 0);
        textView.setText(TITLES[position]);
        return textView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return fragments.get(position);
    }
}
