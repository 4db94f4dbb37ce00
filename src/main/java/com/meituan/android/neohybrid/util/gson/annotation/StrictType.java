/*
 * Declares a runtime-visible field annotation that names a class through type, which is
 * Object.class when left unset.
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
public @interface StrictType {

    Class<?> type() default Object.class;

}
