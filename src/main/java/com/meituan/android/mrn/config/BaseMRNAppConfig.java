package com.meituan.android.mrn.config;

/**
 * Base of the host app's MRN config: everything empty (0, off) unless the app gives it.
 */
public abstract class BaseMRNAppConfig implements MRNAppConfig {

    @Override
    public String c() {
        return "";
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public String k() {
        return "";
    }

    @Override
    public int l() {
        return 0;
    }

    @Override
    public String m() {
        return "";
    }

    @Override
    public String n() {
        return "";
    }

    @Override
    public String o() {
        return "";
    }

    @Override
    public String p() {
        return "";
    }

    @Override
    public String q() {
        return "";
    }

    @Override
    public String r() {
        return "";
    }

    @Override
    public int s() {
        return 0;
    }

    @Override
    public String t() {
        return "";
    }

    @Override
    public String u() {
        return "";
    }

    @Override
    public String v() {
        return "";
    }
}
