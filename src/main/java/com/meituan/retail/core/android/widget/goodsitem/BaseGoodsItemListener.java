/*
 * Abstract base for goods item listeners, inheriting every handler and hook from
 * SingleGoodsItemListener.
 */
package com.meituan.retail.core.android.widget.goodsitem;

import com.meituan.retail.consumer.android.widget.goodsitem.single.SingleGoodsItemListener;

public abstract class BaseGoodsItemListener<T extends GoodsItemExtra> extends SingleGoodsItemListener<T> {
}
