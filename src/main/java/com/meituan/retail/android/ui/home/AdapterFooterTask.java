/*
 * Runnable that carries a HomeMultiTypeAdapter and one list to HomeMultiTypeAdapter.showFooter, so
 * onDataSetChanged can post that call to the main handler and have it run later on that thread.
 * Both references are captured in create and used unchanged when run fires.
 */
package com.meituan.retail.android.ui.home;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class AdapterFooterTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final HomeMultiTypeAdapter adapter;
    private final List items;

    public AdapterFooterTask(HomeMultiTypeAdapter adapter, List items) {
        this.adapter = adapter;
        this.items = items;
    }

    public static Runnable create(HomeMultiTypeAdapter adapter, List hearderData) {
        // Static factory: when PatchProxy.isSupport reports a redirect, the Runnable from
        // accessDispatch is returned in place of a new task.
        return PatchProxy.isSupport(new Object[]{adapter, hearderData}, null, patchRedirect, true, "673b4e388027dab7217891f45cb637f7", 4611686018427387904L)
                ? (Runnable) PatchProxy.accessDispatch(new Object[]{adapter, hearderData}, null, patchRedirect, true, "673b4e388027dab7217891f45cb637f7")
                : new AdapterFooterTask(adapter, hearderData);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fc6947ceea9f76cb0c63836f66940b1b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fc6947ceea9f76cb0c63836f66940b1b");
        } else {
            HomeMultiTypeAdapter.showFooter(this.adapter, this.items);
        }
    }
}
