/*
 * Routes requests to open the customer-service screen to a delegate CustomServiceListener, through
 * one shared instance. getInstance hands out the object held by the nested Holder class, which the
 * JVM creates the first time Holder is initialized. openCustomService forwards its arguments
 * unchanged and does nothing while delegate is null.
 */
package com.meituan.retail.c.android.spi.customservice;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自定义客服 Provider
 */

public class CustomService implements CustomServiceListener {

    /**
     * When PatchProxy finds a redirect for a method through this field, the method's own body
     * below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives every forwarded openCustomService call; while it is null, calls are silently
     * dropped.
     */
    private CustomServiceListener delegate;

    /**
     * 自定义客服接口，打开客服界面
     *
     * @param activity   Activivity
     * @param fromNonMain 此次打开是否来源于非主活动
     */
    @Override
    public void openCustomService(Activity activity, boolean fromNonMain) {
        // The boolean is boxed as a Byte of 1 or 0 to fit the PatchProxy argument array. A
        // redirect found here replaces the forwarding below.
        if (PatchProxy.isSupport(new Object[]{activity, new Byte(fromNonMain ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1d9ebf913816fc0a621c59f9ed47fc75", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Byte(fromNonMain ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1d9ebf913816fc0a621c59f9ed47fc75");
            return;
        }
        if (delegate != null) {
            delegate.openCustomService(activity, fromNonMain);
        }
    }

    public static CustomService getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7cb28929b1765d8d97d5b211df1b04b7", 4611686018427387904L)) {
            return (CustomService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7cb28929b1765d8d97d5b211df1b04b7");
        }
        // Holder's static initializer runs once, so every caller receives the same CustomService
        // object.
        return CustomService.Holder.getInstance();
    }

    /**
     * Public, so Holder.getInstance also reaches INSTANCE while bypassing the PatchProxy check in
     * CustomService.getInstance.
     */
    public static class Holder {
        private static final CustomService INSTANCE = new CustomService();

        public static CustomService getInstance() {
            return INSTANCE;
        }
    }
}
