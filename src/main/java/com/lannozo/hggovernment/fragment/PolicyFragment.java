/*
 * Shows the policy tab as a pull-to-refresh list of policy news, under a fixed header with the
 * large image and title of the first top item. inflateView attaches the header at once as a
 * non-selectable view, so list positions are one ahead of policyNews indices. initData sets the
 * image options, shows the failure text until results arrive, and requests top news and one page
 * of policy news. The presenter answers through showPolicyTop, showData or the failure callbacks.
 * A pull refresh and a tap on the failure text both reload both sources.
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
import com.lannozo.hggovernment.presenter.IPolicyPresenter;
import com.lannozo.hggovernment.presenter.impl.PolicyPresenterImpl;
import com.lannozo.hggovernment.utils.Contants;
import com.lannozo.hggovernment.utils.LogUtil;
import com.lannozo.hggovernment.utils.Tools;
import com.lannozo.hggovernment.view.IPolicyView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PolicyFragment extends BaseFragment implements IPolicyView {
    @ViewInject(R.id.lv_news_list)
    private ListView lvPolicyNew;
    @ViewInject(R.id.tv_load_failed)
    private TextView tvLoadFailed;
    @ViewInject(R.id.ultra_freash)
    private PtrClassicFrameLayout ptrLayout;
    @ViewInject(R.id.iv_title_big_pic)
    private ImageView ivTitleImage;
    @ViewInject(R.id.tv_img_title)
    private TextView tvImgTitle;
    private IPolicyPresenter presenter;
    private OtherNewsAdapter adapter;
    private View headView;
    private App app;
    private List<News> policyNews;
    private List<News> topList;
    private ImageOptions options;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_policy,null);
        // Header layout holding the large image and its title. It is injected separately because
        // those views are not part of the page layout.
        headView = inflater.inflate(R.layout.tilte_big_pic,null);
        x.view().inject(this,view);
        x.view().inject(this,headView);
        app = App.getApp();
        // The header image is 180 dp high with a 10 dp top margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(180));
        params.setMargins(0,DensityUtil.dip2px(10),0,0);
        // Added before any adapter is set, with isSelectable false. The header always takes
        // position 0 and gives no item clicks.
        lvPolicyNew.addHeaderView(headView, null, false);
        ivTitleImage.setLayoutParams(params);
        return view;
    }

    @Override
    protected void initData() {
        // RGB_565 uses 2 bytes per pixel instead of 4, which halves image memory. The default
        // picture is shown both while loading and on failure, and decoded images are kept in the
        // memory cache.
        options = new ImageOptions.Builder()
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.mipmap.image_default)
                .setFailureDrawableId(R.mipmap.image_default).setUseMemCache(true).build();
        // The failure text stays visible until a result from either request hides it.
        tvLoadFailed.setVisibility(View.VISIBLE);
        presenter = new PolicyPresenterImpl(this);
        presenter.loadTopNews();
        presenter.loadPolicyNews(Contants.ROW, Contants.PAGE);
        ptrLayout.setLastUpdateTimeRelateObject(this);
        // Keeps horizontal swipes from starting a pull refresh.
        ptrLayout.disableWhenHorizontalMove(true);
    }

    @Override
    protected void setListener(){
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,content,header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reload starts 2000 ms after the pull, and refreshComplete runs right after
                // the requests are sent rather than when their results arrive.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadTopNews();
                        presenter.loadPolicyNews(Contants.ROW, Contants.PAGE);
                        ptrLayout.refreshComplete();
                    }
                }, 2000);
            }
        });

        tvLoadFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoRefresh runs the same handler as a manual pull, so tapping the failure text
                // reloads both sources.
                ptrLayout.autoRefresh();
            }
        });

        ivTitleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first top item is linked. topList stays null until showPolicyTop has
                // run, and until then a tap opens nothing.
                if (topList == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), NewsInfoActivity.class);
                intent.putExtra("id",""+topList.get(0).getId());
                startActivity(intent);
            }
        });
        lvPolicyNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NewsInfoActivity.class);
                // Position 0 is always the header, so position 1 maps to policyNews index 0.
                intent.putExtra("id",""+policyNews.get(position-1).getId());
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
        // The failure text shows only while no policy list has ever arrived. Otherwise the toast
        // is the only sign of the error.
        if(policyNews!=null){
            tvLoadFailed.setVisibility(View.GONE);
        }else {
            tvLoadFailed.setVisibility(View.VISIBLE);
        }
        Tools.showInfo(app,"当前网络不可用！");
    }

    @Override
    public void showData(List<News> policyNews) {
        // A result that comes back after the screen has closed has nowhere to show.
        if(getActivity()==null){
            return;
        }
        this.policyNews =policyNews;
        LogUtil.d("zh","newList"+policyNews.toString());
        tvLoadFailed.setVisibility(View.GONE);
        // The first result creates the adapter, and later results pass it their list and notify
        // it.
        if(adapter==null){
            adapter = new OtherNewsAdapter(getContext(), policyNews);
            lvPolicyNew.setAdapter(adapter);
        }
        else{
            adapter.setDatas(policyNews);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showPolicyTop(List<News> topList) {
        tvLoadFailed.setVisibility(View.GONE);
        this.topList = topList;
        LogUtil.d("zh","policytopList:"+topList.toString());
        // Only the first top item is shown. Its image address is a fixed upload base followed by
        // the item's url field.
        x.image().bind(ivTitleImage,"http://203.0.113.10:8080/hgzw/upload/"+topList.get(0).getUrl(),options);
        // The title is made visible first, so a title hidden by an earlier empty result comes back
        // when a new one has text. It is hidden when the title is null or empty.
        tvImgTitle.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(topList.get(0).getTitle())) {
            tvImgTitle.setVisibility(View.GONE);
        }
        else {
            tvImgTitle.setText(topList.get(0).getTitle());
        }
    }

}
