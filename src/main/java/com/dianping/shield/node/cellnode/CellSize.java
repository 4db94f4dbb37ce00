package com.dianping.shield.node.cellnode;

/**
 * How many view cells one row of a section holds.
 */
public class CellSize {
    public int cellCount;
}
