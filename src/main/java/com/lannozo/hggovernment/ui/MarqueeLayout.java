/*
 * Vertical ticker built on ViewFlipper. setAdapter replaces the children with one view per adapter
 * item, and start begins timed flipping only when there are at least two children. On each flip
 * the new child slides up from below while the old one leaves upward, with each slide lasting half
 * a second.
 */
package com.lannozo.hggovernment.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * 滚动公告：一次显示一项，定时向上滚动到下一项
 */
public class MarqueeLayout extends ViewFlipper {

    private static final int INTERVAL = 3000;

    public MarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The values are fractions of the view's own height: 1 to 0 enters from one height below,
        // and 0 to -1 leaves one height upward.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        setFlipInterval(INTERVAL);
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setAdapter(MarqueeLayoutAdapter adapter) {
        // Flipping stays stopped after the rebuild, so callers must call start again once a new
        // adapter is set.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.createView(this, i));
        }
    }

    public void start() {
        // With one child or none there is nothing to cycle, so the flipper stays idle.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
