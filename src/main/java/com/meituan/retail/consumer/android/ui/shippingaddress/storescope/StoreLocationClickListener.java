/*
 * Adapts a StoreLocationFragment into a DialogInterface.OnClickListener: the factory wraps the
 * fragment, and each dialog button click is passed, along with the dialog and button index, to the
 * fragment class's static openLocationSettings.
 */
package com.meituan.retail.consumer.android.ui.shippingaddress.storescope;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StoreLocationClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final StoreLocationFragment fragment;

    public StoreLocationClickListener(StoreLocationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Factory that returns the listener typed as the interface. When PatchProxy reports a redirect
     * for this static method, the redirected result is returned instead of a new instance.
     */
    public static DialogInterface.OnClickListener create(StoreLocationFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, changeQuickRedirect, true, "28659d6366a454b51693692525a9215c", 4611686018427387904L)) {
            return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, changeQuickRedirect, true, "28659d6366a454b51693692525a9215c");
        }
        return new StoreLocationClickListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "cbdfb400bba4998f253e33ab38d87fe7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "cbdfb400bba4998f253e33ab38d87fe7");
            return;
        }
        // The held fragment is passed explicitly because openLocationSettings is static and has no
        // instance of its own.
        StoreLocationFragment.openLocationSettings(fragment, dialog, which);
    }
}
