// Stands in for the wallet SDK's MapProperty annotation: names the key a bean field is read from
// when the bean is filled from a map.
package com.meituan.android.wallet.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MapProperty {
    String mapProperty();
}
