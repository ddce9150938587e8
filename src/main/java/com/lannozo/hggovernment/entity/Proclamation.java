/*
 * Read-only notice with an id, title, publish time and body, and unlike News no image or source.
 * It has no setters, so the fields are set reflectively, and toString prints all four.
 */
package com.lannozo.hggovernment.entity;

import java.io.Serializable;

/**
 * 通知公告
 */
public class Proclamation implements Serializable {

    private int id;
    private String title;
    private long publishTime;
    private String content;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "Proclamation{id=" + id + ", title=" + title + ", publishTime=" + publishTime + ", content=" + content + "}";
    }
}
