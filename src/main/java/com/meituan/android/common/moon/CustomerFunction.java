/*
 * Exposes a LuaFunction to Lua scripts as a Java-backed function. execute converts the call's
 * arguments into an Object array, passes them to the wrapped LuaFunction and hands its result back
 * to Lua as a single value. register does nothing for names in a fixed list, so globals such as
 * eval or print are not replaced through this class. An Exception thrown by the wrapped call
 * reaches the Lua side as a LuaException.
 */
package com.meituan.android.common.moon;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;

public class CustomerFunction extends JavaFunction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Names that register refuses; filled once in the static initializer and only read afterwards.
     */
    private static List<String> protectedMethod;
    private LuaFunction function;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5b32ef7b95221ae1264a05964a8f4c12", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5b32ef7b95221ae1264a05964a8f4c12", new Class[0], Void.TYPE);
        } else {
            protectedMethod = new ArrayList();
            protectedMethod.add("eval");
            protectedMethod.add("print");
            protectedMethod.add("instanceof");
            protectedMethod.add("delFile");
            protectedMethod.add("uploadFile");
        }
    }

    public CustomerFunction(LuaState luaState, LuaFunction luaFunction) {
        super(luaState);
        if (PatchProxy.isSupport(new Object[]{luaState, luaFunction}, this, changeQuickRedirect, false, "f3c9e21049723a026bfdc3b26ed4a47d", 4611686018427387904L, new Class[]{LuaState.class, LuaFunction.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{luaState, luaFunction}, this, changeQuickRedirect, false, "f3c9e21049723a026bfdc3b26ed4a47d", new Class[]{LuaState.class, LuaFunction.class}, Void.TYPE);
        } else {
            this.function = luaFunction;
        }
    }

    /**
     * Returns how many values go back to Lua: 1 once the wrapped call and the step after it have
     * both returned.
     */
    @Override
    public int execute() throws LuaException {
        int result = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c33ecf68b589de4a223652fbb66b2c1b", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            result = (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c33ecf68b589de4a223652fbb66b2c1b", new Class[0], Integer.TYPE);
        } else {
            // Stack index 1 holds the function itself; the arguments start at index 2.
            int top = L.b();
            // One slot per argument: with top = 4, indices 2, 3 and 4 fill args[0], args[1] and
            // args[2].
            Object[] args = new Object[top - 1];
            for (int index = 2; index <= top; index++) {
                int type = L.l(index);
                String typeName = L.m(type);
                // Only these four type names are converted; an argument of any other type stays
                // null at its position in args.
                if ("number".equals(typeName)) {
                    args[index - 2] = L.n(index);
                } else if ("string".equals(typeName)) {
                    args[index - 2] = L.p(index);
                } else if ("boolean".equals(typeName)) {
                    args[index - 2] = L.o(index);
                } else if ("userdata".equals(typeName)) {
                    args[index - 2] = L.y(index);
                }
            }
            // Each argument is logged with its position under the MOON tag; Logw writes nothing
            // while its isDebug flag is false.
            for (int position = 0; position < args.length; position++) {
                Logw.d("MOON", position + "::o::" + args[position]);
            }
            // An Exception from the wrapped function is rethrown as a LuaException so the error
            // surfaces through the Lua call.
            try {
                Object returned = this.function.execute(args);
                L.a(returned);
                result = 1;
            } catch (Exception e) {
                if (e != null) {
                    throw new LuaException(e);
                }
            } catch (Throwable e) {
            }
        }
        return result;
    }

    /**
     * Registers under str only when the name is not in protectedMethod; a protected name is
     * ignored without any error, so the caller cannot tell the call had no effect.
     */
    @Override
    public void register(String str) throws LuaException {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "622900b595b9ddb04ab5fd46e44b6d71", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "622900b595b9ddb04ab5fd46e44b6d71", new Class[]{String.class}, Void.TYPE);
        } else if (!isProtected(str)) {
            super.register(str);
        }
    }

    private boolean isProtected(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "686d3afd3af111bd6659003fe01bda8f", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "686d3afd3af111bd6659003fe01bda8f", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Exact, case-sensitive match: "eval" is protected, "Eval" is not.
        return protectedMethod.contains(str);
    }
}
