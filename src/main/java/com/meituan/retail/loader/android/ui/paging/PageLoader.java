/*
 * Drives paged loading by wiring one PageConfig and one PageState into the config's DataSource. On
 * each loadNextPage call it then decides whether to stop, start from the first page or load more.
 * The constructor hands the data source the page step, the shared PageState and the listeners, so
 * the counts advanced by DataSource.dispatchResult are the same ones checked here. Building needs
 * both a config and a state, and setting a change listener clears any load listener.
 */
package com.meituan.retail.loader.android.ui.paging;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 加载类
 *
 * <p> 具备加载分页数据能力，通过 PageConfig 和 PageState 获取当前及下一页内容
 * PageLoader 会持有 DataSource，在 loadNextPage 时候驱动 DataSource 加载
 *
 */
public class PageLoader {

    /**
     * 分页信息设置
     */
    private PageConfig config;

    /**
     * 分页数量
     */
    private int pageSize;

    /**
     * 加载状态
     */
    private PageState pageState;

    /**
     * 分页数据加载完成监听器
     */
    private PageLoadListener loadListener;

    /**
     * 数据变化监听器
     */
    private PageChangeListener changeListener;

    /**
     * 数据加载源
     */
    private DataSource dataSource;

    /**
     * All wiring happens once here, so the config must already carry a non-null data source. This
     * private constructor is reached only through PageLoaderBuilder.build.
     */
    private PageLoader(PageLoaderBuilder builder) {
        config = builder.pageConfig;
        pageSize = config.getPageSize();
        pageState = builder.pageState;
        loadListener = builder.loadListener;
        changeListener = builder.changeListener;
        dataSource = config.getDataSource();
        dataSource.setPageStep(pageSize);
        dataSource.setPageState(pageState);
        dataSource.setLoadListener(loadListener);
        dataSource.setChangeListener(changeListener);
        dataSource.setPageState(pageState);
    }

    /**
     * 加载下一页数据
     * 已加载数量达到总数时只通知列表刷新
     */
    public void loadNextPage() {
        //判断当前数据状态，是否需要加载更多
        if (dataSource.getPageState().getLoadedCount() >= dataSource.getPageState().getTotalCount()
                && dataSource.getPageState().getTotalCount() != PageState.LOAD_DATA_TOTAL_COUNT_DEFAULT) {
            // Reached only when the total is known (not -1) and the loaded count has caught up
            // with it. For example, with a total of 45 and a step of 20, the loaded count goes 20,
            // 40, 60, and a call at 60 only asks the listeners to redraw the full list.
            dataSource.notifyDataChanged();
            return;
        }
        // A loaded count of 0 means the first page. The reset also restores the total to -1 before
        // DataSource.loadNextPage, which calls setRefreshing(false); otherwise the onReset hook
        // handles the next page.
        if (dataSource.getPageState().isEmpty()) {
            //初始化加载,由于异步请求结果有可能中间已经加载完数据
            dataSource.getPageState().reset();
            dataSource.loadNextPage();
        } else {
            //加载更多
            dataSource.onReset();
        }
    }

    /**
     * 刷新，重置加载状态后交给 DataSource 处理
     *
     * @param refreshing 传给 DataSource 的刷新标记
     */
    public void refresh(boolean refreshing) {
        // Clearing the counts first means the next loadNextPage call takes the first-page path.
        dataSource.getPageState().reset();
        dataSource.setRefreshing(refreshing);
    }

    public interface ListCallback<T> {
        /**
         * 请求刷新整个列表
         * items 为全量的数据
         *
         * @param items 全量数据集合，不直接对外提供 getter 接口，需要外部方法传入
         */
        void onDataSetChanged(List<T> items);
    }

    public interface PageLoadListener<T> extends ListCallback {
        /**
         * 当获取到一页数据后回调，整个 List 在此回调中添加尾部数据
         *
         * @param newItems 新加载的一页数据
         */
        void onPageLoaded(@DataSource.DataType String type, String message, List<T> newItems);
    }

    /**
     * DataSource appends each page to its own list before calling onDataChanged, so items holds
     * every page since the last init result and newItems holds just the latest one.
     */
    public interface PageChangeListener<T> extends ListCallback<T> {
        /**
         * 通知数据变化回调，包括新增数据和刷新数据
         * items 为全量的数据，newItems 为新加载的一页数据
         */
        void onDataChanged(@DataSource.DataType String type, String message, List<T> items, List<T> newItems);
    }


    /**
     * PageLoader 建造者
     */
    public static class PageLoaderBuilder {

        /**
         * 加载信息设置
         */
        private PageConfig pageConfig;

        /**
         * 加载状态
         */
        private PageState pageState;
        /**
         * 数据监听器
         */
        private PageLoadListener loadListener;

        /**
         * 数据变化监听器
         */
        private PageChangeListener changeListener;

        @NonNull
        public PageLoaderBuilder setPageConfig(@NonNull PageConfig pageConfig) {
            this.pageConfig = pageConfig;
            return this;
        }

        @NonNull
        public PageLoaderBuilder setPageState(@NonNull PageState pageState) {
            this.pageState = pageState;
            return this;
        }

        /**
         * 数据变化通知监听器，设置时会清除 PageLoadListener
         */
        @NonNull
        public PageLoaderBuilder setChangeListener(@NonNull PageChangeListener changeListener) {
            this.loadListener = null;
            this.changeListener = changeListener;
            return this;
        }

        @NonNull
        public PageLoader build() {
            if (pageConfig == null) {
                throw new IllegalArgumentException("LoadPageConfig can not be null!");
            }
            if (pageState == null) {
                throw new IllegalArgumentException("LoadDataKeys can not be null!");
            }
            return new PageLoader(this);
        }
    }

}
