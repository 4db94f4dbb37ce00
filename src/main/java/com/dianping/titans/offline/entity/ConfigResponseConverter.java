/*
 * Turns a ConfigResponse into JSON text and back through JsonUtils, and exposes the two directions
 * as a and b for the m interface it implements. The method a casts its argument to ConfigResponse,
 * so passing any other type throws ClassCastException before any JSON work happens.
 */
package com.dianping.titans.offline.entity;

import com.dianping.titans.service.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.m;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfigResponseConverter implements m {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String a(Object o) {
        return toJson((ConfigResponse) o);
    }

    @Override
    public Object b(String s) {
        return fromJson(s);
    }

    public ConfigResponse fromJson(String s) {
        Object[] args = {s};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If a patch is installed for this method, its result is returned in place of the parsing
        // below.
        if (PatchProxy.isSupport(args, this, redirect, false, "67e1355a048a04515bfdeaf5a7d0786e", 4611686018427387904L)) {
            return (ConfigResponse) PatchProxy.accessDispatch(args, this, redirect, false, "67e1355a048a04515bfdeaf5a7d0786e");
        }
        // The anonymous TypeToken subclass captures ConfigResponse as the target Type, and the
        // parsed object is cast back to it.
        return (ConfigResponse) JsonUtils.fromJson(s, new TypeToken<ConfigResponse>() {}.getType());
    }

    public String toJson(ConfigResponse configResponse) {
        Object[] args = {configResponse};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "606167beffcd631ddbb531f1bd9eb5f0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "606167beffcd631ddbb531f1bd9eb5f0");
        }
        return JsonUtils.toJson(configResponse);
    }
}
