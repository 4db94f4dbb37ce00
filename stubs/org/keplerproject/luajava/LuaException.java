// Stand-in for LuaJava (native Lua VM host): the exception a Lua call raises into Java.
package org.keplerproject.luajava;

public class LuaException extends Exception {
    public LuaException(String message) {
        super(message);
    }

    public LuaException(Exception cause) {
        super(cause);
    }
}
