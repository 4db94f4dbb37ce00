package com.meituan.snare;

/**
 * Options of the native crash catcher, set by chained calls: the no-argument ones switch on
 * catching native, ANR, Java and OOM crashes; the others name the process, version and device,
 * switch log, dump and upload, and f()/g() add thread and file-descriptor info. The native
 * catcher itself is not loaded here.
 */
public class o {

    public boolean nativeCrash;
    public boolean anr;
    public boolean javaCrash;
    public boolean oom;
    public String processName;
    public String version;
    public String deviceId;
    public boolean log;
    public boolean dump;
    public boolean upload;
    public boolean debug;
    public boolean threads;
    public boolean fds;
    public boolean stderr;
    public boolean memory;

    public o d() {
        nativeCrash = true;
        return this;
    }

    public o a() {
        anr = true;
        return this;
    }

    public o b() {
        javaCrash = true;
        return this;
    }

    public o c() {
        oom = true;
        return this;
    }

    public o b(String value) {
        processName = value;
        return this;
    }

    public o c(String value) {
        version = value;
        return this;
    }

    public o a(String value) {
        deviceId = value;
        return this;
    }

    public o c(boolean value) {
        log = value;
        return this;
    }

    public o a(boolean value) {
        dump = value;
        return this;
    }

    public o d(boolean value) {
        upload = value;
        return this;
    }

    public o b(boolean value) {
        debug = value;
        return this;
    }

    public o g() {
        fds = true;
        return this;
    }

    public o f() {
        threads = true;
        return this;
    }

    public o e() {
        stderr = true;
        return this;
    }

    public o h() {
        memory = true;
        return this;
    }
}
