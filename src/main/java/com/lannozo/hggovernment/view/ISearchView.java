package com.lannozo.hggovernment.view;

import com.lannozo.hggovernment.entity.News;

import java.util.List;

/**
 * 搜索页面视图
 */
public interface ISearchView extends IBaseView{
    /**
     * 显示搜索到的数据
     * @param news
     */
    void showSearchData(List<News> news);
}
