/*
 * Logs a user in with phone and password through UserPresenterImpl, which reports back through the
 * ILoginView callbacks implemented here. The login button checks that both fields are non-empty,
 * keeps the entered credentials in the user field and passes them to the presenter. showLogin then
 * saves that same object as App's user and closes the screen. Links open the registration and
 * password-reset screens, and onResume closes this screen whenever App already has a current user.
 */
package com.lannozo.hggovernment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannozo.hggovernment.R;
import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.User;
import com.lannozo.hggovernment.presenter.impl.UserPresenterImpl;
import com.lannozo.hggovernment.utils.RegularUtils;
import com.lannozo.hggovernment.utils.Tools;
import com.lannozo.hggovernment.view.ILoginView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @ClassName LoginActivity
 * @Description 本类实现的功能：手机号和密码登录，可进入注册和找回密码
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements ILoginView, View.OnClickListener {
    @ViewInject(R.id.iv_back)
    private ImageView ivBack;
    @ViewInject(R.id.et_phone)
    private EditText etPhone;
    @ViewInject(R.id.et_password)
    private EditText etPassword;
    @ViewInject(R.id.btn_login)
    private Button btnLogin;
    @ViewInject(R.id.tv_regist)
    private TextView tvRegist;
    @ViewInject(R.id.tv_reset_password)
    private TextView tvResetPassword;
    private UserPresenterImpl presenter;
    /**
     * Holds the credentials of the last login attempt so showLogin can store them after the
     * presenter reports success.
     */
    private User user;
    private App app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        setListener();
    }

    @Override
    protected void initView() {
        // The presenter is created and given this view before setListener runs, so any login click
        // already has a view to report to.
        app = App.getApp();
        presenter = new UserPresenterImpl();
        presenter.setLoginView(this);
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvRegist.setOnClickListener(this);
        tvResetPassword.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注册成功即已登录，回到这里时直接关闭
        if (app.getCurrentUser() != null) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_login:
                String phone = etPhone.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                // If either field is empty after trimming, the presenter is skipped and
                // onShowFailed shows the message.
                if (RegularUtils.isEmpty(phone) || RegularUtils.isEmpty(password)) {
                    onShowFailed("手机号，密码不能为空!");
                } else {
                    user = new User(phone, password);
                    presenter.login(user);
                }
                break;
            case R.id.tv_regist:
                startActivity(new Intent(this, RegistActivity.class));
                break;
            case R.id.tv_reset_password:
                startActivity(new Intent(this, ResetPasswordActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void showLogin(String login) {
        Tools.showInfo(this, login);
        // The stored user is the object built from the form, not anything from the server reply,
        // which only supplies the toast text.
        app.setUser(user);
        finish();
    }

    @Override
    public void onShowNetError() {
        Tools.showInfo(this, "当前网络不可用！");
    }

    @Override
    public void onShowFailed(String error) {
        Tools.showInfo(this, error);
    }
}
