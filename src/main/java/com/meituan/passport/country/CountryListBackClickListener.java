/*
 * Click listener that forwards a tap on CountryCodeListFragment's close button to that fragment's
 * onBackClicked, which triggers back navigation in the host activity.
 */
package com.meituan.passport.country;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CountryListBackClickListener implements View.OnClickListener {
    /**
     * Robust patch hook; when a patch accepts a call, it runs instead of the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private final CountryCodeListFragment fragment;

    public CountryListBackClickListener(CountryCodeListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Used by CountryCodeListFragment.initViews. Each call builds a new listener bound to the
     * given fragment.
     */
    public static View.OnClickListener createListener(CountryCodeListFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, patchRedirect, true, "b49e63f719f5a94b6dbcbbf78d0cc0c5", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, patchRedirect, true, "b49e63f719f5a94b6dbcbbf78d0cc0c5");
        }
        return new CountryListBackClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "be97dadd0a55139ac1f583659e470b04", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "be97dadd0a55139ac1f583659e470b04");
        } else {
            this.fragment.onBackClicked(v);
        }
    }
}
