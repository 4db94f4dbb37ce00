/*
 * Click listener that forwards each click, together with the HistoryAddressFragment it holds, to
 * the static HistoryAddressFragment.forwardRetryClick. create() is the factory; create() and
 * onClick() each check PatchProxy first and use its dispatched result instead when it reports
 * support.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HistoryRetryClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    private final com.meituan.android.yoda.fragment.HistoryAddressFragment host;

    public HistoryRetryClickListener(com.meituan.android.yoda.fragment.HistoryAddressFragment host) {
        this.host = host;
    }

    public static View.OnClickListener create(com.meituan.android.yoda.fragment.HistoryAddressFragment host) {
        if (PatchProxy.isSupport(new Object[]{host}, null, patchRedirect, true, "3a00e778fa896834a0d7d206fd0b84bc", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{host}, null, patchRedirect, true, "3a00e778fa896834a0d7d206fd0b84bc");
        }
        return new HistoryRetryClickListener(host);
    }

    @Override
    public void onClick(View view) {
        // When PatchProxy handles the click it returns here, so forwardRetryClick runs only on the
        // normal path, and it receives the clicked view unchanged.
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "93c4ea080555c31e80e5d302ac13c6cc", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "93c4ea080555c31e80e5d302ac13c6cc");
            return;
        }
        com.meituan.android.yoda.fragment.HistoryAddressFragment.forwardRetryClick(host, view);
    }
}
