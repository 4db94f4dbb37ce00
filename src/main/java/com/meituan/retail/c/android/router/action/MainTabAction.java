/*
 * Routes a jump request to MainActivity by merging the caller's bundle, an address-picking flag
 * and a selected tab into one intent. It then starts that intent with no transition animation. The
 * tab is taken from the URI first and from the bundle second. On the home tab, the utm_source
 * query value is also carried along as intent data. A null context makes the whole call a no-op.
 */
package com.meituan.retail.c.android.router.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.retail.c.android.ui.main.MainActivity;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.client.android.utils.UriUtils;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MainTabAction extends JumpAction {
    /**
     * Hot-patch hook read by every PatchProxy check below; when PatchProxy reports support, the
     * call is handed to accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MainTabAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f3a4d98b3cc9e52e43cd45b5f8e14a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f3a4d98b3cc9e52e43cd45b5f8e14a4", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void jump(Context context, Uri uri, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{context, uri, bundle}, this, changeQuickRedirect, false, "9ae8ab393713a3c798d431eb3c8538f6", 4611686018427387904L, new Class[]{Context.class, Uri.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri, bundle}, this, changeQuickRedirect, false, "9ae8ab393713a3c798d431eb3c8538f6", new Class[]{Context.class, Uri.class, Bundle.class}, Void.TYPE);
        } else if (context != null) {
            LogUtils2.log("MainActivity", "maintabAction", new Object[0]);
            Intent intent = new Intent(context, MainActivity.class);
            if (bundle != null && !bundle.isEmpty()) {
                intent.putExtras(bundle);
            }
            // The flag is written only when the query value is true, so a false or absent value
            // leaves any flag already copied from the bundle in place.
            if (UriUtils.getBoolean(uri, "main_page_jump_to_choose_address", false)) {
                intent.putExtra("main_page_jump_to_choose_address", true);
            }

            String tab = UriUtils.getString(uri, "tab", "");
            // The URI's tab wins, and the bundle's tab is only a fallback when the query value is
            // missing or empty.
            if (TextUtils.isEmpty(tab) && bundle != null) {
                tab = bundle.getString("tab", "");
            }

            // on the home tab, utm_source is passed on through the intent data
            if (!TextUtils.isEmpty(tab)) {
                String utmSource;
                // Example: for ?tab=home&utm_source=push the tab is uppercased to HOME and HOME's
                // value is stored as extra_tab. Because utm_source is present, the intent data
                // then carries utm_source=push.
                MainActivity.Tab homeTag = MainActivity.Tab.parse(tab.toUpperCase());
                utmSource = uri.getQueryParameter("utm_source");

                intent.putExtra("extra_tab", homeTag.getValue());

                if (utmSource != null && homeTag.getValue() == MainActivity.Tab.HOME.getValue()) {
                    intent.setData(Uri.parse("http://report.example?utm_source=" + utmSource));
                    LogUtils2.log("MainActivity", "setData", new Object[0]);
                }
            }

            RouterUtils.startActivity(context, intent);
            // Passing 0 for both animations switches the activity transition off; this only
            // applies when the context is an Activity.
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(0, 0);
            }

        }
    }
}
