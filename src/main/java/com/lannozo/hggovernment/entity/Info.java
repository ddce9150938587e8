/*
 * Read-only service-guide item holding a title, a source, a publish time, a link and the body.
 * With no setters its fields are set reflectively, and toString prints every field, including the
 * possibly long content.
 */
package com.lannozo.hggovernment.entity;

import java.io.Serializable;

/**
 * 办事指南
 */
public class Info implements Serializable {

    private int id;
    private String title;
    private String resource;
    private long publishTime;
    private String url;
    private String content;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getResource() {
        return resource;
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
        return "Info{id=" + id + ", title=" + title + ", resource=" + resource + ", publishTime=" + publishTime + ", url=" + url + ", content=" + content + "}";
    }
}
