/*
 * Click listener that forwards a tap on CountryCodeStoreFragment's close button to that fragment's
 * onBackClicked, which triggers back navigation in the host activity.
 */
package com.meituan.passport.country;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CountryStoreBackClickListener implements View.OnClickListener {
    /**
     * Robust patch hook; when a patch accepts a call, it runs instead of the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private final CountryCodeStoreFragment fragment;

    public CountryStoreBackClickListener(CountryCodeStoreFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Used by CountryCodeStoreFragment.onViewCreated. Each call builds a new listener bound to the
     * given fragment.
     */
    public static View.OnClickListener createListener(CountryCodeStoreFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, patchRedirect, true, "b68b0885fcf25893f1e6ce57489e3829", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, patchRedirect, true, "b68b0885fcf25893f1e6ce57489e3829");
        }
        return new CountryStoreBackClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "ffb5287eae88cc52182fd492d2a2a7af", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "ffb5287eae88cc52182fd492d2a2a7af");
        } else {
            this.fragment.onBackClicked(v);
        }
    }
}
