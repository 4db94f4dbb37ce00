/*
 * Click listener that keeps a category, its index and its container, and hands each click to
 * CategoryGridAdapter.onCategoryClick for reporting and navigation.
 */
package com.meituan.retail.android.ui.home.banner;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.retail.android.model.home.CategoryEntry;

public final class CategoryClickListener implements View.OnClickListener {
    private final CategoryEntry category;
    private final int          position;
    private final ViewGroup container;

    public CategoryClickListener(CategoryEntry category, int position, ViewGroup container) {
        this.category = category;
        this.position = position;
        this.container = container;
    }

    /**
     * Factory that gives callers a plain OnClickListener.
     */
    public static View.OnClickListener createClickListener(CategoryEntry category, int position, ViewGroup root) {
        return new CategoryClickListener(category, position, root);
    }

    @Override
    public void onClick(View v) {
        CategoryPagerAdapter.CategoryGridAdapter.onCategoryClick(category, position, container, v);
    }
}
