/*
 * A paged policy load plus a headline load without paging arguments.
 */
package com.lannozo.hggovernment.presenter;

/**
 * 政策法规
 */
public interface IPolicyPresenter {
    void loadPolicyNews(Integer row, Integer page);

    void loadTopNews();
}
