/*
 * Defines the callback that MTGuardLog.report uses to pass on caught throwables.
 */
package com.meituan.android.common.utils;

public interface IMTGuardReporter  {

    public void report(Throwable e);

}
