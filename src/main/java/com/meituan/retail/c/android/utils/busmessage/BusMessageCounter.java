/*
 * Generic counter whose getCount always returns 0, whatever T is.
 */
package com.meituan.retail.c.android.utils.busmessage;

public class BusMessageCounter<T> {

    public int getCount() {
        return 0;
    }
}
