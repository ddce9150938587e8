// A small stand-in for the sliding side-menu SDK, written for this app,
// implementing only the members the app calls.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    private static final long SLIDE_MS = 200;
    private final View scrim;
    private View menu;
    private boolean showing;

    public SlidingMenu(Context context) {
        super(context);
        scrim = new View(context);
        scrim.setBackgroundColor(0x99000000);
        scrim.setVisibility(GONE);
        scrim.setOnClickListener(v -> {
            if (showing) toggle();
        });
        addView(scrim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Inflates the menu layout; it sits on the left, 80% of the width, hidden until toggled. */
    public void setMenu(int layoutResId) {
        if (menu != null) removeView(menu);
        menu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        if (menu.getBackground() == null) menu.setBackgroundColor(Color.WHITE);
        menu.setClickable(true); // touches on the menu never reach the content below
        menu.setVisibility(showing ? VISIBLE : GONE);
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
    }

    /** Moves the activity's content views into this layout and puts this layout in their place. */
    public void attachToActivity(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; content.getChildCount() > 0; i++) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            addView(child, i);
        }
        content.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The menu slides in over the content under a dimmed scrim and opens only by this call, with
     * no swipe; the library instead moves the content aside to reveal the menu behind it.
     */
    public void toggle() {
        showing = !showing;
        scrim.setVisibility(showing ? VISIBLE : GONE);
        if (menu == null) return;
        menu.animate().cancel();
        float hidden = -(menu.getWidth() > 0 ? menu.getWidth() : getWidth() * 0.8f);
        if (showing) {
            menu.setVisibility(VISIBLE);
            menu.setTranslationX(hidden);
            menu.animate().translationX(0).setDuration(SLIDE_MS).setListener(null);
        } else {
            menu.animate().translationX(hidden).setDuration(SLIDE_MS).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!showing) menu.setVisibility(GONE);
                }
            });
        }
    }

    public boolean isMenuShowing() {
        return showing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The menu width is fixed at 80% here, whereas the library derives it from the behind
        // offset or width it is given.
        if (menu != null) menu.getLayoutParams().width = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.8f);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
