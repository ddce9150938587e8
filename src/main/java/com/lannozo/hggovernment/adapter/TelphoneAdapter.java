/*
 * Shows each phone category name in a single-TextView row and, on tap, opens
 * TelphoneDetailActivity for that category, passing its telType and its name as telTitle extras.
 */
package com.lannozo.hggovernment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannozo.hggovernment.R;
import com.lannozo.hggovernment.activity.TelphoneDetailActivity;
import com.lannozo.hggovernment.entity.Telphone;

import java.util.List;

/**
 * 常用号码的分类，点击一类打开该类的号码
 */
public class TelphoneAdapter extends MyBaseAdapter<Telphone.TelphoneItem> {

    public TelphoneAdapter(Context context, List<Telphone.TelphoneItem> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The inflated root is cast straight to TextView in the next step, so the root of
            // item_text_row must be a TextView.
            convertView = View.inflate(getContext(), R.layout.item_text_row, null);
        }
        final Telphone.TelphoneItem item = getDatas().get(position);
        ((TextView) convertView).setText(item.name);
        // A new listener is set on every bind, so a recycled row opens the category now at this
        // position, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TelphoneDetailActivity.class);
                intent.putExtra("telType", item.telType);
                intent.putExtra("telTitle", item.name);
                getContext().startActivity(intent);
            }
        });
        return convertView;
    }
}
