package com.meituan.retail.c.android.goodsdetail.ui.picasso;

import android.support.annotation.NonNull;

import com.meituan.retail.c.android.goodsdetail.ui.ModuleViewBinder;
import com.meituan.retail.c.android.goodsdetail.model.goods.PicassoItem;

/**
 * The special topic module: its text, while the page is shown.
 */
public class PicassoViewBinder extends ModuleViewBinder<PicassoItem> {

    @Override
    protected void bind(@NonNull Holder holder, @NonNull PicassoItem item) {
        holder.addLine(item.content);
    }

    /** The page is closing: nothing more is bound. */
    public void release() {
        detailData = null;
    }
}
