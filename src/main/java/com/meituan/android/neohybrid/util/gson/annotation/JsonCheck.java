/*
 * Declares a runtime-visible annotation for classes with a failedType setting, which is
 * FailedType.EXCEPTION unless a class names another value.
 */
package com.meituan.android.neohybrid.util.gson.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface JsonCheck {

    FailedType failedType() default FailedType.EXCEPTION;

}
