/*
 * Lists the numbers in one phone category, each row showing a name and number through a
 * ViewHolder-cached item_telphone_detail layout; tapping a row opens the dialer with that number
 * filled in.
 */
package com.lannozo.hggovernment.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannozo.hggovernment.R;
import com.lannozo.hggovernment.entity.Telphone;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 一类常用号码：名称和号码，点击打开拨号界面
 */
public class TelphoneDetailAdapter extends MyBaseAdapter<Telphone.TelphoneItem> {

    public TelphoneDetailAdapter(Context context, List<Telphone.TelphoneItem> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_telphone_detail, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Telphone.TelphoneItem item = getDatas().get(position);
        holder.tvName.setText(item.name);
        holder.tvTel.setText(item.tel);
        // The listener is replaced on each bind, so a recycled row dials the current item's
        // number.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer prefilled with "tel:" plus the number; the
                // user must still press call, so no call permission is needed.
                getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.tel)));
            }
        });
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.tv_name)
        private TextView tvName;
        @ViewInject(R.id.tv_tel)
        private TextView tvTel;
    }
}
