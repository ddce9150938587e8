/*
 * Loads a page of service-guide entries (Info) and displays them. LoadServiceNews checks
 * connectivity through the App instance, then calls ServiceModelImpl. On success a valid InfoList
 * is copied into serviceNews and passed to the view; every other outcome becomes an onShowFailed
 * or onShowNetError call.
 */
package com.lannozo.hggovernment.presenter.impl;

import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.Info;
import com.lannozo.hggovernment.entity.InfoList;
import com.lannozo.hggovernment.model.IServiceModel;
import com.lannozo.hggovernment.model.IbaseModel;
import com.lannozo.hggovernment.model.impl.ServiceModelImpl;
import com.lannozo.hggovernment.presenter.IservicePresenter;
import com.lannozo.hggovernment.utils.LogUtil;
import com.lannozo.hggovernment.utils.NetworkUtil;
import com.lannozo.hggovernment.view.IServiceView;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务指南
 */
public class ServicePresenterImpl implements IservicePresenter {
    private IServiceView view;
    private IServiceModel model;
    private final App app;
    /**
     * The same instance is used every time, refilled in place and handed to the view.
     */
    private List<Info> serviceNews;

    public ServicePresenterImpl(IServiceView view){

        this.view = view;
        this.model = new ServiceModelImpl();
        this.app = App.getApp();
        this.serviceNews = new ArrayList<>();

    }
    @Override
    public void LoadServiceNews(Integer row, Integer page) {

        // Offline: only the network error is shown and no request is made.
        if (!NetworkUtil.checkNetwork(app)) {
            view.onShowNetError();
        } else {
            model.loadServiceNews(row, page, new IbaseModel.AsyncTaskCallBack<InfoList>() {

                @Override
                public void onAsyncTaskSuccess(InfoList result) {
                    if(result!=null){
                        LogUtil.d("zh","unscramblenewslist"+result.toString());
                        // Only code "0" with a non-empty list reaches the view; a null result,
                        // other codes and an empty list all show the server-busy message.
                        if(result.getCode().equals("0")){
                            if(result.getList()==null||result.getList().isEmpty()){
                                view.onShowFailed("对不起！服务器忙，请稍后再试");
                            }else{
                                // removeAll on itself empties the list, so each page replaces the
                                // previous one.
                                serviceNews.removeAll(serviceNews);
                                serviceNews.addAll(result.getList());
                                view.showServiceNews(serviceNews);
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

                    // The model's failure message is shown unchanged.
                    view.onShowFailed(msg);
                }
            });
        }

    }
}
