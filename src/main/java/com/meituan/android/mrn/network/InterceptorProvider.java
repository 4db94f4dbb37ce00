/*
 * Supplies interceptors per module name; getInterceptors returns null for any name.
 */
package com.meituan.android.mrn.network;

import com.sankuai.meituan.retrofit2.Interceptor;

import java.util.ArrayList;

public final class InterceptorProvider {
    public static ArrayList<Interceptor> getInterceptors(String moduleName)
    {
        return null;
    }
}
