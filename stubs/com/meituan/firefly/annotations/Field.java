// Stands in for the Firefly (Thrift for Android) field annotation: the wire id, name and
// required flag of one field of a struct.
package com.meituan.firefly.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Field {
    int id();

    String name() default "";

    boolean required() default false;
}
