/*
 * Opens MainActivity on the home tab. The tab is passed as an extra, the launch goes through
 * RouterUtils.startIntent, and the Uri is ignored.
 */
package com.meituan.retail.c.android.router.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.retail.c.android.ui.main.MainActivity;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 主页首页tab
 */
public class MainHomeAction extends JumpAction {
    /**
     * Static hook for PatchProxy. When isSupport is true, accessDispatch replaces the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public MainHomeAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a7421861b140c6b27399e0471583dc2c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a7421861b140c6b27399e0471583dc2c", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void jump(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "5bf1e90d1522c7fe2167a2febed3c046", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "5bf1e90d1522c7fe2167a2febed3c046", new Class[]{Context.class, Uri.class}, Void.TYPE);
        } else {
            Intent intent = new Intent(context, MainActivity.class);
            // The same "extra_tab" key as MainCategoryAction, carrying Tab.HOME's value. Renaming
            // the key here means changing it in MainActivity and the other tab actions too.
            intent.putExtra("extra_tab", MainActivity.Tab.HOME.getValue());
            // No intent flags are added here, so task and back-stack handling is left to
            // RouterUtils.startIntent and MainActivity's launch settings.
            RouterUtils.startIntent(context, intent);
        }
    }
}
