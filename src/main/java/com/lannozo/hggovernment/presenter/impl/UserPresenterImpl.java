/*
 * Handles login, registration, password reset and SMS code verification. Each action checks
 * network state or input, calls the user model asynchronously, and sends the outcome to the view
 * registered for that action. The three views are set through separate setters, and each action
 * uses only its own view, so the matching setter must be called before login, registUser or
 * resetPassword. A reply with code "0" shows a fixed success message. Any other code shows the
 * server's msg, and a transport failure shows the model's message.
 */
package com.lannozo.hggovernment.presenter.impl;

import cn.smssdk.SMSSDK;

import com.lannozo.hggovernment.app.App;
import com.lannozo.hggovernment.entity.Result;
import com.lannozo.hggovernment.entity.User;
import com.lannozo.hggovernment.model.IUserModel;
import com.lannozo.hggovernment.model.IbaseModel;
import com.lannozo.hggovernment.model.impl.UserModelImpl;
import com.lannozo.hggovernment.presenter.IUserpresenter;
import com.lannozo.hggovernment.utils.NetworkUtil;
import com.lannozo.hggovernment.utils.RegularUtils;
import com.lannozo.hggovernment.view.IBaseView;
import com.lannozo.hggovernment.view.ILoginView;
import com.lannozo.hggovernment.view.IRegistView;
import com.lannozo.hggovernment.view.IResetPasswordView;

public class UserPresenterImpl implements IUserpresenter {

    private ILoginView loginView;
    private IRegistView registView;
    private IResetPasswordView resetView;
    private IUserModel model;
    private final App app;

    public void setLoginView(ILoginView mloginView) {
        this.loginView = mloginView;
    }

    public void setResetView(IResetPasswordView mresetView) {
        this.resetView = mresetView;
    }

    public void setRegistView(IRegistView mregistView) {
        this.registView = mregistView;
    }

    /**
     * No view is attached here; views come later through the setters, which lets one presenter
     * serve the login, register and reset screens.
     */
    public UserPresenterImpl() {
        this.model = new UserModelImpl();
        app = App.getApp();
    }


    @Override
    public void login(final User user) {
        if (!NetworkUtil.checkNetwork(app)) {
            loginView.onShowNetError();
        } else {
            model.login(user, new IbaseModel.AsyncTaskCallBack<Result>() {

                @Override
                public void onAsyncTaskSuccess(Result result) {
                    if(result.getCode().equals("0")){
                        loginView.showLogin("登录成功");
                    }else{
                        loginView.onShowFailed(result.getMsg());
                    }
                }

                @Override
                public void onAsyncTaskFailed(String message) {
                    loginView.onShowFailed(message);
                }

            });
        }
    }

    @Override
    public void resetPassword(User user) {
        if (!NetworkUtil.checkNetwork(app)) {
            resetView.onShowNetError();
        } else {
            model.resetPassword(user,new IbaseModel.AsyncTaskCallBack<Result>(){

                @Override
                public void onAsyncTaskSuccess(Result result) {
                    if(result.getCode().equals("0")){
                        resetView.showResetPassInfo("修改成功");
                    }else{
                        resetView.onShowFailed(result.getMsg());
                    }
                }

                @Override
                public void onAsyncTaskFailed(String message) {
                    resetView.onShowFailed(message);
                }
            });
        }
    }

    @Override
    public void registUser(User user) {
        if (!NetworkUtil.checkNetwork(app)) {
            registView.onShowNetError();
        } else {
            model.regist(user,new IbaseModel.AsyncTaskCallBack<Result>(){

                @Override
                public void onAsyncTaskSuccess(Result result) {
                    if(result.getCode().equals("0")){
                        registView.showRegistView("注册登录成功");
                    }else{
                        registView.onShowFailed(result.getMsg());
                    }
                }

                @Override
                public void onAsyncTaskFailed(String message) {
                    registView.onShowFailed(message);
                }
            });
        }
    }

    /**
     * Reports problems to the view passed in rather than to a stored one. The checks run in order:
     * both fields must be non-empty, then the phone must match the expected format. Only when both
     * pass is the code submitted, and the outcome of that submission is not reported to baseview
     * here.
     */
    public void Verify(String phone, String code, IBaseView baseview) {
        if(RegularUtils.isEmpty(phone) || RegularUtils.isEmpty(code)){
            baseview.onShowFailed("手机号，验证码不能为空!");
        }else{
            if(!RegularUtils.isPhoneNumber(phone)){
                baseview.onShowFailed("请输入正确的手机号!");
            }else{
                // The first argument is the country calling code, fixed to 86, so every submission
                // is made under that code.
                SMSSDK.submitVerificationCode("86",phone,code);
            }

        }
    }

}
