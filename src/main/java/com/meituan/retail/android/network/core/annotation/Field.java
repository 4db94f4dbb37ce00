/*
 * Runtime-retained parameter marker with a value name, empty by default, and an encoded flag that
 * defaults to false.
 */
package com.meituan.retail.android.network.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Field {
    String value() default "";

    boolean encoded() default false;
}
