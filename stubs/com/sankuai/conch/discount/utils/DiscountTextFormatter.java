// Stands in for the discount pages' text formatter: a parameter read from a link, trimmed, with
// null or empty input giving "".
package com.sankuai.conch.discount.utils;

public final class DiscountTextFormatter {
    private DiscountTextFormatter() {
    }

    public static String format(String value) {
        return value == null ? "" : value.trim();
    }
}
