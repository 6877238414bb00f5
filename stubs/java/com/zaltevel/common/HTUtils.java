/* Stand-in for the HT SDK's string helper. */
package com.zaltevel.common;

public class HTUtils {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
