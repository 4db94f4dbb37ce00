/*
 * Declares a field annotation that is kept at runtime, so reflection can read it, with one notNull
 * flag that is true unless set otherwise.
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
public @interface ArrayCheck {

    boolean notNull() default true;
}
