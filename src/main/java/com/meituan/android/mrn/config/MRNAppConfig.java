package com.meituan.android.mrn.config;

/**
 * What the MRN container asks the host app: its versions, names, ids and switches (see
 * {@link BaseMRNAppConfig} for the defaults).
 */
public interface MRNAppConfig {

    /** MRN bundle version of the app. */
    String c();

    /** Whether debug features (dev panel, remote debugging) are on. */
    boolean e();

    String k();

    int l();

    String m();

    String n();

    String o();

    String p();

    String q();

    String r();

    int s();

    String t();

    String u();

    String v();
}
