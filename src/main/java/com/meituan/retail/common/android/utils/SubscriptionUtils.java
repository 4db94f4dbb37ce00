/*
 * Unsubscribes an RxJava Subscription while tolerating null and already-unsubscribed input.
 */
package com.meituan.retail.common.android.utils;

import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SubscriptionUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static void unsubscribeQuietly(@Nullable rx.Subscription subscription) {
        Object[] obj = new Object[]{subscription};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, true, "b7e50c67141bc5ddc60d27cef66d63e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(obj, null, changeQuickRedirect, true, "b7e50c67141bc5ddc60d27cef66d63e7");
        } else if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
