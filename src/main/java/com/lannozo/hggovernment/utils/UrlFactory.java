/*
 * Builds GET URLs by appending query pairs in the map's iteration order.
 */
package com.lannozo.hggovernment.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 拼接请求地址
 */
public class UrlFactory {

    /**
     * 参数为空时返回原地址，否则加上 ?k=v&k=v，每个值按 UTF-8 编码
     */
    public static String getUrl(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // The first pair gets '?' and later ones get '&'. For example, {tel=138, password=a b}
        // gives url?tel=138&password=a+b when tel comes first.
        char separator = '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Keys are appended as is, and only the values go through URLEncoder; a null value
            // makes URLEncoder throw.
            builder.append(separator).append(entry.getKey()).append('=');
            try {
                builder.append(URLEncoder.encode(entry.getValue(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported on Java, so this branch is not reached in practice.
                throw new IllegalStateException(e);
            }
            separator = '&';
        }
        return builder.toString();
    }
}
