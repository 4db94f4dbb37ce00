/*
 * Converts a PreloadEntity to and from a JSON string through JsonUtils so that PreloadManager can
 * pass it to its storage calls: a casts its argument and forwards to toJson, and b forwards to
 * parseEntity. Each public method first asks PatchProxy whether a replacement is registered for
 * its hash, and if one is, it returns that result instead.
 */
package com.sankuai.meituan.android.knb.preload;

import com.dianping.titans.service.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.m;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Entity Converter
 */

public class PreloadEntityConverter implements m {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String a(Object obj) {
        // Any object that is not a PreloadEntity makes this cast throw ClassCastException.
        return toJson((PreloadEntity) obj);
    }

    @Override
    public Object b(String str) {
        return parseEntity(str);
    }

    public PreloadEntity parseEntity(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "c6b6e81574bf3d92bf92da4449d86ea8", 4611686018427387904L)) {
            return (PreloadEntity) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "c6b6e81574bf3d92bf92da4449d86ea8");
        }
        // The anonymous TypeToken subclass passes the full PreloadEntity type to JsonUtils.
        return (PreloadEntity) JsonUtils.fromJson(str, new TypeToken<PreloadEntity>() {
        }.getType());
    }

    public String toJson(PreloadEntity obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "d4c02a4cf0b33c87e968aeac988523eb", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "d4c02a4cf0b33c87e968aeac988523eb");
        }
        // Through JsonUtils, so the field names written here are what parseEntity reads back.
        return JsonUtils.toJson(obj);
    }
}
