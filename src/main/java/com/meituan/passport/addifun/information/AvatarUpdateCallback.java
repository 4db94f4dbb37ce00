/*
 * Adapts the raw upload response to the caller's callback. It holds the activity and the caller's
 * callback, and on a result it casts the response to User and hands all three to
 * AvatarHelper.updateUserAvatar.
 */
package com.meituan.passport.addifun.information;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AvatarUpdateCallback implements ResponseCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FragmentActivity activity;
    private final ResponseCallback callback;


    public AvatarUpdateCallback(FragmentActivity activity, ResponseCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Static factory used by AvatarHelper.uploadAvatar. Unless a patch overrides it, it only wraps
     * the two arguments, with no null checks.
     */
    public static ResponseCallback create(FragmentActivity activity, ResponseCallback callback) {
        Object[] objArr = {activity, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "56e19c7ba21e06ed2bd42aae295ac71e", 4611686018427387904L)) {
            return (ResponseCallback) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "56e19c7ba21e06ed2bd42aae295ac71e");
        }
        return new AvatarUpdateCallback(activity, callback);
    }

    @Override // com.meituan.passport.converter.ResponseCallback
    public void onResult(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "54a4fc28be7e4171bedec74b061b5579", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "54a4fc28be7e4171bedec74b061b5579");
        } else {
            // The response must be a User, or the cast throws ClassCastException. A null response
            // passes the cast but throws once updateUserAvatar reads its avatar fields while a
            // user is logged in.
            AvatarHelper.updateUserAvatar(this.activity, this.callback, (User) obj);
        }
    }
}
