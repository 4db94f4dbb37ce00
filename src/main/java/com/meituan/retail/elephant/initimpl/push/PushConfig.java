/*
 * Supplies the push library with the device and app details it asks for, by overriding
 * PushInfoBase getters. The context given at construction is kept and used for the device id and
 * MAC address lookups. App name and icon resources come from the InitDelegateHub singleton, and
 * the feature flag comes from AppDelegate. The small icon and icon color depend on the running SDK
 * level, splitting at Lollipop. PushStartup builds one instance and hands it to
 * PushServiceController.init.
 */
package com.meituan.retail.elephant.initimpl.push;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushInfoBase;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.common.android.utils.DeviceUtils;
import com.meituan.retail.common.android.utils.MacAddressUtils;
import com.meituan.retail.elephant.R;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushConfig extends PushInfoBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the constructor and read by getDeviceId and getMacAddress; it stays unset when a
     * patch takes over the constructor.
     */
    private Context context;

    public PushConfig(@NonNull Context application) {
        super();
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f2bf1a8aed7eb266cbe8066d78b20c94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f2bf1a8aed7eb266cbe8066d78b20c94");
            return;
        }
        this.context = application;
    }

    @Override
    public boolean isFeatureEnabled() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a7cdbd9e07e30c632630f692b4c3ef5", 4611686018427387904L)) {
            // The push feature switch simply follows AppDelegate's global flag.
            return AppDelegate.isFeatureEnabled();
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a7cdbd9e07e30c632630f692b4c3ef5")).booleanValue();
    }

    @Override
    public String getDeviceId() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a34eb9d11a8e8c2f5c381e25db420519", 4611686018427387904L)) {
            // Device id lookup is delegated to DeviceUtils with the stored context.
            return DeviceUtils.getDeviceId(this.context);
        }
        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a34eb9d11a8e8c2f5c381e25db420519");
    }

    @Override
    public String getMacAddress() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4905fa04d20614345f52ad4442b3efe", 4611686018427387904L)) {
            String macAddress = MacAddressUtils.getMacAddress(this.context);
            // "1" stands in when no MAC address is available
            return !TextUtils.isEmpty(macAddress) ? macAddress : "1";
        }
        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4905fa04d20614345f52ad4442b3efe");
    }

    @Override
    public String getAppName() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e09c4cacc49653256718aa4a4bbff909", 4611686018427387904L)) {
            return InitDelegateHub.getInstance().getAppName();
        }
        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e09c4cacc49653256718aa4a4bbff909");
    }

    @Override
    public int getSmallIconRes() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "351f17078ebacee0a1e56017b5ac3d63", 4611686018427387904L)) {
            // From API 21 on this returns 0 instead of the app icon, e.g. SDK_INT 19 yields
            // getIconRes() while SDK_INT 26 yields 0.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 0 : InitDelegateHub.getInstance().getIconRes();
        }
        return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "351f17078ebacee0a1e56017b5ac3d63")).intValue();
    }

    @Override
    public int getLargeIconRes() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc9b083a08f12f04e4597d4fafa7730e", 4611686018427387904L)) {
            // Large and notification icons both use the same app icon resource at every SDK level.
            return InitDelegateHub.getInstance().getIconRes();
        }
        return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc9b083a08f12f04e4597d4fafa7730e")).intValue();
    }

    @Override
    public int getNotificationIconRes() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "052faa7ea31548efd0ed5efd8f218ba1", 4611686018427387904L)) {
            return InitDelegateHub.getInstance().getIconRes();
        }
        return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "052faa7ea31548efd0ed5efd8f218ba1")).intValue();
    }

    @Override
    public int getIconColorRes() {
        // Mirrors getSmallIconRes: a gray-white color resource from API 21 on, 0 below it; unlike
        // most getters here, this one and getCallbackUrl carry no PatchProxy guard.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.color.maicai_platform_colorGrayWhite : 0;
    }

    @Override
    public String getCallbackUrl() {
        // A fixed endpoint, returned unchanged in every environment.
        return "http://consumer.mall.example/api/c/activity/push/callback";
    }
}
