/*
 * Envelope for a solicitation list reply holding code, msg and the Solicit items. It has only
 * getters, so it is filled reflectively, and toString nests each item.
 */
package com.lannozo.hggovernment.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器返回的建议征集列表：code 为 "0" 表示成功
 */
public class SolicitList implements Serializable {

    private String code;
    private String msg;
    private List<Solicit> list;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Solicit> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "SolicitList{code=" + code + ", msg=" + msg + ", list=" + list + "}";
    }
}
