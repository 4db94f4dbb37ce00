package com.meituan.snare;

import java.io.File;

/**
 * A crash record waiting for its dump file; processDumpFiles attaches the file whose name holds
 * the record's id.
 */
public class PendingDump {
    public final String id;
    private File file;

    public PendingDump(String id) {
        this.id = id;
    }

    public void attachFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
