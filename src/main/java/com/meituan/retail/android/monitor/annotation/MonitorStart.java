/*
 * Runtime-retained method marker carrying a command string, empty by default, and a timeout whose
 * default is 10000.
 */
package com.meituan.retail.android.monitor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MonitorStart {
    String command() default "";

    int timeout() default 10000;
}
