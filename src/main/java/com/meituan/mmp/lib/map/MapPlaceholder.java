/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.meituan.mmp.lib.map;

public class MapPlaceholder {
}
