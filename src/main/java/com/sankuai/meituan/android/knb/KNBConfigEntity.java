package com.sankuai.meituan.android.knb;

/**
 * Entries of the web container's config.
 */
public final class KNBConfigEntity {

    private KNBConfigEntity() {
    }

    /** A debug script the page may be given: its label, its own id and the script's address. */
    public static class DebugJsInject {
        public String label;
        public String script;
        public String labelId;
    }
}
