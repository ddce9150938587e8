/*
 * Read-only record of one comment: it has no constructor or setters, so its four fields are filled
 * reflectively, the way Gson works in GsonRequest, and toString prints all four.
 */
package com.lannozo.hggovernment.entity;

import java.io.Serializable;

/**
 * 网民对一条建议征集的留言，tel 为留言人
 */
public class Comment implements Serializable {

    private int id;
    private String content;
    private long publishTime;
    private String tel;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getTel() {
        return tel;
    }

    @Override
    public String toString() {
        return "Comment{id=" + id + ", content=" + content + ", publishTime=" + publishTime + ", tel=" + tel + "}";
    }
}
