package com.sankuai.titans;

import java.util.ArrayList;
import java.util.List;

/**
 * The query parameters a page url keeps when UriUtils rebuilds it; nothing in the build configures any.
 */
public final class KeepParamsConfig {

    private static final KeepParamsConfig INSTANCE = new KeepParamsConfig();

    private final List<String> keepParams = new ArrayList<>();

    private KeepParamsConfig() {
    }

    public static KeepParamsConfig getInstance() {
        return INSTANCE;
    }

    public List<String> getKeepParams() {
        return keepParams;
    }
}
