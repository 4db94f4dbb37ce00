/*
 * Marks a type with module and clazz strings, both empty unless set, which stay readable through
 * reflection at run time.
 */
package com.meituan.retail.c.android.pandora.common.log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LogComponent {
    String module() default "";

    String clazz() default "";
}
