package com.lannozo.hggovernment.view;

/**
 * 重置密码视图
 */
public interface IResetPasswordView extends IBaseView{
    /**
     * 显示重置密码界面信息
     * @param reset
     */
    void showResetPassInfo(String reset);
}
