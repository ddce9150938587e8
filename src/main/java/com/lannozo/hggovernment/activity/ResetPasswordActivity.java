/*
 * Fills the shared SMS-code form for password reset. initView sets the labels and hooks up the
 * presenter's reset callback, and a verified code sends the form's user to resetPassword. The
 * reply's message is shown and the screen closes without setting a current user.
 */
package com.lannozo.hggovernment.activity;

import com.lannozo.hggovernment.entity.User;
import com.lannozo.hggovernment.utils.Tools;
import com.lannozo.hggovernment.view.IResetPasswordView;

/**
 * @ClassName ResetPasswordActivity
 * @Description 本类实现的功能：短信验证码重置密码
 */
public class ResetPasswordActivity extends SmsCodeActivity implements IResetPasswordView {

    @Override
    protected void initView() {
        tvTitle.setText("重置密码");
        btnSubmit.setText("重置密码");
        presenter.setResetView(this);
    }

    @Override
    protected void onCodeVerified(User user) {
        presenter.resetPassword(user);
    }

    @Override
    public void showResetPassInfo(String reset) {
        Tools.showInfo(this, reset);
        finish();
    }
}
