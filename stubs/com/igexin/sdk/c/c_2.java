// Stands in for the GeTui push SDK's command result (a vendor push service): its action.
package com.igexin.sdk.c;

public class c_2 {

    private final int action;

    public c_2(int action) {
        this.action = action;
    }

    public int a() {
        return action;
    }
}
