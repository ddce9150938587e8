package com.lannozo.hggovernment.view;

import com.lannozo.hggovernment.entity.News;
import com.lannozo.hggovernment.entity.Proclamation;

import java.util.List;

/**
 * 新闻资讯视图
 */
public interface INewsView extends IBaseView{
    /**
     * 显示 通知公告
     * @param news
     */
    void showNewsData(List<News> news);
    /**
     * 显示 重要新闻
     * @param news
     */
    void showImportantTop(List<News> news);
    /**
     * 显示 滚动新闻
     * @param proclamations
     */
    void showRollNews(List<Proclamation> proclamations);
}
