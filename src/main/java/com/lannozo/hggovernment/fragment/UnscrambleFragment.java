/*
 * Shows a pull-to-refresh list of news under a header picture whose image and caption come from
 * the first top-news item, and tapping the header or a row opens NewsInfoActivity with that item's
 * id. initData builds the image options, creates the presenter with this fragment as its view and
 * requests both the news page and the top news, and a pull or a tap on the load-failed label
 * repeats both requests. Results come back through the IUnscrambleView methods: unscrambleNews
 * feeds the single adapter and topList fills the header. Both lists are null until their first
 * results, and the click handlers depend on that.
 */
package com.lannozo.hggovernment.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannozo.hggovernment.R;
import com.lannozo.hggovernment.activity.NewsInfoActivity;
import com.lannozo.hggovernment.adapter.OtherNewsAdapter;
import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.News;
import com.lannozo.hggovernment.presenter.IUnscramblePresenter;
import com.lannozo.hggovernment.presenter.impl.UnscramblePresenteImpl;
import com.lannozo.hggovernment.utils.Contants;
import com.lannozo.hggovernment.utils.LogUtil;
import com.lannozo.hggovernment.utils.Tools;
import com.lannozo.hggovernment.view.IUnscrambleView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UnscrambleFragment extends BaseFragment implements IUnscrambleView {

    @ViewInject(R.id.lv_news_list)
    private ListView lvUnscrambleNews;
    @ViewInject(R.id.iv_title_big_pic)
    private ImageView ivTitleImage;
    @ViewInject(R.id.tv_load_failed)
    private TextView tvLoadFailed;
    @ViewInject(R.id.ultra_freash)
    private PtrClassicFrameLayout ptrLayout;
    /**
     * Caption over the header picture, shown only when the top item has a non-empty title.
     */
    @ViewInject(R.id.tv_img_title)
    private TextView tvImgTitle;

    private View headView;
    private App app;
    private IUnscramblePresenter presenter;
    /**
     * Rows of the list, null until showUnscrambleData runs; row taps index into it.
     */
    private List<News> unscrambleNews;
    private OtherNewsAdapter adapter;
    /**
     * Top news from showUnscrambleTop; only its first item is used, for the header image, caption
     * and tap.
     */
    private List<News> topList;
    /**
     * Built in initData and reused each time showUnscrambleTop binds the header image.
     */
    private ImageOptions options;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_unscramble, null);
        headView = inflater.inflate(R.layout.tilte_big_pic, null);
        app = App.getApp();
        x.view().inject(UnscrambleFragment.this, view);
        // Both trees are injected because the annotated fields are split between them, and the
        // layout calls below need the injected fields, so they must follow.
        x.view().inject(UnscrambleFragment.this, headView);
        // The header picture is full width and a fixed 180 dp high with a 10 dp top margin; at
        // density 2.0 that is 360 px high with a 20 px margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(180));
        layoutParams.setMargins(0,DensityUtil.dip2px(10),0,0);
        ivTitleImage.setLayoutParams(layoutParams);
        // The header is unselectable, so its taps go only to ivTitleImage's listener, yet it holds
        // list position 0 and shifts each row by one.
        lvUnscrambleNews.addHeaderView(headView, null, false);
        return view;
    }

    @Override
    protected void initData() {
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves bitmap
        // memory; the default image shows while loading and on failure, and decoded images go into
        // the memory cache.
        options = new ImageOptions.Builder()
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.mipmap.image_default)
                .setFailureDrawableId(R.mipmap.image_default)
                .setUseMemCache(true)
                .build();
        // The label stays visible until a callback hides it, so a first load that fails leaves a
        // tap target for retrying.
        tvLoadFailed.setVisibility(View.VISIBLE);
        presenter = new UnscramblePresenteImpl(UnscrambleFragment.this);
        presenter.loadUnscrambleNews(Contants.ROW, Contants.PAGE);
        presenter.loadTopNews();
        // The last-update time is keyed to this fragment, and horizontal swipes cannot start a
        // pull.
        ptrLayout.setLastUpdateTimeRelateObject(this);
        ptrLayout.disableWhenHorizontalMove(true);
    }

    @Override
    protected void setListener() {
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This runs 2000 ms after the pull starts and reloads with a row count of 0
                        // rather than Contants.ROW. refreshComplete follows as soon as both requests
                        // are issued, not when their results arrive.
                        presenter.loadUnscrambleNews(0, Contants.PAGE);
                        presenter.loadTopNews();
                        ptrLayout.refreshComplete();
                    }
                }, 2000);
            }
        });

        tvLoadFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the same path as a pull, including the 2000 ms delay before both reloads.
                ptrLayout.autoRefresh();
            }
        });

        ivTitleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This relies on showUnscrambleTop having already set topList with at least one
                // item; until then topList is null and a tap opens nothing.
                if (topList == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(),NewsInfoActivity.class);
                intent.putExtra("id",""+topList.get(0).getId());
                startActivity(intent);
            }
        });

        lvUnscrambleNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),NewsInfoActivity.class);
                // Position 1 is the first news row and maps to unscrambleNews index 0 because the
                // header holds position 0.
                intent.putExtra("id",""+unscrambleNews.get(position-1).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onShowFailed(String msg) {
        // Hides the label and shows a fixed message; msg is not read.
        tvLoadFailed.setVisibility(View.GONE);
        Tools.showInfo(app, "对不起！服务器忙，请稍后再试");
    }

    @Override
    public void onShowNetError() {
        // When a list is already shown the label stays hidden, otherwise it is shown so a tap can
        // retry.
        if (unscrambleNews != null) {
            tvLoadFailed.setVisibility(View.GONE);
        } else {
            tvLoadFailed.setVisibility(View.VISIBLE);
        }
        Tools.showInfo(app,"当前网络不可用！");
    }

    @Override
    public void showUnscrambleData(List<News> unscrambleNews) {
        // A result that comes back after the screen has closed has nowhere to show.
        if(getActivity()==null){
            return;
        }
        this.unscrambleNews = unscrambleNews;
        LogUtil.d("zh","unscramblenewList"+unscrambleNews.toString());
        tvLoadFailed.setVisibility(View.GONE);
        // The adapter is built once, on the first result; later results hand it their list and
        // notify it.
        if (adapter == null) {
            adapter = new OtherNewsAdapter(getContext(),unscrambleNews);
            lvUnscrambleNews.setAdapter(adapter);
        } else {
            adapter.setDatas(unscrambleNews);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showUnscrambleTop(List<News> topList) {
        // This expects at least one item in topList, since its first item supplies the image path
        // (appended to a fixed upload base URL) and the caption.
        tvLoadFailed.setVisibility(View.GONE);
        this.topList = topList;
        LogUtil.d("zh","unscrambletopList:"+topList.toString());
        x.image().bind(ivTitleImage,"http://203.0.113.10:8080/hgzw/upload/"+topList.get(0).getUrl(),options);
        // The caption is made visible first and hidden again when the title is null or empty, so a
        // blank title leaves no empty caption bar.
        tvImgTitle.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(topList.get(0).getTitle())) {
            tvImgTitle.setVisibility(View.GONE);
        }else {
            tvImgTitle.setText(topList.get(0).getTitle());
        }
    }
}
