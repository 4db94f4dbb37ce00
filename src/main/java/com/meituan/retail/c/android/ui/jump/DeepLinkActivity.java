/*
 * Entry activity that hands an incoming link to a new DeepLinkRouter with a DeepLinkListener and
 * then finishes. Each method first asks PatchProxy whether changeQuickRedirect holds a replacement
 * for it; if so, accessDispatch runs that replacement and the rest of the body is skipped.
 * onCreate only logs the instance under the router tag and then defers to BaseRedirectActivity.
 */
package com.meituan.retail.c.android.ui.jump;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.retail.c.android.ui.jump.redirect.BaseRedirectActivity;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 路由解耦Activity
 */
public class DeepLinkActivity extends BaseRedirectActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DeepLinkActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "906ecac0e876b288b6b0d6e12809384e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "906ecac0e876b288b6b0d6e12809384e", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "c1fc71636de972e52b860cbc22927712", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "c1fc71636de972e52b860cbc22927712", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        Logger2.info("router", "DeepLinkActivity.onCreate " + this, new Object[0]);
        super.onCreate(bundle);
    }

    @Override
    public void handleUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "b2be24972aea7469a812f2ed3c824927", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "b2be24972aea7469a812f2ed3c824927", new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        // The uri argument is not read; the router works from the intent returned by
        // getRedirectIntent, with this activity as the starting point.
        new DeepLinkRouter(new DeepLinkListener()).dispatch(this, getRedirectIntent());
        // Finishing right after dispatch removes this pass-through screen from the back stack
        // behind whatever the router opened.
        finish();
    }
}
