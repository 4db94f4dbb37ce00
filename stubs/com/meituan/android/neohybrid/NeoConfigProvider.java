// Stand-in for the hybrid SDK's host configuration (package neohybrid, absent from the tree): what
// the host app tells the hybrid pages about itself.
package com.meituan.android.neohybrid;

public interface NeoConfigProvider {
    String getAppName();

    String getAppVersion();
}
