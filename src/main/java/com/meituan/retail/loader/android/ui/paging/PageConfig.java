/*
 * Holds a page size and a data source that are set only through PageConfigBuilder, whose build
 * step rejects any page size below 1. PageLoader reads both values once, when it is constructed.
 */
package com.meituan.retail.loader.android.ui.paging;

/**
 * 分页信息配置类
 *
 * <p> 封装分页加载步长和数据加载 DataSource
 *
 */
public class PageConfig {

    /**
     * 分页加载步长
     */
    private int pageSize;

    /**
     * 数据加载 DataSource
     */
    private DataSource dataSource;

    private PageConfig(PageConfigBuilder builder) {
        pageSize = builder.pageSize;
        dataSource = builder.dataSource;
    }

    public final int getPageSize() {
        return pageSize;
    }

    public final DataSource getDataSource() {
        return dataSource;
    }


    /**
     * PageConfig 建造者
     */
    public static class PageConfigBuilder {
        private int pageSize;
        private DataSource dataSource;

        public PageConfigBuilder() {
            // Starting at -1 means build fails unless setPageSize has been called with a value of
            // 1 or more.
            pageSize = -1;
        }

        public PageConfigBuilder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public PageConfigBuilder setDataSource(DataSource dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        /**
         * Only the page size is checked, so the data source may still be null here.
         */
        public PageConfig build() {
            if (pageSize < 1) {
                throw new IllegalArgumentException("Page size must be >= 1");
            }
            return new PageConfig(this);
        }
    }

}
