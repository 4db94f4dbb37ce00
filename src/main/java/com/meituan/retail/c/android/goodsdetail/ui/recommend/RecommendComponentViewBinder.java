package com.meituan.retail.c.android.goodsdetail.ui.recommend;

import android.support.annotation.NonNull;

import com.meituan.retail.c.android.goodsdetail.ui.ModuleViewBinder;
import com.meituan.retail.c.android.goodsdetail.model.goods.RecommendComponent;

/**
 * The recommendation summary module: its title.
 */
public class RecommendComponentViewBinder extends ModuleViewBinder<RecommendComponent> {

    @Override
    protected void bind(@NonNull Holder holder, @NonNull RecommendComponent item) {
        holder.addLine(item.title);
    }
}
