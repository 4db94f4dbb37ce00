/*
 * Turns a SelectionCallback event into a change to the password page's submit button. onChanged
 * casts its argument to Boolean and passes it to PasswordFragment.callSetSubmitEnabled.
 * PasswordFragment.onViewCreated installs this object as the text input's complete callback, so
 * the button follows the flag that the input reports.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.interfaces.SelectionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EnabledStateCallback implements SelectionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The page whose submit button this callback drives. It is fixed at construction and is never
     * null-checked.
     */
    private final PasswordFragment fragment;

    public EnabledStateCallback(final PasswordFragment fragment) {
        this.fragment = fragment;
    }

    public static SelectionCallback create(final PasswordFragment fragment) {
        Object[] objArr = {fragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport accepts the static changeQuickRedirect, the object from
        // accessDispatch is returned instead of a new instance.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "06608358705d1f4ec32178c173670eb7", 4611686018427387904L)) {
            return (SelectionCallback) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "06608358705d1f4ec32178c173670eb7");
        }
        return new EnabledStateCallback(fragment);
    }

    @Override
    public void onChanged(final Object object) {
        Object[] objArr = {object};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b23140949488c6701a2ca7128b3edb61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b23140949488c6701a2ca7128b3edb61");
        } else {
            // The cast assumes a Boolean. Any other type throws ClassCastException. A null passes
            // the cast but fails when setSubmitEnabled unboxes it with booleanValue().
            PasswordFragment.callSetSubmitEnabled(this.fragment, (Boolean) object);
        }
    }
}
