/*
 * Declares the two calls that begin and end a stream of location updates.
 */
package com.meituan.mmp.lib.map;

public interface LocationLoader {
    void stop();

    void start(MapLocationListener mapLocationListener, String str);
}
