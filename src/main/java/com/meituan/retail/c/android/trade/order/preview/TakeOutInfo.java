package com.meituan.retail.c.android.trade.order.preview;

import com.meituan.retail.c.android.trade.model.order.PreviewTakeout;

/** How the order is taken (shipType 0: delivered, 1: picked up in the store), its fee and the pick-up place. */
public class TakeOutInfo {
    public final int shipType;
    public final long shipFee;
    public final PreviewTakeout takeout;

    public TakeOutInfo(int shipType, long shipFee, PreviewTakeout takeout) {
        this.shipType = shipType;
        this.shipFee = shipFee;
        this.takeout = takeout;
    }
}
