package com.meituan.retail.c.android.trade.ui.blg.entrance;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.c.android.model.blg.BlgCartData;
import com.meituan.retail.c.android.model.blg.BlgSku;
import com.meituan.retail.c.android.model.cart.CartItemRequest;
import com.meituan.retail.c.android.spi.trade.CartListenerRegistry;
import com.meituan.retail.c.android.spi.trade.listener.CartListener;
import com.meituan.retail.core.android.trade.R;
import com.meituan.retail.core.android.trade.TradeApi;

import java.util.Locale;

/**
 * The scanned goods' dialog: its title and price, a button that puts it in the scan-and-go bag of
 * the scan store and one that closes. The view hears whether the bag changed once the dialog is done.
 */
public class BlgGoodsPresenter extends DialogFragment implements CartListener {
    private static final String SKU = "blg_sku";
    /** The flow of the bag the entrance opens (it names none). */
    private static final int FLOW_ID = 0;

    private BlgGoodsView view;
    private boolean changed;

    /** What the dialog tells its page when it is done. */
    public interface BlgGoodsView {
        void onDialogResult(boolean changed);
    }

    public static BlgGoodsPresenter create(@NonNull BlgSku sku) {
        BlgGoodsPresenter presenter = new BlgGoodsPresenter();
        Bundle args = new Bundle();
        args.putSerializable(SKU, sku);
        presenter.setArguments(args);
        return presenter;
    }

    public void setView(@Nullable BlgGoodsView view) {
        this.view = view;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BlgSku sku = (BlgSku) getArguments().getSerializable(SKU);
        View root = inflater.inflate(R.layout.trade_dialog_blg_goods, container, false);
        ((TextView) root.findViewById(R.id.tv_blg_goods_title)).setText(sku.title);
        ((TextView) root.findViewById(R.id.tv_blg_goods_price)).setText(String.format(Locale.US, "%d.%02d", sku.price / 100, sku.price % 100));
        root.findViewById(R.id.btn_blg_goods_add).setOnClickListener(v -> addToCart(sku));
        root.findViewById(R.id.btn_blg_goods_close).setOnClickListener(v -> dismiss());
        return root;
    }

    private void addToCart(BlgSku sku) {
        CartItemRequest item = new CartItemRequest();
        item.setSkuId(sku.skuId);
        item.setCount(1);
        CartListenerRegistry.getInstance().register(FLOW_ID, this);
        TradeApi.forCart(FLOW_ID, sku.poiId).increase(item);
    }

    /** The bag with the goods in it. */
    @Override
    public void renderCart(BlgCartData cartData) {
        CartListenerRegistry.getInstance().unregister(FLOW_ID, this);
        changed = true;
        if (isAdded()) {
            dismiss();
        }
    }

    /** The bag refused the goods. */
    @Override
    public void showLoadFailed() {
        CartListenerRegistry.getInstance().unregister(FLOW_ID, this);
        if (isAdded()) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        CartListenerRegistry.getInstance().unregister(FLOW_ID, this);
        if (view != null) {
            view.onDialogResult(changed);
        }
    }
}
