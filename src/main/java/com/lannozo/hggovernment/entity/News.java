/*
 * Read-only news entry with no setters, so its six fields are filled reflectively. publishTime can
 * be passed straight to DateFormatUtils.getFormattedTime, which takes a millisecond value.
 */
package com.lannozo.hggovernment.entity;

import java.io.Serializable;

/**
 * 一条新闻：标题、发布时间（毫秒）、图片路径、正文和来源
 */
public class News implements Serializable {

    private int id;
    private String title;
    private long publishTime;
    private String url;
    private String content;
    private String resource;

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

    public String getResource() {
        return resource;
    }

    @Override
    public String toString() {
        // The full content is printed as well, so this string can be very long.
        return "News{id=" + id + ", title=" + title + ", publishTime=" + publishTime + ", url=" + url + ", content=" + content + ", resource=" + resource + "}";
    }
}
