/*
 * Click listener that forwards each click, together with the AddressFragment it holds, to the
 * static AddressFragment.onNegativeClickOf. create() is the factory; create() and onClick() each
 * consult PatchProxy first and skip their normal body when it reports support.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NegativeClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    private final com.meituan.android.yoda.fragment.AddressFragment host;

    public NegativeClickListener(com.meituan.android.yoda.fragment.AddressFragment host) {
        this.host = host;
    }

    public static View.OnClickListener create(com.meituan.android.yoda.fragment.AddressFragment host) {
        if (PatchProxy.isSupport(new Object[]{host}, null, patchRedirect, true, "9d3cc4d1049580782f6ad74de6786596", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{host}, null, patchRedirect, true, "9d3cc4d1049580782f6ad74de6786596");
        }
        return new NegativeClickListener(host);
    }

    @Override
    public void onClick(View view) {
        // When PatchProxy.isSupport is true, the click goes to accessDispatch and
        // onNegativeClickOf is not called; otherwise the clicked view is passed on unchanged.
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "257189bdfdaf89af98e59d555d1dd371", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "257189bdfdaf89af98e59d555d1dd371");
            return;
        }
        com.meituan.android.yoda.fragment.AddressFragment.onNegativeClickOf(host, view);
    }
}
