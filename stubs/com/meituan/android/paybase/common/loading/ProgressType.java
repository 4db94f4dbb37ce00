// Stand-in for the pay SDK's progress dialog types (com.meituan.android.paybase.common.loading): the
// kind of progress a pay page shows while a request runs; the settings pages use the default one.
package com.meituan.android.paybase.common.loading;

public enum ProgressType {
    DEFAULT;

    public static ProgressType getDefault() {
        return DEFAULT;
    }
}
