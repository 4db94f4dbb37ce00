/*
 * Collects title bar settings in public fields, filled through setters that each return this so
 * calls can be chained. setTitleRes resolves the string resource at once, so title always holds
 * text. Whichever title setter runs last wins.
 */
package com.meituan.retail.core.android.ui.base;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TitleBarConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Plain public fields; callers may also set them directly, bypassing the setters.
     */
    public Drawable background;
    public String title;
    public View customView;
    /**
     * Starts false by Java default; only setVisible or a direct write changes it.
     */
    public boolean visible;

    public TitleBarConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "38ef37a988206966240d6225dd5cb60a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "38ef37a988206966240d6225dd5cb60a");
        } else {
            customView = null;
        }
    }

    public TitleBarConfig setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    public TitleBarConfig setTitleRes(@StringRes int titleRes) {
        if (PatchProxy.isSupport(new Object[]{new Integer(titleRes)}, this, changeQuickRedirect, false, "196240f8a6cf83810aa9de6a86a5c481", 4611686018427387904L)) {
            return (TitleBarConfig) PatchProxy.accessDispatch(new Object[]{new Integer(titleRes)}, this, changeQuickRedirect, false, "196240f8a6cf83810aa9de6a86a5c481");
        } else {
            // Resolved through the application context when called; an unknown id makes getString
            // throw Resources.NotFoundException.
            this.title = AppDelegate.getAppContext().getString(titleRes);
            return this;
        }
    }

    public TitleBarConfig setTitle(@Nullable String title) {
        this.title = title;
        return this;
    }

    public TitleBarConfig setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
