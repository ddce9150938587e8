/*
 * A paged interpretation load plus a headline load without paging arguments.
 */
package com.lannozo.hggovernment.presenter;

/**
 * 政策解读
 */
public interface IUnscramblePresenter {
    void loadUnscrambleNews(Integer row, Integer page);

    void loadTopNews();
}
