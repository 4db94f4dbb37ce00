package com.dianping.shield.node.useritem;

/**
 * One view an agent puts in a row: its view type and the data it is bound with. Two items are equal
 * when both are.
 */
public class CellItem {
    public String viewType;
    public Object data;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CellItem other = (CellItem) o;
        return (viewType == null ? other.viewType == null : viewType.equals(other.viewType))
                && (data == null ? other.data == null : data.equals(other.data));
    }

    @Override
    public int hashCode() {
        return 31 * (viewType == null ? 0 : viewType.hashCode()) + (data == null ? 0 : data.hashCode());
    }
}
