/*
 * Sets up the cashier SDK in two stages. init registers CashierService with the mesh registry
 * under "cashier" and installs a NeoHybrid config provider. It then starts HybridCashier with a
 * callback built from this instance. The provider answers every query by reading PaySdkConfig at
 * call time and forwards account updates to PayBaseConfig. initOnce, guarded by the initialized
 * flag, initializes NeoHybrid, pushes SDK tags into TunnelParamsManager and initializes
 * CashierBaseUtils.
 */
package com.meituan.android.cashier;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.cashier.mesh.CashierService;
import com.meituan.android.neohybrid.hybrid.tunnel.TunnelParamsManager;
import com.meituan.android.paycommon.lib.IInitSDK;
import com.meituan.android.paycommon.lib.config.PaySdkConfig;
import com.meituan.android.paycommon.lib.settings.PaySettings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.mesh.core.MeshServiceRegistry;

import java.util.HashMap;
import java.util.Map;

public class CashierInit implements IInitSDK {
    /**
     * Every method here checks this redirect first: when PatchProxy.isSupport returns true,
     * accessDispatch runs instead and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Per-instance guard for initOnce; it is never reset, so the one-time work runs at most once
     * per CashierInit object.
     */
    private boolean initialized;

    public CashierInit() {
        // If redirected, the explicit assignment below is skipped, but the boolean field still
        // starts out false by Java default.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "37dfb673306ff02ba6b1bee1f4ed1b92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "37dfb673306ff02ba6b1bee1f4ed1b92");
        } else {
            this.initialized = false;
        }
    }

    @Override
    public void init(@NonNull Context application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, false, "0c0fefdb5779a4d70184f1ddc50a75ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, false, "0c0fefdb5779a4d70184f1ddc50a75ff");
            return;
        }
        // The service is registered under the string key "cashier", so lookups elsewhere must use
        // that exact key.
        MeshServiceRegistry.register("cashier", CashierService.class);
        // The config provider is installed before HybridCashier.init runs, so anything that init
        // reads through NeoHybrid's provider already finds it in place.
        registerHybridConfig();
        initHybridCashier(application);
    }

    private void initHybridCashier(Context application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, false, "b19c62d9ac2eb55737931f22f1901b26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, false, "b19c62d9ac2eb55737931f22f1901b26");
        } else {
            // The callback is created from this instance and the same context, so it can reach
            // this object, including its initOnce guard.
            com.meituan.android.hybridcashier.HybridCashier.init(application, HybridCashierInitCallback.create(this, application));
        }
    }

    /**
     * Unlike init, which repeats its registrations on every call, this method does its work only
     * on the first call per instance.
     */
    public void initOnce(Context application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, false, "0210f5b42b6701a31bfd260397786db6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, false, "0210f5b42b6701a31bfd260397786db6");
            return;
        }
        if (!this.initialized) {
            // The flag is set before the steps below run, so a nested call made during them
            // returns at once, and if a step throws, later calls still skip all three steps.
            this.initialized = true;
            // NeoHybrid is initialized before the tags are reported and before CashierBaseUtils,
            // so those later steps run with NeoHybrid already set up.
            com.meituan.android.neohybrid.NeoHybrid.init(application);
            reportSdkInfo(application);
            com.meituan.android.cashier.base.utils.CashierBaseUtils.init(application);
        }
    }

    private static void reportSdkInfo(Context application) {
        // Static method, so null is passed as the target and true as the static flag to
        // PatchProxy.
        if (PatchProxy.isSupport(new Object[]{application}, null, changeQuickRedirect, true, "12f30e3b3496d93c080d818e3a13a230", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{application}, null, changeQuickRedirect, true, "12f30e3b3496d93c080d818e3a13a230");
            return;
        }
        // Tags are collected in a fresh map and handed over in one addParams call.
        Map<String, Object> tags = new HashMap<>();
        // The version is a string literal here and does not follow any build setting, so it has to
        // be edited by hand.
        tags.put("app_pay_sdk_version", "6.4.1");
        // The UPSE pay type is read from the given context each time this method runs, not cached
        // here.
        tags.put("device_upse_pay_type", com.meituan.android.paymentchannel.utils.PaymentChannelUtils.getUpsePayType(application));
        TunnelParamsManager.getInstance().addParams(tags);
    }

    private static void registerHybridConfig() {
        // As in reportSdkInfo, the static form of the PatchProxy check is used.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7016d25b4389d8a5332fb1426bac632a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7016d25b4389d8a5332fb1426bac632a");
        } else {
            // Each getter below queries PaySdkConfig.getInstance() when called, so the provider
            // reflects later config changes without being re-registered.
            com.meituan.android.neohybrid.NeoHybrid.setConfigProvider(new com.meituan.android.neohybrid.NeoHybridConfigProvider() {
                // This anonymous class has its own instance redirect field, separate from
                // CashierInit's static one; the provider's methods consult only this one.
                public ChangeQuickRedirect changeQuickRedirect;

                // The host from the settings wins; only the demo app falls back to its configured host.
                @Override
                public String getDebugHost() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b337b247cf613ec549b132c70c10a319", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b337b247cf613ec549b132c70c10a319");
                    }
                    // PaySettings is queried twice, once for the emptiness check and once for the
                    // return value.
                    if (!TextUtils.isEmpty(PaySettings.getInstance().getDebugHost())) {
                        return PaySettings.getInstance().getDebugHost();
                    }
                    // The literal comes first in equals, so a null app name simply fails the
                    // match. For example, with an empty settings host and app name "paydemo", the
                    // demo host is returned; for any other app name, null is.
                    if ("paydemo".equals(PaySdkConfig.getInstance().getAppName())) {
                        return PaySdkConfig.getInstance().getDemoHost();
                    }
                    // Null means no debug host is supplied, so callers must handle a null result.
                    return null;
                }

                @Override
                public String getCampaign() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a040f7b1e3f16b05254433563d2ffa8", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a040f7b1e3f16b05254433563d2ffa8");
                    }
                    // This getter and the ones after it pass PaySdkConfig's value through
                    // unchanged, including null.
                    return PaySdkConfig.getInstance().getCampaign();
                }

                @Override
                public String getChannel() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e715c9e055e8cc1d623fdc424a44b81c", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e715c9e055e8cc1d623fdc424a44b81c");
                    }
                    return PaySdkConfig.getInstance().getChannel();
                }

                @Override
                public String getPlatform() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b234b0e504ff8f8849728290fde7c1f", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b234b0e504ff8f8849728290fde7c1f");
                    }
                    return PaySdkConfig.getInstance().getPlatform();
                }

                @Override
                public Location getLocation() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ebf2da0c313f4e5d8df49cf86333f87", 4611686018427387904L)) {
                        return (Location) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ebf2da0c313f4e5d8df49cf86333f87");
                    }
                    // The Location object comes straight from PaySdkConfig and may be null if no
                    // location is known there.
                    return PaySdkConfig.getInstance().getLocation();
                }

                @Override
                public String getOsVersion() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a25ed02000c8029603e21b6cd59a0167", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a25ed02000c8029603e21b6cd59a0167");
                    }
                    return PaySdkConfig.getInstance().getOsVersion();
                }

                @Override
                public String getAppVersionName() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52cabcd8ac9bc2c3835c568419a49b47", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52cabcd8ac9bc2c3835c568419a49b47");
                    }
                    return PaySdkConfig.getInstance().getAppVersionName();
                }

                @Override
                public String getDeviceId() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ecd459f2b429153dd88257de56b29b05", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ecd459f2b429153dd88257de56b29b05");
                    }
                    // Device id, uuid, user id, token, city id and fingerprint all come from the
                    // same PaySdkConfig singleton, so changing that config changes every value
                    // NeoHybrid sees.
                    return PaySdkConfig.getInstance().getDeviceId();
                }

                @Override
                public String getUuid() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "37b6672b86995d26a53520764202e792", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "37b6672b86995d26a53520764202e792");
                    }
                    return PaySdkConfig.getInstance().getUuid();
                }

                @Override
                public String getAppName() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0c20ce4f7ba193d53b2623168f5cf76", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0c20ce4f7ba193d53b2623168f5cf76");
                    }
                    return PaySdkConfig.getInstance().getAppName();
                }

                @Override
                public String getUserId() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62c5c6249bc4d1d7a696b0549c850e3b", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62c5c6249bc4d1d7a696b0549c850e3b");
                    }
                    return PaySdkConfig.getInstance().getUserId();
                }

                @Override
                public int getAppVersionCode() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33ef9b335895a53a055ebb904a1abc36", 4611686018427387904L)) {
                        // A redirect's boxed result is unboxed with intValue, so such a redirect
                        // must return an Integer.
                        return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33ef9b335895a53a055ebb904a1abc36")).intValue();
                    }
                    // The version code is returned as the primitive int taken from PaySdkConfig.
                    return PaySdkConfig.getInstance().getAppVersionCode();
                }

                @Override
                public String getUserToken() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c323699da995632da08fc19c2529882", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c323699da995632da08fc19c2529882");
                    }
                    return PaySdkConfig.getInstance().getUserToken();
                }

                @Override
                public String getCityId() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b13cefae5168354538273a365682377", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b13cefae5168354538273a365682377");
                    }
                    return PaySdkConfig.getInstance().getCityId();
                }

                @Override
                public String getFingerprint() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3cb4e8a158d02c909408c11f845aa5a8", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3cb4e8a158d02c909408c11f845aa5a8");
                    }
                    return PaySdkConfig.getInstance().getFingerprint();
                }

                @Override
                public void updateAccountInfo(long userId, String token, int delta, int min, int max, int allowRebabind, int enableFingerprint, int device, String walletSDKVersion) {
                    // The primitive arguments are boxed into the Object array so PatchProxy can
                    // inspect and forward them.
                    if (PatchProxy.isSupport(new Object[]{new Long(userId), token, new Integer(delta), new Integer(min), new Integer(max), new Integer(allowRebabind), new Integer(enableFingerprint), new Integer(device), walletSDKVersion}, this, changeQuickRedirect, false, "2e3475c1ccad614abfa5484b42e35173", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{new Long(userId), token, new Integer(delta), new Integer(min), new Integer(max), new Integer(allowRebabind), new Integer(enableFingerprint), new Integer(device), walletSDKVersion}, this, changeQuickRedirect, false, "2e3475c1ccad614abfa5484b42e35173");
                    } else {
                        // All nine values go to PayBaseConfig unchanged and in the same order;
                        // nothing is stored in this provider or in PaySdkConfig here.
                        com.meituan.android.paybase.config.PayBaseConfig.getInstance().updateAccountInfo(userId, token, delta, min, max, allowRebabind, enableFingerprint, device, walletSDKVersion);
                    }
                }
            });
        }
    }
}
