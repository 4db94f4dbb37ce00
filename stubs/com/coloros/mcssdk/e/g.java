// Stands in for the OPPO push SDK's command message (a vendor push service): its content.
package com.coloros.mcssdk.e;

public class g {

    private final String content;

    public g(String content) {
        this.content = content;
    }

    public String b() {
        return content;
    }
}
