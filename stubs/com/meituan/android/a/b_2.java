// Stands in for the maker's JS-native bridge (MTNB) that web pages call native modules through.
package com.meituan.android.a;

/**
 * The way back to the page: a command sends its reply (a JSON text) through it.
 */
public interface b_2 {

    void a(String reply);
}
