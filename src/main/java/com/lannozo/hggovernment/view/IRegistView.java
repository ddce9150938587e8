package com.lannozo.hggovernment.view;

/**
 * 注册视图
 */
public interface IRegistView extends IBaseView{
    /**
     * 显示注册成功的信息
     * @param regist
     */
    void showRegistView(String regist);
}
