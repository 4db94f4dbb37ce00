/*
 * Result callback for the OAuth login request: onSuccess casts the response to User and passes it
 * to the fragment's handleLoginSuccess. sendOAuthLoginRequest installs it as the service's result
 * converter through create.
 */
package com.meituan.passport.mtui.oauth;

import com.meituan.passport.callback.ResultCallback;
import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OAuthLoginCallback implements ResultCallback {

    public static ChangeQuickRedirect patchRedirect;
    private final OAuthFragment fragment;

    public OAuthLoginCallback(OAuthFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the instance as a ResponseCallback, the type that sendOAuthLoginRequest passes to
     * setResultConverter.
     */
    public static ResponseCallback create(OAuthFragment fragment) {
        if (PatchProxy.isSupport(new Object[]{fragment}, null, patchRedirect, true, "ab25d210ec584397f4c0a2952cb59ab3", 4611686018427387904L)) {
            return (ResponseCallback) PatchProxy.accessDispatch(new Object[]{fragment}, null, patchRedirect, true, "ab25d210ec584397f4c0a2952cb59ab3");
        }
        return new OAuthLoginCallback(fragment);
    }

    @Override
    public void onSuccess(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "28443066e8eeaeddb1747f0e75d70e88", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "28443066e8eeaeddb1747f0e75d70e88");
            return;
        }
        // A non-null response that is not a User makes this cast throw ClassCastException; null
        // passes through to handleLoginSuccess.
        fragment.handleLoginSuccess((User) o);
    }
}
