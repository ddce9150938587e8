package com.lannozo.hggovernment.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class RegularUtils {

    /**
     * A 1, then a digit from 3 to 9, then nine more digits, eleven in all; 1390000000 has only ten
     * and fails.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * null 或只有空白时为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 11 位大陆手机号
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
