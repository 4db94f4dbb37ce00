/*
 * Holds a string alongside a CardFragment and, on each click, forwards both plus the clicked view
 * to CardFragment's static onTextClick. The create factory and onClick first let PatchProxy run an
 * installed hot patch, and use their own code only when none applies. The string is passed on as
 * given, so a null or empty value reaches onTextClick unchanged.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TextClickListener implements View.OnClickListener {
    // Robust hot-patch hook; when set, calls are dispatched to the patch
    public static ChangeQuickRedirect patchRedirect;
    private final CardFragment host;
    /**
     * Fixed at creation, so a view that needs a different string must get its own listener.
     */
    private final String text;

    public TextClickListener(CardFragment cardFragment, String str) {
        this.host = cardFragment;
        this.text = str;
    }

    public static View.OnClickListener create(CardFragment cardFragment, String str) {
        Object[] objArr = {cardFragment, str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "2c42171c8c22df6050fbee2ea466d18b", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "2c42171c8c22df6050fbee2ea466d18b");
        }
        return new TextClickListener(cardFragment, str);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is the only argument offered to a patch; the fragment and string reach
        // a patch through this.
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "49d2710ec7d49909f088a7a0f53b6169", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "49d2710ec7d49909f088a7a0f53b6169");
        } else {
            CardFragment.onTextClick(this.host, this.text, view);
        }
    }
}
