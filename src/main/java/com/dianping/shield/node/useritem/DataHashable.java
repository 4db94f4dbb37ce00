package com.dianping.shield.node.useritem;

/**
 * Data that gives its own identity for change checks; null means it has none.
 */
public interface DataHashable {
    Integer getItemId();
}
