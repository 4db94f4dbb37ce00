/*
 * Adapts a HistoryAddressFragment to the SelectionCallback interface: onResult casts the delivered
 * object to ArrayList and hands it, together with the fragment, to the static
 * HistoryAddressFragment.forwardSelection. create() builds the callback, and both create() and
 * onResult() defer to PatchProxy when it reports support.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.interfaces.SelectionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public final class HistoryResultListCallback implements SelectionCallback {

    public static ChangeQuickRedirect patchRedirect;
    private final com.meituan.android.yoda.fragment.HistoryAddressFragment host;

    public HistoryResultListCallback(com.meituan.android.yoda.fragment.HistoryAddressFragment host) {
        this.host = host;
    }

    public static SelectionCallback create(com.meituan.android.yoda.fragment.HistoryAddressFragment host) {
        if (PatchProxy.isSupport(new Object[]{host}, null, patchRedirect, true, "81cb42438b1c81801216fa655f64a053", 4611686018427387904L)) {
            return (SelectionCallback) PatchProxy.accessDispatch(new Object[]{host}, null, patchRedirect, true, "81cb42438b1c81801216fa655f64a053");
        }
        return new HistoryResultListCallback(host);
    }

    @Override
    public void onResult(Object result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "d5335fae33fae3d77745dd9271a706bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "d5335fae33fae3d77745dd9271a706bf");
            return;
        }
        // The raw ArrayList cast checks no element type; a result that is not an ArrayList throws
        // ClassCastException here, while a null result passes the cast and reaches
        // forwardSelection as null.
        com.meituan.android.yoda.fragment.HistoryAddressFragment.forwardSelection(host, (ArrayList) result);
    }
}
