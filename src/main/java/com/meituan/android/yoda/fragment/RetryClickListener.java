/*
 * Click listener that forwards each click, together with the AddressFragment it holds, to the
 * static AddressFragment.onRetryClickOf. create() is the factory; create() and onClick() each ask
 * PatchProxy first and use its dispatched result instead when it reports support.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RetryClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    private final com.meituan.android.yoda.fragment.AddressFragment host;

    public RetryClickListener(com.meituan.android.yoda.fragment.AddressFragment host) {
        this.host = host;
    }

    public static View.OnClickListener create(com.meituan.android.yoda.fragment.AddressFragment host) {
        if (PatchProxy.isSupport(new Object[]{host}, null, patchRedirect, true, "3d5bcb7391c1399e7586f849a3524cd5", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{host}, null, patchRedirect, true, "3d5bcb7391c1399e7586f849a3524cd5");
        }
        return new RetryClickListener(host);
    }

    @Override
    public void onClick(View view) {
        // A true result from PatchProxy.isSupport routes the click to accessDispatch and returns,
        // so onRetryClickOf runs only on the normal path, where it receives the clicked view.
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "cc3cdb4081352a3ca5d32d70f0219d8a", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "cc3cdb4081352a3ca5d32d70f0219d8a");
            return;
        }
        com.meituan.android.yoda.fragment.AddressFragment.onRetryClickOf(host, view);
    }
}
