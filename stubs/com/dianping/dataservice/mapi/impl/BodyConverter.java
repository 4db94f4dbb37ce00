// Stand-in for the maker's MAPI body converter: the binary MAPI encoding is not used here, a body
// is its own decoded form.
package com.dianping.dataservice.mapi.impl;

public final class BodyConverter {
    private BodyConverter() {
    }

    public static byte[] decode(byte[] body) {
        return body;
    }
}
