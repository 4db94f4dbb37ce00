/*
 * Supplies a time value as a long through a single method.
 */
package com.sankuai.android.favorite.rx.config;

public interface TimeProvider {

    long getTime();

}
