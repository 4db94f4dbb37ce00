/*
 * Redirect target that opens MainActivity on its category tab; handleUri ignores the incoming uri
 * and always builds the same intent.
 */
package com.meituan.retail.c.android.ui.jump.redirect;

import android.content.Intent;
import android.net.Uri;

import com.meituan.retail.c.android.ui.main.MainActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedirectHomeCategoryActivity extends BaseRedirectActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RedirectHomeCategoryActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94f8d56092c1e9ae2cdee20b1dbb50e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "94f8d56092c1e9ae2cdee20b1dbb50e1", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void handleUri(Uri uri) {
        // If PatchProxy.isSupport returns true, accessDispatch handles the call and return skips
        // starting MainActivity.
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "b94725eb0cda81c83cb58c30f85789c9", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "b94725eb0cda81c83cb58c30f85789c9", new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        // extra_tab carries the int from Tab.CATEGORY.getValue(), the same key that
        // RedirectMainTabActivity fills from the tab query parameter.
        intent.putExtra("extra_tab", MainActivity.Tab.CATEGORY.getValue());
        startActivity(intent);
    }
}
