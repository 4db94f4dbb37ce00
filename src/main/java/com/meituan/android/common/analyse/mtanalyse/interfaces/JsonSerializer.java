/*
 * Contract that turns any object into a String through serialize.
 */
package com.meituan.android.common.analyse.mtanalyse.interfaces;

public interface JsonSerializer {
    String serialize(Object obj);
}
