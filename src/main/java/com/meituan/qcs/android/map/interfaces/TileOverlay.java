/*
 * Handle to a tile layer, as returned by addTileOverlay, whose cached tiles can be cleared.
 */
package com.meituan.qcs.android.map.interfaces;

public interface TileOverlay extends MapOverlay {

    void clearCache();
}
