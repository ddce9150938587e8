/*
 * Loads paged policy news and a separate set of top policy items for the policy view.
 * loadPolicyNews checks connectivity and calls PolicyModelImpl.loadPolicyNews. When that call
 * succeeds, the outer callback does not read its result: it checks connectivity again and sends
 * the same request with the same row and page, and only the inner callback's result reaches the
 * view. loadTopNews is a single request that refills topList. Each load has its own list and
 * reports problems through onShowFailed or onShowNetError.
 */
package com.lannozo.hggovernment.presenter.impl;

import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.News;
import com.lannozo.hggovernment.entity.NewsList;
import com.lannozo.hggovernment.model.IPolicyModel;
import com.lannozo.hggovernment.model.IbaseModel;
import com.lannozo.hggovernment.model.impl.PolicyModelImpl;
import com.lannozo.hggovernment.presenter.IPolicyPresenter;
import com.lannozo.hggovernment.utils.LogUtil;
import com.lannozo.hggovernment.utils.NetworkUtil;
import com.lannozo.hggovernment.view.IPolicyView;

import java.util.ArrayList;
import java.util.List;

public class PolicyPresenterImpl implements IPolicyPresenter {
    private IPolicyView view;
    private final App app;
    private IPolicyModel model;
    /**
     * policyNews feeds showData and topList feeds showPolicyTop; each is the same instance across
     * loads.
     */
    private List<News> policyNews;
    private List<News> topList;


    public PolicyPresenterImpl(IPolicyView view) {
        this.view = view;
        this.app = App.getApp();
        this.model = new PolicyModelImpl();
        this.policyNews = new ArrayList<>();
        this.topList = new ArrayList<>();
    }

    @Override
    public void loadPolicyNews(Integer row, Integer page) {

    // Offline: network error shown, nothing requested.
    if(!NetworkUtil.checkNetwork(app)){
        view.onShowNetError();
    }else {
        model.loadPolicyNews(row, page, new IbaseModel.AsyncTaskCallBack<NewsList>() {
            @Override
            public void onAsyncTaskSuccess(NewsList result) {
                // Runs only after the first request succeeded; if connectivity dropped in between,
                // the network error is shown and the first response goes unused.
                if(!NetworkUtil.checkNetwork(app)){
                    view.onShowNetError();
                }else {
                    // row and page are read from the method parameters inside the anonymous class,
                    // which Java allows because they are effectively final.
                    model.loadPolicyNews(row, page, new IbaseModel.AsyncTaskCallBack<NewsList>() {
                        @Override
                        public void onAsyncTaskSuccess(NewsList result) {
                            if(result!=null){
                                LogUtil.d("zh","policynewslist"+result.toString());
                                // The data is shown only when the code is "0" and the list is
                                // non-empty; every other outcome shows the server-busy text.
                                if(result.getCode().equals("0")){
                                    if(result.getList()==null||result.getList().isEmpty()){
                                        view.onShowFailed("对不起！服务器忙，请稍后再试");
                                    }else{
                                        // Empties and refills the list so only the latest page is
                                        // kept.
                                        policyNews.removeAll(policyNews);
                                        policyNews.addAll(result.getList());
                                        view.showData(policyNews);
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
                // If the first request fails, the second is never sent and the model's message is
                // shown.
                view.onShowFailed(msg);

            }
        });
    }
    }

    @Override
    public void loadTopNews() {


        // A single request path, with no second load inside the callback.
        if(!NetworkUtil.checkNetwork(app)){
            view.onShowNetError();
        }else {
            model.loadTopNews(new IbaseModel.AsyncTaskCallBack<NewsList>() {
                @Override
                public void onAsyncTaskSuccess(NewsList result) {
                    if(result!=null){
                        LogUtil.d("zh","policynewslist"+result.toString());
                        if(result.getCode().equals("0")){
                            if(result.getList()==null||result.getList().isEmpty()){
                                view.onShowFailed("对不起！服务器忙，请稍后再试");
                            }else{
                                // The previous top items are replaced by the new set.
                                topList.clear();
                                topList.addAll(result.getList());
                                view.showPolicyTop(topList);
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

}
