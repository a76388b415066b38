/*
 * Provides a substring that tolerates out-of-range indexes and counts negative ones from the end,
 * plus a joiner that puts each list element on its own line.
 */
package com.tuya.smart.android.common.utils;

import java.util.ArrayList;

public class StringUtils {

    /**
     * For example, ("hello", -3, 10) moves start to 2 and clamps end to 5, giving "llo", while
     * ("hello", 4, 2) gives "". Indexes still negative after adding the length are raised to 0.
     */
    public static String substring(String str, int start, int end) {
        if (str == null) {
            return null;
        } else {
            if (end < 0) {
                end += str.length();
            }

            if (start < 0) {
                start += str.length();
            }

            if (end > str.length()) {
                end = str.length();
            }

            if (start > end) {
                return "";
            } else {
                if (start < 0) {
                    start = 0;
                }

                if (end < 0) {
                    end = 0;
                }

                return str.substring(start, end);
            }
        }
    }

    /**
     * ArrayList 转换成字符串，每个元素占一行
     */
    public static <T> String arrayListToString(ArrayList<T> params) {
        String result = "";
        if( params!= null && !params.isEmpty()) {
            for(T t : params) {
                // Every element, including the last, is followed by "\n"; a null element throws
                // NullPointerException.
                result += t.toString()+"\n";
            }
        }
        return result;
    }

}
