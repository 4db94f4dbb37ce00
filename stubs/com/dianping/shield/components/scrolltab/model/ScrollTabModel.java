// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.components.scrolltab.model;

import java.util.ArrayList;
import java.util.List;

/** The tabs of a scroll-tab component: their titles. */
public class ScrollTabModel {
    private final List<String> tabs = new ArrayList<>();

    public ScrollTabModel addTab(String title) {
        tabs.add(title);
        return this;
    }

    public List<String> tabData() {
        return new ArrayList<>(tabs);
    }
}
