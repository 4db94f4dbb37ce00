// Stands in for the maker's code-log client (real-named version of Appender.c): appends a log line
// of a type under a tag.
package com.dianping.codelog.Appender;

public final class CodeLogAppender {

    private static final CodeLogAppender INSTANCE = new CodeLogAppender();

    private CodeLogAppender() {
    }

    public static CodeLogAppender getInstance() {
        return INSTANCE;
    }

    public void append(String type, String tag, String message) {
        c.b().b(type, tag, message);
    }
}
