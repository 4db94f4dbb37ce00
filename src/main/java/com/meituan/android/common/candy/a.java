package com.meituan.android.common.candy;

/**
 * Base of the app's signing interceptors (short-named form of BaseCandyInterceptor): the signing
 * version {@code b} and the optional version filter {@code c} they pass to {@link g}.
 */
public class a {
    protected CandyVersion b = CandyVersion.Ver1_0;
    protected IWhiteListFilter c = null;
}
