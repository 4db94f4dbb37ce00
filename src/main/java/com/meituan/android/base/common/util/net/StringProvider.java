/*
 * Single-method interface through which implementers supply a URL string.
 */
package com.meituan.android.base.common.util.net;

public interface StringProvider {
    String getUrl();
}
