/*
 * Declares a runtime field annotation with bounds for a long value; max has no default and must be
 * given, min defaults to 0, and both are inclusive.
 */
package com.meituan.android.neohybrid.util.gson.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface LongRange {

    long min() default 0;

    long max();

}
