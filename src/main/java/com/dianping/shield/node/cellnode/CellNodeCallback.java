package com.dianping.shield.node.cellnode;

/**
 * An appearance event of one node (a row, a section or an expose handler), as handed to expose
 * callbacks. When it comes from a change of attach status, fromState and toState tell the change
 * and index the node's position.
 */
public class CellNodeCallback<T> {
    public final T node;
    public final AppearanceEvent event;
    public int index;
    public AttachStatus fromState;
    public AttachStatus toState;

    public CellNodeCallback(T node, AppearanceEvent event) {
        this.node = node;
        this.event = event;
    }

    /** The callback of node moving from one attach status to another, at position index. */
    public static <T> CellNodeCallback<T> ofChange(T node, int index, AttachStatus fromState, AttachStatus toState) {
        CellNodeCallback<T> callback = new CellNodeCallback<>(node, AppearanceEvent.fromAttachStatus(toState));
        callback.index = index;
        callback.fromState = fromState;
        callback.toState = toState;
        return callback;
    }
}
