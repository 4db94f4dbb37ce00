// Stand-in for the pay SDK's loading texts: the text a pay progress dialog shows by default.
package com.meituan.android.paybase.common.loading;

public final class LoadingText {
    private LoadingText() {
    }

    public static String getDefaultText() {
        return "Loading...";
    }
}
