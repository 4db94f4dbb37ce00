/*
 * Holds one config entry that Gson reads and writes through @Expose and @SerializedName, plus an
 * optional error callback. The no-argument constructor fills in defaults. Gson uses that
 * constructor when one exists, so any key missing from the JSON keeps its default.
 */
package com.dianping.titans.offline.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfigItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Expose @SerializedName("scope") private String scope;
    @Expose @SerializedName("group") private String group;
    @Expose @SerializedName("interval") private long interval;// ms
    @Expose @SerializedName("switcher") private boolean switcher;
    @Expose @SerializedName("diff") private boolean diff;

    @Expose private long updateTime;
    @Expose @SerializedName("forceUpdate") private boolean forceUpdate;
    // 失效时间
    @Expose @SerializedName("expireTime") private long expireTime; // ms

    public ErrorListener listener;

    public interface ErrorListener {
        void onError(ConfigItem item, Throwable throwable);
    }

    public ConfigItem() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a Robust patch is installed for this constructor, the patch runs instead and none
        // of the defaults below are set.
        if (PatchProxy.isSupport(args, this, redirect, false, "8eccc7d2a2d180176b4c2d8955bc6406", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8eccc7d2a2d180176b4c2d8955bc6406");
            return;
        }
        // 6 * 60 * 60 * 1000 = 21,600,000 ms, which is six hours.
        interval = 6 * 60 * 60 * 1000;
        switcher = true;
        updateTime = 0;
        diff = false;
        forceUpdate = false;
        // 15 * 24 * 60 * 60 * 1000 = 1,296,000,000 ms, which is 15 days; the L suffixes keep the
        // product in long arithmetic.
        expireTime = 15L * 24L * 60L * 60L * 1000L;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public boolean isSwitcher() {
        return switcher;
    }

    public boolean isDiff() {
        return diff;
    }

    public ErrorListener getListener() {
        return listener;
    }

    public void setListener(ErrorListener listener) {
        this.listener = listener;
    }
}
