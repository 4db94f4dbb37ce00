/*
 * Sets up the hybrid cashier in two stages. First, init registers a NeoConfigProvider that answers
 * host, user, device and app queries from the PayConfig and SettingsManager singletons. It then
 * hands CashierLauncher a CashierConfigCallback bound to this instance, and starts
 * CashierConfigManager with PayConfig's cashier config. Second, config changes reach that
 * callback, which calls initOnce; the per-instance sdkInitialized flag lets NeoHybridSdk.init, the
 * global tunnel parameters and DismissClickListener.init run only on the first change. Every
 * method first asks PatchProxy whether a redirect is installed and, if so, lets accessDispatch
 * handle the call in place of the body.
 */
package com.meituan.android.cashier.hybridwrapper;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.hybridcashier.CashierLauncher;
import com.meituan.android.hybridcashier.config.CashierConfigManager;
import com.meituan.android.neohybrid.NeoConfigProvider;
import com.meituan.android.neohybrid.NeoHybridSdk;
import com.meituan.android.neohybrid.hybrid.tunnel.GlobalTunnelHolder;
import com.meituan.android.paycommon.lib.IInitSDK;
import com.meituan.android.paycommon.lib.config.PayConfig;
import com.meituan.android.paycommon.lib.settings.SettingsManager;
import com.meituan.android.paymentchannel.utils.UpsePayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class HybridCashierInit implements IInitSDK {
    /**
     * Static redirect slot that PatchProxy consults at the top of each outer method. It is
     * distinct from the instance field of the same name in the anonymous provider below.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Starts false and is set to true by initOnce, and nothing shown ever resets it. Because it is
     * per instance, a second HybridCashierInit would run the one-time setup again for its own
     * callback.
     */
    private boolean sdkInitialized;

    public HybridCashierInit() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c5261be64b28667cf1c857afc2048d3b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c5261be64b28667cf1c857afc2048d3b");
            return;
        }
        // If a redirect handles the constructor, this assignment is skipped, but the field still
        // holds Java's default of false.
        this.sdkInitialized = false;
    }

    @Override
    public void init(@NonNull Context context) {
        Object[] args = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ce8cb6a794a0eea2c235fc0e0c97fa78", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ce8cb6a794a0eea2c235fc0e0c97fa78");
            return;
        }
        // The provider is registered before the config callback is handed to CashierLauncher. Any
        // callback that leads to NeoHybridSdk.init therefore finds the provider already set.
        registerConfigProvider();
        initCashierModules(context);
    }

    private void initCashierModules(Context context) {
        Object[] args = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "571957cc2e17984122b8c3d1ec0e69bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "571957cc2e17984122b8c3d1ec0e69bd");
            return;
        }
        // Passing this binds the callback to this instance, so its later onConfigChanged calls
        // test and set this object's sdkInitialized flag.
        CashierLauncher.init(context, CashierConfigCallback.create(this, context));
        // CashierConfigManager is given whatever cashier config PayConfig returns at the moment
        // init runs.
        CashierConfigManager.init(context, PayConfig.getInstance().getCashierConfig());
    }

    // One-time SDK setup, run on the first config callback only
    public static void initOnce(HybridCashierInit cashierInit, Context context, String token) {
        Object[] args = new Object[]{cashierInit, context, token};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // There is no early return here. The else-if alone keeps the redirected path from also
        // running the setup below.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "7809e1a61869e919eee5ffd229af816f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "7809e1a61869e919eee5ffd229af816f");
        } else if (!cashierInit.sdkInitialized) {
            // The flag is set before the three setup calls. If one of them throws, later callbacks
            // will not retry. A nested callback arriving during NeoHybridSdk.init also sees true
            // and does nothing.
            cashierInit.sdkInitialized = true;
            NeoHybridSdk.init(context);
            // Runs after NeoHybridSdk.init, so the global parameters are pushed once the SDK has
            // been initialized with the provider's values.
            reportSdkInfo(context);
            DismissClickListener.init(context);
        }
    }

    private static void reportSdkInfo(Context context) {
        Object[] args = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // This is a static helper, so null and true are passed in place of an instance.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "4edfa021265b0ce3f33ce79a7814b63c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "4edfa021265b0ce3f33ce79a7814b63c");
            return;
        }
        // Builds two entries: a fixed SDK version string and the device's UPSE pay type from
        // UpsePayUtils. The map is then handed to the shared GlobalTunnelHolder singleton.
        Map<String, Object> params = new HashMap<>();
        params.put("app_pay_sdk_version", "7.0.0");
        params.put("device_upse_pay_type", UpsePayUtils.getUpsePayType(context));
        GlobalTunnelHolder.getInstance().setGlobalParams(params);
    }

    private static void registerConfigProvider() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "ca8a7eb44790c868801c681a59918023", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "ca8a7eb44790c868801c681a59918023");
            return;
        }
        // Each getter reads the PayConfig singleton on every call rather than when the provider is
        // created. Values set in PayConfig after registration are therefore still seen by
        // NeoHybridSdk.
        NeoHybridSdk.setConfigProvider(new NeoConfigProvider() {
            // The anonymous class has its own instance redirect field. Inside these methods it
            // shadows the outer static patchRedirect, so the outer slot does not affect them.
            public ChangeQuickRedirect patchRedirect;

            @Override
            public String getDebugHost() {
                Object[] args = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f7e5ea26fae9601854e0e75f34898cc4", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f7e5ea26fae9601854e0e75f34898cc4");
                } else if (!TextUtils.isEmpty(SettingsManager.getInstance().getDebugHost())) {
                    return SettingsManager.getInstance().getDebugHost();
                } else {
                    // The literal comes first, so a null app name simply fails the match instead
                    // of throwing.
                    if ("paydemo".equals(PayConfig.getInstance().getAppName())) {
                        return PayConfig.getInstance().getDemoHost();
                    }
                    return null;
                }
            }

            @Override
            public String getUserId() {
                Object[] args = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c594c4c2bf9b75678c8af24867a6ad3e", 4611686018427387904L)) {
                    // Like the getters that follow, this passes the PayConfig value straight
                    // through, with no defaulting or null handling.
                    return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c594c4c2bf9b75678c8af24867a6ad3e");
                }
                return PayConfig.getInstance().getUserId();
            }

            @Override
            public String getUserToken() {
                Object[] args = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3161789ee5b8af4b9804b04a3961f9f0", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3161789ee5b8af4b9804b04a3961f9f0");
                }
                return PayConfig.getInstance().getUserToken();
            }

            @Override
            public String getUuid() {
                Object[] args = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "0b38befd4273f489c98be71f26369e30", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "0b38befd4273f489c98be71f26369e30");
                }
                return PayConfig.getInstance().getUuid();
            }

            @Override
            public Location getLocation() {
                Object[] args = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d4682fd0d0bc780a35b0b43e8e6a697d", 4611686018427387904L)) {
                    return (Location) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d4682fd0d0bc780a35b0b43e8e6a697d");
                }
                return PayConfig.getInstance().getLocation();
            }

            @Override
            public String getCityId() {
                Object[] args = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8c21f1a962d415620c812178e6a3cad7", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8c21f1a962d415620c812178e6a3cad7");
                }
                return PayConfig.getInstance().getCityId();
            }

            @Override
            public String getChannel() {
                Object[] args = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "861c8611f2a869251608e94ea403c37b", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "861c8611f2a869251608e94ea403c37b");
                }
                return PayConfig.getInstance().getChannel();
            }

            @Override
            public String getCampaign() {
                Object[] args = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "86f44a567e202e1a5becaa25d2414c96", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "86f44a567e202e1a5becaa25d2414c96");
                }
                return PayConfig.getInstance().getCampaign();
            }

            @Override
            public String getPlatform() {
                Object[] args = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b6e0946416d431e10f9e38c8498af5a8", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b6e0946416d431e10f9e38c8498af5a8");
                }
                return PayConfig.getInstance().getPlatform();
            }

            @Override
            public String getAppName() {
                Object[] args = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "dadcf92b736281655fa587b383a7de3d", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "dadcf92b736281655fa587b383a7de3d");
                }
                return PayConfig.getInstance().getAppName();
            }

            @Override
            public String getOsVersion() {
                Object[] args = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "76a2345fc106e47782b6f645f998782d", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "76a2345fc106e47782b6f645f998782d");
                }
                return PayConfig.getInstance().getOsVersion();
            }

            @Override
            public int getAppVersionCode() {
                Object[] args = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2dd81fd6b6bd7b3f46de310fd5a8c7d8", 4611686018427387904L)) {
                    // The interface returns a primitive int, so the redirected result is cast to
                    // Integer and unboxed.
                    return ((Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2dd81fd6b6bd7b3f46de310fd5a8c7d8")).intValue();
                }
                return PayConfig.getInstance().getAppVersionCode();
            }

            @Override
            public String getAppVersionName() {
                Object[] args = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "30514577e18c306b1b02892cb0ddbe95", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "30514577e18c306b1b02892cb0ddbe95");
                }
                return PayConfig.getInstance().getAppVersionName();
            }

            @Override
            public String getDeviceId() {
                Object[] args = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8e510889b16a6963e3017319ed1c5fca", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8e510889b16a6963e3017319ed1c5fca");
                }
                return PayConfig.getInstance().getDeviceId();
            }

            @Override
            public String getFingerprint() {
                Object[] args = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7f334aba608c1882518455ae8169496c", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7f334aba608c1882518455ae8169496c");
                }
                return PayConfig.getInstance().getFingerprint();
            }

            @Override
            public void onQrPayResult(long id, String qrJson, int sdkResult, int sdkPayWay, int netContinuousErrorTimes, int qrcodeExpireCountdown, int payCount, int scanFailureTimes, String guideUrl) {
                // The long and int arguments are boxed so all nine values fit the Object array, in
                // the same order as the parameters.
                Object[] args = new Object[]{new Long(id), qrJson, new Integer(sdkResult), new Integer(sdkPayWay), new Integer(netContinuousErrorTimes), new Integer(qrcodeExpireCountdown), new Integer(payCount), new Integer(scanFailureTimes), guideUrl};
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "9eb454d69b00ccab239b13559c579aaf", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "9eb454d69b00ccab239b13559c579aaf");
                    return;
                }
                // The QR pay result is not handled here. All nine values go unchanged to the
                // provider from PayBaseConfig, which is looked up at call time.
                com.meituan.android.paybase.config.PayBaseConfig.getProvider().onQrPayResult(id, qrJson, sdkResult, sdkPayWay, netContinuousErrorTimes, qrcodeExpireCountdown, payCount, scanFailureTimes, guideUrl);
            }
        });
    }
}
