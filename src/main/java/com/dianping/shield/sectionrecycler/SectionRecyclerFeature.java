package com.dianping.shield.sectionrecycler;

/** What a sectioned list tells about its rows. */
public interface SectionRecyclerFeature {
    int getSectionCount();

    int getRowCount(int section);
}
