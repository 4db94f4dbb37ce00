/*
 * Immutable name and version of a member bundle, with bundleVersion copied from version. Its
 * md5Zip0 checksum is looked up at construction; if that lookup fails, the error goes to the
 * monitor and zip0Md5 stays null instead of the failure propagating.
 */
package com.meituan.android.mrn.update;

import android.support.annotation.Keep;

import com.meituan.android.mrn.monitor.MrnMonitor;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class MetaBundleInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final String bundleName;
    public final String version;
    public final String bundleVersion;

    public final String zip0Md5;

    public MetaBundleInfo(final String bundleName, final String version) {
        this.bundleName = bundleName;
        this.version = version;
        this.bundleVersion = version;

        String md5 = null;
        try {
            md5 = BundleUtils.BundleHashCalculator.getZip0Md5(bundleName, version);
        } catch (Exception exception) {
            MrnMonitor.reportError("mrn_bundle_getZip0Md5_report_error", exception);
        }
        zip0Md5 = md5;
    }
}
