package com.meituan.retail.c.android.trade.order.preview;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.meituan.retail.c.android.poi.model.ShippingAddress;
import com.meituan.retail.core.android.trade.R;

import java.util.List;

/**
 * The preview's choice among the user's addresses: a row picks that address (its position), the
 * button opens the whole address picker (a negative which).
 */
public final class AddressDialog {
    private AddressDialog() {
    }

    public static AlertDialog show(Context context, List<ShippingAddress> addresses, int selected,
                                   DialogInterface.OnClickListener listener) {
        String[] names = new String[addresses.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = addresses.get(i).addressName;
        }
        return new AlertDialog.Builder(context)
                .setTitle(R.string.trade_order_address_select)
                .setSingleChoiceItems(names, selected, listener)
                .setPositiveButton(R.string.trade_order_address_more, listener)
                .show();
    }
}
