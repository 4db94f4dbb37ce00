/*
 * Carries a redirect activity and the URI it is routing into the result callback of a permission
 * request. It hands the result to BaseRedirectActivity.onPermissionResult, which opens the URI
 * when the permission is granted and otherwise finishes.
 */
package com.meituan.retail.cart.android.ui.jump.redirect;

import android.net.Uri;

import com.meituan.retail.core.android.permissions.Permission;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class PermissionCallback implements Action1<Object> {
    public static ChangeQuickRedirect patchRedirect;
    private final BaseRedirectActivity activity;
    private final Uri uri;

    public PermissionCallback(BaseRedirectActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    /**
     * Yields the patched Action1 when PatchProxy supports this call; otherwise it returns a new
     * callback that captures the activity and the URI.
     */
    public static Action1<Object> create(BaseRedirectActivity activity, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{activity, uri}, null, patchRedirect, true, "b20900c4b96f5e55f97faacb6ea03303", 4611686018427387904L)) {
            return (Action1<Object>) PatchProxy.accessDispatch(new Object[]{activity, uri}, null, patchRedirect, true, "b20900c4b96f5e55f97faacb6ea03303");
        } else {
            return new PermissionCallback(activity, uri);
        }

    }

    @Override
    public void call(Object result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "ec0cdbbcf6c550b21590783a2f09d1dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "ec0cdbbcf6c550b21590783a2f09d1dd");
            return;
        }
        // The result must be a Permission; any other object makes this cast throw
        // ClassCastException.
        BaseRedirectActivity.onPermissionResult(this.activity, this.uri, (Permission) result);
    }
}
