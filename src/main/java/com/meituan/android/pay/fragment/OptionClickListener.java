/*
 * Delivers view clicks to CardFragment's static onOptionClick, together with the fragment saved
 * when the listener was made. Each of its two methods checks PatchProxy first and runs an
 * installed hot patch in place of its own body.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OptionClickListener implements View.OnClickListener {
    // Robust hot-patch hook; when set, calls are dispatched to the patch
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set only in the constructor; every click that no patch handles is forwarded with this same
     * fragment.
     */
    private final CardFragment host;

    public OptionClickListener(CardFragment cardFragment) {
        this.host = cardFragment;
    }

    public static View.OnClickListener create(CardFragment cardFragment) {
        Object[] objArr = {cardFragment};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "723db6ffb46c16b33504afe5dc215009", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "723db6ffb46c16b33504afe5dc215009");
        }
        return new OptionClickListener(cardFragment);
    }

    @Override
    public void onClick(View view) {
        // The view is wrapped in an Object array because PatchProxy takes all arguments in that
        // form.
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c8545393a23479ae7fc786b00228b368", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c8545393a23479ae7fc786b00228b368");
        } else {
            CardFragment.onOptionClick(this.host, view);
        }
    }
}
