/*
 * A second InputDialog.OnInputListener for DynamicAccountLoginFragment. This one delivers the text
 * through the static DynamicAccountLoginFragment.onDialogResult, passing the fragment explicitly
 * as its first argument. create and onInput each check PatchProxy first and fall back to the plain
 * path only when no patch matches.
 */
package com.meituan.passport.mtui.login.fragment;

import com.meituan.passport.dialogs.InputDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DynamicAccountLoginDialogListener implements InputDialog.OnInputListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed as an argument rather than used as a receiver, because onDialogResult is static.
     */
    private final DynamicAccountLoginFragment fragment;

    public DynamicAccountLoginDialogListener(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static InputDialog.OnInputListener create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] params = {dynamicAccountLoginFragment};
        ChangeQuickRedirect changeQuickRedirect = DynamicAccountLoginDialogListener.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "bb00067927aeb9f967773e8cd24278da", 4611686018427387904L)) {
            return (InputDialog.OnInputListener) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "bb00067927aeb9f967773e8cd24278da");
        }
        return new DynamicAccountLoginDialogListener(dynamicAccountLoginFragment);
    }

    @Override // com.meituan.passport.dialogs.InputDialog.OnInputListener
    public final void onInput(String input) {
        // The input string is packed alone into the array PatchProxy inspects.
        Object[] params = {input};
        ChangeQuickRedirect changeQuickRedirect = DynamicAccountLoginDialogListener.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "b98381671cb003c2c2af95305c924a79", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "b98381671cb003c2c2af95305c924a79");
        } else {
            // Called statically with the held fragment, unlike
            // DynamicAccountLoginDialogInputListener, which calls onDialogInput on its fragment.
            DynamicAccountLoginFragment.onDialogResult(this.fragment, input);
        }
    }
}
