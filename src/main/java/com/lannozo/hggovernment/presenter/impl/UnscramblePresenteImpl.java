/*
 * Loads two news feeds for the unscramble screen: a paged list and a top list. Each load first
 * checks connectivity and reports a network error to the view without calling the model. Otherwise
 * it asks the model asynchronously and checks the reply in the callback. A reply is accepted only
 * if it is non-null, has code "0" and carries a non-empty list. That list then replaces the
 * contents of the presenter's held list, and the held list itself is handed to the view.
 */
package com.lannozo.hggovernment.presenter.impl;

import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.News;
import com.lannozo.hggovernment.entity.NewsList;
import com.lannozo.hggovernment.model.IUnscrambleModel;
import com.lannozo.hggovernment.model.IbaseModel;
import com.lannozo.hggovernment.model.impl.UnscrambleModelImpl;
import com.lannozo.hggovernment.presenter.IUnscramblePresenter;
import com.lannozo.hggovernment.utils.LogUtil;
import com.lannozo.hggovernment.utils.NetworkUtil;
import com.lannozo.hggovernment.view.IUnscrambleView;

import java.util.ArrayList;
import java.util.List;

public class UnscramblePresenteImpl implements IUnscramblePresenter {
    private IUnscrambleView view;
    private IUnscrambleModel model;
    private final App app;
    /**
     * Kept across loads and passed to the view by reference, so the view sees this same list
     * refilled on the next successful load rather than a fresh copy.
     */
    private  List<News> unscrambleNews;
    private List<News> topList;

    public UnscramblePresenteImpl(IUnscrambleView view) {
        this.view = view;
        this.model = new UnscrambleModelImpl();
        app = App.getApp();
        this.unscrambleNews = new ArrayList<News>();
        this.topList = new ArrayList<News>();
    }

    /**
     * row and page go to the model unchanged. Every rejected reply (null result, non-zero code,
     * null or empty list) shows the same fixed server-busy message, while a transport failure
     * shows the model's own message.
     */
    @Override
    public void loadUnscrambleNews(Integer row, Integer page) {
        if (!NetworkUtil.checkNetwork(app)) {
            view.onShowNetError();
        } else {
            model.loadUnscrambleNews(row, page, new IbaseModel.AsyncTaskCallBack<NewsList>() {
                @Override
                public void onAsyncTaskSuccess(NewsList result) {
                    if(result != null){
                        LogUtil.d("zh","unscramblenewslist"+result.toString());
                        if(result.getCode().equals("0")){
                            if(result.getList() != null && !result.getList().isEmpty()){
                                // Removing all of a list's own elements empties it, like clear().
                                // The old items are dropped only after the new list is known to be
                                // non-empty, so an empty or rejected reply leaves the previous
                                // data in place.
                                unscrambleNews.removeAll(unscrambleNews);
                                unscrambleNews.addAll(result.getList());
                                view.showUnscrambleData(unscrambleNews);
                            }else{
                                view.onShowFailed("对不起！服务器忙，请稍后再试");
                            }
                        }else{
                            view.onShowFailed("对不起！服务器忙，请稍后再试");
                        }

                    }else{
                        view.onShowFailed("对不起！服务器忙，请稍后再试");
                    }

                }

                @Override
                public void onAsyncTaskFailed(String message) {
                    view.onShowFailed(message);
                }
            });
        }

    }

    @Override
    public void loadTopNews() {
        if (!NetworkUtil.checkNetwork(app)) {
            view.onShowNetError();
        } else {
            model.loadTopNews(new IbaseModel.AsyncTaskCallBack<NewsList>() {
                @Override
                public void onAsyncTaskSuccess(NewsList result) {
                    if(result != null){
                        LogUtil.d("zh","unscramblenewslist"+result.toString());
                        if(result.getCode().equals("0")){
                            if(result.getList() != null && !result.getList().isEmpty()){
                                // Cleared only after a non-empty reply arrives, so a failed or
                                // empty top-news load keeps the previous items on screen.
                                topList.clear();
                                topList.addAll(result.getList());
                                view.showUnscrambleTop(topList);
                            }else{
                                view.onShowFailed("对不起！服务器忙，请稍后再试");
                            }
                        }else{
                            view.onShowFailed("对不起！服务器忙，请稍后再试");
                        }

                    }else{
                        view.onShowFailed("对不起！服务器忙，请稍后再试");
                    }
                }

                @Override
                public void onAsyncTaskFailed(String message) {
                    view.onShowFailed(message);
                }
            });
        }

    }
}
