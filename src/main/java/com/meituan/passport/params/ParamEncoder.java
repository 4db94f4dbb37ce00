package com.meituan.passport.params;

import com.meituan.passport.clickaction.ClickActionValue;
import com.meituan.passport.clickaction.ParamSource;

/**
 * Makes a request parameter: read from its source (an input field, the page) when the request is
 * sent, or a fixed value.
 */
public final class ParamEncoder {

    private ParamEncoder() {
    }

    public static <T> ClickActionValue<T> encode(ParamSource source) {
        return ClickActionValue.from(source);
    }

    public static <T> ClickActionValue<T> encode(T value) {
        return ClickActionValue.of(value);
    }
}
