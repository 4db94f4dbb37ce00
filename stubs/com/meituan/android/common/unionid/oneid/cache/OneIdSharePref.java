// Stands in for the OneID SDK's preferences cache: the app id the OneID service gave this app is
// kept in the "oneid_share_pref" preferences under "local_appid".
package com.meituan.android.common.unionid.oneid.cache;

import android.content.Context;
import android.content.SharedPreferences;

public final class OneIdSharePref {
    private static volatile OneIdSharePref instance;
    private final SharedPreferences preferences;

    private OneIdSharePref(Context context) {
        preferences = context.getSharedPreferences("oneid_share_pref", Context.MODE_PRIVATE);
    }

    public static synchronized OneIdSharePref getInstance(Context context) {
        if (instance == null || instance.preferences != context.getSharedPreferences("oneid_share_pref", Context.MODE_PRIVATE)) {
            instance = new OneIdSharePref(context);
        }
        return instance;
    }

    public String getLocalAppid() {
        return preferences.getString("local_appid", null);
    }
}
