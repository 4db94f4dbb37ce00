/*
 * Runtime-retained marker for a method parameter with no attributes; reflection finds it on
 * parameters only.
 */
package com.meituan.retail.android.network.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Body {
}
