/*
 * Turns news items into rows built from the rl_other_news_list layout, each with a title, a
 * formatted publish time and an optional picture loaded by xUtils. New rows get their child views
 * injected into a holder that is stored in the tag. Recycled rows take that holder back, so layout
 * lookup happens only once per view. The read-count text is never shown.
 */
package com.lannozo.hggovernment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannozo.hggovernment.R;
import com.lannozo.hggovernment.entity.News;
import com.lannozo.hggovernment.utils.DateFormatUtils;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OtherNewsAdapter extends MyBaseAdapter<News> {
    /**
     * Images are decoded as RGB_565 at half the memory of ARGB_8888, fall back to image_default
     * when loading fails, and may be reused from the in-memory cache.
     */
    private final ImageOptions options = new ImageOptions.Builder()
            .setConfig(Bitmap.Config.RGB_565)
            .setFailureDrawableId(R.mipmap.image_default)
            .setUseMemCache(true)
            .build();

    public OtherNewsAdapter(Context context, List<News> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.rl_other_news_list, null);
            holder = new ViewHolder();
            // Annotation injection binds the holder fields to views in the freshly inflated row,
            // using the ids given in @ViewInject.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        News news = getDatas().get(position);
        holder.tvNewsTitle.setText(news.getTitle());
        holder.tvPublishTime.setText(DateFormatUtils.getFormattedTime(news.getPublishTime()));
        holder.tvReadCount.setVisibility(View.GONE);
        // When the news carries a url, the picture is made visible and loaded from the upload
        // prefix plus that url. Otherwise it is hidden, which also clears any image left over on a
        // reused row.
        if (news.getUrl() != null) {
            holder.ivNewsImg.setVisibility(View.VISIBLE);
            x.image().bind(holder.ivNewsImg, "http://203.0.113.10:8080/portal/upload/" + news.getUrl(), options);
        } else {
            holder.ivNewsImg.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.iv_news_img)
        private ImageView ivNewsImg;
        @ViewInject(R.id.tv_news_title)
        private TextView tvNewsTitle;
        @ViewInject(R.id.tv_publishtime)
        private TextView tvPublishTime;
        @ViewInject(R.id.tv_read_count)
        private TextView tvReadCount;
    }
}
