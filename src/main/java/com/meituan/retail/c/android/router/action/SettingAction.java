/*
 * Opens the settings screen whenever this route is hit; the URI itself is never read.
 */
package com.meituan.retail.c.android.router.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.retail.c.android.mine.components.setting.SettingActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SettingAction extends JumpAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SettingAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b7ba66fbf3f8e781ad1a8be59c1043e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b7ba66fbf3f8e781ad1a8be59c1043e", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void jump(Context context, Uri uri) {
        // When PatchProxy reports a patch through changeQuickRedirect, the patched method runs and
        // the plain launch below is skipped.
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, "5de70ef6136666137e0919c69ed1f76c", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, "5de70ef6136666137e0919c69ed1f76c", new Class[]{Context.class, Uri.class}, Void.TYPE);
        } else {
            // An explicit intent with no extras or flags, started straight from the given context.
            context.startActivity(new Intent(context, SettingActivity.class));
        }
    }
}
