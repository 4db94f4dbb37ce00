package com.sankuai.ehwebview.view;

/**
 * A screen that makes the title bar of its enhanced web page.
 */
public interface ActionBarHost {

    ActionBarView createActionBarView();
}
