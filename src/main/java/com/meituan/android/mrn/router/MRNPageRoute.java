package com.meituan.android.mrn.router;

import android.net.Uri;

/**
 * The MRN page a route names: its business (mrn_biz), entry (mrn_entry) and component
 * (mrn_component) query parameters.
 */
public class MRNPageRoute {

    private final Uri uri;

    public MRNPageRoute(Uri uri) {
        this.uri = uri;
    }

    /** The business name. */
    public String d() {
        return uri == null ? null : uri.getQueryParameter("mrn_biz");
    }

    /** The entry name. */
    public String e() {
        return uri == null ? null : uri.getQueryParameter("mrn_entry");
    }

    /** The component name. */
    public String f() {
        return uri == null ? null : uri.getQueryParameter("mrn_component");
    }
}
