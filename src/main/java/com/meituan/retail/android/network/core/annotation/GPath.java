/*
 * Runtime-retained method marker with a single value string that is empty when the use site gives
 * none.
 */
package com.meituan.retail.android.network.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GPath {
    String value() default "";
}
