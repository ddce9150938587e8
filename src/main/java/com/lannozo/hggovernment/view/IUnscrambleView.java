package com.lannozo.hggovernment.view;

import com.lannozo.hggovernment.entity.News;

import java.util.List;

/**
 * 解读视图
 */
public interface IUnscrambleView extends IBaseView{
    /**
     * 显示解读页面头部的数据
     */
    void showUnscrambleTop(List<News> topList);

    /**
     * 显示列表数据
     */
    void showUnscrambleData(List<News> unscrambleList);
}
