/*
 * Turns any value into its string form, mapping null to an empty string.
 */
package com.jalmerio.storyh5.common.utils;

public class StrUtil {

    public static String null2Str(Object value) {
        return value == null ? "" : value.toString();
    }
}
