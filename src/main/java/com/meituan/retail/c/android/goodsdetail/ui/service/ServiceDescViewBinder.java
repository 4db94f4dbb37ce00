package com.meituan.retail.c.android.goodsdetail.ui.service;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.meituan.retail.c.android.goodsdetail.ui.ModuleViewBinder;
import com.meituan.retail.c.android.goodsdetail.ui.TitleBarContract;
import com.meituan.retail.c.android.model.goods.GoodsDetail;

/**
 * The service description entry at the end of the detail: its title; a tap tells the page (the
 * content's context) to open the service description layer (event 11).
 */
public class ServiceDescViewBinder extends ModuleViewBinder<GoodsDetail.ImageService> {

    @Override
    protected void bind(@NonNull Holder holder, @NonNull GoodsDetail.ImageService item) {
        TextView title = holder.addLine(item.title);
        if (title != null) {
            title.setOnClickListener(v -> {
                if (v.getContext() instanceof TitleBarContract.Listener) {
                    TitleBarContract.ClickEvent event = new TitleBarContract.ClickEvent();
                    event.type = 11;
                    ((TitleBarContract.Listener) v.getContext()).onClick(event);
                }
            });
        }
    }
}
