package com.lannozo.hggovernment.view;

import com.lannozo.hggovernment.entity.Info;

import java.util.List;

/**
 * 便民服务视图
 */
public interface IServiceView extends IBaseView{
    /**
     * 显示新闻的数据
     * @param infos
     */
    void showServiceNews(List<Info> infos);
}
