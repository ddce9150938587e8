package com.lannozo.hggovernment.view;

import com.lannozo.hggovernment.entity.Solicit;

import java.util.List;

/**
 * 网民留言视图
 */
public interface IInteractionView extends IBaseView{
    /**
     * 显示网民留言
     * @param solicits
     */
    void showInteractionData(List<Solicit> solicits);
}
