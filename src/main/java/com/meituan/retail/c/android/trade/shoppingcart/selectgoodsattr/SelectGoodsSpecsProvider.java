/*
 * Implements ISelectGoodsSpecsProvider by turning each showSelectGoodsSpecs request into a new
 * UploadEntitiesAction built from the goods and the int argument, given the optional specs, and
 * executed at once. No state is kept between calls.
 */
package com.meituan.retail.c.android.trade.shoppingcart.selectgoodsattr;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.retail.c.android.model.goods.Goods;
import com.meituan.retail.c.android.spi.trade.goods.GoodsSpecs;
import com.meituan.retail.c.android.spi.trade.goods.ISelectGoodsSpecsProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class SelectGoodsSpecsProvider implements ISelectGoodsSpecsProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SelectGoodsSpecsProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f53b8917a34ee95ede47e8bfecbf1d92", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f53b8917a34ee95ede47e8bfecbf1d92", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void showSelectGoodsSpecs(@NonNull Goods goods, @Nullable GoodsSpecs goodsSpecs, int i) {
        if (PatchProxy.isSupport(new Object[]{goods, goodsSpecs, new Integer(i)}, this, changeQuickRedirect, false, "50967c6322cfc4b925067416089e42bd", 4611686018427387904L, new Class[]{Goods.class, GoodsSpecs.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods, goodsSpecs, new Integer(i)}, this, changeQuickRedirect, false, "50967c6322cfc4b925067416089e42bd", new Class[]{Goods.class, GoodsSpecs.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        UploadEntitiesAction uploadEntitiesAction = new UploadEntitiesAction(goods, i);
        uploadEntitiesAction.setGoodsSpecs(goodsSpecs);
        // Each call builds its own action, so two quick calls run two independent actions.
        uploadEntitiesAction.execute();
    }
}
