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
        switch (AttachStatusSwitchMap.$SwitchMap$com$dianping$shield$node$cellnode$AttachStatus[status.ordinal()]) {
            case 1:
                return FULLY_APPEAR;
            case 2:
                return PARTLY_APPEAR;
            default:
                return DISAPPEAR;
        }
    }

    /**
     * The events passed on the way from one attach status to another, in order: coming into view
     * from detached gives PARTLY_APPEAR then FULLY_APPEAR (when it ends fully attached), leaving
     * gives DISAPPEAR; no change (or a null status) gives null.
     */
    public static AppearanceEvent[] eventsBetween(AttachStatus from, AttachStatus to) {
        if (from == null || to == null || from == to) {
            return null;
        }
        int before = visibility(from);
        int after = visibility(to);
        if (after < before) {
            return new AppearanceEvent[]{DISAPPEAR};
        }
        if (before == 0 && after == 2) {
            return new AppearanceEvent[]{PARTLY_APPEAR, FULLY_APPEAR};
        }
        return new AppearanceEvent[]{after == 2 ? FULLY_APPEAR : PARTLY_APPEAR};
    }

    private static int visibility(AttachStatus status) {
        switch (status) {
            case FULLY_ATTACHED:
                return 2;
            case PARTLY_ATTACHED:
                return 1;
            default:
                return 0;
        }
    }
}
