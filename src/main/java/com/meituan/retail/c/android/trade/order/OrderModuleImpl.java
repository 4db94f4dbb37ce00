/*
 * Receives an address as a JSON string through the StringCallback contract and parses it with Gson
 * into an MRNAddressInfo. It then passes the parsed address and params.state to the AddressManager
 * singleton from a task posted to the main scheduler.
 */
package com.meituan.retail.c.android.trade.order;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.retail.android.common.scheduler.SchedulerManager;
import com.meituan.retail.c.android.mrn.business.StringCallback;
import com.meituan.retail.commerce.android.trade.model.MRNAddressInfo;
import com.meituan.retail.c.android.trade.order.address.AddressManager;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderModuleImpl implements StringCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onResult(String addressJson) {
        // When PatchProxy.isSupport reports a replacement, the call goes to accessDispatch and the
        // body below is skipped; the same guard opens every method in these classes.
        if (PatchProxy.isSupport(new Object[]{addressJson}, this, changeQuickRedirect, false, "30985d640207525110606230ebec88b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{addressJson}, this, changeQuickRedirect, false, "30985d640207525110606230ebec88b8");
            return;
        }
        // Null or empty input is logged and dropped, so AddressManager is never called.
        if (TextUtils.isEmpty(addressJson)) {
            Logger2.error("OrderModuleImpl", "updateAddressInfo addressJson is null or empty!!!");
            return;
        }
        Gson gson = new Gson();
        // Gson throws JsonSyntaxException on malformed JSON, and it is not caught here. The local
        // is final so that the anonymous Runnable can capture it.
        final MRNAddressInfo addressInfo = gson.fromJson(addressJson, MRNAddressInfo.class);

        // A zero delay still queues the save as a separate task on the main scheduler instead of
        // running it inline, which matches the @UiThread annotation on saveAddress.
        SchedulerManager.getMainScheduler().postDelayed(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a4ab7ff1cc5de6f4107f2e38a7d2236", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a4ab7ff1cc5de6f4107f2e38a7d2236");
                    return;
                }
                // params.state chooses the branch in saveAddress: for example, 0 stores the
                // address, while 3 notifies shipping listeners and then clears the stored address.
                AddressManager.getInstance().saveAddress(addressInfo.address, addressInfo.params.state);
            }
        }, 0L);
    }
}
