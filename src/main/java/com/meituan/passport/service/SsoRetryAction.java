/*
 * Serves as the subscriber that showSsoDialog attaches when it prepares a new SsoAccountDialog.
 * Each selected item is cast to SSOInfo and passed to SsoLoginController.retryLoginWithSsoInfo.
 * That runs the same doSsoLogin as SsoLoginAction.
 */
package com.meituan.passport.service;

import com.meituan.passport.sso.SSOInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class SsoRetryAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This strong reference keeps the controller alive for as long as the dialog's subscription
     * holds this action.
     */
    private final SsoLoginController owner;

    public SsoRetryAction(SsoLoginController controller) {
        this.owner = controller;
    }

    public static Action1 create(SsoLoginController controller) {
        if (PatchProxy.isSupport(new Object[]{controller}, null, changeQuickRedirect, true, "dbdd46ba2c23af6c84239d0551658c2a", 4611686018427387904L)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{controller}, null, changeQuickRedirect, true, "dbdd46ba2c23af6c84239d0551658c2a");
        }
        return new SsoRetryAction(controller);
    }

    @Override
    public void call(Object selected) {
        if (PatchProxy.isSupport(new Object[]{selected}, this, changeQuickRedirect, false, "0177120da5f8c4ae269ae01e3f66f11a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{selected}, this, changeQuickRedirect, false, "0177120da5f8c4ae269ae01e3f66f11a");
            return;
        }
        // A selection that is not an SSOInfo throws ClassCastException. showSsoDialog wraps this
        // action with ObservableUtils.safeAction before subscribing it.
        SsoLoginController.retryLoginWithSsoInfo(owner, (SSOInfo) selected);
    }
}
