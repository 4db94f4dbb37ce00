package com.sankuai.model.pager;

/**
 * Stands in for the model SDK's paged request: the pager sets the window, the request reports the
 * server's total.
 */
public interface Pageable<D> {

    void setOffset(int offset);

    void setLimit(int limit);

    int getCount();
}
