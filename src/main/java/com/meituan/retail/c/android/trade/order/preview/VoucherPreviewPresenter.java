package com.meituan.retail.c.android.trade.order.preview;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Map;

/** The voucher preview: the group-buy preview of the voucher's goods, whose count the user changes (at least one). */
public class VoucherPreviewPresenter extends OrderPreviewPresenter {

    public VoucherPreviewPresenter(OrderPreviewView view, @Nullable Bundle args) {
        super(view, args);
    }

    public void addOne() {
        changeCount(1);
    }

    public void subtractOne() {
        changeCount(-1);
    }

    /** Changes the count of the voucher's goods (the first of the link's goods) and asks for the preview again. */
    private void changeCount(int delta) {
        if (skuProducts == null || skuProducts.isEmpty()) {
            return;
        }
        Map<String, Object> product = skuProducts.get(0);
        int count = product.get("count") instanceof Number ? ((Number) product.get("count")).intValue() : 1;
        if (count + delta < 1) {
            return;
        }
        product.put("count", count + delta);
        reload();
    }
}
