/*
 * Builds rows for a list of Comment objects from item_comment, showing each comment's tel value,
 * formatted publish time and text; the data and context come from MyBaseAdapter.
 */
package com.lannozo.hggovernment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannozo.hggovernment.R;
import com.lannozo.hggovernment.entity.Comment;
import com.lannozo.hggovernment.utils.DateFormatUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 建议征集的留言列表：留言人、时间和内容
 */
public class SugestionListApdater extends MyBaseAdapter<Comment> {

    public SugestionListApdater(Context context, List<Comment> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and the holder filled only when no recycled row is passed in; a
        // recycled row carries its ViewHolder in its tag, so every row must have been created
        // here.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_comment, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three fields are set on every call, so a recycled row never shows the previous
        // comment.
        Comment comment = getDatas().get(position);
        holder.tvTel.setText(comment.getTel());
        holder.tvPublishTime.setText(DateFormatUtils.getFormattedTime(comment.getPublishTime()));
        holder.tvContent.setText(comment.getContent());
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.tv_tel)
        private TextView tvTel;
        @ViewInject(R.id.tv_publishtime)
        private TextView tvPublishTime;
        @ViewInject(R.id.tv_content)
        private TextView tvContent;
    }
}
