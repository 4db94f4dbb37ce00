package com.meituan.retail.c.android.category.components.list.multiopt;

import java.util.ArrayList;
import java.util.List;

/** What the filter sheet keeps of one filter tab: its index, scroll position and opened groups. */
public class OptionState {
    public int index;
    public int scrollY;
    public List<Integer> expandedPositions = new ArrayList<>();
}
