/*
 * Fills a list with three fixed rows followed by one row per county: a header label for the
 * currently located county, a row whose loading icon starts a location lookup when tapped, a
 * second header label for the counties that can be switched to, and then the county names from the
 * adapter's data. Positions 0 to 2 are built fresh on every call. County rows reuse recycled views
 * through a holder kept in the view tag. A successful lookup matches the reported city text
 * against the app-wide county list and stores the match on the App instance, while a failed lookup
 * clears it.
 */
package com.lannozo.hggovernment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannozo.hggovernment.R;
import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.County;
import com.lannozo.hggovernment.model.impl.LocationModel;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class CountyAdpater extends MyBaseAdapter<County> {
    /**
     * The shared App instance is both the source of counties to match against and the place where
     * the located county is stored.
     */
    private final App app = App.getApp();
    /**
     * One location model serves the whole adapter, and each tap on the icon calls initLocation
     * again and replaces its listener.
     */
    private final LocationModel model = new LocationModel();

    public CountyAdpater(Context context, List<County> datas) {
        super(context, datas);
    }

    @Override
    public int getCount() {
        // Three extra rows come before the counties, so 5 counties give 8 rows, and an empty list
        // still shows the two labels and the location row.
        return getDatas().size() + 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            TextView textView = new TextView(getContext());
            // The row height is 35 dp converted to pixels, so the label keeps the same physical
            // size on screens of different density.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(35));
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setBackgroundColor(Color.parseColor("#EDEDED"));
            textView.setTextSize(16);
            textView.setText("当前定位县区");
            return textView;
        } else if (position == 1) {
            // The location row is inflated anew each time instead of reusing convertView, so its
            // text starts from the layout default on every rebind.
            convertView = View.inflate(getContext(), R.layout.rl_location, null);
            final TextView tvlocation = (TextView) convertView.findViewById(R.id.tv_location_county);
            final ImageView ivLoading = (ImageView) convertView.findViewById(R.id.iv_loading);
            ivLoading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pivot is the icon's centre, taken from its current width and height.
                    // REVERSE with 10000 repeats makes the icon swing back and forth at 500 ms per
                    // pass until a callback calls clearAnimation.
                    RotateAnimation ra = new RotateAnimation(0, 360, ivLoading.getWidth() / 2, ivLoading.getHeight() / 2);
                    ra.setDuration(500);
                    ra.setRepeatMode(Animation.REVERSE);
                    ra.setRepeatCount(10000);
                    ivLoading.startAnimation(ra);
                    model.initLocation();
                    model.setOnLocatedListener(new LocationModel.OnLocatedListener() {
                        @Override
                        public void onlocatedSuccess(String currentCity) {
                            // Each county whose name appears inside the reported city string is
                            // shown and stored. With several matches the one latest in the list
                            // wins, and with no match the text and the stored county stay as they
                            // were.
                            for (County county : app.getCounties()) {
                                if (currentCity.contains(county.getContyName())) {
                                    tvlocation.setText(county.getContyName());
                                    app.setCounty(county);
                                }
                            }
                            ivLoading.clearAnimation();
                        }

                        @Override
                        public void onlocatedFailed() {
                            tvlocation.setText("定位失败");
                            // The stored county is reset to null, so an earlier successful lookup
                            // does not stay recorded after a failure.
                            app.setCounty(null);
                            ivLoading.clearAnimation();
                        }
                    });
                }
            });

            return convertView;
        } else if (position == 2) {
            TextView tvcounty = new TextView(getContext());
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(35));
            tvcounty.setGravity(Gravity.CENTER_VERTICAL);
            tvcounty.setLayoutParams(layoutParams);
            tvcounty.setTextColor(Color.parseColor("#000000"));
            tvcounty.setBackgroundColor(Color.parseColor("#EDEDED"));
            tvcounty.setTextSize(16);
            tvcounty.setText("可切换县区");
            return tvcounty;
        } else {
            ViewHolder holder = null;
            // Views that are not a LinearLayout, such as the TextView labels from positions 0 and
            // 2, are not reused here. A new county row is inflated in their place and given its
            // own holder.
            if (convertView == null || !(convertView instanceof LinearLayout)) {
                holder = new ViewHolder();
                convertView = View.inflate(getContext(), R.layout.ll_county, null);
                holder.tvCounty = (TextView) convertView.findViewById(R.id.tv_county);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // This shifts past the three fixed rows, so position 3 reads data index 0 and position
            // 7 reads index 4.
            position = position - 3;
            holder.tvCounty.setText(getDatas().get(position).getContyName());
            return convertView;
        }
    }

    /**
     * Keeps the county name view, so a recycled row skips findViewById.
     */
    class ViewHolder {
        private TextView tvCounty;
    }
}
