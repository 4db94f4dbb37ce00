package com.meituan.retail.c.android.category.components.addon;

import com.meituan.retail.c.android.category.vo.GoodsFilterVo;

/** Hears the filter bar of a goods list: a category or sort chosen, or the filter options asked for. */
public interface FilterChangeListener {
    void onFilterChanged(GoodsFilterVo goodsFilterVo);

    /** The filter button: the page shows its filter options once it has them. */
    void onMultiOptReady();
}
