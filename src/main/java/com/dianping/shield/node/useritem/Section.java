package com.dianping.shield.node.useritem;

/** A section of an agent as the page holds it: its index in the agent and what the agent gave. */
public class Section {
    public int index;
    public SectionItem sectionItem;

    public Section(int index, SectionItem sectionItem) {
        this.index = index;
        this.sectionItem = sectionItem;
    }
}
