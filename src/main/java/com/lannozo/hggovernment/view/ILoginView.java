package com.lannozo.hggovernment.view;

/**
 * 登录视图
 */
public interface ILoginView extends IBaseView{
    /**
     * 显示登录信息
     * @param login
     */
    void showLogin(String login);
}
