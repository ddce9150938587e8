/*
 * Loads page number page of news matching condition, with row items per page.
 */
package com.lannozo.hggovernment.presenter;

/**
 * 搜索
 */
public interface ISearchPresenter {
    void loadSearchNews(String condition, Integer row, Integer page);
}
