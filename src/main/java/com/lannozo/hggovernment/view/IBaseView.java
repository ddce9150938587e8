package com.lannozo.hggovernment.view;

/**
 * 基础视图接口
 */

public interface IBaseView {

    /**
     * 没有网络时提示
     */
    void onShowNetError();

    /**
     * 网络原因或服务器原因导致无法显示时提示
     *
     * @param error 错误信息
     */
    void onShowFailed(String error);
}
