// Stands in for the Huawei push agent's config file (a vendor push service): named values in
// SharedPreferences.
package com.huawei.android.pushagent.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PushConfigStore {

    private final SharedPreferences prefs;

    public PushConfigStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void saveString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
