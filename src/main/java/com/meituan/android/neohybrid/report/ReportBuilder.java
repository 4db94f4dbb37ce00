/*
 * Collects report parameters into a HashMap through chained addParam calls, starting from either
 * the constructor or the static of shortcut.
 */
package com.meituan.android.neohybrid.report;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class ReportBuilder {
    public static ChangeQuickRedirect patchRedirect;
    private HashMap<String, Object> params;

    public ReportBuilder() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        params = new HashMap<>();
    }

    public ReportBuilder addParam(final String key, final Object value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return (ReportBuilder) PatchProxy.accessDispatch(new Object[]{key, value}, this, patchRedirect, false, "");
        }

        // Entries with a null or empty key or a null value are silently dropped; a repeated key
        // replaces the earlier value.
        if (!TextUtils.isEmpty(key) && value != null) {
            params.put(key, value);
        }
        return this;
    }

    /**
     * Returns the builder's own map, so addParam calls made later still show up in a map obtained
     * earlier.
     */
    public HashMap<String, Object> getParams() {
        return params;
    }

    public static ReportBuilder of(final String key, final Object value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, null, patchRedirect, true, "", 4611686018427387904L)) {
            return (ReportBuilder) PatchProxy.accessDispatch(new Object[]{key, value}, null, patchRedirect, true, "");
        }

        return new ReportBuilder().addParam(key, value);
    }
}
