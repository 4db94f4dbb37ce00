package com.meituan.retail.c.android.category.components.addon;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.category.R;
import com.meituan.retail.c.android.category.model.UserCategory;
import com.meituan.retail.c.android.category.vo.GoodsFilterVo;

import java.util.List;

/**
 * The filter bar of a goods list: its categories (the filter's own list, "all" first), the sort
 * (default, then price up and down in turn) and the filter button. A category or sort chosen goes to
 * the listener with the filter; the filter button asks for the options (onMultiOptReady).
 */
public class FilterHelper {
    private final View container;
    private final FilterChangeListener listener;
    private final LinearLayout categoriesView;
    private final TextView sortView;
    private GoodsFilterVo filterVo;

    public FilterHelper(View container, FilterChangeListener listener) {
        this.container = container;
        this.listener = listener;
        this.categoriesView = container.findViewById(R.id.ll_filter_categories);
        this.sortView = container.findViewById(R.id.tv_filter_sort);
        container.findViewById(R.id.tv_filter_options).setOnClickListener(v -> listener.onMultiOptReady());
        sortView.setOnClickListener(v -> {
            if (filterVo != null) {
                filterVo.sortType = filterVo.sortType == GoodsFilterVo.SORT_PRICE_UP ? GoodsFilterVo.SORT_PRICE_DOWN : GoodsFilterVo.SORT_PRICE_UP;
                updateFilter(filterVo);
                listener.onFilterChanged(filterVo);
            }
        });
    }

    /** Shows the filter: its categories, the chosen one marked, and its sort. */
    public void bindFilter(GoodsFilterVo filterVo) {
        this.filterVo = filterVo;
        categoriesView.removeAllViews();
        List<UserCategory> categories = filterVo == null ? null : filterVo.userCategories;
        if (categories != null) {
            for (UserCategory category : categories) {
                TextView chip = new TextView(container.getContext());
                chip.setText(category.userCategoryName);
                chip.setPadding(24, 12, 24, 12);
                chip.setTag(category.userCategoryId);
                chip.setOnClickListener(v -> {
                    filterVo.categoryId = category.userCategoryId;
                    updateFilter(filterVo);
                    listener.onFilterChanged(filterVo);
                });
                categoriesView.addView(chip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        updateFilter(filterVo);
    }

    /** Marks the filter's category and tells its sort. */
    public void updateFilter(GoodsFilterVo filterVo) {
        if (filterVo == null) {
            return;
        }
        this.filterVo = filterVo;
        for (int i = 0; i < categoriesView.getChildCount(); i++) {
            View chip = categoriesView.getChildAt(i);
            boolean chosen = Long.valueOf(filterVo.categoryId).equals(chip.getTag());
            chip.setSelected(chosen);
            ((TextView) chip).setTextColor(chosen ? Color.rgb(0x2E, 0x7D, 0x32) : Color.rgb(0x33, 0x33, 0x33));
        }
        sortView.setText(filterVo.sortType == GoodsFilterVo.SORT_PRICE_UP ? R.string.category_filter_price_up
                : filterVo.sortType == GoodsFilterVo.SORT_PRICE_DOWN ? R.string.category_filter_price_down : R.string.category_filter_price);
    }
}
