/*
 * Receives text entered in an InputDialog and forwards it to
 * DynamicAccountLoginFragment.onDialogInput, an instance method on the bound fragment. create
 * builds the listener for one fragment. onInput checks the Robust patch hook before delegating, so
 * a patch can take the text instead.
 */
package com.meituan.passport.mtui.login.fragment;

import com.meituan.passport.dialogs.InputDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DynamicAccountLoginDialogInputListener implements InputDialog.OnInputListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment whose onDialogInput receives each entry.
     */
    private final DynamicAccountLoginFragment fragment;

    public DynamicAccountLoginDialogInputListener(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static InputDialog.OnInputListener create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] params = {dynamicAccountLoginFragment};
        ChangeQuickRedirect changeQuickRedirect = DynamicAccountLoginDialogInputListener.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "6bf2dd262376627d498333fe95c62d43", 4611686018427387904L)) {
            return (InputDialog.OnInputListener) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "6bf2dd262376627d498333fe95c62d43");
        }
        return new DynamicAccountLoginDialogInputListener(dynamicAccountLoginFragment);
    }

    @Override // com.meituan.passport.dialogs.InputDialog.OnInputListener
    public final void onInput(String input) {
        // The entered string is the only argument. It goes into the array exactly as received,
        // including when it is null or empty.
        Object[] params = {input};
        ChangeQuickRedirect changeQuickRedirect = DynamicAccountLoginDialogInputListener.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "9a59f8ce4a17d63b8012c7d72d2a44da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "9a59f8ce4a17d63b8012c7d72d2a44da");
        } else {
            // No trimming or validation happens here; the string reaches the fragment unchanged.
            this.fragment.onDialogInput(input);
        }
    }
}
