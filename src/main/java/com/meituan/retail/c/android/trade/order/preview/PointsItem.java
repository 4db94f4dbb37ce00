package com.meituan.retail.c.android.trade.order.preview;

import com.meituan.retail.c.android.trade.model.order.OrderPoints;

/** The points row: what the user's points take off and the switch (id voucher_switch, tag 0) that uses them. */
public class PointsItem extends VoucherItem {
    public PointsItem(PreviewItemContext context) {
        super(context);
    }

    public void setPoints(OrderPoints points) {
        setVoucher(points);
    }

    @Override
    protected int switchTag() {
        return 0;
    }
}
