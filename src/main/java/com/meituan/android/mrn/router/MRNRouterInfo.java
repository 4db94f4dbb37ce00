package com.meituan.android.mrn.router;

import android.net.Uri;

/**
 * The link an MRN page was opened with.
 */
public class MRNRouterInfo {

    private final Uri uri;

    public MRNRouterInfo(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
