package com.dianping.shield.components;

/**
 * The lifecycle state FragmentPageManager moves a page into when pages are pushed or popped.
 */
public enum State {
    STOPPED,
    RESUMED
}
