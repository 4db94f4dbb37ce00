/*
 * Resolves title-bar icon names to Drawables for a JsHost. A shared static fallback provider is
 * asked first and wins whenever it returns non-null. Otherwise the host's Context and
 * TitleBarConfig map four fixed names to resource ids. Each method first offers its call to
 * PatchProxy, which can take the call over and skip the body.
 */
package com.sankuai.meituan.android.knb;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dianping.titans.js.JsHost;
import com.dianping.titans.ui.TitleBarConfig;
import com.dianping.titans.widget.TitleBarIcons;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TitleBarIconProvider implements TitleBarIcons.DrawableProvider {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so one fallback is shared by every instance; it is consulted before the host lookup.
     */
    private static TitleBarIcons.DrawableProvider fallbackProvider;
    private JsHost host;

    public TitleBarIconProvider(JsHost host) {
        Object[] obj = new Object[]{host};
        ChangeQuickRedirect changeQuickRedirect = TitleBarIconProvider.changeQuickRedirect;
        // When PatchProxy reports support, accessDispatch runs instead and the assignment below is
        // skipped.
        if (PatchProxy.isSupport(obj, this, changeQuickRedirect, false, "c1498742cda16d999feb85e7588091ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(obj, this, changeQuickRedirect, false, "c1498742cda16d999feb85e7588091ba");
            return;
        }
        this.host = host;
    }

    @Override
    public Drawable getDrawable(String name) {

        Object[] objArr = {name};
        ChangeQuickRedirect changeQuickRedirect = TitleBarIconProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "78d74727b931cdf7552a88a6883087f8", 4611686018427387904L)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "78d74727b931cdf7552a88a6883087f8");
        }
        // A null result from the fallback falls through to the host lookup rather than being
        // returned.
        if (fallbackProvider != null) {
            Drawable result = fallbackProvider.getDrawable(name);
            if (result != null) {
                return result;
            }
        }
        if (host == null) {
            return null;
        }

        Context context = host.getContext();
        TitleBarConfig titleBarConfig = host.getTitleBarConfig();
        // If either is missing, no icon can be resolved, so null is returned instead of throwing.
        if (context == null || titleBarConfig == null) {
            return null;
        }

        // Names match exactly and case-sensitively, so "h5_share" matches nothing and ends at
        // null. Resources.getDrawable throws if the config returns an id that does not exist.
        if ("H5_Share".equals(name)) {
            return context.getResources().getDrawable(titleBarConfig.getShareIcon());
        } else if ("H5_Back".equals(name)) {
            return context.getResources().getDrawable(titleBarConfig.getBackIcon());
        } else if ("H5_Search".equals(name)) {
            return context.getResources().getDrawable(titleBarConfig.getSearchIcon());
        } else if ("H5_Custom_Back".equals(name)) {
            return context.getResources().getDrawable(titleBarConfig.getBackTextIcon());
        }

        // Unrecognised names, including null, yield null.
        return null;
    }
}
