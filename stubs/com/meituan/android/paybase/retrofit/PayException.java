// Stand-in for the pay SDK's server error (com.meituan.android.paybase.retrofit): the pay server's
// error code, message and level.
package com.meituan.android.paybase.retrofit;

public class PayException extends Exception {
    private static final long serialVersionUID = 1L;
    private final int code;
    private final int level;

    public PayException(int code, String message, int level) {
        super(message);
        this.code = code;
        this.level = level;
    }

    public PayException(int code, String message) {
        this(code, message, 0);
    }

    public int getCode() {
        return code;
    }

    public String getErrorCodeStr() {
        return String.valueOf(code);
    }

    public int getLevel() {
        return level;
    }

    // The server's longer explanation of the error, when it gives one
    private String detailMessage;

    public String getDetailMessage() {
        return detailMessage;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    // The voice print pages read the level as the error's type
    public int getType() {
        return level;
    }
}
