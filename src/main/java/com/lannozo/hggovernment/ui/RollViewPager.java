/*
 * Image carousel on ViewPager whose pages are ImageViews loaded by xUtils from uriList. startRoll
 * installs the adapter on first use, brings the dots and title in line with the current page, and
 * schedules a runnable that moves one page every three seconds, wrapping from the last page to the
 * first and reposting itself. Every page change, whether from the timer or a swipe, goes through
 * showPage, which highlights the matching dot and shows the matching title. The timer is cancelled
 * when the view leaves the window.
 */
package com.lannozo.hggovernment.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannozo.hggovernment.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 轮播图：显示 setUriList 的图片，定时翻到下一页，当前页的小点和标题随之切换，点击图片回调该页的位置
 */
public class RollViewPager extends ViewPager {

    private static final int INTERVAL = 3000;
    private final List<View> dots;
    /**
     * Background resource for the current page's dot; normalRes is used for all the other dots.
     */
    private final int focusRes;
    private final int normalRes;
    private final OnPagerClickCallback callback;
    /**
     * Images stretch to fill the page whatever their aspect ratio, and the default image shows
     * both while loading and on failure.
     */
    private final ImageOptions options = new ImageOptions.Builder()
            .setImageScaleType(ImageView.ScaleType.FIT_XY)
            .setLoadingDrawableId(R.mipmap.image_default)
            .setFailureDrawableId(R.mipmap.image_default)
            .build();
    /**
     * Call setUriList before startRoll: the adapter reads this field on every call and is never
     * told about changes.
     */
    private List<String> uriList = new ArrayList<>();
    private TextView titleView;
    private List<String> titles = new ArrayList<>();
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            if (uriList.size() > 0) {
                // The modulo wraps around: with three images, page 2 moves to (2+1)%3 = 0.
                setCurrentItem((getCurrentItem() + 1) % uriList.size());
            }
            // The runnable reposts even when the list is empty, so the loop keeps going until
            // removeCallbacks stops it.
            postDelayed(this, INTERVAL);
        }
    };

    public interface OnPagerClickCallback {
        void onPagerClick(int position);
    }

    public RollViewPager(Context context, List<View> dots, int focusRes, int normalRes, OnPagerClickCallback callback) {
        super(context);
        this.dots = dots;
        this.focusRes = focusRes;
        this.normalRes = normalRes;
        this.callback = callback;
        // Swipes and timed moves both reach showPage through this listener.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    public void setUriList(ArrayList<String> uriList) {
        this.uriList = uriList;
    }

    public void setTitle(TextView titleView, ArrayList<String> titles) {
        this.titleView = titleView;
        this.titles = titles;
    }

    /**
     * 设置好图片后开始轮播
     */
    public void startRoll() {
        // The adapter is created only once, so a second startRoll call keeps the current page.
        if (getAdapter() == null) {
            setAdapter(new RollAdapter());
        }
        // onPageSelected does not fire for the page shown at first, so the dots and title for it
        // are set here.
        showPage(getCurrentItem());
        // Removing the pending runnable first leaves exactly one scheduled roll when startRoll is
        // called again.
        removeCallbacks(roll);
        postDelayed(roll, INTERVAL);
    }

    private void showPage(int position) {
        for (int i = 0; i < dots.size(); i++) {
            // One dot per image is expected; any extra dots keep normalRes.
            dots.get(i).setBackgroundResource(i == position ? focusRes : normalRes);
        }
        // The bounds check lets the titles list be shorter than the images, or left empty when
        // setTitle was never called.
        if (titleView != null && position < titles.size()) {
            titleView.setText(titles.get(position));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the runnable would keep reposting itself after the view is gone.
        removeCallbacks(roll);
        super.onDetachedFromWindow();
    }

    private class RollAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return uriList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            // A fresh ImageView is made for each page, and destroyItem removes it when the pager
            // drops that page.
            x.image().bind(imageView, uriList.get(position), options);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured per page, so the callback receives the index into
                    // uriList.
                    callback.onPagerClick(position);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
