/*
 * Credentials that UserModelImpl sends as the tel and password query parameters. id stays null
 * until setId is called after a reply with code "0", and that includes a password reset.
 */
package com.lannozo.hggovernment.entity;

import java.io.Serializable;

/**
 * 用户：手机号和密码；id 在登录或注册成功后由服务器给出
 */
public class User implements Serializable {

    private String id;
    private String tel;
    private String password;

    public User(String tel, String password) {
        this.tel = tel;
        this.password = password;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTel() {
        return tel;
    }

    public String getPassword() {
        return password;
    }
}
