/*
 * Routes to the POI list by starting ShellActivity with activity_poi_list as its content layout;
 * the URI is not read.
 */
package com.meituan.retail.c.android.router.action;

import android.content.Context;
import android.net.Uri;

import com.meituan.retail.c.android.resources.AppResourceIds;
import com.meituan.retail.c.android.ui.ShellActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StoreListAction extends JumpAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StoreListAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "17a9ae50e345d13911dcd7d57fd40274", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "17a9ae50e345d13911dcd7d57fd40274", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void jump(Context context, Uri uri) {
        // Without an installed patch, the else branch builds a ShellActivity request with
        // key_content_view_id set to the list layout and starts it from the context.
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "71af27cba679ba8c20a310f09874a6bb", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "71af27cba679ba8c20a310f09874a6bb", new Class[]{Context.class, Uri.class}, Void.TYPE);
        } else {
            (new ShellActivity.Builder()).putInt("key_content_view_id", AppResourceIds.layout.activity_poi_list).start(context);
        }
    }
}
