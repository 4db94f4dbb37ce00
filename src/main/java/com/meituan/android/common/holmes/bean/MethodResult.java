/*
 * Result for a single method call, identified by its signature. It carries the returned value for
 * in-process use, two timing figures, object snapshots, a stack trace, free text and a thread
 * name, on top of the id, command name, errors and infos kept by Result. Only the signature is set
 * at construction; every other field starts at null or 0 until its setter runs.
 */
package com.meituan.android.common.holmes.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.List;

public class MethodResult<T> extends Result {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Marked transient, so serializers that honor the modifier drop the raw value and only the
     * other fields travel with the result.
     */
    private transient T value;
    private String methodSignature;
    /**
     * executeTime and serialTime are plain longs defaulting to 0, and their unit is whatever the
     * caller passes to the setters.
     */
    private long executeTime;
    private long serialTime;
    /**
     * Unlike Data, which keys its objects by name, this is an ordered list, and it stays null
     * until setObjects.
     */
    private List<HolmesObject> objects;
    private List<StackTraceElement> stackTrace;
    private String text;
    private String thread;

    public MethodResult(String id, String commandName, String methodSignature) {
        // Runs before the patch check, so the id and command name are stored even if PatchProxy
        // replaces the body, in which case methodSignature stays null.
        super(Collections.singleton(id), commandName);
        if (PatchProxy.isSupport(new Object[]{id, commandName, methodSignature}, this, changeQuickRedirect, false, "96a7e606498f1c0e96b92ac417c8c71b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{id, commandName, methodSignature}, this, changeQuickRedirect, false, "96a7e606498f1c0e96b92ac417c8c71b");
            return;
        }

        this.methodSignature = methodSignature;
    }

    public String getMethodSignature() {
        return methodSignature;
    }

    public void setMethodSignature(String methodSignature) {
        this.methodSignature = methodSignature;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public void setExecuteTime(long executeTime) {
        if (PatchProxy.isSupport(new Object[]{executeTime}, this, changeQuickRedirect, false, "29b2e8a4e672f5d15d6ecca6fa009f27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{executeTime}, this, changeQuickRedirect, false, "29b2e8a4e672f5d15d6ecca6fa009f27");
            return;
        }
        this.executeTime = executeTime;
    }

    public long getExecuteTime() {
        return executeTime;
    }

    public void setSerialTime(long serialTime) {
        if (PatchProxy.isSupport(new Object[]{serialTime}, this, changeQuickRedirect, false, "ffc537f772d7a067ad925b7f3717e8e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{serialTime}, this, changeQuickRedirect, false, "ffc537f772d7a067ad925b7f3717e8e2");
            return;
        }
        this.serialTime = serialTime;
    }

    public long getSerialTime() {
        return serialTime;
    }

    public List<HolmesObject> getObjects() {
        return objects;
    }

    public void setObjects(List<HolmesObject> objects) {
        this.objects = objects;
    }

    public List<StackTraceElement> getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(List<StackTraceElement> stackTrace) {
        this.stackTrace = stackTrace;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setThread(String thread) {
        this.thread = thread;
    }

    public String getThread() {
        return thread;
    }
}
