/*
 * Marks a type with route data: scheme, authority, paths and interceptors. Source retention drops
 * it after compilation, so only annotation processors can read it.
 */
package com.meituan.retail.android.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.SOURCE)
public @interface Router {
    String authority() default "";

    Class[] interceptor() default {};

    String[] path() default {""};

    String scheme() default "";
}
