package com.lannozo.hggovernment.view;

import com.lannozo.hggovernment.entity.News;

import java.util.List;

/**
 * 县级政府视图
 */
public interface ICountyGovView extends IBaseView{
    /**
     * 显示县级政府轮播数据
     * @param news
     */
    void showCountyGovData(List<News> news);
}
