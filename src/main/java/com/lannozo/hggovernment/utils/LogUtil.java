/*
 * Thin wrappers over android.util.Log at debug and info levels; App.ISRELEASE is read again on
 * every call.
 */
package com.lannozo.hggovernment.utils;

import android.util.Log;

import com.lannozo.hggovernment.app.App;

/**
 * 日志：只在测试版本（App.ISRELEASE 为 false）时输出
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        if (!App.ISRELEASE) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (!App.ISRELEASE) {
            Log.i(tag, msg);
        }
    }
}
