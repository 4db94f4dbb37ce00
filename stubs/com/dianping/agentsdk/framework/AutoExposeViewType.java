// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.agentsdk.framework;

/** How a cell's views are exposed on screen, as numbered by the page configuration. */
public final class AutoExposeViewType {
    public enum Type {
        /** 0: the whole cell is one exposed unit. */
        Cell,
        /** 1: each view of the cell is exposed on its own. */
        View,
        /** 2: no automatic expose. */
        None
    }

    private AutoExposeViewType() {
    }

    /** The type for a configured number; an unknown number is Cell. */
    public static Type fromValue(int value) {
        Type[] types = Type.values();
        return value >= 0 && value < types.length ? types[value] : Type.Cell;
    }
}
