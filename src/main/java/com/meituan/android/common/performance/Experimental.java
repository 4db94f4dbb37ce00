package com.meituan.android.common.performance;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a call that is still being tried out and may change.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface Experimental {
}
