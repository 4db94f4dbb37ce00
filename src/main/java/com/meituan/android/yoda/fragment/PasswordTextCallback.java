/*
 * A SelectionCallback that treats each changed value as the input's current text and forwards it,
 * cast to String, to PasswordFragment.callReportBehavior. onViewCreated installs it as the input
 * view's input callback, so every change the input reports reaches BehaviorReporter.collectView
 * along with the input view.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.interfaces.SelectionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PasswordTextCallback implements SelectionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PasswordFragment fragment;

    public PasswordTextCallback(final PasswordFragment fragment) {
        this.fragment = fragment;
    }

    public static SelectionCallback create(final PasswordFragment fragment) {
        Object[] objArr = {fragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A true isSupport result returns the callback from accessDispatch and skips the
        // constructor.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b2b48bae70cf1ab6c67c13a89933abee", 4611686018427387904L)) {
            return (SelectionCallback) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b2b48bae70cf1ab6c67c13a89933abee");
        }
        return new PasswordTextCallback(fragment);
    }

    @Override
    public void onChanged(final Object object) {
        Object[] objArr = {object};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "198cdab8948cbdaaa52befdb9639cba3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "198cdab8948cbdaaa52befdb9639cba3");
        } else {
            // A non-String value throws ClassCastException. A null value passes the cast and
            // reaches reportBehavior unchanged.
            PasswordFragment.callReportBehavior(this.fragment, (String) object);
        }
    }
}
