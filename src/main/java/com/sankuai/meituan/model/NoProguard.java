package com.sankuai.meituan.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a model whose class and field names are kept as they are by the shrinker, because JSON is
 * matched to them by name.
 */
@Retention(RetentionPolicy.CLASS)
public @interface NoProguard {
}
