/*
 * Runs a keyword news search and shows the matches in the search view. loadSearchNews rejects an
 * empty condition before any network work, then checks connectivity and calls SearchModelImpl. The
 * first success triggers a second, identical request, and only that second result is displayed.
 * Matches are copied into searchNews, which is the list the view receives.
 */
package com.lannozo.hggovernment.presenter.impl;

import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.News;
import com.lannozo.hggovernment.entity.NewsList;
import com.lannozo.hggovernment.model.ISearchModel;
import com.lannozo.hggovernment.model.IbaseModel;
import com.lannozo.hggovernment.model.impl.SearchModelImpl;
import com.lannozo.hggovernment.presenter.ISearchPresenter;
import com.lannozo.hggovernment.utils.LogUtil;
import com.lannozo.hggovernment.utils.NetworkUtil;
import com.lannozo.hggovernment.utils.RegularUtils;
import com.lannozo.hggovernment.view.ISearchView;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenterImpl implements ISearchPresenter {

    private final ISearchView view;
    private final ISearchModel model;
    private App app;
    private List<News> searchNews;

    public SearchPresenterImpl(ISearchView view) {
        this.view = view;
        this.model = new SearchModelImpl();
        this.app = App.getApp();
        this.searchNews = new ArrayList<>();
    }

    @Override
    public void loadSearchNews(final String condition, final Integer row, final Integer page) {

        // The empty-keyword check comes first, so a blank condition produces the prompt to enter a
        // keyword even when offline; what counts as empty is decided by RegularUtils.isEmpty.
        if(RegularUtils.isEmpty(condition)){
            view.onShowFailed("请输入搜索关键字");
        }else {
            if (!NetworkUtil.checkNetwork(app)) {
                view.onShowNetError();
            } else {
                model.loadSearchNews(condition, row, page, new IbaseModel.AsyncTaskCallBack<NewsList>() {
                    @Override
                    public void onAsyncTaskSuccess(NewsList result) {
                        // Checked again between the two requests; if the device is offline here,
                        // the network error is shown and the first response is dropped.
                        if(!NetworkUtil.checkNetwork(app)){
                            view.onShowNetError();
                        }else{
                            model.loadSearchNews(condition, row, page, new IbaseModel.AsyncTaskCallBack<NewsList>() {
                                @Override
                                public void onAsyncTaskSuccess(NewsList result) {
                                    if(result!=null){
                                        LogUtil.d("zh","policynewslist"+result.toString());
                                        if(result.getCode().equals("0")){
                                            // size()<=0 is the same test as isEmpty; an empty hit
                                            // list gets its own "nothing found" message, distinct
                                            // from the server-busy text used for bad responses.
                                            if(result.getList()==null||result.getList().size()<=0){
                                                view.onShowFailed("对不起，没有搜索到相关信息！");
                                            }else{
                                                // Empties the list so a new search replaces earlier
                                                // results rather than adding to them.
                                                searchNews.removeAll(searchNews);
                                                searchNews.addAll(result.getList());
                                                view.showSearchData(searchNews);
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
                    public void onAsyncTaskFailed(String msg) {
                        // A failed first request ends the search with the model's message.
                        view.onShowFailed(msg);

                    }
                });
            }

        }


    }

}
