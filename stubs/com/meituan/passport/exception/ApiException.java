// Stands in for the maker's passport (sign-in) SDK: the error the sign-in server answers.
package com.meituan.passport.exception;

/**
 * An error answered by the sign-in server (its code, message and type), or a failure of the call
 * itself wrapped with its cause.
 */
public class ApiException extends RuntimeException {

    public final int code;
    public final String type;
    /** What the server sent with the error (e.g. a verification's request code), as JSON text. */
    public String data;

    public ApiException(String message, int code, String type) {
        super(message);
        this.code = code;
        this.type = type;
    }

    public ApiException(String message, Throwable cause, int code, String type) {
        super(message, cause);
        this.code = code;
        this.type = type;
    }
}
