/*
 * Click listener bound to one ItemData row; onViewCreated creates one per item. A click hands that
 * item and the clicked view to OAuthDialogFragment.onItemClick, which reports the item to the
 * fragment's ItemSelectListener when one is set.
 */
package com.meituan.passport.mtui.oauth;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final OAuthDialogFragment fragment;
    /**
     * Fixed when the listener is created, so each row reports its own item without consulting the
     * fragment's list.
     */
    private final OAuthDialogFragment.ItemData item;

    public ItemClickListener(OAuthDialogFragment fragment, OAuthDialogFragment.ItemData item) {
        this.fragment = fragment;
        this.item = item;
    }

    public static View.OnClickListener create(OAuthDialogFragment fragment, OAuthDialogFragment.ItemData item) {
        if (PatchProxy.isSupport(new Object[]{fragment, item}, null, changeQuickRedirect, true, "daa31b888d0a71509fd4810085682732", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment, item}, null, changeQuickRedirect, true, "daa31b888d0a71509fd4810085682732");
        }
        // Each call builds a separate listener, so rows never share one.
        return new ItemClickListener(fragment, item);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "60ab3beb0ccb9000378223a22300d074", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "60ab3beb0ccb9000378223a22300d074");
            return;
        }
        // The argument order flips here: the item goes first and the view second.
        fragment.onItemClick(item, v);
    }
}
