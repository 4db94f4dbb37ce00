/*
 * Tracks the loaded count and the total set through setTotalCount, with -1 marking an unknown
 * total; PageLoader compares the two to decide when paging stops.
 */
package com.meituan.retail.loader.android.ui.paging;

/**
 * 分页加载状态
 */
public abstract class PageState {

    /**
     * 总数默认值, 为 -1
     */
    public static final int LOAD_DATA_TOTAL_COUNT_DEFAULT = -1;

    /**
     * 加载数据的数量
     * [0 ,  loadedCount)
     */
    private int loadedCount;


    /**
     * 加载数据源返回的总数量
     */
    private int totalCount;

    public PageState() {
        loadedCount = 0;
        totalCount = LOAD_DATA_TOTAL_COUNT_DEFAULT;
    }

    public int getLoadedCount() {
        return loadedCount;
    }

    public void setLoadedCount(int loadedCount) {
        this.loadedCount = loadedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Looks only at the loaded count, so a state with a known total but nothing loaded still
     * counts as empty.
     */
    public boolean isEmpty() {
        return getLoadedCount() == 0;
    }

    /**
     * 重置所有加载状态
     */
    public void reset() {
        loadedCount = 0;
        totalCount = LOAD_DATA_TOTAL_COUNT_DEFAULT;
    }
}
