/*
 * Defines a bitmap download hook whose callback gets either a Bitmap or a failure. The base
 * downloadBitmap does no loading and only answers through the callback, unless a registered
 * redirect takes the call.
 */
package com.meituan.passport.plugins;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BitmapLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface BitmapCallback {
        void onSuccess(Bitmap bitmap);
        void onFailure();
    }

    // Default implementation loads nothing and always reports failure.
    public void downloadBitmap(String url, BitmapCallback callback) {
        Object[] args = {url, callback};
        ChangeQuickRedirect redirect = BitmapLoader.changeQuickRedirect;
        // When the redirect claims this call, the dispatched code runs instead and the method
        // returns without touching the callback.
        if (PatchProxy.isSupport(args, this, redirect, false, "c70cbdf653c3d9b8026ef8f828af9d9c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c70cbdf653c3d9b8026ef8f828af9d9c");
            return;
        }
        // A null callback is allowed; the call then does nothing.
        if (callback != null) {
            callback.onFailure();
        }
    }
}
