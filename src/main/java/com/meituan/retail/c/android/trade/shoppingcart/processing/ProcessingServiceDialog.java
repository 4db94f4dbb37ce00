package com.meituan.retail.c.android.trade.shoppingcart.processing;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.meituan.retail.c.android.trade.model.shoppingcart.ProcessingServiceItem;

import java.util.ArrayList;
import java.util.List;

/** The processing services chosen for a goods of the cart, with their counts. */
public class ProcessingServiceDialog extends DialogFragment {
    private long skuId;
    private boolean canReduce;
    private final List<ProcessingServiceItem> items = new ArrayList<>();
    private AlertDialog dialog;

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public long getSkuId() {
        return skuId;
    }

    /** Shows these services (again, when the cart changed while open). */
    public void setData(boolean canReduce, List<ProcessingServiceItem> items) {
        this.canReduce = canReduce;
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        if (dialog != null) {
            dialog.setMessage(text());
        }
    }

    public boolean canReduce() {
        return canReduce;
    }

    private String text() {
        StringBuilder text = new StringBuilder();
        for (ProcessingServiceItem item : items) {
            text.append(item.serviceName).append(" x").append(item.count).append('\n');
        }
        return text.toString().trim();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new AlertDialog.Builder(getActivity()).setMessage(text()).setPositiveButton(android.R.string.ok, null).create();
        return dialog;
    }
}
