/*
 * Holds a shared empty-string constant, typed Object for map values.
 */
package com.meituan.retail.android.report;

public class ReportConstants {

    /**
     * 默认为空字符串
     */
    public static final Object EMPTY = "";
}
