/*
 * Maps a monitoring type string to the module object that reports events for that flow, reached
 * through a lazily created shared instance. Callers take the instance from getInstance and then
 * call getModule with a type key. Each call builds a new module, and a key outside the known set
 * yields EmptyMonitorModule rather than null. Both methods first let PatchProxy divert the call
 * when changeQuickRedirect supports it.
 */
package com.meituan.passport.exception.skyeyemonitor;

import com.meituan.passport.exception.skyeyemonitor.module.AccountLoginMonitor;
import com.meituan.passport.exception.skyeyemonitor.module.ChinaMobileGetMobileMonitor;
import com.meituan.passport.exception.skyeyemonitor.module.ChinaMobileLoginMonitor;
import com.meituan.passport.exception.skyeyemonitor.module.DynamicLoginMonitor;
import com.meituan.passport.exception.skyeyemonitor.module.MonitorModule2;
import com.meituan.passport.exception.skyeyemonitor.module.IdentifyVerificationMonitor;
import com.meituan.passport.exception.skyeyemonitor.module.NewShareLoginMonitor;
import com.meituan.passport.exception.skyeyemonitor.module.OauthLoginBindedMonitor;
import com.meituan.passport.exception.skyeyemonitor.module.OauthLoginUnbindedMonitor;
import com.meituan.passport.exception.skyeyemonitor.module.EmptyMonitorModule;
import com.meituan.passport.exception.skyeyemonitor.module.RetrievePasswordModule;
import com.meituan.passport.exception.skyeyemonitor.module.SecondVerificationMonitor;
import com.meituan.passport.exception.skyeyemonitor.module.UserSession;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SkyeyeMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created by the first getInstance call that finds it null and returned to every later call;
     * nothing resets it.
     */
    private static SkyeyeMonitor instance;

    public static SkyeyeMonitor getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "a9af5eeb771c6ee03a66210ad25c89a8", 4611686018427387904L)) {
            return (SkyeyeMonitor) PatchProxy.accessDispatch(args, null, redirect, true, "a9af5eeb771c6ee03a66210ad25c89a8");
        }
        if (instance == null) {
            instance = new SkyeyeMonitor();
        }
        return instance;
    }

    public MonitorModule2 getModule(String type) {
        Object[] args = {type};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The false flag and the this receiver mark this as an instance method for PatchProxy,
        // unlike the static getInstance, which passes null and true.
        if (PatchProxy.isSupport(args, this, redirect, false, "f6a88b3db4e462b9cc27023b7fd30cde", 4611686018427387904L)) {
            return (MonitorModule2) PatchProxy.accessDispatch(args, this, redirect, false, "f6a88b3db4e462b9cc27023b7fd30cde");
        }
        // A switch on a String calls type.hashCode() first, so a null type throws
        // NullPointerException here instead of reaching the default branch.
        switch (type) {
            case "dynamic_login":
                return new DynamicLoginMonitor();
            case "account_login":
                return new AccountLoginMonitor();
            case "oauth_login_binded":
                return new OauthLoginBindedMonitor();
            case "oauth_login_unbinded":
                return new OauthLoginUnbindedMonitor();
            // The key old_share_login maps to UserSession, while new_share_login gets
            // NewShareLoginMonitor.
            case "old_share_login":
                return new UserSession();
            case "new_share_login":
                return new NewShareLoginMonitor();
            case "chinamobile_login":
                return new ChinaMobileLoginMonitor();
            case "chinamobile_login_get_mobile":
                return new ChinaMobileGetMobileMonitor();
            case "retrieve_password":
                return new RetrievePasswordModule();
            case "identify_verification":
                return new IdentifyVerificationMonitor();
            case "second_verification":
                return new SecondVerificationMonitor();
            // Matching is exact and case-sensitive, so a key such as Account_Login also lands
            // here; a non-null type therefore never yields null.
            default:
                return new EmptyMonitorModule();
        }
    }
}
