/*
 * Supplies an implementation of a requested interface when the ServiceLoader lookup in
 * ServiceProvider throws.
 */
package com.meituan.retail.c.android.serviceprovider;

public interface ServiceFallback {

    <T> T findService(Class<T> clazz);

}
