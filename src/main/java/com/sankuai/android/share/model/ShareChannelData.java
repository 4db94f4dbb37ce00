/*
 * Holds one share channel's key, display name and package name as read-only strings with no
 * setters; @Keep keeps the class from being removed or renamed by code shrinking.
 */
package com.sankuai.android.share.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 功能描述:渠道内容
 */
@Keep
public class ShareChannelData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * No assignment to these fields appears here, so they stay null unless written from outside.
     */
    private String key;
    private String displayname;
    /**
     * 渠道包名
     */
    private String packagename;

    public ShareChannelData() {
        // When PatchProxy reports a patch for this constructor, the call is dispatched to it
        // instead.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "29c35ac8924d1b9b49060c6e2162f88d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "29c35ac8924d1b9b49060c6e2162f88d", new Class[0], Void.TYPE);
        }
    }

    public String getKey() {
        return this.key;
    }

    public String getDisplayname() {
        return this.displayname;
    }

    public String getPackagename() {
        return this.packagename;
    }
}
