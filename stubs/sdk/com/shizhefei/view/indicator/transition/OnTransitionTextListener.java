// A small stand-in for the tab-indicator SDK's text transition listener, written for this app,
// implementing only the members the app calls (plus apply, which ScrollIndicatorView calls).
package com.shizhefei.view.indicator.transition;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class OnTransitionTextListener {
    private Integer selectColor, unSelectColor;
    private float selectSize = -1, unSelectSize = -1;

    public OnTransitionTextListener() {
    }

    /** Colours given as colour resource ids. */
    public OnTransitionTextListener setColorId(Context context, int selectColorId, int unSelectColorId) {
        selectColor = ContextCompat.getColor(context, selectColorId);
        unSelectColor = ContextCompat.getColor(context, unSelectColorId);
        return this;
    }

    /** Text sizes in sp. */
    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    /** Styles a tab (a TextView, or the first TextView inside it) as selected or not. */
    public void apply(View tab, boolean selected) {
        TextView text = findText(tab);
        if (text == null) return;
        Integer color = selected ? selectColor : unSelectColor;
        if (color != null) text.setTextColor(color);
        float size = selected ? selectSize : unSelectSize;
        if (size > 0) text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    private static TextView findText(View v) {
        if (v instanceof TextView) return (TextView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }
}
