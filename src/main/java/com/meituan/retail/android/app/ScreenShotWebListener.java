/*
 * Serves as the library's share callback and forwards the activity and image uri to
 * ScreenShotCreator.openWebPage, which skips empty uris and otherwise opens a web page built from
 * the owner's pageName. attach builds it through createWebListener.
 */
package com.meituan.retail.android.app;

import android.app.Activity;

import com.meituan.android.screenshot.listener.ScreenShotShareListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ScreenShotWebListener implements ScreenShotShareListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Its pageName is read when onShare runs, not when this listener is created.
     */
    private final ScreenShotCreator owner;

    public ScreenShotWebListener(ScreenShotCreator owner) {
        this.owner = owner;
    }

    @Override
    public void onShare(Activity activity, String imgUri) {
        if (PatchProxy.isSupport(new Object[]{activity, imgUri}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, imgUri}, this, patchRedirect, false, "");
            return;
        }
        ScreenShotCreator.openWebPage(owner, activity, imgUri);
    }

    public static ScreenShotShareListener createWebListener(ScreenShotCreator owner) {
        if (PatchProxy.isSupport(new Object[]{owner}, null, patchRedirect, true, "", 4611686018427387904L)) {
            return (ScreenShotShareListener) PatchProxy.accessDispatch(new Object[]{owner}, null
                    , patchRedirect, true, "");
        }
        return new ScreenShotWebListener(owner);
    }
}
