// Stands in for the maker's statistics SDK (analytics server client).
package com.meituan.android.common.statistics.Interface;

/**
 * What the host app tells the statistics SDK about itself, the device and the user; null means no
 * value.
 */
public interface IEnvironment {
    String getAppName();
    String getLch();
    String getMno();
    String getSubcid();
    String getPushId();
    String getPs();
    String getCh();
    String getLat();
    String getLng();
    String getImsi();
    String getUid();
    String getLoginType();
    String getCityId();
}
