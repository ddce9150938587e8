/*
 * Contract for three asynchronous loads: a paged NewsList, a top NewsList and a ProclamationList,
 * each answered through its own typed callback.
 */
package com.lannozo.hggovernment.model;

import com.lannozo.hggovernment.entity.NewsList;
import com.lannozo.hggovernment.entity.ProclamationList;

public interface INewsModel extends IbaseModel{
    void loadNews(Integer row, Integer page, AsyncTaskCallBack<NewsList> asyncTaskCallBack);
    void loadTopNews(AsyncTaskCallBack<NewsList> asyncTaskCallBack);
    void loadRollNews(AsyncTaskCallBack<ProclamationList> asyncTaskCallBack);
}
