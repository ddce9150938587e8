/*
 * Read-only solicitation post with a title, publish time, link and body. It has no setters, so its
 * fields are filled reflectively, and toString prints every field, including the full content.
 */
package com.lannozo.hggovernment.entity;

import java.io.Serializable;

/**
 * 建议征集
 */
public class Solicit implements Serializable {

    private int id;
    private String title;
    private long publishTime;
    private String url;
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

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "Solicit{id=" + id + ", title=" + title + ", publishTime=" + publishTime + ", url=" + url + ", content=" + content + "}";
    }
}
