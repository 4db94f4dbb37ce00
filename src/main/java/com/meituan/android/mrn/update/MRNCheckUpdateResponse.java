/*
 * Shape of the update-check reply: a status code and message, plus a body holding two lists, the
 * bundles and the bundlesToDel entries.
 */
package com.meituan.android.mrn.update;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class MRNCheckUpdateResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int code;
    public String message;
    public Body body;

    @Keep
    public static class Body {
        public static ChangeQuickRedirect changeQuickRedirect;

        public List<Bundle> bundles;
        public List<BundleInfo> bundlesToDel;
    }

}
