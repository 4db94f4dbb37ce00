package com.meituan.retail.c.android.trade.order.packeagedetail;

import android.view.View;
import android.widget.TextView;

import com.meituan.retail.c.android.trade.model.order.OrderPackage;
import com.meituan.retail.core.android.trade.R;

/** The header of a package in the package detail: its name and when it comes. */
public class PackageHeaderBinder {

    public static class PackageHeaderHolder {
        private final TextView name;
        private final TextView delivery;

        public PackageHeaderHolder(View view) {
            name = view.findViewById(R.id.tv_title);
            delivery = view.findViewById(R.id.tv_subtitle);
        }

        public void bind(OrderPackage orderPackage) {
            name.setText(orderPackage == null ? "" : orderPackage.getName());
            delivery.setText(orderPackage == null ? "" : orderPackage.getDeliveryText());
        }
    }
}
