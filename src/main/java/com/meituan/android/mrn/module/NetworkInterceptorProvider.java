package com.meituan.android.mrn.module;

import java.util.List;

/**
 * Gives the MRN container's network modules the interceptors to add to their requests.
 */
public interface NetworkInterceptorProvider {

    List a();
}
