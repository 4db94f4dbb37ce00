/*
 * Sends a view click on to CardFragment's static onControlClick, with the fragment stored at
 * construction and the view that was clicked. Before that, create and onClick each ask PatchProxy
 * whether a hot patch is registered for them, and if so let the patch produce the result instead.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ControlClickListener implements View.OnClickListener {
    // Robust hot-patch hook; when set, calls are dispatched to the patch
    public static ChangeQuickRedirect patchRedirect;
    private final CardFragment host;

    public ControlClickListener(CardFragment cardFragment) {
        this.host = cardFragment;
    }

    public static View.OnClickListener create(CardFragment cardFragment) {
        Object[] objArr = {cardFragment};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // Because this call is static, PatchProxy gets null as the receiver and true as the static
        // flag. A patch may return any View.OnClickListener in place of a new instance.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "82fb8047bce1663582915ba2c499806d", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "82fb8047bce1663582915ba2c499806d");
        }
        return new ControlClickListener(cardFragment);
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ece7174582a736861fc26bc498bf4a14", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ece7174582a736861fc26bc498bf4a14");
        } else {
            // The fragment is passed as the first argument because onControlClick is static and
            // has no fragment instance of its own.
            CardFragment.onControlClick(this.host, view);
        }
    }
}
