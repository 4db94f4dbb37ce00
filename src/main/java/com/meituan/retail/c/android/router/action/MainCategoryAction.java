/*
 * Opens MainActivity on the category tab. The tab is passed as an extra, the launch goes through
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
 * 分类页面
 */
public class MainCategoryAction extends JumpAction {
    /**
     * Static hook for PatchProxy. When isSupport is true, accessDispatch replaces the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public MainCategoryAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8d948b619531f653b21c3379c1fdfb0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8d948b619531f653b21c3379c1fdfb0", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void jump(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "54ce6fd9f6cdb26bd94dec20edc270d2", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "54ce6fd9f6cdb26bd94dec20edc270d2", new Class[]{Context.class, Uri.class}, Void.TYPE);
        } else {
            Intent intent = new Intent(context, MainActivity.class);
            // The literal key "extra_tab" is shared with MainHomeAction. MainActivity must read
            // the same key, or the tab falls back to whatever it picks by default.
            intent.putExtra("extra_tab", MainActivity.Tab.CATEGORY.getValue());
            // No flags are set here, so how the existing MainActivity is reused or stacked depends
            // on RouterUtils.startIntent and the activity's own launch settings.
            RouterUtils.startIntent(context, intent);
        }
    }
}
