/*
 * Single callback that receives a flag turning a loading state on or off.
 */
package com.meituan.android.cashier.common;

public interface LoadingListener {

    public void setLoading(boolean isLoading);
}
