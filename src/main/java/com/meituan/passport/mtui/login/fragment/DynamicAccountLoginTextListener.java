/*
 * Passes each text change in a PassportEditText on to DynamicAccountLoginFragment.onTextChanged
 * through the TextChangeListener interface. create fixes which fragment receives the edits.
 * onTextChanged hands the Editable over unless the patch hook reports a registered patch, in which
 * case the patch handles it.
 */
package com.meituan.passport.mtui.login.fragment;

import android.text.Editable;

import com.meituan.passport.view.PassportEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DynamicAccountLoginTextListener implements PassportEditText.TextChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single fragment this listener reports to, set at construction.
     */
    private final DynamicAccountLoginFragment fragment;

    public DynamicAccountLoginTextListener(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static PassportEditText.TextChangeListener create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] params = {dynamicAccountLoginFragment};
        ChangeQuickRedirect changeQuickRedirect = DynamicAccountLoginTextListener.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "0d914136eee9c04e866dc4a803e6b989", 4611686018427387904L)) {
            return (PassportEditText.TextChangeListener) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "0d914136eee9c04e866dc4a803e6b989");
        }
        return new DynamicAccountLoginTextListener(dynamicAccountLoginFragment);
    }

    @Override // com.meituan.passport.view.PassportEditText.TextChangeListener
    public final void onTextChanged(Editable editable) {
        // The Editable is the only argument and goes into the lookup array unchanged.
        Object[] params = {editable};
        ChangeQuickRedirect changeQuickRedirect = DynamicAccountLoginTextListener.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "b407ec3fbbb0560eea9b5195bcd4ea91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "b407ec3fbbb0560eea9b5195bcd4ea91");
        } else {
            // Delegation happens on the same thread that delivered the text change; nothing is
            // posted or deferred.
            this.fragment.onTextChanged(editable);
        }
    }
}
