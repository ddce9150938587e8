/*
 * Loads one paged batch of service-guide items, with row items per page.
 */
package com.lannozo.hggovernment.presenter;

/**
 * 服务指南
 */
public interface IservicePresenter {
    void LoadServiceNews(Integer row, Integer page);
}
