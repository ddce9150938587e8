/*
 * Runs the phone-and-code form shared by registration and password reset. onCreate sets up App, a
 * UserPresenterImpl and the SMSSDK event handler before calling the subclass's initView, so
 * subclasses can use presenter there. Requesting a code asks SMSSDK to send one to the phone.
 * Submitting builds a User from the phone and password and hands the phone and code to
 * presenter.Verify. Any non-complete result reports a code error, and a completed code submission
 * calls onCodeVerified with the stored user.
 */
package com.lannozo.hggovernment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.lannozo.hggovernment.R;
import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.User;
import com.lannozo.hggovernment.presenter.impl.UserPresenterImpl;
import com.lannozo.hggovernment.utils.RegularUtils;
import com.lannozo.hggovernment.utils.Tools;
import com.lannozo.hggovernment.view.IBaseView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 注册和重置密码共用的界面：手机号、获取短信验证码、验证码和密码。
 * 验证码经 UserPresenterImpl.Verify 校验通过后交给子类的 onCodeVerified
 */
@ContentView(R.layout.activity_regist)
public abstract class SmsCodeActivity extends BaseActivity implements IBaseView, View.OnClickListener {
    @ViewInject(R.id.iv_back)
    private ImageView ivBack;
    @ViewInject(R.id.tv_title)
    protected TextView tvTitle;
    @ViewInject(R.id.et_phone)
    private EditText etPhone;
    @ViewInject(R.id.btn_get_code)
    private Button btnGetCode;
    @ViewInject(R.id.et_code)
    private EditText etCode;
    @ViewInject(R.id.et_password)
    private EditText etPassword;
    @ViewInject(R.id.btn_submit)
    protected Button btnSubmit;
    protected UserPresenterImpl presenter;
    /**
     * Set on each accepted submit before Verify is called, so onCodeVerified in the handler gets
     * the phone and password from that submit.
     */
    protected User user;
    protected App app;
    /**
     * Registered in onCreate and unregistered in onDestroy, so SMSSDK stops delivering events once
     * this screen is destroyed.
     */
    private final EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            // Any non-complete result, whether from requesting or from submitting a code, is shown
            // as the wrong-code message.
            if (result != SMSSDK.RESULT_COMPLETE) {
                onShowFailed("验证码错误");
            } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                onCodeVerified(user);
            } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                Tools.showInfo(SmsCodeActivity.this, "验证码已发送");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        app = App.getApp();
        presenter = new UserPresenterImpl();
        SMSSDK.registerEventHandler(eventHandler);
        initView();
        setListener();
    }

    @Override
    protected void onDestroy() {
        SMSSDK.unregisterEventHandler(eventHandler);
        super.onDestroy();
    }

    /**
     * 验证码正确，提交 user
     */
    protected abstract void onCodeVerified(User user);

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone is read on every click, including back, because both the code request and the
        // submit use it.
        String phone = etPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_get_code:
                if (RegularUtils.isPhoneNumber(phone)) {
                    // 86 is the country code passed with the number; the request is sent only when
                    // RegularUtils accepts the phone format.
                    SMSSDK.getVerificationCode("86", phone);
                } else {
                    onShowFailed("请输入正确的手机号!");
                }
                break;
            case R.id.btn_submit:
                String password = etPassword.getText().toString().trim();
                // Only the password is checked here; the phone and code go to Verify as typed,
                // after trimming.
                if (RegularUtils.isEmpty(password)) {
                    onShowFailed("密码不能为空!");
                } else {
                    user = new User(phone, password);
                    presenter.Verify(phone, etCode.getText().toString().trim(), this);
                }
                break;
            default:
                break;
        }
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
