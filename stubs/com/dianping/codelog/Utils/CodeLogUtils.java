// Stands in for the maker's code-log client (real-named version of Utils.b): log types.
package com.dianping.codelog.Utils;

public final class CodeLogUtils {

    private CodeLogUtils() {
    }

    public static String getDefaultType() {
        return b.e();
    }
}
