/*
 * Shows the news tab as a pull-to-refresh list of news items, with a list header that holds a
 * rolling image pager of top news and a marquee of scrolling proclamation titles. initData creates
 * the presenter and requests top news, one page of the news list and the roll news, and the
 * presenter answers through showNewsData, showImportantTop, showRollNews or the two failure
 * callbacks. showImportantTop rebuilds urlList and titleList and then calls loadTopNews, which
 * builds the dots and a fresh pager and adds the header to the list the first time only. A pull
 * refresh reloads the list and the top news but not the roll news.
 */
package com.lannozo.hggovernment.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lannozo.hggovernment.R;
import com.lannozo.hggovernment.activity.NewsInfoActivity;
import com.lannozo.hggovernment.activity.RollInfoActivity;
import com.lannozo.hggovernment.adapter.NewsAdapter;
import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.News;
import com.lannozo.hggovernment.entity.Proclamation;
import com.lannozo.hggovernment.presenter.INewsPresenter;
import com.lannozo.hggovernment.presenter.impl.NewsPresenterImpl;
import com.lannozo.hggovernment.ui.MarqueeLayout;
import com.lannozo.hggovernment.ui.MarqueeLayoutAdapter;
import com.lannozo.hggovernment.ui.OnItemClickListener;
import com.lannozo.hggovernment.ui.RollViewPager;
import com.lannozo.hggovernment.utils.Contants;
import com.lannozo.hggovernment.utils.LogUtil;
import com.lannozo.hggovernment.utils.Tools;
import com.lannozo.hggovernment.view.INewsView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewsFragment extends BaseFragment implements INewsView {
    @ViewInject(R.id.ultra_freash)
    private PtrClassicFrameLayout ultraLayout;
    @ViewInject(R.id.lv_news_list)
    private ListView lvNews;
    @ViewInject(R.id.tv_load_failed)
    private TextView tvLoadFailed;//加载失败时出现
    @ViewInject(R.id.top_news_viewpager)
    private LinearLayout llNewsViewpager;//轮播图
    @ViewInject(R.id.top_news_title)
    private TextView topNewstitle;//轮播图标题
    @ViewInject(R.id.dots_ll)
    private LinearLayout llDot;
    /**
     * Replaced by a new instance on every top-news result and swapped into llNewsViewpager.
     */
    private RollViewPager mViewPager;
    /**
     * Header layout for the list. It is attached only after the first top-news result, so list
     * positions shift by one from then on.
     */
    private View topNewsView;
    private INewsPresenter presenter;
    private NewsAdapter adapter;
    private List<News> newsList;
    private List<News> topList;
    private List<Proclamation> rollList;
    /**
     * Image addresses and titles for the pager, created once in inflateView and cleared and
     * refilled on each top-news result so the pager keeps the same list objects.
     */
    private ArrayList<String> urlList;
    /**
     * One indicator view per pager image. It is rebuilt by initDot and handed to each new pager.
     */
    private List<View> dotList;
    private ArrayList<String> titleList;
    private List<String> rolTitleList;
    private App app;
    private int[] imageResId = new int[]{R.mipmap.ban1,R.mipmap.ban02,
        R.mipmap.ban03,R.mipmap.ban04,R.mipmap.ban05};
    private MarqueeLayout marqueeLayout;


    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_news,null);
        topNewsView = inflater.inflate(R.layout.layout_roll_view,null);
        marqueeLayout = (MarqueeLayout) topNewsView.findViewById(R.id.MarqueeLayout);
        // Injection runs over both the page layout and the header layout, so annotated fields
        // whose views sit in either one get bound.
        x.view().inject(this,view);
        x.view().inject(this,topNewsView);
        app  = App.getApp();
        urlList = new ArrayList<>();
        titleList = new ArrayList<>();
        rolTitleList = new ArrayList<>();
        return view;
    }

    @Override
    protected void initData() {
        // The failure text stays hidden at start and is shown later only by onShowNetError when no
        // list has arrived.
        tvLoadFailed.setVisibility(View.INVISIBLE);
        presenter = new NewsPresenterImpl(this);
        presenter.loadTopNews();
        presenter.loadNewsList(Contants.ROW,Contants.PAGE);
        presenter.loadRollNews();
        // Keys the refresh header's last-update time to this fragment.
        ultraLayout.setLastUpdateTimeRelateObject(this);
        // Keeps horizontal swipes, such as those on the image pager, from starting a pull refresh.
        ultraLayout.disableWhenHorizontalMove(true);
    }

    @Override
    protected void setListener() {
        ultraLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,content,header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reload starts 2000 ms after the pull. refreshComplete then runs straight
                // after the requests are sent, so the header retracts before their results come
                // back.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadNewsList(Contants.ROW,Contants.PAGE);
                        presenter.loadTopNews();
                        ultraLayout.refreshComplete();
                    }
                },2000);
            }
        });

        lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NewsInfoActivity.class);
                // Subtract the pager header at list position 0, once loadTopNews has added it.
                intent.putExtra("id",""+newsList.get(position-lvNews.getHeaderViewsCount()).getId());
                startActivity(intent);
            }
        });
    }


    /**
     * Builds one 6 dp dot per pager image, with the first one drawn as focused. For example, a
     * length of 4 gives dot 0 with dot_focus and dots 1 to 3 with dot_normal. removeAllViews
     * clears the dots of an earlier call so they are not doubled. If the fragment has lost its
     * activity, the loop stops and dotList stays shorter than length.
     */
    private void initDot(int length) {
        LinearLayout.LayoutParams params;
        View dot;
        dotList = new ArrayList<>();
        llDot.removeAllViews();
        for (int i = 0; i < length; i++) {
            params = new LinearLayout.LayoutParams(DensityUtil.dip2px(6), DensityUtil.dip2px(6));
            params.setMargins(5, 0, 5, 0);
            if(getActivity()==null){
                break;
            }
            dot = new View(getActivity());
            if (i == 0) {
                dot.setBackgroundResource(R.mipmap.dot_focus);
            } else {
                dot.setBackgroundResource(R.mipmap.dot_normal);
            }
            dot.setLayoutParams(params);
            llDot.addView(dot);
            dotList.add(dot);
        }

    }

    /**
     * Must run after urlList and titleList are filled, since the dot count and the pager's images
     * and titles all come from them.
     */
    private void loadTopNews(){
        initDot(urlList.size());//根据图片数量加载小点
        mViewPager = new RollViewPager(getActivity(), dotList, R.mipmap.dot_focus, R.mipmap.dot_normal,
                new RollViewPager.OnPagerClickCallback() {
                    @Override
                    public void onPagerClick(int position) {
                        Intent intent = new Intent(getActivity(), NewsInfoActivity.class);
                        intent.putExtra("id",""+topList.get(position).getId());
                        startActivity(intent);

                    }
                });
        mViewPager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(180)));
        mViewPager.setUriList(urlList); // 可以在开始轮播之前设置
        mViewPager.setTitle(topNewstitle, titleList);//设置标题
        mViewPager.startRoll(); // 设置完图片开始轮播
        llNewsViewpager.removeAllViews();
        llNewsViewpager.addView(mViewPager);

        // The header is added once only. Later calls just put a new pager into the container that
        // is already inside the header.
        if (lvNews.getHeaderViewsCount() < 1) {
            lvNews.addHeaderView(topNewsView);
        }

    }

    @Override
    public void onShowFailed(String msg) {
        tvLoadFailed.setVisibility(View.GONE);
        Tools.showInfo(app,"对不起！服务器忙，请稍后再试");
    }

    @Override
    public void onShowNetError() {
        // The failure text shows only while no news list has ever arrived. Once a list is on
        // screen, a network error just shows the toast.
        if(newsList!=null){
            tvLoadFailed.setVisibility(View.GONE);
        }else {
            tvLoadFailed.setVisibility(View.VISIBLE);
        }
        Tools.showInfo(app,"当前网络不可用！");
    }

    @Override
    public void showNewsData(List<News> newsList) {
        // A result that comes back after the screen has closed has nowhere to show.
        if(getActivity()==null){
            return;
        }
        this.newsList =newsList;
        LogUtil.d("zh","newList"+newsList.toString());
        tvLoadFailed.setVisibility(View.GONE);
        // The first result creates the adapter. Later results hand it their list, which is a new
        // one after the view is recreated, and notify it.
        if(adapter==null){
            adapter = new NewsAdapter(getContext(),newsList);
            lvNews.setAdapter(adapter);
        }
        else{
            adapter.setDatas(newsList);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showImportantTop(List<News> topList) {
        // A result that comes back after the screen has closed has nowhere to show.
        if(getActivity()==null){
            return;
        }
        tvLoadFailed.setVisibility(View.GONE);
        this.topList = topList;
        urlList.clear();
        titleList.clear();
        // Items with a null url or title are skipped, so the two lists can be shorter than
        // topList. For example, 5 top items with one null url give 4 images and therefore 4 dots.
        for(News news:topList){
            if(news.getUrl()!=null){
                // The image address is a fixed upload base followed by the item's url field.
                urlList.add("http://203.0.113.10:8080/hgzw/upload/"+news.getUrl());
            }
            if(news.getTitle()!=null){
                titleList.add(news.getTitle());
            }
        }
        LogUtil.d("zh","urllist"+urlList.toString());
        LogUtil.d("zh","titleList"+titleList.toString());
        loadTopNews();
    }

    @Override
    public void showRollNews(List<Proclamation> rollList) {
        // Unlike the other two result callbacks, this one does not check for a missing activity.
        tvLoadFailed.setVisibility(View.GONE);
        this.rollList = rollList;
        rolTitleList.clear();
        for(Proclamation news:rollList){
            if(news.getTitle()!=null){
                rolTitleList.add(news.getTitle());
            }
        }
        LogUtil.d("zh","urllist"+rolTitleList.toString());

        // A new adapter is built for every roll-news result, over rolTitleList, which is cleared
        // and refilled above.
        MarqueeLayoutAdapter<String> mSrcAdapter = new MarqueeLayoutAdapter<String>(rolTitleList) {

            @Override
            public int getItemLayoutId() {
                return R.layout.item_marquee_view;
            }

            @Override
            public void initView(View view, int position, String str) {
                ((TextView)view).setText(str);
            }
        };

        mSrcAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getActivity(), RollInfoActivity.class);
                // The clicked position indexes rollList, which holds every proclamation, including
                // those whose null title was left out of rolTitleList.
                intent.putExtra("id",""+rollList.get(position).getId());
                startActivity(intent);
            }
        }, R.id.tv_title);
        // 设置数据源
        marqueeLayout.setAdapter(mSrcAdapter);
        // Starts the marquee scrolling only after the adapter has been set, so it has titles to
        // show.
        marqueeLayout.start();
    }


}
