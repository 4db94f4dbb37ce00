package com.meituan.retail.c.android.goodsdetail.ui.detail;

import android.support.annotation.NonNull;

import com.meituan.retail.c.android.goodsdetail.ui.ModuleViewBinder;
import com.meituan.retail.c.android.goodsdetail.model.goods.DetailItem;

/**
 * The goods' description module: its text lines.
 */
public class DetailViewBinder extends ModuleViewBinder<DetailItem> {

    @Override
    protected void bind(@NonNull Holder holder, @NonNull DetailItem item) {
        if (item.lines != null) {
            for (String line : item.lines) {
                holder.addLine(line);
            }
        }
    }
}
