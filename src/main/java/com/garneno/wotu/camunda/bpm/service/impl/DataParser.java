/*
 * Builds an SQL condition that tests one column against many values by cutting them into in-lists
 * of at most MAX_IN_SIZE values each, joined with or.
 */
package com.garneno.wotu.camunda.bpm.service.impl;

import com.garneno.wotu.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataParser {
    private static final int MAX_IN_SIZE = 1000;

    /**
     * <pre>
     * 生成in条件,每个in最多1000个值,值由调用方加好引号
     * </pre>
     */
    public static String splitWhereIn(String column, String[] values) {
        List<String> parts = new ArrayList<>();
        // For example, 2500 values give three parts of 1000, 1000 and 500 values; with no values,
        // no part is built.
        for (int i = 0; i < values.length; i += MAX_IN_SIZE) {
            String[] part = Arrays.copyOfRange(values, i, Math.min(i + MAX_IN_SIZE, values.length));
            parts.add(column + " in (" + StringUtils.join(part, ",") + ")");
        }
        return " and (" + StringUtils.join(parts, " or ") + ")";
    }
}
