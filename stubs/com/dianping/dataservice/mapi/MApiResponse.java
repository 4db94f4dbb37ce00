// Stand-in for the maker's MAPI response: the decoded result, the raw body and the status message.
package com.dianping.dataservice.mapi;

public class MApiResponse {
    private final Object result;
    private final byte[] rawData;
    private final SimpleMsg message;

    public MApiResponse(Object result, byte[] rawData, SimpleMsg message) {
        this.result = result;
        this.rawData = rawData;
        this.message = message;
    }

    public Object result() {
        return result;
    }

    public byte[] rawData() {
        return rawData;
    }

    public SimpleMsg message() {
        return message;
    }

    /** The failure message of a failed response (its message), null for a success. */
    public SimpleMsg error() {
        return result() == null ? message() : null;
    }
}
