package com.lannozo.hggovernment.view;

import com.lannozo.hggovernment.entity.News;

import java.util.List;

/**
 * 政策法规视图
 */
public interface IPolicyView extends IBaseView{
    /***
     * 显示政策法规列表数据
     */
    void showData(List<News> news);
    /***
     * 显示政策法规头部数据
     * @param news
     */
    void showPolicyTop(List<News> news);
}
