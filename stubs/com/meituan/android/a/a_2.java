// Stands in for the maker's JS-native bridge (MTNB) that web pages call native modules through.
package com.meituan.android.a;

/**
 * One call from a page: its arguments (a JSON text), module, method and callback id.
 */
public class a_2 {

    private final String args;
    private final String module;
    private final String method;
    private final String callbackId;

    public a_2(String args, String module, String method, String callbackId) {
        this.args = args;
        this.module = module;
        this.method = method;
        this.callbackId = callbackId;
    }

    /** The arguments, a JSON text. */
    public String a() {
        return args;
    }

    /** The module name. */
    public String b() {
        return module;
    }

    /** The method name. */
    public String c() {
        return method;
    }

    /** The id the page matches the reply with. */
    public String d() {
        return callbackId;
    }
}
