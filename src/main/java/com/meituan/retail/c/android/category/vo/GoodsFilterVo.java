package com.meituan.retail.c.android.category.vo;

import com.meituan.retail.c.android.category.model.AggregationItemList;
import com.meituan.retail.c.android.category.model.UserCategory;

import java.util.List;

/** A goods list's filter: the chosen category (-1: all), the sort, the filter options and the categories to choose from. */
public class GoodsFilterVo {
    /** Sorts: the default, price up, price down. */
    public static final int SORT_DEFAULT = 0;
    public static final int SORT_PRICE_UP = 1;
    public static final int SORT_PRICE_DOWN = 2;

    public long categoryId = -1;
    public int sortType = SORT_DEFAULT;
    public AggregationItemList aggregationItemList;
    public List<UserCategory> userCategories;
}
