package com.meituan.retail.android.router;

/**
 * The outcome of a route: a code (200 opened, 201 the action ran and returned nothing, negative:
 * an interceptor stopped the route, 401: no action for the uri) and the class that was opened.
 */
public class RouterResponse {
    private int code;
    private Class target;

    public static RouterResponse create() {
        return new RouterResponse();
    }

    public static RouterResponse builder() {
        return new RouterResponse();
    }

    public RouterResponse code(int code) {
        this.code = code;
        return this;
    }

    public RouterResponse target(Class target) {
        this.target = target;
        return this;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public Class getTarget() {
        return target;
    }
}
