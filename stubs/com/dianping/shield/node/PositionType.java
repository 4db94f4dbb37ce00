// Stand-in for the Shield SDK's PositionType (com.dianping.shield.node): where a displayed row sits
// in its section, which decides the divider it gets.
package com.dianping.shield.node;

public enum PositionType {
    UNKNOWN, FIRST, MIDDLE, LAST, SINGLE;

    /** The position of row {@code index} in a section of {@code count} rows. */
    public static PositionType of(int index, int count) {
        if (index < 0 || index >= count) return UNKNOWN;
        if (count == 1) return SINGLE;
        if (index == 0) return FIRST;
        return index == count - 1 ? LAST : MIDDLE;
    }
}
