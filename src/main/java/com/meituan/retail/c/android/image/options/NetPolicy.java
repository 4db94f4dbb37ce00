/*
 * Declares a source-retained annotation for marking int values as network policies.
 */
package com.meituan.retail.c.android.image.options;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NetPolicy {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Policy { }
}
