/*
 * Wraps the PopularArea that PromotionViewBinder binds; a null area leaves the section unfilled.
 */
package com.meituan.retail.android.ui.home.promotion;

import com.meituan.retail.android.model.home.PopularArea;

public class PromotionData {

    private PopularArea popularArea;

    public PopularArea getPopularArea() {
        return popularArea;
    }

    public void setPopularArea(PopularArea popularArea) {
        this.popularArea = popularArea;
    }
}
