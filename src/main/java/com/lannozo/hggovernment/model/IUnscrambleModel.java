/*
 * Contract for loading a paged NewsList and a top NewsList, each answered through an asynchronous
 * callback.
 */
package com.lannozo.hggovernment.model;

import com.lannozo.hggovernment.entity.NewsList;

public interface IUnscrambleModel extends IbaseModel{
    void loadUnscrambleNews(Integer row, Integer Page, AsyncTaskCallBack<NewsList> asyncTaskCallBack);
    void loadTopNews(AsyncTaskCallBack<NewsList> asyncTaskCallBack);
}
