/*
 * Reuses the voucher and switch JSON fields unchanged, adding nothing.
 */
package com.meituan.retail.c.android.trade.model.order;

public class OrderPoints extends OrderVoucher {

    public OrderPoints() {
    }
}
