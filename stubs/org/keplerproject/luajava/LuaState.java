// Stand-in for LuaJava's LuaState (native Lua VM host). There is no Lua interpreter here: a state
// keeps a value stack and globals, Java functions can be registered and called through pcall, and
// LdoString refuses any script with LUA_ERRRUN ("no Lua VM"). The one-letter methods are the names
// the app's code calls: b getTop, l type, m typeName, n toNumber, o toBoolean, p toString,
// y getObjectFromUserdata, a pushObjectValue.
package org.keplerproject.luajava;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuaState {
    public static final int LUA_TNIL = 0;
    public static final int LUA_TBOOLEAN = 1;
    public static final int LUA_TNUMBER = 3;
    public static final int LUA_TSTRING = 4;
    public static final int LUA_TFUNCTION = 6;
    public static final int LUA_TUSERDATA = 7;
    public static final int LUA_ERRRUN = 2;

    private static final String[] TYPE_NAMES = {"nil", "boolean", "lightuserdata", "number", "string", "table", "function", "userdata", "thread"};

    private List<Object> stack = new ArrayList<>();
    private final Map<String, Object> globals = new HashMap<>();
    private boolean closed;

    LuaState() {
    }

    public void openLibs() {
    }

    public void close() {
        closed = true;
        stack.clear();
        globals.clear();
    }

    public boolean isClosed() {
        return closed;
    }

    public int LdoString(String script) {
        push("no Lua VM: script not run");
        return LUA_ERRRUN;
    }

    public void pushJavaFunction(JavaFunction function) {
        push(function);
    }

    public void setGlobal(String name) {
        globals.put(name, pop());
    }

    public void getGlobal(String name) {
        push(globals.get(name));
    }

    /** Calls the function below the nargs arguments on top of the stack. */
    public int pcall(int nargs, int nresults, int errfunc) {
        int base = stack.size() - nargs - 1;
        Object function = stack.get(base);
        List<Object> frame = new ArrayList<>(stack.subList(base, stack.size()));
        List<Object> caller = new ArrayList<>(stack.subList(0, base));
        if (!(function instanceof JavaFunction)) {
            stack = caller;
            push("attempt to call a " + typeNameOf(function) + " value");
            return LUA_ERRRUN;
        }
        stack = frame;
        try {
            int returned = ((JavaFunction) function).execute();
            List<Object> results = new ArrayList<>(stack.subList(stack.size() - returned, stack.size()));
            stack = caller;
            for (int i = 0; i < nresults; i++) {
                push(i < results.size() ? results.get(i) : null);
            }
            return 0;
        } catch (LuaException e) {
            stack = caller;
            push(e.getMessage());
            return LUA_ERRRUN;
        }
    }

    public Object toJavaObject(int index) {
        return get(index);
    }

    public String toString(int index) {
        Object value = get(index);
        return value == null ? null : String.valueOf(value);
    }

    public int b() {
        return stack.size();
    }

    public int l(int index) {
        return typeOf(get(index));
    }

    public String m(int type) {
        return type >= 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : "no value";
    }

    public double n(int index) {
        Object value = get(index);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean o(int index) {
        Object value = get(index);
        return value != null && !Boolean.FALSE.equals(value);
    }

    public String p(int index) {
        return toString(index);
    }

    public Object y(int index) throws LuaException {
        Object value = get(index);
        if (typeOf(value) != LUA_TUSERDATA) {
            throw new LuaException("not a java object");
        }
        return value;
    }

    public void a(Object value) throws LuaException {
        push(value);
    }

    private void push(Object value) {
        stack.add(value);
    }

    private Object pop() {
        return stack.remove(stack.size() - 1);
    }

    private Object get(int index) {
        int position = index > 0 ? index - 1 : stack.size() + index;
        return position >= 0 && position < stack.size() ? stack.get(position) : null;
    }

    private static int typeOf(Object value) {
        if (value == null) {
            return LUA_TNIL;
        } else if (value instanceof Boolean) {
            return LUA_TBOOLEAN;
        } else if (value instanceof Number) {
            return LUA_TNUMBER;
        } else if (value instanceof String) {
            return LUA_TSTRING;
        } else if (value instanceof JavaFunction) {
            return LUA_TFUNCTION;
        }
        return LUA_TUSERDATA;
    }

    private String typeNameOf(Object value) {
        return m(typeOf(value));
    }
}
