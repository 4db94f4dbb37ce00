/*
 * Wraps a NavigationManager built from a context and options, and forwards page lookups to it,
 * either for the current page or for a page by its ID. Each method first asks PatchProxy whether
 * changeQuickRedirect handles the call, and if so returns the dispatched result instead of running
 * its own body.
 */
package com.sankuai.meituan.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.navigation.common.NavigationOptions;
import com.sankuai.meituan.navigation.common.NavigationPage;

/**
 * 对NavigationManager的包装，用于获取页面
 */
public class NavigationHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only on the constructor's normal path, so a redirected constructor leaves it null
     * for any getter that is not redirected too.
     */
    private NavigationManager manager;

    public NavigationHolder(@NonNull Context context,
                            @NonNull NavigationOptions options) {
        if (PatchProxy.isSupport(new Object[]{context, options}, this, changeQuickRedirect, false, "891d3c66e1c016f87b9d820348abc6d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, options}, this, changeQuickRedirect, false, "891d3c66e1c016f87b9d820348abc6d5");
            return;
        }
        manager = new NavigationManager(context, options);
    }

    /**
     * 拿到当前的页面
     */
    @Nullable
    public NavigationPage getCurrentPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3fd180591f45ce4d809bf4b09b109c9", 4611686018427387904L)) {
            return (NavigationPage) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3fd180591f45ce4d809bf4b09b109c9");
        }
        // May be null, so callers must check before use.
        return manager.getCurrentPage();
    }

    /**
     * 通过page的ID获取对应的页面
     */
    @SuppressLint("ResourceType")
    @NonNull
    public NavigationPage getPage(int pageId) {
        if (PatchProxy.isSupport(new Object[]{pageId}, this, changeQuickRedirect, false, "6bc91bb9abcb1a68d48eacbbe1c043c2", 4611686018427387904L)) {
            return (NavigationPage) PatchProxy.accessDispatch(new Object[]{pageId}, this, changeQuickRedirect, false, "6bc91bb9abcb1a68d48eacbbe1c043c2");
        }
        // Declared non-null, and the lookup for pageId is left entirely to the manager.
        return manager.getPage(pageId);
    }
}
