/*
 * Holds the settings for a build as public fields, with a constructor that fills in defaults and
 * chainable methods that each change one field and return the same object. The string setters
 * replace null with an empty string, so values set through them are never null; fields assigned
 * directly get no such check.
 */
package com.meituan.snare;

public class BuildOptions {  //all options
    public boolean enableCpuProfiling;
    public boolean enableMemory;
    public boolean enableThread;
    public boolean enableDeadlock;
    public boolean stackTraceEnabled;
    public int maxStackDepth;
    public boolean logEnabled;
    public boolean dumpEnabled;
    public boolean uploadEnabled;
    public int threadLimit;
    public boolean withNativeStack;
    public boolean withLogcat;
    public boolean withThreadInfo;
    public boolean withHeapDump;
    public String tag;
    public String appVersion;
    public String deviceId;

    /**
     * Defaults: CPU, memory and thread profiling, stack traces, logging and dumps are on; deadlock
     * detection, upload and every extra capture are off; stack depth is 200, thread limit 20, and
     * all strings are empty.
     */
    public BuildOptions() {
        enableCpuProfiling = true;
        enableMemory = true;
        enableThread = true;
        enableDeadlock = false;
        stackTraceEnabled = true;
        maxStackDepth = 200;
        logEnabled = true;
        dumpEnabled = true;
        uploadEnabled = false;
        threadLimit = 20;
        withNativeStack = false;
        withLogcat = false;
        withThreadInfo = false;
        withHeapDump = false;
        tag = "";
        appVersion = "";
        deviceId = "";
    }

    /**
     * Sets the flag to true, which the constructor already does, so the call only changes state
     * after the field was set false directly; the same holds for the memory and thread methods
     * below.
     */
    public BuildOptions enableCpuProfiling() {
        this.enableCpuProfiling = true;
        return this;
    }

    public BuildOptions enableMemoryProfiling() {
        this.enableMemory = true;
        return this;
    }

    public BuildOptions enableThreadProfiling() {
        this.enableThread = true;
        return this;
    }

    /**
     * Deadlock detection is already off by default, and no method here turns it on; only direct
     * assignment of the field does.
     */
    public BuildOptions disableDeadlock() {
        this.enableDeadlock = false;
        return this;
    }

    public BuildOptions setStackTraceEnabled(boolean stackTraceEnabled) {
        this.stackTraceEnabled = stackTraceEnabled;
        return this;
    }

    public BuildOptions setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public BuildOptions setDumpEnabled(boolean dumpEnabled) {
        this.dumpEnabled = dumpEnabled;
        return this;
    }

    public BuildOptions setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
        return this;
    }

    /**
     * These four methods only switch capture on; turning one off again needs direct field
     * assignment.
     */
    public BuildOptions withNativeStack() {
        this.withNativeStack = true;
        return this;
    }

    public BuildOptions withLogcat() {
        this.withLogcat = true;
        return this;
    }

    public BuildOptions withThreadInfo() {
        this.withThreadInfo = true;
        return this;
    }

    public BuildOptions withHeapDump() {
        this.withHeapDump = true;
        return this;
    }

    /**
     * Sets the tag; null is stored as an empty string.
     */
    public BuildOptions setTag(String tag) {
        if (tag == null) {
            tag = "";
        }
        this.tag = tag;
        return this;
    }

    public BuildOptions setAppVersion(String appVersion) {
        if (appVersion == null) {
            appVersion = "";
        }
        this.appVersion = appVersion;
        return this;
    }

    public BuildOptions setDeviceId(String deviceId) {
        if (deviceId == null) {
            deviceId = "";
        }
        this.deviceId = deviceId;
        return this;
    }

}
