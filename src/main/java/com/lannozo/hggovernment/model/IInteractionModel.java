/*
 * Contract for loading a SolicitList page, reporting the list or a failure message through an
 * asynchronous callback.
 */
package com.lannozo.hggovernment.model;

import com.lannozo.hggovernment.entity.SolicitList;

public interface IInteractionModel extends IbaseModel{
    void loadInteractionNews(Integer row, Integer page, AsyncTaskCallBack<SolicitList> asyncTaskCallBack);
}
