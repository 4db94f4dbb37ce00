/*
 * Immutable record of a bundle id, its version and its meta entries that also looks up the
 * bundle's md5Zip0 checksum when it is built. If that lookup throws, the error goes to the monitor
 * under a fixed key and zip0Md5 stays null, so the lookup can never make construction fail.
 */
package com.meituan.android.mrn.update;

import android.support.annotation.Keep;

import com.meituan.android.mrn.monitor.MrnMonitor;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class BundleInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final String id;
    public final String version;

    public final List<MetaBundleInfo> meta;

    public final String zip0Md5;

    public BundleInfo(final String id, final String version, final List<MetaBundleInfo> meta) {
        this.id = id;
        this.version = version;
        this.meta = meta;

        String md5 = null;
        try {
            md5 = BundleUtils.BundleHashCalculator.getZip0Md5(id, version);
        } catch (Exception exception) {
            MrnMonitor.reportError("mrn_bundle_getZip0Md5_report_error", exception);
        }
        zip0Md5 = md5;
    }
}
