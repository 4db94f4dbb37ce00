package com.meituan.retail.loader.android.ui.paging;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * DataSource 是一个可支持分页数据加载的数据源，
 *
 * <p> PageLoader 持有 DataSource 并驱动其加载，子类加载到数据后通过 dispatchResult 返回结果
 *
 */
public abstract class DataSource<T> {

    /**
     * 分页加载步长
     */
    private int pageStep;

    /**
     * 数据加载状态
     */
    private PageState pageState;

    /**
     * 分页加载监听器
     */
    private PageLoader.PageLoadListener loadListener;
    /**
     * 数据源变化监听器
     */
    private PageLoader.PageChangeListener changeListener;

    /**
     * 数据集合
     */
    private List<T> items;

    public DataSource() {
        items = new ArrayList<>();
    }

    /**
     * 加载首页数据，以非刷新状态调用 setRefreshing
     */
    public final void loadNextPage() {
        setRefreshing(false);
    }

    /**
     * 加载更多，子类复写
     */
    public void onReset() {
    }

    /**
     * 设置刷新操作，子类复写
     */
    public void setRefreshing(boolean refreshing) {
    }

    /**
     * 提供给子类调用的方法，用于分发加载结果
     *
     * @param data 加载到的数据集合，如果为 null 则忽略
     */
    public void dispatchResult(@DataType String type, String message, List<T> data) {
        // A null page is dropped before any state changes, so the loaded count and the items list
        // stay as they were.
        if (data == null) {
            return;
        }
        // An init result replaces the list. Items are cleared and the count reset before either
        // listener is called, so listeners never see the previous pages mixed in.
        if ("TYPE_LOAD_INIT".equals(type)) {
            items.clear();
            advancePageOnInit();
        } else {
            advancePage();
        }
        // This listener receives only the new page, never the accumulated list.
        if (loadListener != null) {
            loadListener.onPageLoaded(type, message, data);
        }
        // Items accumulate only while a change listener is set. Without one, the items list stays
        // empty apart from the clear on init.
        if (changeListener != null) {
            appendItems(type, message, data);
        }
    }

    public void advancePageOnInit() {
        // Requires setPageState to have been called first. Example: with a loaded count of 40 and
        // a step of 20, the count becomes 20. The count is set to the step, not to the size of the
        // page returned.
        pageState.setLoadedCount(pageStep);
    }

    public void advancePage() {
        pageState.setLoadedCount(pageState.getLoadedCount() + pageStep);
    }

    private void appendItems(@DataType String type, String message, List<T> data) {
        // The same items list instance is handed out as the full list on every call.
        items.addAll(data);
        changeListener.onDataChanged(type, message, items, data);
    }


    /**
     * 请求刷新整个列表
     */
    public void notifyDataChanged() {
        // Both listeners receive the same full items list.
        if (loadListener != null) {
            loadListener.onDataSetChanged(items);
        }
        if (changeListener != null) {
            changeListener.onDataSetChanged(items);
        }
    }




    @Retention(RetentionPolicy.SOURCE)
    public @interface DataType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadType {
    }

    /**
     * 设定数据源分页加载步长
     */
    public void setPageStep(int pageSize) {
        pageStep = pageSize;
    }

    public PageState getPageState() {
        return pageState;
    }

    public void setPageState(PageState pageState) {
        this.pageState = pageState;
    }

    public void setLoadListener(PageLoader.PageLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setChangeListener(PageLoader.PageChangeListener changeListener) {
        this.changeListener = changeListener;
    }
}
