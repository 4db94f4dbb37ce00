package com.sankuai.ehwebview;

/**
 * Holds the configuration the enhanced web pages of a business use; the business sets it before
 * it shows web content.
 */
public final class EhWebViewManager {
    private static final EhWebViewManager INSTANCE = new EhWebViewManager();
    private volatile Object config;

    private EhWebViewManager() {
    }

    public static EhWebViewManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(Object config) {
        this.config = config;
    }

    public Object getConfig() {
        return config;
    }
}
