// Stands in for the GeTui push SDK's transmitted message (a vendor push service): its payload.
package com.igexin.sdk.c;

public class e {

    private final byte[] payload;

    public e(byte[] payload) {
        this.payload = payload == null ? new byte[0] : payload;
    }

    public byte[] a() {
        return payload;
    }
}
