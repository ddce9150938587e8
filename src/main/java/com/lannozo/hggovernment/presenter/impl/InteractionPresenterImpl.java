/*
 * Loads a page of solicitation items (Solicit) and shows them in the interaction view.
 * loadInteractionNews checks connectivity, then calls InteractionModelImpl with row and page only,
 * with no type code. The success callback validates the SolicitList and swaps its contents into
 * solicitNews before handing that list to the view.
 */
package com.lannozo.hggovernment.presenter.impl;

import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.Solicit;
import com.lannozo.hggovernment.entity.SolicitList;
import com.lannozo.hggovernment.model.IInteractionModel;
import com.lannozo.hggovernment.model.IbaseModel;
import com.lannozo.hggovernment.model.impl.InteractionModelImpl;
import com.lannozo.hggovernment.presenter.IInteractionPresenter;
import com.lannozo.hggovernment.utils.LogUtil;
import com.lannozo.hggovernment.utils.NetworkUtil;
import com.lannozo.hggovernment.view.IInteractionView;

import java.util.ArrayList;
import java.util.List;

/**
 * 政务互动
 */

public class InteractionPresenterImpl implements IInteractionPresenter {
    private IInteractionView view;
    private IInteractionModel model;
    /**
     * One list is created in the constructor and passed by reference to the view on each
     * successful load.
     */
    private List<Solicit> solicitNews;
    private App app ;

    public InteractionPresenterImpl(IInteractionView view){

        this.view = view;
        this.model = new InteractionModelImpl();
        this.app = App.getApp();
        this.solicitNews = new ArrayList<>();

    }
    @Override
    public void loadInteractionNews(Integer row, Integer page) {

        // Offline: the network error is shown and no request is made.
        if (!NetworkUtil.checkNetwork(app)) {
            view.onShowNetError();
        } else {
            model.loadInteractionNews(row, page, new IbaseModel.AsyncTaskCallBack<SolicitList>() {


                @Override
                public void onAsyncTaskSuccess(SolicitList result) {
                    if(result!=null){
                        LogUtil.d("zh","unscramblenewslist"+result.toString());
                        // Code "0" with a non-empty list is the only path to showInteractionData;
                        // every other outcome shows the generic server-busy text.
                        if(result.getCode().equals("0")){
                            if(result.getList()==null||result.getList().isEmpty()){
                                view.onShowFailed("对不起！服务器忙，请稍后再试");
                            }else{
                                // removeAll with the list itself as argument removes every
                                // element, so the new page replaces the old one instead of
                                // accumulating.
                                solicitNews.removeAll(solicitNews);
                                solicitNews.addAll(result.getList());
                                view.showInteractionData(solicitNews);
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

                    // The model's failure message goes straight to the view.
                    view.onShowFailed(msg);
                }
            });

        }
    }
}
