package com.sankuai.ehwebview;

/**
 * The enhanced web screen's settings.
 */
public final class Config {

    /** The mark the screen adds to its page's user agent. */
    public static final String KNB_PARAM = "EhWebView";
    /** Whether a page opened by a link of another scheme is loaded over https. */
    public static final boolean USE_HTTPS = true;

    private Config() {
    }
}
