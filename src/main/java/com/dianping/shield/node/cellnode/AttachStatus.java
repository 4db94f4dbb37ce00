package com.dianping.shield.node.cellnode;

/**
 * How much of a node's view lies inside the visible area of the page.
 */
public enum AttachStatus {
    FULLY_ATTACHED,
    PARTLY_ATTACHED,
    DETACHED
}
