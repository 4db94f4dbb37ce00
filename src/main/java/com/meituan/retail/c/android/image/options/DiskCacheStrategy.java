/*
 * Declares a source-retained annotation for marking int fields as disk cache strategy values.
 */
package com.meituan.retail.c.android.image.options;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DiskCacheStrategy {

    @Retention(RetentionPolicy.SOURCE)
    public @interface DiskCacheStrategyType { }
}
