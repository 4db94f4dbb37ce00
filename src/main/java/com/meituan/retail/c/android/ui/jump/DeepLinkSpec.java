/*
 * Meta-annotation kept in class files and placed on annotation types, giving each a list of prefix
 * strings.
 */
package com.meituan.retail.c.android.ui.jump;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.ANNOTATION_TYPE)
public @interface DeepLinkSpec {
    String[] prefix();
}
