/*
 * Declares an empty listener type that addMapListeners takes as its argument.
 */
package com.meituan.mmp.lib.map;

public interface MapEventListener {
}
