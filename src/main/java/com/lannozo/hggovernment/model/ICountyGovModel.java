/*
 * Contract for loading news for one place id, delivered through an asynchronous callback.
 */
package com.lannozo.hggovernment.model;

import com.lannozo.hggovernment.entity.NewsList;

public interface ICountyGovModel extends IbaseModel{
    void loadCountyGovNews(String id, Integer row, Integer page, AsyncTaskCallBack<NewsList> asyncTaskCallBack);
}
