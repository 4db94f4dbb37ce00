/*
 * Runtime-retained annotation for fields, carrying one int value plus a canBeNull flag that
 * defaults to false; it can only be read through reflection.
 */
package com.meituan.retail.c.android.utils.ResInjector;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface From {
    int value();

    boolean canBeNull() default false;
}
