package com.meituan.retail.c.android.trade.order.preview;

import com.meituan.retail.c.android.trade.model.order.DeliveryDate;
import com.meituan.retail.c.android.trade.model.order.DeliveryTime;

import java.util.ArrayList;
import java.util.List;

/** The delivery times a package may come at, by day, and the one it comes at now. */
public class DeliveryTimeRequest {
    public final long packageId;
    public final List<DeliveryDate> dates = new ArrayList<>();
    public final List<DeliveryTime> times = new ArrayList<>();
    public long selectedDate;
    public long selectedTime;

    public DeliveryTimeRequest(long packageId) {
        this.packageId = packageId;
    }

    /** The times of the day picked. */
    public List<DeliveryTime> timesOf(long date) {
        List<DeliveryTime> of = new ArrayList<>();
        for (DeliveryTime t : times) {
            if (t.time >= date && t.time < date + 24L * 3600 * 1000) {
                of.add(t);
            }
        }
        return of;
    }
}
