/*
 * Runtime-retained method marker holding a command, a code and a message; unset values read back
 * as empty text or -1.
 */
package com.meituan.retail.android.monitor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MonitorStop {
    String command() default "";

    int code() default -1;

    String message() default "";
}
