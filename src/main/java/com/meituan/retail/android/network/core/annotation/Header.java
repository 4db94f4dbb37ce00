/*
 * Runtime-retained marker allowed on both methods and parameters, holding a key and a value that
 * each default to empty text.
 */
package com.meituan.retail.android.network.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface Header {
    String key() default "";

    String value() default "";
}
