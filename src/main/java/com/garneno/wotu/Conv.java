/*
 * Converts any value to an int, falling back to the caller's default when no number can be read
 * from it.
 */
package com.garneno.wotu;

public class Conv {
    /**
     * <pre>
     * 转换为整数,无法转换时返回默认值
     * </pre>
     */
    public static int asInteger(Object value, int defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value == null) {
            return defaultValue;
        }
        try {
            // Text is trimmed before parsing, so " 42 " gives 42, while "4.5" or a value beyond
            // int range throws NumberFormatException and falls to the default.
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
