/*
 * Opens MainActivity on the tab named by the uri's tab query parameter. handleUri logs the uri and
 * reads the parameter with an empty default. It sets extra_tab only when that value is non-empty;
 * otherwise MainActivity starts with no tab extra.
 */
package com.meituan.retail.c.android.ui.jump.redirect;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.retail.c.android.ui.main.MainActivity;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.UriUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedirectMainTabActivity extends BaseRedirectActivity {
    /**
     * Log tag passed to Logger2 in handleUri.
     */
    private static final String TAG = "RedirectMainTabActivity";
    public static ChangeQuickRedirect changeQuickRedirect;

    public RedirectMainTabActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6da2a2211bf7d13633e56db8bd703272", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6da2a2211bf7d13633e56db8bd703272", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void handleUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "3172c4a8852378cce1490bf401c5a217", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "3172c4a8852378cce1490bf401c5a217", new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        // Logs the full uri, query included, before any parsing happens.
        Logger2.debugFormat(TAG, "redirectWithUri: uri=" + uri, new Object[0]);
        Intent intent = new Intent(this, MainActivity.class);
        String tabStr = UriUtils.getQueryParamOrDefault(uri, "tab", "");
        // Example: ?tab=category becomes "CATEGORY" for Tab.fromName, and that tab's getValue int
        // goes into extra_tab; a missing or empty tab skips this block, so MainActivity gets no
        // extra_tab.
        if (!TextUtils.isEmpty(tabStr)) {
            intent.putExtra("extra_tab", MainActivity.Tab.fromName(tabStr.toUpperCase()).getValue());
        }
        startActivity(intent);
    }
}
