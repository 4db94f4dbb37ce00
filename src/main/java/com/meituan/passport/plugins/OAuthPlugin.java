/*
 * Handles third-party OAuth sign-in through an activity. createOAuthLoginIntent builds the launch
 * intent, and the two process methods read the "oauth_result" extra from the returned intent: as a
 * serializable result on success, or as a string on failure. Subclasses must supply the list of
 * OAuth items. The QQ app id defaults to null and the verify-only flag to false. Each method with
 * a body beyond a constant first lets a registered redirect replace it.
 */
package com.meituan.passport.plugins;

import android.content.Intent;
import android.support.annotation.RestrictTo;

import com.meituan.android.singleton.ContextHolder;
import com.meituan.passport.pojo.OAuthItem;
import com.meituan.passport.pojo.OAuthResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.oauth.OauthResult;

import java.util.List;

public abstract class OAuthPlugin {
    public static ChangeQuickRedirect changeQuickRedirect;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public Intent createOAuthLoginIntent(String type) {
        Object[] args = {type};
        ChangeQuickRedirect redirect = OAuthPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1b3232ce3414c055fd9ea0772e291d53",
                4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(args, this, redirect, false,
                    "1b3232ce3414c055fd9ea0772e291d53");
        }
        Intent intent = new Intent();
        // The activity is addressed by class name inside the current app's package, read from
        // ContextHolder, so a context must be held there before this call.
        intent.setClassName(ContextHolder.getContext().getPackageName(), "com.sankuai.meituan.oauth.OauthLoginActivity");
        intent.putExtra("type", type);
        // Fixed to true on every intent built here; only the type extra varies per call.
        intent.putExtra("needlogin", true);
        return intent;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public OAuthResult processOAuthActivityResult(Intent intent) {
        Object[] args = {intent};
        ChangeQuickRedirect redirect = OAuthPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1899dd4003722e3cee25942ee67e6069",
                4611686018427387904L)) {
            return (OAuthResult) PatchProxy.accessDispatch(args, this, redirect, false,
                    "1899dd4003722e3cee25942ee67e6069");
        }
        // The intent must be non-null here; a missing extra makes the method return null.
        OauthResult oauthResult = (OauthResult) intent.getSerializableExtra("oauth_result");
        // Copies type, access token and open id from the library's OauthResult into the passport's
        // OAuthResult.
        return oauthResult == null ? null : new OAuthResult(oauthResult.getType(), oauthResult.getAccessToken(), oauthResult.getOpenId());
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public String processOAuthFailedResult(Intent intent) {
        Object[] args = {intent};
        ChangeQuickRedirect redirect = OAuthPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c7bf3cdd623e663c0fd37328fb44e39f",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false,
                    "c7bf3cdd623e663c0fd37328fb44e39f");
        }
        // Reads the same "oauth_result" key as the success path, but as a string; a null intent or
        // a missing key gives null.
        if (intent != null && intent.hasExtra("oauth_result")) {
            String errStr = intent.getStringExtra("oauth_result");
            return errStr;
        }
        return null;
    }

    public abstract List<OAuthItem> getOAuthItems();

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public String getQQAppId() {
        // Returns null unless a subclass overrides it.
        return null;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public boolean justVerify() {
        return false;
    }
}
