/*
 * Holds per-item tracing data (list index, trace, strategy) that listeners read when opening
 * detail or recording exposure.
 */
package com.meituan.retail.core.android.widget.goodsitem;

import com.meituan.retail.consumer.android.widget.goodsitem.single.SingleGoodsItemView;

//some special properties for tracing


public class GoodsItemExtra implements SingleGoodsItemView.ExtraData {
    public int index;
    public String trace;
    public String strategy;

    /**
     * Strings start empty rather than null, until setExtra assigns new values.
     */
    public GoodsItemExtra() {
        trace = "";
        strategy = "";
    }

    public void setExtra(int index, String trace, String strategy) {
        this.index = index;
        this.trace = trace;
        this.strategy = strategy;
    }
}
