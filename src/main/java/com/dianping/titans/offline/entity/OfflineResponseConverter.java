/*
 * Converts OfflineResponse objects to JSON and back through JsonUtils, and maps those two
 * directions onto a and b of the m interface. The method a casts its argument to OfflineResponse,
 * so any other type fails with ClassCastException.
 */
package com.dianping.titans.offline.entity;

import com.dianping.titans.service.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.m;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OfflineResponseConverter implements m {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String a(Object o) {
        return toJson((OfflineResponse) o);
    }

    @Override
    public Object b(String s) {
        return fromJson(s);
    }

    public OfflineResponse fromJson(String s) {
        Object[] args = {s};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A patched fromJson, when present, returns its result and the parsing below is skipped.
        if (PatchProxy.isSupport(args, this, redirect, false, "a92a24a9959bcb57a27854583d1c78de", 4611686018427387904L)) {
            return (OfflineResponse) PatchProxy.accessDispatch(args, this, redirect, false, "a92a24a9959bcb57a27854583d1c78de");
        }
        // The TypeToken subclass records OfflineResponse as the Type to parse into, and the result
        // is cast back.
        return (OfflineResponse) JsonUtils.fromJson(s, new TypeToken<OfflineResponse>() {}.getType());
    }

    public String toJson(OfflineResponse offlineResponse) {
        Object[] args = {offlineResponse};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "03eb500dd73b69cb313d61bf6b794cfb", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "03eb500dd73b69cb313d61bf6b794cfb");
        }
        return JsonUtils.toJson(offlineResponse);
    }
}
