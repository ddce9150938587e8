/*
 * A paged list load plus two loads that take no paging arguments.
 */
package com.lannozo.hggovernment.presenter;

/**
 * 新闻首页：新闻列表、头条轮播和滚动公告
 */
public interface INewsPresenter {
    void loadNewsList(Integer row, Integer page);

    void loadTopNews();

    void loadRollNews();
}
