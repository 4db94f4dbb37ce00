/*
 * Carries one download url into an rx.c.a action. create stores the url, and call casts its single
 * argument to i and passes both to UpdateChecker.attachSubscription.
 */
package com.meituan.retail.client.android.update;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.i;

public final class UpdateDownloadAction implements rx.c.a {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String url;

    public UpdateDownloadAction(String url) {
        this.url = url;
    }

    /**
     * With no PatchProxy patch, each call creates a new action holding the url as given.
     */
    public static rx.c.a create(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "5f4c3e57569d77c519527ae959280a80", 4611686018427387904L)) {
            return (rx.c.a) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "5f4c3e57569d77c519527ae959280a80");
        }
        return new UpdateDownloadAction(url);
    }

    @Override
    public void call(Object subscriber) {
        Object[] objArr = {subscriber};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "36299dcc5dcd70a69110004b399e64b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "36299dcc5dcd70a69110004b399e64b1");
        } else {
            // The cast throws ClassCastException for any non-null argument that is not an i; a
            // null argument passes the cast as null.
            UpdateChecker.attachSubscription(this.url, (i) subscriber);
        }
    }
}
