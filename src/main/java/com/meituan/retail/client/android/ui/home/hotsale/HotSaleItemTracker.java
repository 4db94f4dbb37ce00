/*
 * Listens to goods row events for HomeGuessGoodsBinder, which attaches one instance to each holder
 * it creates. A click is reported through HomeReporter.reportGoodsClick and an add-to-cart through
 * reportGoodsTap, and both carry the extra's index, trace and strategy fields. An event with a
 * null goods item or a null extra is dropped without a report.
 */
package com.meituan.retail.client.android.ui.home.hotsale;

import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.android.ui.home.HomeReporter;
import com.meituan.retail.core.android.widget.goodsitem.BaseGoodsItemListener;
import com.meituan.retail.core.android.widget.goodsitem.GoodsItemExtra;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HotSaleItemTracker extends BaseGoodsItemListener<GoodsItemExtra> {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void afterItemClick(GoodsItem goods, GoodsItemExtra extra) {
        Object[] objArr = new Object[]{goods, extra};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f4b0dbccb315c26b012887014ebdd729", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f4b0dbccb315c26b012887014ebdd729");
        } else {
            // trace and strategy are read from the extra only after both null checks pass.
            if (goods != null && extra != null) {
                String traceId = extra.trace;
                String strategy = extra.strategy;
                HomeReporter.reportGoodsClick(goods, extra.index, traceId, strategy);
            }

        }
    }

    @Override
    public void afterAddToCart(GoodsItem item, GoodsItemExtra extra) {
        Object[] objArr = new Object[]{item, extra};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "64b5e48ad9996a947f2443a34c0f0ae6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "64b5e48ad9996a947f2443a34c0f0ae6");
        } else {
            if (item != null && extra != null) {
                // Uses the same fields as the click report, so a click and a tap on one row carry
                // matching index, trace and strategy.
                HomeReporter.reportGoodsTap(item, extra.index, extra.trace, extra.strategy);
            }

        }
    }
}
