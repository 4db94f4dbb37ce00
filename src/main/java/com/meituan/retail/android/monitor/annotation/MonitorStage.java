/*
 * Runtime-retained method marker whose name, command, code and message read back as empty text or
 * -1 when left unset.
 */
package com.meituan.retail.android.monitor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MonitorStage {
    String name() default "";

    String command() default "";

    int code() default -1;

    String message() default "";
}
