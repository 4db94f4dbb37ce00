package com.dianping.shield.node.useritem;

import com.dianping.shield.node.itemcallbacks.ItemExposeCallback;

/**
 * How an item's expose is counted: the data handed to the callback, how long (ms) the item must
 * stay on screen, and how many exposes count at most.
 */
public class ExposeConfig {
    public Object data;
    public long exposeDelay;
    public int repeatCount = 1;
    public ItemExposeCallback callback;
}
