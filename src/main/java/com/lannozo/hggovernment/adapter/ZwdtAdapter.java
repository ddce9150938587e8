/*
 * Lists online-service entries by their adValue and, on tap, opens ZwdtDetailActivity with the
 * entry's adValue and adKey as extras.
 */
package com.lannozo.hggovernment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannozo.hggovernment.R;
import com.lannozo.hggovernment.activity.ZwdtDetailActivity;
import com.lannozo.hggovernment.entity.AdapterEntity;

import java.util.List;

/**
 * 政务大厅的在线服务，点击一项在 ZwdtDetailActivity 中打开它的网址
 */
public class ZwdtAdapter extends MyBaseAdapter<AdapterEntity> {

    public ZwdtAdapter(Context context, List<AdapterEntity> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // As in the phone adapter, the next step casts the row straight to TextView, so the
            // root of item_text_row must be a TextView.
            convertView = View.inflate(getContext(), R.layout.item_text_row, null);
        }
        final AdapterEntity entity = getDatas().get(position);
        ((TextView) convertView).setText(entity.adValue);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ZwdtDetailActivity.class);
                // The extras reuse the telTitle and telType keys of the phone screens: adValue
                // goes under telTitle and adKey under telType, so ZwdtDetailActivity must read
                // them under those names.
                intent.putExtra("telTitle", entity.adValue);
                intent.putExtra("telType", entity.adKey);
                getContext().startActivity(intent);
            }
        });
        return convertView;
    }
}
