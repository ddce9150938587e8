/*
 * Loads one page of county news for typecode, with row items per page.
 */
package com.lannozo.hggovernment.presenter;

/**
 * 县级政府
 */
public interface ICountyGovPresenter {
    void loadCountyGovNews(String typecode, Integer row, Integer page);
}
