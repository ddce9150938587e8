/*
 * Envelope for a news list reply holding code, msg and the News items. It has only getters, so
 * parsing fills it reflectively, and toString nests each item's toString.
 */
package com.lannozo.hggovernment.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器返回的新闻列表：code 为 "0" 表示成功
 */
public class NewsList implements Serializable {

    private String code;
    private String msg;
    private List<News> list;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<News> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "NewsList{code=" + code + ", msg=" + msg + ", list=" + list + "}";
    }
}
