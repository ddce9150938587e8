/*
 * Shows a pull-to-refresh list of service items under a header picture that opens
 * TelphoneActivity, and tapping a row opens ServiceInfoActivity with that item's id. inflateView
 * builds and injects the views, initData creates the presenter with this fragment as its view and
 * asks for the first page, and setListener wires the refresh, retry label, header and row taps.
 * Results come back through the IServiceView methods, which keep the list in serviceNews and feed
 * the single adapter, or switch the tvLoadFailed label and show a toast. serviceNews stays null
 * until the first result arrives.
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
import com.lannozo.hggovernment.activity.ServiceInfoActivity;
import com.lannozo.hggovernment.activity.TelphoneActivity;
import com.lannozo.hggovernment.adapter.ServiceNewsAdapter;
import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.Info;
import com.lannozo.hggovernment.presenter.IservicePresenter;
import com.lannozo.hggovernment.presenter.impl.ServicePresenterImpl;
import com.lannozo.hggovernment.utils.Contants;
import com.lannozo.hggovernment.utils.LogUtil;
import com.lannozo.hggovernment.utils.Tools;
import com.lannozo.hggovernment.view.IServiceView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 目的：服务界面
 */
public class ServiceFragment extends BaseFragment implements IServiceView {

    @ViewInject(R.id.lv_news_list)
    private ListView lvServiceNews;
    @ViewInject(R.id.iv_title_big_pic)
    private ImageView ivTitleImage;
    @ViewInject(R.id.tv_load_failed)
    private TextView tvLoadFailed;
    @ViewInject(R.id.ultra_freash)
    private PtrClassicFrameLayout ptrLayout;
    private View headView;
    private IservicePresenter presenter;
    private App app;
    /**
     * Last list passed to showServiceNews, and null before that; the row click handler and
     * onShowNetError both read it.
     */
    private List<Info> serviceNews;
    private ServiceNewsAdapter adapter;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_service, null);
        headView = inflater.inflate(R.layout.tilte_big_pic,null);
        app = App.getApp();
        // Both trees are injected because the annotated fields live in one or the other, and the
        // fields stay null until this runs, so the layout calls below must come after it.
        x.view().inject(ServiceFragment.this,view);
        x.view().inject(ServiceFragment.this,headView);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Only a top margin of 10 dp is set, converted to pixels for the screen density; at
        // density 2.0 that is 20 px.
        layoutParams.setMargins(0, DensityUtil.dip2px(10),0,0);
        ivTitleImage.setLayoutParams(layoutParams);
        ivTitleImage.setImageResource(R.mipmap.call_phone);
        // The false flag makes the header unselectable, so its taps reach only ivTitleImage's own
        // listener, but it still takes list position 0 and shifts every item by one.
        lvServiceNews.addHeaderView(headView,null,false);
        return view;
    }

    @Override
    protected void initData() {
        // The label stays visible until a result or failure callback hides it, so a first load
        // that never succeeds leaves a tap target for retrying.
        tvLoadFailed.setVisibility(View.VISIBLE);
        presenter = new ServicePresenterImpl(ServiceFragment.this);
        presenter.LoadServiceNews(Contants.ROW,Contants.PAGE);
        // The remembered last-update time is keyed to this fragment, and horizontal swipes are
        // kept from starting a pull.
        ptrLayout.setLastUpdateTimeRelateObject(this);
        ptrLayout.disableWhenHorizontalMove(true);
    }

    @Override
    protected void setListener() {
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // This reloads and closes the refresh header 2000 ms after the pull starts. The
                // Handler posts to the thread running this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.LoadServiceNews(Contants.ROW,Contants.PAGE);
                        ptrLayout.refreshComplete();
                    }
                }, 2000);
            }
        });

        tvLoadFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This starts the same refresh as a pull, so the reload still waits out
                // onRefreshBegin's 2000 ms delay.
                ptrLayout.autoRefresh();
            }
        });

        ivTitleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(),TelphoneActivity.class));
            }
        });

        lvServiceNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ServiceInfoActivity.class);
                // position counts the header as 0, so the first news row is position 1 and maps to
                // serviceNews index 0; the id is sent as a String.
                intent.putExtra("id",""+serviceNews.get(position-1).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onShowFailed(String msg) {
        // The label is hidden and a fixed message is shown, and msg is not used.
        tvLoadFailed.setVisibility(View.GONE);
        Tools.showInfo(app,"对不起！服务器忙，请稍后再试");
    }

    @Override
    public void onShowNetError() {
        // If a list is already shown the label stays hidden; if none has arrived yet, it is shown
        // so a tap can retry.
        if (serviceNews!=null){
            tvLoadFailed.setVisibility(View.GONE);
        }
        else {
            tvLoadFailed.setVisibility(View.VISIBLE);
        }
        Tools.showInfo(app,"当前网络不可用！");
    }

    @Override
    public void showServiceNews(List<Info> serviceNews) {
        // A result that comes back after the screen has closed has nowhere to show.
        if(getActivity()==null){
            return;
        }
        this.serviceNews = serviceNews;
        LogUtil.d("zh","unscramblenewList"+serviceNews.toString());
        tvLoadFailed.setVisibility(View.GONE);
        // The adapter is built once, on the first result; later results hand it their list and
        // notify it.
        if (adapter == null) {
            adapter = new ServiceNewsAdapter(getContext(),serviceNews);
            lvServiceNews.setAdapter(adapter);
        } else {
            adapter.setDatas(serviceNews);
            adapter.notifyDataSetChanged();
        }
    }
}
