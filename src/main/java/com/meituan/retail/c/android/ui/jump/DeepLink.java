/*
 * Source-only routing annotation for classes and methods whose value lists route strings; it also
 * holds intent extra keys, and REFERRER_URI equals Intent.EXTRA_REFERRER.
 */
package com.meituan.retail.c.android.ui.jump;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 路由注解类
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface DeepLink {
    String IS_DEEP_LINK = "is_deep_link_flag";

    String REFERRER_URI = "android.intent.extra.REFERRER";
    String URI = "deep_link_uri";

    String[] value();
}
