/*
 * Runtime-retained method marker with one flag, useDefault, which is false unless the annotated
 * method sets it to true.
 */
package com.meituan.retail.android.network.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Channel {
    /**
     * 区分是否使用默认的host
     */
    boolean useDefault() default false;
}
