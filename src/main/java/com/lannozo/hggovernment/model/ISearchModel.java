/*
 * Contract for loading a NewsList matching a condition string, answered through an asynchronous
 * callback.
 */
package com.lannozo.hggovernment.model;

import com.lannozo.hggovernment.entity.NewsList;

public interface ISearchModel extends IbaseModel{
    void loadSearchNews(String condition, Integer row, Integer page, AsyncTaskCallBack<NewsList> asyncTaskCallBack);
}
