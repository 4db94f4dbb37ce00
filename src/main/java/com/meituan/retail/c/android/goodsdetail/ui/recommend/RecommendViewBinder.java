package com.meituan.retail.c.android.goodsdetail.ui.recommend;

import android.support.annotation.NonNull;

import com.meituan.retail.c.android.goodsdetail.ui.ModuleViewBinder;
import com.meituan.retail.c.android.goodsdetail.model.goods.RecommendItem;

/**
 * The recommended goods module: the goods' titles.
 */
public class RecommendViewBinder extends ModuleViewBinder<RecommendItem> {

    @Override
    protected void bind(@NonNull Holder holder, @NonNull RecommendItem item) {
        if (item.titles != null) {
            for (String title : item.titles) {
                holder.addLine(title);
            }
        }
    }
}
