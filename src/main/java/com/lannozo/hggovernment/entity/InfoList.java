/*
 * Envelope for a service-guide list reply holding code, msg and the Info items. It has only
 * getters, so parsing fills it reflectively, and toString includes the whole list.
 */
package com.lannozo.hggovernment.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器返回的办事指南列表：code 为 "0" 表示成功
 */
public class InfoList implements Serializable {

    private String code;
    private String msg;
    private List<Info> list;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Info> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "InfoList{code=" + code + ", msg=" + msg + ", list=" + list + "}";
    }
}
