/*
 * position is the item's index in the adapter's data list.
 */
package com.lannozo.hggovernment.ui;

import android.view.View;

/**
 * MarqueeLayout 中一项被点击
 */
public interface OnItemClickListener {
    void onClick(View view, int position);
}
