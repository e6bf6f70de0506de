/*
 * Reports whether a string is null or has no characters; nothing else here.
 */
package com.master.paylibrary.utils;

/**
 * String helpers for the pay library.
 */
public class StringUtils {

    /** True for null and for "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
