/*
 * Runtime-retained, documented method marker without attributes; its presence on a method is all
 * it conveys to reflection.
 */
package com.meituan.retail.android.network.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Multipart {
}
