// Stands in for the maker's com.sankuai.meituan.NoProguard marker: tells the shrinker to keep a
// class and its member names as they are.
package com.sankuai.meituan;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NoProguard {
}
