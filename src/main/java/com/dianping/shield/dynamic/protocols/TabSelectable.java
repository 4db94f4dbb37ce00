package com.dianping.shield.dynamic.protocols;

/** An agent with tabs that a script can select by index. */
public interface TabSelectable {
    void selectTab(int index);
}
