package com.sankuai.common.utils;

/**
 * Number parsing that falls back to a default instead of throwing.
 */
public final class NumberParser {

    private NumberParser() {
    }

    public static double parseDouble(String value, double defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
