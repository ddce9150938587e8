/*
 * Data source for MarqueeLayout, which calls getCount and then createView once per item when the
 * adapter is set. Subclasses give the item layout and bind each inflated view in initView. An
 * optional listener is attached to one child view inside each item.
 */
package com.lannozo.hggovernment.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * MarqueeLayout 的数据源：每一项用 getItemLayoutId() 的布局显示，由 initView 填充
 */
public abstract class MarqueeLayoutAdapter<T> {

    private final List<T> datas;
    private OnItemClickListener itemClickListener;
    /**
     * Defaults to 0; while no listener is set, no click handler is attached at all.
     */
    private int clickViewId;

    public MarqueeLayoutAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract int getItemLayoutId();

    public abstract void initView(View view, int position, T item);

    /**
     * 点击每一项中 id 为 viewId 的控件时回调 listener
     */
    public void setItemClickListener(OnItemClickListener listener, int viewId) {
        // Call this before MarqueeLayout.setAdapter, because handlers are attached only while
        // views are being created.
        this.itemClickListener = listener;
        this.clickViewId = viewId;
    }

    int getCount() {
        return datas.size();
    }

    View createView(ViewGroup parent, final int position) {
        // attachToRoot is false because MarqueeLayout adds the view itself; passing the parent
        // still gives the view the right layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        initView(view, position, datas.get(position));
        View clickView = view.findViewById(clickViewId);
        // Items whose layout has no view with clickViewId get no handler and stay non-clickable.
        if (itemClickListener != null && clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClick(v, position);
                }
            });
        }
        return view;
    }
}
