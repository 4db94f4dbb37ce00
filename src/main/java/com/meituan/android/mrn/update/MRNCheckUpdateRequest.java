package com.meituan.android.mrn.update;

import android.support.annotation.Keep;

import java.util.List;

/**
 * What the app tells the update service (IMRNCheckUpdate's body): who asks and the bundles it holds.
 */
@Keep
public class MRNCheckUpdateRequest {
    public final String platform;
    public final String type;
    public final String appId;
    public final String cityId;
    public final String appVersion;
    public final String rnVersion;
    public final String uuid;
    public final List<BundleInfo> bundles;

    public MRNCheckUpdateRequest(String platform, String type, String appId, String cityId, String appVersion,
                                 String rnVersion, String uuid, List<BundleInfo> bundles) {
        this.platform = platform;
        this.type = type;
        this.appId = appId;
        this.cityId = cityId;
        this.appVersion = appVersion;
        this.rnVersion = rnVersion;
        this.uuid = uuid;
        this.bundles = bundles;
    }
}
