/*
 * Generic status holder whose getState always returns 0.
 */
package com.meituan.retail.c.android.utils.busmessage;

public class BusMessageStatus<T> {
    public int getState() {
        return 0;
    }
}
