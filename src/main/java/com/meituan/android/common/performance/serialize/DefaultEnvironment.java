/*
 * An Environment that holds four strings given at construction and returns them from its getters;
 * only the app name falls back to the base class's value when the given one is null or empty.
 */
package com.meituan.android.common.performance.serialize;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultEnvironment extends Environment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String appnm;
    private String uuid;
    private String ch;
    private String token;

    public DefaultEnvironment(Context context, String appnm, String uuid, String ch, String token) {
        super(context);
        this.appnm = appnm;
        this.uuid = uuid;
        this.ch = ch;
        this.token = token;
    }

    public String getAppnm() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1835)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1835);
        } else if (TextUtils.isEmpty(appnm)) {
            return super.getAppnm();
        } else {
            return appnm;
        }
    }

    /**
     * Returned as given, null included, with no fallback.
     */
    public String getUuid() {
        return uuid;
    }

    public String getCh() {
        return ch;
    }

    public String getToken() {
        return token;
    }
}
