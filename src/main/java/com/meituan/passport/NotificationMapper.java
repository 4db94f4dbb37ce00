/*
 * Stateless mapper, kept as one shared instance, that the token stream in TokenManager uses to
 * turn each materialized dialog notification back into a token string through
 * TokenManager.extractToken.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Notification;
import rx.functions.Func1;

public final class NotificationMapper implements Func1<Notification<String>, String> {

    public static ChangeQuickRedirect quickRedirect;
    private static final NotificationMapper instance = new NotificationMapper();

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public String call(Notification<String> notification) {
        if (PatchProxy.isSupport(new Object[]{notification}, this, quickRedirect, false, "22e23cb421e86590b514242b3c8e10bc", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{notification}, this, quickRedirect, false, "22e23cb421e86590b514242b3c8e10bc");
        }
        // A completion becomes the invalid-token marker and an error is rethrown, which map then
        // delivers downstream as onError.
        return TokenManager.extractToken(notification);
    }
}
