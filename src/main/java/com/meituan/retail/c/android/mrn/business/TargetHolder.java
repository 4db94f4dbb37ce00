/*
 * Base for the forwarding singletons: holds the replaceable target that subclasses delegate to.
 */
package com.meituan.retail.c.android.mrn.business;

public class TargetHolder<T> {
    protected T target;

    public void setTarget(T target) {
        this.target = target;
    }
}
