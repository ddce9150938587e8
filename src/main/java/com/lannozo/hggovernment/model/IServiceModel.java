/*
 * Contract for loading an InfoList page, answered through an asynchronous callback.
 */
package com.lannozo.hggovernment.model;

import com.lannozo.hggovernment.entity.InfoList;

public interface IServiceModel extends IbaseModel{
    void loadServiceNews(Integer row, Integer page, AsyncTaskCallBack<InfoList> asyncTaskCallBack);
}
