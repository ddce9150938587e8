// A small stand-in for the tab-indicator SDK's scrolling tab strip, written for this app,
// implementing only the members the app calls (plus package-private helpers for IndicatorViewPager).
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.List;

public class ScrollIndicatorView extends HorizontalScrollView {
    private final LinearLayout strip;
    private final Paint barPaint = new Paint();
    private OnTransitionTextListener transition;
    private ColorBar bar;
    private int selected = -1;
    private int available;          // width inside the padding, from the last measure pass
    private boolean scrollPending;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightSpec);
                int n = getChildCount(), natural = getMeasuredWidth();
                if (n == 0 || natural >= available) return;
                // narrower than the view: equal widths if every tab fits, else share the spare width
                int widest = 0;
                for (int i = 0; i < n; i++) widest = Math.max(widest, getChildAt(i).getMeasuredWidth());
                boolean equal = widest * n <= available;
                int extra = available - natural;
                for (int i = 0; i < n; i++) {
                    View tab = getChildAt(i);
                    int w = equal ? available / n + (i < available % n ? 1 : 0)
                            : tab.getMeasuredWidth() + extra / n + (i < extra % n ? 1 : 0);
                    tab.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(tab.getMeasuredHeight(), MeasureSpec.EXACTLY));
                }
                setMeasuredDimension(available, getMeasuredHeight());
            }

            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                if (bar == null || selected < 0 || selected >= getChildCount()) return;
                View tab = getChildAt(selected);
                barPaint.setColor(bar.getColor());
                canvas.drawRect(tab.getLeft(), getHeight() - bar.getHeight(), tab.getRight(), getHeight(), barPaint);
            }
        };
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTransitionListener(OnTransitionTextListener listener) {
        transition = listener;
        if (selected >= 0) select(selected);
    }

    public void setScrollBar(ColorBar colorBar) {
        bar = colorBar;
        strip.invalidate();
    }

    ViewGroup tabContainer() {
        return strip;
    }

    /** Replaces the tabs; a tap on a tab pages the pager to it. */
    void setTabs(List<View> tabs, ViewPager pager) {
        strip.removeAllViews();
        selected = -1;
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.size(); i++) {
            View tab = tabs.get(i);
            final int position = i;
            if (tab.getPaddingLeft() == 0 && tab.getPaddingRight() == 0)
                tab.setPadding(pad, tab.getPaddingTop(), pad, tab.getPaddingBottom());
            if (tab instanceof TextView) ((TextView) tab).setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            strip.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /** Marks the tab at position selected, restyles all tabs and scrolls it into view. */
    void select(int position) {
        selected = position;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setSelected(i == position);
            // Styles switch all at once on selection; the library's transition listener is instead
            // called with a selected fraction as the pager scrolls, blending colour and size
            // between neighbouring tabs.
            if (transition != null) transition.apply(tab, i == position);
        }
        strip.invalidate();
        scrollPending = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollPending && selected >= 0 && selected < strip.getChildCount()) {
            scrollPending = false;
            View tab = strip.getChildAt(selected);
            int viewport = getWidth() - getPaddingLeft() - getPaddingRight();
            smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - viewport / 2, 0);
        }
    }
}
