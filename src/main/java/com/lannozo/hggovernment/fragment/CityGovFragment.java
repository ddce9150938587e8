/*
 * Hosts five child fragments in a ViewPager with a scrolling tab indicator above it. inflateView
 * injects the pager and indicator fields, then initData builds the fragment list, styles the tab
 * text and slide bar, and binds indicator and pager through an IndicatorViewPager whose adapter
 * uses the child fragment manager. The failure callbacks from the base view do nothing here.
 */
package com.lannozo.hggovernment.fragment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannozo.hggovernment.R;
import com.lannozo.hggovernment.adapter.IndicatorAdapater;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CityGovFragment extends BaseFragment{

    private List<Fragment> fragments;
    @ViewInject(R.id.vp_news)
    private ViewPager vpNews;
    @ViewInject(R.id.scroll_indicator)
    private ScrollIndicatorView indicatorView;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_city_gov, null);
        x.view().inject(this, view);
        return view;
    }

    @Override
    protected void initData() {

        // A new list and new child fragments are built each time initData runs, which is on every
        // onCreateView.
        fragments = new ArrayList<>();
        fragments.add(new NewsFragment());
        fragments.add(new PolicyFragment());
        fragments.add(new UnscrambleFragment());
        fragments.add(new ServiceFragment());
        fragments.add(new InteractionFragment());
        float unSelectSize = 14;
        // Selected tab text is 1.3 times the unselected size: 14 × 1.3 = 18.2.
        float selectSize = unSelectSize * 1.3f;
        indicatorView.setOnTransitionListener(new OnTransitionTextListener()
                .setColorId(getActivity(), R.color.color_white, R.color.color_blue_73a6d3)
                .setSize(selectSize, unSelectSize));
        // White slide bar, 5 high, marking the current tab.
        ColorBar colorBar = new ColorBar(getActivity(), Color.WHITE, 5);
        indicatorView.setScrollBar(colorBar);
        IndicatorViewPager viewPager = new IndicatorViewPager(indicatorView,vpNews);
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new IndicatorAdapater(getContext(),getChildFragmentManager(),fragments));
    }

    @Override
    protected void setListener() {

    }


    @Override
    public void onShowFailed(String msg) {
    }

    @Override
    public void onShowNetError() {
    }
}
