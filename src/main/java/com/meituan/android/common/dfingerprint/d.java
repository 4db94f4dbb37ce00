package com.meituan.android.common.dfingerprint;

/**
 * Device details the guard SDK asks the host app for when it builds the device fingerprint
 * (the short-named form of {@link DeviceInfo}: a business, b push token, c channel, d uuid,
 * e dpid, f magic, g source, h optional extra).
 */
public interface d {
    String a();

    String b();

    String c();

    String d();

    String e();

    String f();

    String g();

    String h();
}
