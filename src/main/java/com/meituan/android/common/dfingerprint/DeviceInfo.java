package com.meituan.android.common.dfingerprint;

/**
 * Host app details added to the collected fingerprint. Every DeviceInfo is also usable where the
 * short-named {@link d} is asked for.
 */
public interface DeviceInfo extends d {
    String dtkToken();

    String business();

    String dpid();

    String magic();

    String channel();

    String uuid();

    String source();

    String optional();

    @Override
    default String a() {
        return business();
    }

    @Override
    default String b() {
        return dtkToken();
    }

    @Override
    default String c() {
        return channel();
    }

    @Override
    default String d() {
        return uuid();
    }

    @Override
    default String e() {
        return dpid();
    }

    @Override
    default String f() {
        return magic();
    }

    @Override
    default String g() {
        return source();
    }

    @Override
    default String h() {
        return optional();
    }
}
