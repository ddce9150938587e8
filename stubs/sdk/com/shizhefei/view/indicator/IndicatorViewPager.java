// A small stand-in for the tab-indicator SDK's tab-strip/ViewPager binder, written for this app,
// implementing only the members the app calls.
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class IndicatorViewPager {
    private final ScrollIndicatorView indicator;
    private final ViewPager viewPager;

    public IndicatorViewPager(ScrollIndicatorView indicatorView, ViewPager viewPager) {
        this.indicator = indicatorView;
        this.viewPager = viewPager;
        // Only page selection reaches the strip, so the bar and tab styles jump once paging
        // settles; the library also tracks the swipe offset while a page is being dragged.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.select(position);
            }
        });
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        viewPager.setAdapter(adapter.pages);
        List<View> tabs = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            tabs.add(adapter.getViewForTab(i, null, indicator.tabContainer()));
        indicator.setTabs(tabs, viewPager);
        if (!tabs.isEmpty()) {
            viewPager.setCurrentItem(0, false);
            indicator.select(0);
        }
    }

    public static abstract class IndicatorFragmentPagerAdapter {
        final FragmentPagerAdapter pages;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pages = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }
            };
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);
    }
}
