/*
 * Contract for three account calls that each take a User and report a Result or a failure message
 * through an asynchronous callback.
 */
package com.lannozo.hggovernment.model;

import com.lannozo.hggovernment.entity.Result;
import com.lannozo.hggovernment.entity.User;

public interface IUserModel extends IbaseModel {
    void regist(User user, AsyncTaskCallBack<Result> asyncTaskCallBack);
    void login(User user, AsyncTaskCallBack<Result> asyncTaskCallBack);
    void resetPassword(User user, AsyncTaskCallBack<Result> asyncTaskCallBack);
}
