/*
 * Account actions, each taking a User built from the entered phone and password.
 */
package com.lannozo.hggovernment.presenter;

import com.lannozo.hggovernment.entity.User;

/**
 * 用户：登录、注册、重置密码
 */
public interface IUserpresenter {
    void login(User user);

    void resetPassword(User user);

    void registUser(User user);
}
