/*
 * Shows a list of Solicit items under a fixed header image, loaded through a presenter that
 * answers with showInteractionData, onShowFailed or onShowNetError. The first page is requested in
 * initData, so it is requested again every time the view is created. Pull-to-refresh reloads after
 * two seconds; tapping the failure text starts that refresh, and tapping a row opens
 * SuggestionActivity with the item's id. The header row shifts list positions by one, which the
 * click handler corrects.
 */
package com.lannozo.hggovernment.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannozo.hggovernment.R;
import com.lannozo.hggovernment.activity.SuggestionActivity;
import com.lannozo.hggovernment.adapter.SolicitNewsAdapter;
import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.Solicit;
import com.lannozo.hggovernment.presenter.IInteractionPresenter;
import com.lannozo.hggovernment.presenter.impl.InteractionPresenterImpl;
import com.lannozo.hggovernment.utils.Contants;
import com.lannozo.hggovernment.utils.LogUtil;
import com.lannozo.hggovernment.utils.Tools;
import com.lannozo.hggovernment.view.IInteractionView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class InteractionFragment extends BaseFragment implements IInteractionView {

    @ViewInject(R.id.lv_news_list)
    private ListView lvSugestionNews;
    private SolicitNewsAdapter adapter;
    private List<Solicit> sugestionNews;
    private IInteractionPresenter presenter;
    @ViewInject(R.id.ultra_freash)
    private PtrClassicFrameLayout ptrLayout;
    @ViewInject(R.id.tv_load_failed)
    private TextView tvLoadFailed;
    private App app;
    @ViewInject(R.id.iv_title_big_pic)
    private ImageView ivTitleImage;
    /**
     * Header row holding the big title image; it occupies list position 0.
     */
    private View headView;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_interaction, null);
        headView = inflater.inflate(R.layout.tilte_big_pic,null);
        app = App.getApp();
        x.view().inject(this, view);
        // Injecting the header as well fills fields whose ids sit in that layout.
        x.view().inject(this, headView);
        // The image is 180 dp tall with a 10 dp top margin, converted to pixels for the screen
        // density; at density 2.0 that is 360 px and 20 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(180));
        params.setMargins(0,DensityUtil.dip2px(10),0,0);
        ivTitleImage.setLayoutParams(params);
        ivTitleImage.setImageResource(R.mipmap.image_sugestion);
        // Added as not selectable, so tapping the header does not reach the item click listener.
        lvSugestionNews.addHeaderView(headView,null,false);

        return view;
    }

    @Override
    protected void initData() {
        // The failure text starts visible and is hidden once data or a server failure arrives.
        tvLoadFailed.setVisibility(View.VISIBLE);
        presenter = new InteractionPresenterImpl(this);
        presenter.loadInteractionNews(Contants.ROW,Contants.PAGE);
        ptrLayout.setLastUpdateTimeRelateObject(this);
        ptrLayout.disableWhenHorizontalMove(true);
    }

    @Override
    protected void setListener() {
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reloads with the same ROW and PAGE as the first load; refreshComplete is
                        // called right after the request is issued, before its result arrives.
                        presenter.loadInteractionNews(Contants.ROW,Contants.PAGE);
                        ptrLayout.refreshComplete();
                    }
                }, 2000);
            }
        });
        tvLoadFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ptrLayout.autoRefresh();
            }
        });
        lvSugestionNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Example: tapping list position 3 opens the item at index 2 of sugestionNews.
                Intent intent = new Intent(getActivity(), SuggestionActivity.class);
                // position 0 is the header view
                intent.putExtra("id",""+sugestionNews.get(position-1).getId());
                startActivity(intent);
            }
        });
    }


    @Override
    public void onShowFailed(String msg) {
        tvLoadFailed.setVisibility(View.GONE);
        Tools.showInfo(app,"对不起！服务器忙，请稍后再试");
    }

    @Override
    public void onShowNetError() {
        // With earlier data on screen the failure text stays hidden; with none it stays visible as
        // a retry target.
        if(sugestionNews!=null){
            tvLoadFailed.setVisibility(View.GONE);
        }else{
            tvLoadFailed.setVisibility(View.VISIBLE);
        }
        Tools.showInfo(app,"当前网络不可用！");
    }

    @Override
    public void showInteractionData(List<Solicit> newsList) {
        // A result that comes back after the screen has closed has nowhere to show.
        if(getActivity()==null){
            return;
        }
        // Kept for the item click and network-error handlers.
        sugestionNews = newsList;
        LogUtil.d("zh", "SugestionnewList" + newsList.toString());
        tvLoadFailed.setVisibility(View.GONE);
        // The first result binds the adapter to that list. Later results hand the existing adapter
        // their list and notify it.
        if (adapter == null) {
            adapter = new SolicitNewsAdapter(getContext(), newsList);
            lvSugestionNews.setAdapter(adapter);
        } else {
            adapter.setDatas(newsList);
            adapter.notifyDataSetChanged();
        }
    }
}
