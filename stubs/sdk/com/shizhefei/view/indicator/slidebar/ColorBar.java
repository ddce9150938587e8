// A small stand-in for the tab-indicator SDK's colour bar, written for this app,
// implementing only the members the app calls (plus the getters ScrollIndicatorView reads).
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;

public class ColorBar {
    private final int color;
    private final int height;

    /** @param height bar height in px */
    public ColorBar(Context context, int color, int height) {
        this.color = color;
        this.height = height;
    }

    public int getColor() {
        return color;
    }

    public int getHeight() {
        return height;
    }
}
