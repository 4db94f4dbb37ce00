// Stands in for the vivo push SDK's notification message (a vendor push service): id and custom
// content.
package com.vivo.push.e;

public class c_2 {

    private final long msgId;
    private final String customContent;

    public c_2(long msgId, String customContent) {
        this.msgId = msgId;
        this.customContent = customContent;
    }

    public long f() {
        return msgId;
    }

    public String o() {
        return customContent;
    }
}
