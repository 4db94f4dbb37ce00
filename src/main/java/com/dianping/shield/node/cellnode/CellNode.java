package com.dianping.shield.node.cellnode;

/** One row of a Shield list as it is painted: its view type, its data and its place in the list. */
public class CellNode {
    public String viewType;
    public Object data;
    public int section = -1;
    public int row = -1;
}
