package com.sankuai.android.favorite;

/**
 * Returning false from isBackHandled routes the back press to handleBack instead of the default
 * handling.
 */
public interface FavoriteBackHandler {

    /**
     * 是否交由默认流程处理返回事件
     * @return 为 false 时由 handleBack 处理返回事件
     */
    boolean isBackHandled();

    /**
     * 处理返回事件
     */
    void handleBack();

}
