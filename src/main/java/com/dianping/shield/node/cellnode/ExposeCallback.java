package com.dianping.shield.node.cellnode;

/**
 * Receives the appearance events of a node of type T and passes them on for exposure counting.
 */
public interface ExposeCallback<T> {
    void dispatchExpose(CellNodeCallback<T> dispatchData);
}
