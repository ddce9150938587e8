/*
 * Shows the news list for the county selected in App, through a presenter that answers with
 * showCountyGovData, onShowFailed or onShowNetError. onResume loads only when the selected
 * county's id differs from the one last requested, so coming back with the same county does not
 * reload. Pull-to-refresh waits two seconds, then reloads for the current county or shows a notice
 * if none is chosen; tapping the failure text starts that same refresh. Tapping a row opens
 * NewsInfoActivity with that news item's id.
 */
package com.lannozo.hggovernment.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannozo.hggovernment.R;
import com.lannozo.hggovernment.activity.NewsInfoActivity;
import com.lannozo.hggovernment.adapter.OtherNewsAdapter;
import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.News;
import com.lannozo.hggovernment.presenter.ICountyGovPresenter;
import com.lannozo.hggovernment.presenter.impl.CountyGovPresenterImpl;
import com.lannozo.hggovernment.utils.Contants;
import com.lannozo.hggovernment.utils.LogUtil;
import com.lannozo.hggovernment.utils.Tools;
import com.lannozo.hggovernment.view.ICountyGovView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CountyGovFragment extends BaseFragment implements ICountyGovView {

    @ViewInject(R.id.lv_news_list)
    private ListView lvPlaceNews;
    private OtherNewsAdapter adapter;
    private List<News> placeNews;
    private ICountyGovPresenter presenter;
    @ViewInject(R.id.ultra_freash)
    private PtrClassicFrameLayout ptrLayout;
    @ViewInject(R.id.tv_load_failed)
    private TextView tvLoadFailed;
    private App app;
    /**
     * Id of the county last requested; it starts at 0, so a selected county with id 1 to 12 from
     * App's list triggers the first load.
     */
    private int id ;
    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_county_gov, null);
        x.view().inject(this, view);
        // Taken from the static instance App sets in its onCreate.
        app = App.getApp();
        return view;
    }

    @Override
    protected void initData() {
        // The failure text starts visible and is hidden once data or a server failure arrives.
        tvLoadFailed.setVisibility(View.VISIBLE);
        presenter = new CountyGovPresenterImpl(this);
        // Ties the refresh header's last-update time to this fragment.
        ptrLayout.setLastUpdateTimeRelateObject(this);
        // Leaves horizontal swipes to other views instead of starting a pull.
        ptrLayout.disableWhenHorizontalMove(true);
    }

    @Override
    public void onResume() {
        // reload only when the selected county has changed
        if(app.getCounty()!=null&&id!=app.getCounty().getId()){
            // The id is sent as a decimal string, so county 5 becomes "5".
            presenter.loadCountyGovNews(""+app.getCounty().getId(), Contants.ROW,Contants.PAGE);
            id = app.getCounty().getId();
        }
        super.onResume();
    }


    @Override
    protected void setListener() {
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when the list cannot scroll further up, using the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The load is posted 2000 ms later on a Handler; refreshComplete follows right
                // after the request is issued, not when its result arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With no county selected there is no id to request, so the header just
                        // closes after a notice.
                        if(app.getCounty()==null) {
                            Tools.showInfo(getContext(),"请选择县市");
                            ptrLayout.refreshComplete();
                        }else {
                            presenter.loadCountyGovNews("" + app.getCounty().getId(), Contants.ROW, Contants.PAGE);
                            ptrLayout.refreshComplete();
                        }
                    }
                }, 2000);
            }
        });
        tvLoadFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // autoRefresh goes through the same PtrHandler path, including its two-second
                // delay.
                ptrLayout.autoRefresh();
            }
        });
        lvPlaceNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NewsInfoActivity.class);
                // placeNews is the list last passed to showCountyGovData, and this list has no
                // header row, so position indexes it directly.
                intent.putExtra("id", "" + placeNews.get(position).getId());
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
        if(placeNews!=null){
            tvLoadFailed.setVisibility(View.GONE);
        }else{
            tvLoadFailed.setVisibility(View.VISIBLE);
        }
        Tools.showInfo(app,"当前网络不可用！");
    }

    @Override
    public void showCountyGovData(List<News> newsList) {
        // A result that comes back after the screen has closed has nowhere to show.
        if(getActivity()==null){
            return;
        }
        placeNews = newsList;
        LogUtil.d("zh", "placenewList" + newsList.toString());
        tvLoadFailed.setVisibility(View.GONE);
        // The first result creates the adapter with that list; later ones only call
        // notifyDataSetChanged and pass no list to it.
        if (adapter == null) {
            adapter = new OtherNewsAdapter(getContext(), newsList);
            lvPlaceNews.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
