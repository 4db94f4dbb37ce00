// Stands in for the web container's (KNB/Titans) account listener.
package com.dianping.titans.js.c;

/**
 * Told when the signed-in account changes.
 */
public interface b {

    void a();
}
