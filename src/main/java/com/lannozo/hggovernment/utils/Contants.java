/*
 * Paging defaults; page numbering starts at 1, not 0.
 */
package com.lannozo.hggovernment.utils;

/**
 * 常量：分页的每页条数和页码
 */
public class Contants {
    public static final Integer ROW = 10;
    public static final Integer PAGE = 1;
}
