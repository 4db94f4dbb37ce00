/*
 * Invokes a method by name with any number of arguments.
 */
package com.dianping.shield.dynamic.protocols;

public interface NativeMethodCaller {
    void callMethod(String methodName, Object... values);
}
