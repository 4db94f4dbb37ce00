/*
 * Declares the type, key and session string accessors that a session source implements.
 */
package com.meituan.android.common.performance.serialize;

public interface ISession {
    String getType();
    String getKey();
    String getSession();
    String getSessionFromDB();
}
