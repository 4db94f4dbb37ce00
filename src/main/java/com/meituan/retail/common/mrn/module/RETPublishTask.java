/*
 * Wraps one event publish as a Runnable. create captures an event name and its WritableMap, and
 * run later passes both to RETMessenger._lambda$publish$3. Each method first checks PatchProxy
 * and, when it reports support, uses accessDispatch instead of its own body.
 */
package com.meituan.retail.common.mrn.module;

import com.facebook.react.bridge.WritableMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RETPublishTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String eventName;
    /**
     * The reference is kept as given, so changes the caller makes to the same map before run
     * executes are the ones forwarded.
     */
    private final WritableMap params;

    public RETPublishTask(String eventName, WritableMap params) {
        this.eventName = eventName;
        this.params = params;
    }

    public static Runnable create(String eventName, WritableMap params) {
        Object[] objArr = {eventName, params};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "9131c42e7ba32cfb684d76931d36c4f3", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "9131c42e7ba32cfb684d76931d36c4f3");
        }
        return new RETPublishTask(eventName, params);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c9899f2198980d1400e276ee3472e79f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c9899f2198980d1400e276ee3472e79f");
        } else {
            RETMessenger._lambda$publish$3(eventName, params);
        }
    }
}
