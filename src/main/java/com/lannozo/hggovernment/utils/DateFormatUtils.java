/*
 * A new SimpleDateFormat is built on each call, so no instance is shared across threads. The date
 * uses the device's default time zone.
 */
package com.lannozo.hggovernment.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateFormatUtils {

    /**
     * 毫秒时间转为 yyyy-MM-dd
     */
    public static String getFormattedTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
