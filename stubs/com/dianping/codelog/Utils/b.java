// Stands in for the maker's code-log client: log levels.
package com.dianping.codelog.Utils;

public final class b {

    private b() {
    }

    /** The "info" level. */
    public static String e() {
        return "info";
    }
}
