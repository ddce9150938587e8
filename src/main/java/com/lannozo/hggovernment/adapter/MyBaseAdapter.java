/*
 * A base list adapter that holds a required Context and a data list that is never null, and gives
 * a default count so that subclasses only need to build row views. Subclasses reach both through
 * the final getters getContext() and getDatas().
 */
package com.lannozo.hggovernment.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义适配器
 */
public abstract class MyBaseAdapter<E> extends BaseAdapter {
    private Context context;
    private List<E> datas;

    public MyBaseAdapter(Context context, List<E> datas) {
        setContext(context);
        setDatas(datas);
    }

    private void setContext(Context context) {
        // A null context is rejected with IllegalArgumentException during construction, so
        // getContext() never returns null.
        if (context == null) {
            throw new IllegalArgumentException("参数错误，context不能为null");
        }
        this.context = context;
    }

    public void setDatas(List<E> datas) {
        // A null list is replaced with an empty one and a warning is logged, so size() and get()
        // need no null checks. Any other list is kept by reference.
        if (datas == null) {
            datas = new ArrayList<>();
            Log.w("zh", "为了显示数据datas最好不要为null");
        }
        this.datas = datas;
    }

    public final List<E> getDatas() {
        return datas;
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * These always return null and 0, so row data has to be read through getDatas().
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
