/*
 * Formats a byte count for display with two decimals above 1023 bytes; for example, 512 gives 512B
 * and 1536 gives 1.50KB.
 */
package com.bralerix.flying.photolayout.util;

public class SizeUtil {
    public static String getSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format("%.2fKB", size / 1024.0);
        }
        return String.format("%.2fMB", size / 1024.0 / 1024);
    }
}
