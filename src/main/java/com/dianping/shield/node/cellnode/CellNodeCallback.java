package com.dianping.shield.node.cellnode;

/**
 * An appearance event of one node (a row, a section or an expose handler), as handed to expose
 * callbacks.
 */
public class CellNodeCallback<T> {
    public final T node;
    public final AppearanceEvent event;

    public CellNodeCallback(T node, AppearanceEvent event) {
        this.node = node;
        this.event = event;
    }
}
