package com.dianping.shield.node.cellnode;

/** Reacts to a node coming into view and leaving it. */
public abstract class CellProcessor<T> {
    public abstract void handleAppear(AppearanceEvent event, CellNodeCallback<T> callback);

    public abstract void handleDisappear(AppearanceEvent event, CellNodeCallback<T> callback);
}
