/*
 * Serializable response holding a status, an optional error and a map of extra data that getValue
 * reads by key.
 */
package com.meituan.passport.pojo;

import android.support.annotation.RestrictTo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.Map;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class YodaResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<String, Object> data;
    public YodaError error;
    public int status;

    // Returns the entry for key cast to whatever type the caller expects; the cast is unchecked,
    // so a wrong type fails only where the value is later used. Gives null when the map is absent,
    // lacks the key or holds null.
    public <T> T getValue(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "75ff8af91fba3fdf0914e9802695c233", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "75ff8af91fba3fdf0914e9802695c233");
        }
        Map<String, Object> map = this.data;
        if (map != null) {
            return (T) map.get(key);
        }
        return null;
    }
}
