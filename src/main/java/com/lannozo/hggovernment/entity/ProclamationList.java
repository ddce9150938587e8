/*
 * Envelope for a notice list reply holding code, msg and the Proclamation items. Only getters
 * exist, so its fields are filled reflectively, and toString nests each notice's toString.
 */
package com.lannozo.hggovernment.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器返回的通知公告列表：code 为 "0" 表示成功
 */
public class ProclamationList implements Serializable {

    private String code;
    private String msg;
    private List<Proclamation> list;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Proclamation> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "ProclamationList{code=" + code + ", msg=" + msg + ", list=" + list + "}";
    }
}
