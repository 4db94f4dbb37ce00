// Stands in for the maker's code-log client's static entry: a line of a class under a tag goes
// to the client's appender (as b.b).
package com.dianping.codelog;

public final class CodeLog {

    private CodeLog() {
    }

    public static void log(Class<?> source, String tag, String message) {
        b.b(source, tag, message);
    }
}
