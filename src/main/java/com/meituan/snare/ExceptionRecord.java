package com.meituan.snare;

/**
 * One crash as a handler gets it: type (1 JNI, 2 Java), stack text, the environment snapshot,
 * the handler's extra info and the value its owner attached.
 */
public class ExceptionRecord {

    public final int type;
    public final String message;
    public final String snapshot;
    public final ExceptionExtra extra;
    public final Object attached;

    public ExceptionRecord(int type, String message, String snapshot, ExceptionExtra extra, Object attached) {
        this.type = type;
        this.message = message;
        this.snapshot = snapshot;
        this.extra = extra;
        this.attached = attached;
    }
}
