/*
 * Receives a successful response from a passport request and hands it to
 * MobileIndexFragment.onResponse as a LoginResponse, through the ResponseCallback interface.
 * create binds the callback to one fragment. onSuccess checks the Robust patch hook first, and
 * casts and forwards the response only when no patch applies.
 */
package com.meituan.passport.mtui.login.fragment;

import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.pojo.response.LoginResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MobileIndexResponseListener implements ResponseCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment that receives each successful response.
     */
    private final MobileIndexFragment fragment;

    public MobileIndexResponseListener(MobileIndexFragment mobileIndexFragment) {
        this.fragment = mobileIndexFragment;
    }

    public static ResponseCallback create(MobileIndexFragment mobileIndexFragment) {
        Object[] params = {mobileIndexFragment};
        ChangeQuickRedirect changeQuickRedirect = MobileIndexResponseListener.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "454939251cc85b952d86b67475b96898", 4611686018427387904L)) {
            return (ResponseCallback) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "454939251cc85b952d86b67475b96898");
        }
        return new MobileIndexResponseListener(mobileIndexFragment);
    }

    @Override // com.meituan.passport.converter.ResponseCallback
    public final void onSuccess(Object response) {
        // The response is boxed as received, before any cast, so a patch sees the raw Object.
        Object[] params = {response};
        ChangeQuickRedirect changeQuickRedirect = MobileIndexResponseListener.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "263980e1dbaaa64b0cd816c9a860a013", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "263980e1dbaaa64b0cd816c9a860a013");
        } else {
            // The cast throws ClassCastException if the response is not a LoginResponse. A null
            // response passes the cast and reaches onResponse as null.
            this.fragment.onResponse((LoginResponse) response);
        }
    }
}
