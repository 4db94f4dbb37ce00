package com.dianping.shield.node.cellnode;

/**
 * What happened to a node's visibility: it came fully into view, partly into view, or left it.
 */
public enum AppearanceEvent {
    FULLY_APPEAR,
    PARTLY_APPEAR,
    DISAPPEAR;

    /** The event reached when a node moves into the given attach status. */
    public static AppearanceEvent fromAttachStatus(AttachStatus status) {
        switch (AppearanceEvent$1.$SwitchMap$com$dianping$shield$node$cellnode$AttachStatus[status.ordinal()]) {
            case 1:
                return FULLY_APPEAR;
            case 2:
                return PARTLY_APPEAR;
            default:
                return DISAPPEAR;
        }
    }
}
