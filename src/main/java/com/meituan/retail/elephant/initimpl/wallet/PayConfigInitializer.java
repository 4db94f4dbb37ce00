/*
 * Wires the app's environment into the pay library at startup. initPay makes a fixed sequence of
 * static PayConfigStartup calls: it calls a(false), hands over an anonymous MTPayProvider, then
 * calls a(context) and c(), and finally registers the shared WalletLockDialogProvider. Almost
 * every provider override is a thin getter over app singletons such as the account manager,
 * location cache, init hub and app info. Their values are read afresh on each call rather than
 * copied at startup. The context given to initPay is captured by the provider and used by the
 * device id and version getters.
 */
package com.meituan.retail.elephant.initimpl.wallet;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;

import com.google.zxing.BarcodeFormat;
import com.meituan.android.paycommon.lib.config.MTPayProvider;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.app.fingerprint.MtGuardFingerprint;
import com.meituan.retail.android.base.uuid.UuidProvider;
import com.meituan.retail.android.poi.location.LocationCache;
import com.meituan.retail.common.android.utils.ApiUrls;
import com.meituan.retail.common.android.utils.AppInfoUtils;
import com.meituan.retail.common.android.utils.DeviceUtils;
import com.meituan.retail.common.scanner.CodeEncoder;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class PayConfigInitializer {

    /**
     * Used by the PatchProxy guard in initPay only; the anonymous provider declares its own field
     * of the same name, which shadows this one inside its methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initPay(final Context context) {
        // When PatchProxy.isSupport reports a replacement for this static method, the call goes
        // through accessDispatch and the whole setup below is skipped; each method in this file
        // opens with the same guard shape.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "558007ac3bc5e2b24da63571146629a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "558007ac3bc5e2b24da63571146629a6");
            return;
        }
        // Keep this order when editing: a(false) comes before the provider, and a(context), c()
        // and the page handler all come after it.
        com.meituan.android.paycommon.lib.config.PayConfigStartup.a(false);
        // Each initPay call builds a new provider instance, and as an anonymous class it keeps the
        // context argument for as long as the provider itself is referenced.
        com.meituan.android.paycommon.lib.config.PayConfigStartup.a(context, new MTPayProvider() {
            // Separate from the outer field; the guards in the provider pass this as the target
            // with the static flag false, whereas initPay's guard passes null and true.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String b() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b1d560a96f48d74f62dd994716b2021", 4611686018427387904L)) {
                    // On the patched path the dispatched Object is cast to String, so a
                    // replacement must return a String or null.
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b1d560a96f48d74f62dd994716b2021");
                }
                return ApiUrls.PayUrl.getUrl();
            }

            @Override
            public String d() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f2f4741a4f8ec7d73917a5464abbf0ce", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f2f4741a4f8ec7d73917a5464abbf0ce");
                }
                return AppInfoUtils.getChannel();
            }

            @Override
            public String e() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad965df0b72394d99055ca48a432feb8", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad965df0b72394d99055ca48a432feb8");
                }
                return AppDelegate.getAppInfo().getAppName();
            }

            @Override
            public String f() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e3a65aec605ed7d8e0862e1346979d2", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e3a65aec605ed7d8e0862e1346979d2");
                }
                // Joins the SDK string and the release name with an underscore, e.g. SDK "30" and
                // RELEASE "11" give "30_11".
                return Build.VERSION.SDK + "_" + Build.VERSION.RELEASE;
            }

            @Override
            public Location g() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8245bbb966f09d74f7aee8891136ab10", 4611686018427387904L)) {
                    return (Location) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8245bbb966f09d74f7aee8891136ab10");
                }
                // Returns whatever the cache holds at this moment; no fallback location is built
                // here.
                return LocationCache.getInstance().getRetailLocation();
            }

            @Override
            public String h() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42c8363ee4e18dabdfc44fb565c66b95", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42c8363ee4e18dabdfc44fb565c66b95");
                }
                // The city id is turned into text with String.valueOf, e.g. 10 becomes "10".
                return String.valueOf(InitDelegateHub.getInstance().getCityId());
            }

            @Override
            public String i() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2db2a504cab4bb85a5d800feb370faad", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2db2a504cab4bb85a5d800feb370faad");
                }
                // Uses the context captured from initPay; the version getters m() and n() below do
                // the same.
                return DeviceUtils.getDeviceId(context);
            }

            @Override
            public String j() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95ce629d54c2a39d15426d6938eedeba", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95ce629d54c2a39d15426d6938eedeba");
                }
                // Read from RetailAccountManager on each call rather than cached here, so it
                // follows whatever account state that manager holds when the pay code asks.
                return RetailAccountManager.getInstance().getUserIdAsString();
            }

            @Override
            public String k() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "431d4050498bec730cd4bbbe2bda4091", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "431d4050498bec730cd4bbbe2bda4091");
                }
                return UuidProvider.getNonNullUuid();
            }

            @Override
            public String l() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2a13bba197a44f54b730b085e9f0738", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2a13bba197a44f54b730b085e9f0738");
                }
                return InitDelegateHub.getInstance().getCampaign();
            }

            @Override
            public String m() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e9636e30c0bb873ea79da8d871dd4e0", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e9636e30c0bb873ea79da8d871dd4e0");
                }
                return AppInfoUtils.getVersionName(context);
            }

            @Override
            public int n() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32d29a9820db0a2e9aa5babec8d61ede", 4611686018427387904L)) {
                    // The dispatched result is unboxed with intValue(), so a replacement returning
                    // null here would throw NullPointerException.
                    return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32d29a9820db0a2e9aa5babec8d61ede")).intValue();
                }
                return AppInfoUtils.getVersionCode(context);
            }

            @Override
            public String o() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e07fb657b2693b57c8034bb3ac37fa9", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e07fb657b2693b57c8034bb3ac37fa9");
                }
                return InitDelegateHub.getInstance().getPayScheme();
            }

            @Override
            public String p() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a1b8df64b2459b556757b80372c820c7", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a1b8df64b2459b556757b80372c820c7");
                }
                return MtGuardFingerprint.getFingerprint();
            }

            @Override
            public String q() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ccdf556274cb139fbe620e92ff238b8", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ccdf556274cb139fbe620e92ff238b8");
                }
                // Like the user id above, the token is fetched live on each call, never stored by
                // the provider.
                return RetailAccountManager.getInstance().getToken();
            }

            @Override
            public String r() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b17ced88dbf0608d268d05c80ba8406", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b17ced88dbf0608d268d05c80ba8406");
                }
                return String.valueOf(AppDelegate.getAppInfo().getAppId());
            }

            @Override // com.meituan.android.paycommon.lib.config.MTPayProvider
            public Bitmap a(String str, int i, int i2) {
                if (PatchProxy.isSupport(new Object[]{str, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "449108b1019327d0501facaab2b017ef", 4611686018427387904L)) {
                    return (Bitmap) PatchProxy.accessDispatch(new Object[]{str, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "449108b1019327d0501facaab2b017ef");
                }
                // Encodes str as a CODE_128 barcode; both int arguments go to CodeEncoder
                // unchanged and in the same order.
                return CodeEncoder.createBitmap(str, BarcodeFormat.CODE_128, i, i2);
            }

            @Override // com.meituan.android.paycommon.lib.config.MTPayProvider
            public Bitmap b(String str, int i, int i2) {
                if (PatchProxy.isSupport(new Object[]{str, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "b47e8c1aa512dd2e98e94bd81776cdd3", 4611686018427387904L)) {
                    return (Bitmap) PatchProxy.accessDispatch(new Object[]{str, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "b47e8c1aa512dd2e98e94bd81776cdd3");
                }
                // Same as a(str, i, i2) above except that the format is QR_CODE.
                return CodeEncoder.createBitmap(str, BarcodeFormat.QR_CODE, i, i2);
            }

            @Override // com.meituan.android.paycommon.lib.config.MTPayProvider
            public com.meituan.android.paybase.imageloader.a v() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3cafd86f64efdc51d7a6b96b89dce35d", 4611686018427387904L)) {
                    return (com.meituan.android.paybase.imageloader.a) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3cafd86f64efdc51d7a6b96b89dce35d");
                }
                // Wraps the result of the inherited a() in a new object on every call; nothing is
                // cached, so repeated calls yield distinct instances.
                return new com.meituan.android.payimage.mtpicasso.b(a());
            }

            @Override // com.meituan.android.paycommon.lib.config.MTPayProvider
            public com.meituan.android.paybase.login.a w() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb4e23827b8d11fcfca58557d72ed932", 4611686018427387904L)) {
                    return (com.meituan.android.paybase.login.a) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb4e23827b8d11fcfca58557d72ed932");
                }
                // Also a fresh PassportLoginSource per call.
                return new com.meituan.android.paypassport.PassportLoginSource();
            }

            @Override // com.meituan.android.paycommon.lib.config.MTPayProvider
            public Map<MTPayProvider.ResourceId, Integer> c() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0362d19ca8e213a2d4a12ea061f1146", 4611686018427387904L)) {
                    return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0362d19ca8e213a2d4a12ea061f1146");
                }
                // Hands back the hub's map as it is; the provider neither copies nor fills it.
                return InitDelegateHub.getInstance().getResourceMap();
            }
        });
        com.meituan.android.paycommon.lib.config.PayConfigStartup.a(context);
        com.meituan.android.paycommon.lib.config.PayConfigStartup.c();
        // The handler is the eagerly created singleton, so repeated initPay calls register the
        // same instance even though each builds a new provider.
        com.meituan.android.paycommon.lib.config.PayConfigStartup.a(WalletLockDialogProvider.getInstance());
    }
}
