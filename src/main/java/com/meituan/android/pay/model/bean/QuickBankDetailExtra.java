/*
 * Describes where a quick-pay card can send the user: an installed app given by packageName, a
 * minimum version and a url, or an H5 page. isAppAvailable checks the app lookup against version
 * and url and stores the outcome in onApp, which isOnApp then reports. isH5Available needs only
 * h5Url. onApp stays false until isAppAvailable or setOnApp runs, so isAppAvailable must come
 * before isOnApp.
 */
package com.meituan.android.pay.model.bean;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.android.paybase.utils.InstalledAppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 快捷卡的额外信息
 */
@JsonBean
public class QuickBankDetailExtra implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -4566296689314553749L;

    @SerializedName("packageName")
    private String packageName;
    @SerializedName("scheme")
    private String scheme;
    @SerializedName("url")
    private String url;
    /**
     * This is compared with the installed PackageInfo.versionCode using >=.
     */
    @SerializedName("version")
    private int version;
    @SerializedName("h5Url")
    private String h5Url;

    /**
     * Set as a side effect of isAppAvailable rather than by any explicit SerializedName key.
     */
    private boolean onApp; //标示是否直接跳app

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    /**
     * 是否可以跳转app
     */
    public boolean isAppAvailable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2528fa4a6aedb2513114bc0046ccaf4f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2528fa4a6aedb2513114bc0046ccaf4f")).booleanValue();
        }
        // A null PackageInfo makes the result false, whatever version and url hold.
        PackageInfo info = InstalledAppUtils.a(packageName);
        // With version 3, an installed versionCode of 5 and a non-empty url, the result is true.
        // With versionCode 2, or with url null or "", it is false.
        boolean available = info != null && info.versionCode >= version && !TextUtils.isEmpty(url);
        // Storing the result here is what lets isOnApp report the last check.
        setOnApp(available);
        return available;
    }

    /**
     * 是否可以跳转h5
     */
    public boolean isH5Available() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7f4da8d50aa42a44ad40bf5defb806c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7f4da8d50aa42a44ad40bf5defb806c")).booleanValue();
        }
        // A null or empty h5Url counts as unavailable. packageName and version play no part here.
        return !TextUtils.isEmpty(h5Url);
    }

    public boolean isOnApp() {
        return onApp;
    }

    public void setOnApp(boolean onApp) {
        this.onApp = onApp;
    }
}
