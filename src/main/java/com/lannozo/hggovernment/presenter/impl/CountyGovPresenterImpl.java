/*
 * Fetches one page of county-government news for a type code and pushes it to the view.
 * loadCountyGovNews first checks connectivity through the App instance, then asks
 * CountyGovModelImpl for the page. Its callback either refills placeNews and hands it to the view,
 * or reports a failure message. Each branch inside the callback ends in a single view call.
 */
package com.lannozo.hggovernment.presenter.impl;

import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.News;
import com.lannozo.hggovernment.entity.NewsList;
import com.lannozo.hggovernment.model.ICountyGovModel;
import com.lannozo.hggovernment.model.IbaseModel;
import com.lannozo.hggovernment.model.impl.CountyGovModelImpl;
import com.lannozo.hggovernment.presenter.ICountyGovPresenter;
import com.lannozo.hggovernment.utils.LogUtil;
import com.lannozo.hggovernment.utils.NetworkUtil;
import com.lannozo.hggovernment.view.ICountyGovView;

import java.util.ArrayList;
import java.util.List;

/**
 * 县政府信息
 */
public class CountyGovPresenterImpl implements ICountyGovPresenter {
    private ICountyGovView view;
    private ICountyGovModel model;
    private App app;
    /**
     * The same list instance is kept for the presenter's lifetime, emptied and refilled on every
     * successful load, and it is that instance the view receives.
     */
    private List<News> placeNews;

    public CountyGovPresenterImpl(ICountyGovView view) {
        this.view = view;
        this.app = App.getApp();
        this.model = new CountyGovModelImpl();
        this.placeNews = new ArrayList<>();
    }

    @Override
    public void loadCountyGovNews(String typecode, Integer row, Integer page) {
        // With no network only onShowNetError is shown; the model is never called, so no callback
        // runs for this load.
        if (!NetworkUtil.checkNetwork(app)) {
            view.onShowNetError();
        } else {
            model.loadCountyGovNews(typecode, row, page, new IbaseModel.AsyncTaskCallBack<NewsList>() {
                @Override
                public void onAsyncTaskSuccess(NewsList result) {
                    if(result!=null){
                        LogUtil.d("zh","unscramblenewslist"+result.toString());
                        // A result is usable only when its code is the string "0" and its list
                        // holds at least one item; a null result, any other code, or a null or
                        // empty list all lead to the same server-busy message.
                        if(result.getCode().equals("0")){
                            if(result.getList()==null||result.getList().isEmpty()){
                                view.onShowFailed("对不起！服务器忙，请稍后再试");
                            }else{
                                // Clearing before addAll keeps only the latest page, e.g. loading
                                // page 2 after page 1 replaces the page-1 items rather than
                                // appending to them.
                                placeNews.clear();
                                placeNews.addAll(result.getList());
                                view.showCountyGovData(placeNews);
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
                    // The failure text supplied by the model is passed to the view unchanged.
                    view.onShowFailed(msg);
                }
            });
        }
    }
}
