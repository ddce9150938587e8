/*
 * Reply to every account call in UserModelImpl, parsed by GsonRequest. UserModelImpl copies id
 * onto the User only when code equals "0".
 */
package com.lannozo.hggovernment.entity;

import java.io.Serializable;

/**
 * 服务器的操作结果：code 为 "0" 表示成功；登录、注册后 id 为该账号的编号
 */
public class Result implements Serializable {

    private String code;
    private String msg;
    /**
     * A String, the same type as User.id, so it is copied across as is.
     */
    private String id;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "Result{code=" + code + ", msg=" + msg + ", id=" + id + "}";
    }
}
