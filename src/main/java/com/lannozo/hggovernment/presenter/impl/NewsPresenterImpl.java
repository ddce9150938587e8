/*
 * Drives the news home screen through three independent loads, each filling its own list.
 * loadNewsList fetches a paged news feed, loadRollNews fetches proclamation items shown as rolling
 * news, and loadTopNews fetches the highlighted top items. All three follow the same steps: check
 * connectivity via the App instance, call NewsModelImpl, and on success accept the response only
 * when its code is "0" and its list is non-empty. They use separate lists and separate view
 * methods, and failure paths leave every list untouched, so one failed load keeps the others'
 * data.
 */
package com.lannozo.hggovernment.presenter.impl;

import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.News;
import com.lannozo.hggovernment.entity.NewsList;
import com.lannozo.hggovernment.entity.Proclamation;
import com.lannozo.hggovernment.entity.ProclamationList;
import com.lannozo.hggovernment.model.INewsModel;
import com.lannozo.hggovernment.model.IbaseModel;
import com.lannozo.hggovernment.model.impl.NewsModelImpl;
import com.lannozo.hggovernment.presenter.INewsPresenter;
import com.lannozo.hggovernment.utils.LogUtil;
import com.lannozo.hggovernment.utils.NetworkUtil;
import com.lannozo.hggovernment.view.INewsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻首页
 */

public class NewsPresenterImpl implements INewsPresenter {
    private INewsView view;
    /**
     * model and app are set once here; the lists are also created only in the constructor and are
     * refilled in place afterwards.
     */
    private final INewsModel model;
    private final App app;
    /**
     * Each list backs one view section: topList for showImportantTop, newsList for showNewsData
     * and proclamationList for showRollNews.
     */
    private List<News> topList;
    private List<News> newsList;
    private List<Proclamation> proclamationList;


    public NewsPresenterImpl(INewsView view) {
        this.view = view;
        this.model = new NewsModelImpl();
        this.app = App.getApp();
        this.topList = new ArrayList<>();
        this.newsList = new ArrayList<>();
        this.proclamationList = new ArrayList<>();
    }


    @Override
    public void loadNewsList(Integer row, Integer page) {

    // Without a network the request is skipped and only the network error is shown.
    if(!NetworkUtil.checkNetwork(app)){
        view.onShowNetError();
    }else {
        model.loadNews(row, page, new IbaseModel.AsyncTaskCallBack<NewsList>() {
            @Override
            public void onAsyncTaskSuccess(NewsList result) {

                if(result != null){
                    LogUtil.d("zh","impnewslist"+result.toString());
                    // A null result, a code other than "0" and a null or empty list all produce
                    // the same server-busy message, so the view cannot tell these cases apart.
                    if(result.getCode().equals("0")){
                        if(result.getList()==null||result.getList().isEmpty()){
                            view.onShowFailed("对不起！服务器忙，请稍后再试");
                        }else{
                            // Empties the list by removing all of its own elements before copying
                            // the new page, so page 2 replaces page 1 instead of being appended.
                            newsList.removeAll(newsList);
                            newsList.addAll(result.getList());
                            view.showNewsData(newsList);
                        }
                    }else{
                        view.onShowFailed("对不起！服务器忙，请稍后再试");
                    }
                }else{
                    view.onShowFailed("对不起！服务器忙，请稍后再试");
                }

            }

            @Override
            public void onAsyncTaskFailed(String msg) {
                // Model-supplied failure text is shown unchanged.
                view.onShowFailed(msg);
            }
        });
    }
    }

    @Override
    public void loadRollNews() {

        // Same connectivity gate as loadNewsList; this load takes no row or page arguments.
        if(!NetworkUtil.checkNetwork(app)){
            view.onShowNetError();
        }else {
            model.loadRollNews(new IbaseModel.AsyncTaskCallBack<ProclamationList>() {
                @Override
                public void onAsyncTaskSuccess(ProclamationList result) {
                    if(result != null){
                        LogUtil.d("zh","Proclamationlist"+result.toString());
                        if(result.getCode().equals("0")){
                            if(result.getList()==null||result.getList().isEmpty()){
                                view.onShowFailed("对不起！服务器忙，请稍后再试");
                            }else{
                                // Replaced, not appended: only the latest proclamation set is kept
                                // and shown.
                                proclamationList.clear();
                                proclamationList.addAll(result.getList());
                                view.showRollNews(proclamationList);
                            }
                        }else{
                            view.onShowFailed("对不起！服务器忙，请稍后再试");
                        }
                    }else{
                        view.onShowFailed("对不起！服务器忙，请稍后再试");
                    }

                }

                @Override
                public void onAsyncTaskFailed(String msg) {
                    view.onShowFailed(msg);

                }
            });
        }
    }

    @Override
    public void loadTopNews() {
        // Offline: network error, no request.
        if(!NetworkUtil.checkNetwork(app)){
            view.onShowNetError();
        }else {
            model.loadTopNews(new IbaseModel.AsyncTaskCallBack<NewsList>() {
                @Override
                public void onAsyncTaskSuccess(NewsList result) {
                    if(result != null){
                        LogUtil.d("zh","impnewslist"+result.toString());
                        if(result.getCode().equals("0")){
                            if(result.getList()==null||result.getList().isEmpty()){
                                view.onShowFailed("对不起！服务器忙，请稍后再试");
                            }else{
                                // topList is refilled from the latest response only; the log tag
                                // above is the same one loadNewsList uses.
                                topList.clear();
                                topList.addAll(result.getList());
                                view.showImportantTop(topList);
                            }
                        }else{
                            view.onShowFailed("对不起！服务器忙，请稍后再试");
                        }
                    }else{
                        view.onShowFailed("对不起！服务器忙，请稍后再试");
                    }
                }

                @Override
                public void onAsyncTaskFailed(String msg) {

                    // The model's failure message is passed through.
                    view.onShowFailed(msg);

                }
            });
        }
    }
}
