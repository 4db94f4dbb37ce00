/*
 * Pluggable policy that handles an MRN error for a container and reports a priority per bundle.
 */
package com.meituan.android.mrn.config;

import com.meituan.android.mrn.container.MRNContainer;

public interface ErrorPolicy {

    boolean handleError(MRNContainer container, MRNErrorType error);

    int getPriority(String bundleName);

}
