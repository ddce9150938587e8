/*
 * Fills the shared SMS-code form for registration. initView sets the labels and hooks up the
 * presenter's registration callback, and a verified code sends the form's user to registUser. On
 * success that same user becomes App's current user before the screen closes.
 */
package com.lannozo.hggovernment.activity;

import com.lannozo.hggovernment.entity.User;
import com.lannozo.hggovernment.utils.Tools;
import com.lannozo.hggovernment.view.IRegistView;

/**
 * @ClassName RegistActivity
 * @Description 本类实现的功能：短信验证码注册，注册成功即登录
 */
public class RegistActivity extends SmsCodeActivity implements IRegistView {

    @Override
    protected void initView() {
        tvTitle.setText("注册");
        btnSubmit.setText("注册");
        presenter.setRegistView(this);
    }

    @Override
    protected void onCodeVerified(User user) {
        presenter.registUser(user);
    }

    @Override
    public void showRegistView(String regist) {
        Tools.showInfo(this, regist);
        app.setUser(user);
        finish();
    }
}
