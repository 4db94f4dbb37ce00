// Stand-in for the maker's MAPI status message: a code and its text.
package com.dianping.dataservice.mapi;

public class SimpleMsg {
    private final int code;
    private final String content;

    public SimpleMsg(int code, String content) {
        this.code = code;
        this.content = content;
    }

    public int code() {
        return code;
    }

    public String content() {
        return content;
    }

    public String message() {
        return content();
    }
}
