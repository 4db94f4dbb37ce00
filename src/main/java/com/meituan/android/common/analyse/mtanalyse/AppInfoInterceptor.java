/*
 * Adds app details to an analytics event map. process writes the application's "APP_NAME" manifest
 * meta-data value under "appnm" and the package version name under "app". Each value is looked up
 * through the stored Context's PackageManager on every call, and a lookup that throws leaves an
 * empty string instead.
 */
package com.meituan.android.common.analyse.mtanalyse;

import android.content.Context;
import android.content.pm.PackageManager;

import com.meituan.android.common.analyse.mtanalyse.interfaces.AnalyseInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class AppInfoInterceptor implements AnalyseInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context mContext;

    public AppInfoInterceptor(Context context) {
        // When a patch redirect is installed and reports support for this member, the call goes to
        // PatchProxy.accessDispatch and the local body is skipped; the same guard opens every
        // method in these files.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a41a6c85baf7a0e62c8ee6b0f62f00be", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a41a6c85baf7a0e62c8ee6b0f62f00be", new Class[]{Context.class}, Void.TYPE);
        } else {
            mContext = context;
        }
    }

    @Override
    public void process(Map<String, Object> event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "53071a8d860990db8ff4082c9e52a124", 4611686018427387904L, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "53071a8d860990db8ff4082c9e52a124", new Class[]{Map.class}, Void.TYPE);
        } else {
            // 应用名
            event.put("appnm", getAppnm());
            // 应用版本
            event.put("app", getVersionName());
        }
    }

    // 应用名
    public String getAppnm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4dba0397dbb27170bb4ac2645d00dab3", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4dba0397dbb27170bb4ac2645d00dab3", new Class[0], String.class);
        }
        String appSection = "";
        try {
            // If the application has no meta-data bundle, the chained call throws
            // NullPointerException and the result stays ""; a bundle without the key makes
            // getString return null, which is returned as is.
            appSection = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("APP_NAME");
        } catch (Exception e) {

        }
        return appSection;
    }

    // 应用版本号
    public String getVersionName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "708dacd48c57014bea7213513b901dc1", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "708dacd48c57014bea7213513b901dc1", new Class[0], String.class);
        }
        String versionName = "";
        try {
            // A versionName that the manifest leaves unset comes back as null. Only a thrown
            // lookup, such as a name-not-found error, keeps the "" default.
            versionName = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), PackageManager.GET_CONFIGURATIONS)
                    .versionName;
        } catch (Exception e) {

        }
        return versionName;
    }
}
