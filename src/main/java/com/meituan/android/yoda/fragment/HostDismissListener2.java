/*
 * A dismiss listener that stores a dialog tag and a dialog type at construction. On dismiss it
 * passes both, together with the DialogInterface, to SliderDialogFragment.callDismiss. Because tag
 * and type are held in final fields, one instance reports the same pair for every dismiss it
 * receives, so a dialog with a different tag or type needs its own instance from create.
 */
package com.meituan.android.yoda.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HostDismissListener2 implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tag and type are passed through unchanged and are never checked, so callDismiss receives
     * whatever create was given, null included.
     */
    private final String dialogTag;
    private final String dialogType;
    private final SliderDialogFragment presenter;

    public HostDismissListener2(final SliderDialogFragment presenter, final String dialogTag, final String dialogType) {
        this.presenter = presenter;
        this.dialogTag = dialogTag;
        this.dialogType = dialogType;
    }

    public static DialogInterface.OnDismissListener create(final SliderDialogFragment presenter, final String dialogTag, final String dialogType) {
        Object[] objArr = {presenter, dialogTag, dialogType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A true isSupport result makes create return the listener from accessDispatch instead.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "24867073fa71220ed97fee907ea68a2c", 4611686018427387904L)) {
            return (DialogInterface.OnDismissListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "24867073fa71220ed97fee907ea68a2c");
        }
        return new HostDismissListener2(presenter, dialogTag, dialogType);
    }

    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        Object[] objArr = {dialogInterface};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "813983f26351c856e1b5e5c5a92f5315", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "813983f26351c856e1b5e5c5a92f5315");
        } else {
            // The arguments go in the order presenter, tag, type, dialog. Tag and type are both
            // Strings, so swapping them would compile but would mislabel each dismiss.
            SliderDialogFragment.callDismiss(this.presenter, this.dialogTag, this.dialogType, dialogInterface);
        }
    }
}
