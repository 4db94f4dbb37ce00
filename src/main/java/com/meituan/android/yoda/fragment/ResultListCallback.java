/*
 * Adapts an AddressFragment to the SelectionCallback interface: onResult casts the delivered
 * object to ArrayList and hands it, with the fragment, to the static
 * AddressFragment.onSelectionChangedOf. create() builds the callback, and create() and onResult()
 * both defer to PatchProxy when it reports support.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.interfaces.SelectionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public final class ResultListCallback implements SelectionCallback {

    public static ChangeQuickRedirect patchRedirect;
    private final com.meituan.android.yoda.fragment.AddressFragment host;

    public ResultListCallback(com.meituan.android.yoda.fragment.AddressFragment host) {
        this.host = host;
    }

    public static SelectionCallback create(com.meituan.android.yoda.fragment.AddressFragment host) {
        if (PatchProxy.isSupport(new Object[]{host}, null, patchRedirect, true, "2d3fc8c4a377cf56bf98c9b9b7a3855b", 4611686018427387904L)) {
            return (SelectionCallback) PatchProxy.accessDispatch(new Object[]{host}, null, patchRedirect, true, "2d3fc8c4a377cf56bf98c9b9b7a3855b");
        }
        return new ResultListCallback(host);
    }

    @Override
    public void onResult(Object result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "b96410090c81f6669781818c71cde23b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "b96410090c81f6669781818c71cde23b");
            return;
        }
        // The raw cast checks no element type; a result that is not an ArrayList throws
        // ClassCastException here, while null passes the cast and reaches onSelectionChangedOf as
        // null.
        com.meituan.android.yoda.fragment.AddressFragment.onSelectionChangedOf(host, (ArrayList) result);
    }
}
