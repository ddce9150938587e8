/*
 * Contract for loading a paged NewsList and a top NewsList, each answered through an asynchronous
 * callback.
 */
package com.lannozo.hggovernment.model;

import com.lannozo.hggovernment.entity.NewsList;

public interface IPolicyModel extends IbaseModel{
    void loadPolicyNews(Integer row, Integer page, AsyncTaskCallBack<NewsList> asyncTaskCallBack);
    void loadTopNews(AsyncTaskCallBack<NewsList> asyncTaskCallBack);
}
