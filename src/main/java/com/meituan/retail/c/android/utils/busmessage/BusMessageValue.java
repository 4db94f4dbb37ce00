/*
 * Generic holder whose getters return fixed values: code 0 and a null value.
 */
package com.meituan.retail.c.android.utils.busmessage;

public class BusMessageValue<T> {
    public int getCode(){
        return 0;
    }

    public T getValue() {
        return null;
    }
}
