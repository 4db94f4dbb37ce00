package com.meituan.retail.c.android.goodsdetail.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.retail.c.android.model.goods.Goods;
import com.meituan.retail.c.android.model.goods.GoodsDetail;
import com.meituan.retail.client.android.utils.CollectionUtils;

/**
 * The goods' spec and quantity choice: ready at once for goods without specs, else after the user
 * has chosen in its panel; the panel's add hands the chosen goods to the listener.
 */
public class SkuSelector {

    public interface Listener {
        void onAddToCartRequested(@Nullable Goods goods);

        void onSkuChanged(@Nullable Goods goods);
    }

    private long skuId;
    private String quantity;
    private GoodsDetail goodsDetail;
    private Listener listener;
    private AlertDialog dialog;
    private Context context;

    public SkuSelector(long skuId) {
        this.skuId = skuId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /** The panel shows on this page. */
    void attach(Context context) {
        this.context = context;
    }

    void setGoodsDetail(GoodsDetail goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public boolean isSelectionReady() {
        return goodsDetail != null && (CollectionUtils.isEmpty(goodsDetail.selectedSkuSpecList) || !TextUtils.isEmpty(quantity));
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Shows the goods with its spec line; adding takes it at the chosen quantity (at least one). */
    public void show() {
        if (context == null || goodsDetail == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        final Goods goods = current();
        dialog = new AlertDialog.Builder(context)
                .setTitle(goodsDetail.skuTitle == null ? null : goodsDetail.skuTitle.text)
                .setMessage(goodsDetail.getSpecAreaText())
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    quantity = goods.quantity;
                    if (listener != null) {
                        listener.onAddToCartRequested(goods);
                    }
                })
                .setOnDismissListener(d -> {
                    if (listener != null) {
                        listener.onSkuChanged(current());
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void reset() {
        dismiss();
        quantity = null;
        goodsDetail = null;
    }

    private Goods current() {
        Goods goods = new Goods();
        goods.skuId = skuId;
        goods.quantity = !TextUtils.isEmpty(quantity) ? quantity : (goodsDetail != null && !TextUtils.isEmpty(goodsDetail.minNum) ? goodsDetail.minNum : "1");
        goods.detail = goodsDetail;
        return goods;
    }
}
