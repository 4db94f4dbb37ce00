/*
 * Plain holder for the list of tile items that a tile row binds and reads count-downs from.
 */
package com.meituan.retail.android.ui.home.tile;

import com.meituan.retail.android.model.home.TileItem;

import java.util.List;

public class TileData {

    private List<TileItem> tiles;

    public List<TileItem> getTiles() {
        return tiles;
    }

    public void setTiles(List<TileItem> tiles) {
        this.tiles = tiles;
    }

}
