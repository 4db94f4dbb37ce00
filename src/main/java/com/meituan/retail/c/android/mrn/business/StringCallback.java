/*
 * Single-method callback that receives a String result.
 */
package com.meituan.retail.c.android.mrn.business;

public interface StringCallback {

    void onResult(String result);
}
