package com.meituan.retail.c.android.spi.trade.goods;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.retail.c.android.model.goods.Goods;

/**
 * @description: 弹出选规格列表服务
 */
@Keep
public interface ISelectGoodsSpecsProvider {

    /**
     * 弹出选规格列表
     *
     * @param goods         商品
     * @param selectedSpecs 已选规格
     * @param buyNumber     购买数量
     */
    void showSelectGoodsSpecs(@NonNull Goods goods, @Nullable GoodsSpecs selectedSpecs, int buyNumber);

}
