// Stand-in for the hybrid SDK's host configuration (package neohybrid, absent from the tree): what
// the host app tells the hybrid pages about itself.
package com.meituan.android.neohybrid;

import android.location.Location;

public interface NeoConfigProvider {
    String getAppName();

    /** The app's version; by default its version name. */
    default String getAppVersion() {
        return getAppVersionName();
    }

    default String getAppVersionName() {
        return null;
    }

    default int getAppVersionCode() {
        return 0;
    }

    /** A host that hybrid pages load from instead of the pay host (debug settings); null for none. */
    default String getDebugHost() {
        return null;
    }

    default String getUserId() {
        return null;
    }

    default String getUserToken() {
        return null;
    }

    default String getUuid() {
        return null;
    }

    default Location getLocation() {
        return null;
    }

    default String getCityId() {
        return null;
    }

    default String getChannel() {
        return null;
    }

    default String getCampaign() {
        return null;
    }

    default String getPlatform() {
        return "android";
    }

    default String getOsVersion() {
        return null;
    }

    default String getDeviceId() {
        return null;
    }

    default String getFingerprint() {
        return null;
    }

    /** A pay-code result the hybrid page hands to the host; hosts that track them override this. */
    default void onQrPayResult(long id, String qrJson, int sdkResult, int sdkPayWay, int netContinuousErrorTimes,
            int qrcodeExpireCountdown, int payCount, int scanFailureTimes, String guideUrl) {
    }

    /** One monitored command (CAT pv): kept by NeoHybridSdk's monitor. */
    default void reportPv(long time, String command, int network, int tunnel, int code, int requestBytes,
            int responseBytes, int responseTime, String extra) {
        NeoHybridSdk.getMonitor().reportCommand(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime, extra);
    }
}
