/*
 * Generic holder whose getters return fixed values: status code 13 and a null payload.
 */
package com.meituan.retail.c.android.utils.busmessage;

public class BusMessageHolder<T> {
    public int getStatusCode() {
        return 13;
    }

    public T getPayload() {
        return null;
    }
}
