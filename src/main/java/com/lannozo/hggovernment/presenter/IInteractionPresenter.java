/*
 * Loads one page of interaction news; row sets the page size and page the page number.
 */
package com.lannozo.hggovernment.presenter;

/**
 * 政务互动
 */
public interface IInteractionPresenter {
    void loadInteractionNews(Integer row, Integer page);
}
