package com.meituan.android.common.locate.mtbf.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of steps over one value: the head keeps the appended nodes and execute runs each
 * node's process, in the order appended.
 */
public class ChainNode<T> {
    private final List<ChainNode<T>> nodes = new ArrayList<>();

    public ChainNode<T> append(ChainNode<T> node) {
        if (node != null) {
            nodes.add(node);
        }
        return this;
    }

    public void execute(T value) {
        process(value);
        for (ChainNode<T> node : nodes) {
            node.execute(value);
        }
    }

    /** This node's step; the head does nothing. */
    protected void process(T value) {
    }
}
