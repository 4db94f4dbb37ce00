// Stands in for the maker's network library: the app-info provider interface.
package com.dianping.nvnetwork.c;

/**
 * Tells the network service about the app (its device id).
 */
public interface a {

    String a();
}
