// Stand-in for the Picasso controller's module annotation (com.dianping.picassocontroller): marks a
// class as a bridge module scripts call by name (the simple class name when no name is given).
package com.dianping.picassocontroller.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PCSBModule {
    String name() default "";

    /** Arguments reach the module as JSON text turned into the parameter type. */
    boolean stringify() default false;
}
