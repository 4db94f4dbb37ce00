/*
 * Turns a picked bitmap into a small JPEG, uploads it, and then copies the returned avatar type
 * and URL onto the locally stored user. uploadAvatar sends the bytes through PassportApi with an
 * AvatarUpdateCallback wrapping the caller's callback. When the server answers, that wrapper calls
 * updateUserAvatar, which saves the user, refreshes the SSO avatar entry and only then reports the
 * new URL to the caller.
 */
package com.meituan.passport.addifun.information;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.UserCenter;
import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.pojo.User;
import com.meituan.passport.sso.SSOInfoProvider;
import com.meituan.passport.utils.PassportApi;
import com.meituan.passport.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;

public class AvatarHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void uploadAvatar(ResponseCallback<String> callback, FragmentActivity activity, Bitmap bitmap) {
        Object[] objArr = {callback, activity, bitmap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a Robust patch is registered for this method, PatchProxy runs it in place of the
        // body. Otherwise any null argument makes the call a silent no-op, and the caller's
        // callback never fires.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f3e349016b4c4b31b04758d5c3220d89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f3e349016b4c4b31b04758d5c3220d89");
        } else if (callback != null && activity != null && bitmap != null) {
            // Scale to a 120dp square and send it as JPEG
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, CollectionUtils.dp2px(activity, 120.0f), CollectionUtils.dp2px(activity, 120.0f), false);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Quality 75 of 100 is applied to the already-scaled bitmap, so only the small square
            // is encoded and uploaded.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream);
            PassportApi.uploadAvatar(AvatarUpdateCallback.create(activity, callback), activity, byteArrayOutputStream.toByteArray());
        }
    }

    public static void updateUserAvatar(FragmentActivity activity, ResponseCallback callback, User user) {
        Object[] objArr = {activity, callback, user};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "94c0e3405b3b655b75988357534c6713", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "94c0e3405b3b655b75988357534c6713");
            return;
        }
        UserCenter userCenter = UserCenter.getInstance(activity);
        User currentUser = userCenter.getUser();
        // With no logged-in user nothing is saved and the callback is not called, so the caller
        // gets no result.
        if (currentUser != null) {
            // Only the two avatar fields are taken from the server's user; the rest of the stored
            // user, such as mobile, is kept and saved back.
            currentUser.avatartype = user.avatartype;
            currentUser.avatarurl = user.avatarurl;
            userCenter.updateUser(currentUser);
            SSOInfoProvider.updateAvatar(activity, currentUser.mobile, currentUser.avatarurl);
            // The caller receives the URL string rather than the User, which matches the
            // ResponseCallback<String> passed to uploadAvatar.
            callback.onResult(user.avatarurl);
        }
    }
}
