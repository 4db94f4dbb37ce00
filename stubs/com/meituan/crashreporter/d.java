// Stands in for the maker's crash reporting SDK (crash server client).
package com.meituan.crashreporter;

/**
 * What the crash reporter adds to each crash about the app: device uuid, city, channel, user and
 * app version.
 */
public abstract class d {

    /** Device uuid. */
    public String a() {
        return "";
    }

    /** Channel or build type. */
    public String b() {
        return "";
    }

    /** User id. */
    public String f() {
        return "";
    }

    /** App version. */
    public String i() {
        return "";
    }

    /** Whether the local log is uploaded with a crash. */
    public boolean p() {
        return false;
    }

    /** Whether native crashes are caught. */
    public boolean q() {
        return false;
    }

    /** Device id. */
    public String e() {
        return "";
    }

    /** Build type. */
    public String g() {
        return "";
    }

    /** Process name. */
    public String h() {
        return "";
    }

    /** Extra info. */
    public String k() {
        return "";
    }

    /** The report strategy; null: report every crash. */
    public com.meituan.crashreporter.crash.b n() {
        return null;
    }

    /** Native crash options; null: none. */
    public com.meituan.snare.o d() {
        return null;
    }

    /** City id, -1 when unknown. */
    public long l() {
        return -1L;
    }
}
