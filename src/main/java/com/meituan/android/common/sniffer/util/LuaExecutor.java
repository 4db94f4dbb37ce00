/*
 * Registers three Lua-callable functions, sniffer_smell, sniffer_normal and sniffer_extra, once
 * when the class loads. The first two report a command to Sniffer, and each function records its
 * outcome in a per-thread Result. execute runs a command's script, then takes and clears that
 * thread's Result. Only calls made on the calling thread before LuaRuntime.exec returns are
 * collected.
 */
package com.meituan.android.common.sniffer.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.moon.LuaFunction;
import com.meituan.android.common.moon.LuaRuntime;
import com.meituan.android.common.moon.LuaUtils;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.android.common.sniffer.bean.MonitorConfig;

import java.util.Map;

public class LuaExecutor {

    static {
        // Needs at least three arguments, with a Command first and a String second. The String is
        // passed on as the smell detail, and the third argument is not read.
        LuaRuntime.addLuaInterface("sniffer_smell", new LuaFunction() {
            @Override
            public Object execute(Object[] args) {
                boolean result = false;
                if (args.length < 3) {
                    result = false;
                } else if (args[0] instanceof MonitorConfig.Command
                        && args[1] instanceof String) {
                    MonitorConfig.Command command = (MonitorConfig.Command) args[0];
                    Sniffer.smell(command.business, command.module, command.type, command.describe, (String) args[1]);
                    // An existing Result is reused, so extras set earlier by sniffer_extra in the
                    // same run are kept.
                    Result r = cache.get();
                    if (r == null) {
                        r = new Result();
                    }
                    r.isException = true;
                    cache.set(r);
                    result = true;
                }
                return result;
            }
        });

        // Needs only a Command as its first argument and reports it to Sniffer.normal without a
        // detail string.
        LuaRuntime.addLuaInterface("sniffer_normal", new LuaFunction() {
            @Override
            public Object execute(Object[] args) {
                boolean result = false;
                if (args.length < 1) {
                    result = false;
                } else if (args[0] instanceof MonitorConfig.Command) {
                    MonitorConfig.Command command = (MonitorConfig.Command) args[0];
                    Sniffer.normal(command.business, command.module, command.type);
                    Result r = cache.get();
                    if (r == null) {
                        r = new Result();
                    }
                    r.isException = true;
                    cache.set(r);
                    result = true;
                }
                return result;
            }
        });

        LuaRuntime.addLuaInterface("sniffer_extra", new LuaFunction() {
            @Override
            public Object execute(Object[] args) {
                boolean result = false;
                if (args.length < 1) {
                    result = false;
                } else if (args[0] instanceof Map) {
                    Result r = cache.get();
                    if (r == null) {
                        r = new Result();
                    }
                    // Replaces any extras recorded earlier in the same run; the map's entries are
                    // not checked.
                    r.extras = (Map<String, String>) args[0];
                    cache.set(r);
                    result = true;
                }
                return result;
            }
        });
    }

    /**
     * Filled by the Lua functions while exec runs and emptied by execute afterwards, so each
     * thread sees only its own script's outcome.
     */
    private static ThreadLocal<Result> cache = new ThreadLocal<>();

    /**
     * Runs the command's Lua script and collects the result reported by the script on this thread.
     */
    @Nullable
    public static Result execute(String funcName, MonitorConfig.Command command, Object self, Object[] args) {
        String script = command.luaScript;
        Result result = null;
        // The script runs only when both the script and its luaKey are non-empty; otherwise null
        // is returned.
        if (!TextUtils.isEmpty(script) && !TextUtils.isEmpty(command.luaKey)) {
            String code = LuaUtils.verify(command.luaKey, script);
            LuaRuntime.exec(code, funcName, command, self, args);
            // This is null if the script called none of the registered functions.
            result = cache.get();
            // Clearing the slot makes the next execute on this thread start with no leftover
            // Result.
            cache.remove();
        }
        return result;
    }


    /**
     * Holds the outcome a script reports: the isException flag and an optional string map of
     * extras.
     */
    public static class Result {
        public boolean isException = false;
        public Map<String, String> extras;
    }
}
