/*
 * Envelope for a comment-list reply. It has only getters, so reflective parsing fills it, and
 * toString nests each Comment's own toString through the list.
 */
package com.lannozo.hggovernment.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器返回的留言列表：code 为 "0" 表示成功
 */
public class CommentList implements Serializable {

    private String code;
    private String msg;
    private List<Comment> list;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Comment> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "CommentList{code=" + code + ", msg=" + msg + ", list=" + list + "}";
    }
}
