/*
 * Redirect target that starts MainActivity with no extras, so MainActivity picks its own tab; the
 * uri is not read.
 */
package com.meituan.retail.c.android.ui.jump.redirect;

import android.content.Intent;
import android.net.Uri;

import com.meituan.retail.c.android.ui.main.MainActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedirectHomePageActivity extends BaseRedirectActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RedirectHomePageActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc0e04fbfd730f1ad07b6137a7bac82b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc0e04fbfd730f1ad07b6137a7bac82b", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void handleUri(Uri uri) {
        // A true result from PatchProxy.isSupport routes the call to accessDispatch and returns
        // before any activity starts.
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "5af59df20e0048f979bb0843662beb1d", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "5af59df20e0048f979bb0843662beb1d", new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        // Unlike the category and main-tab redirects, no extra_tab is put on this intent, so no
        // particular tab is requested.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
}
