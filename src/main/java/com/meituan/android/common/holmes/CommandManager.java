package com.meituan.android.common.holmes;

import android.text.TextUtils;

import com.meituan.android.common.holmes.bean.Config;
import com.meituan.android.common.holmes.bean.Data;
import com.meituan.android.common.holmes.bean.InstantResult;
import com.meituan.android.common.holmes.scanner.PermissionScanner;
import com.meituan.android.common.holmes.scanner.SharedPrefsScanner;
import com.meituan.android.common.holmes.scanner.SqlScanner;
import com.meituan.android.common.holmes.scanner.ThreadScanner;
import com.meituan.android.common.holmes.util.GsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Takes a Holmes configuration (JSON of {@link Config}), keeps it, and runs its instant commands:
 * "db" (SqlScanner), "sp" (SharedPrefsScanner), "permission" (PermissionScanner) and "thread"
 * (ThreadScanner). Their results are reported together.
 */
public final class CommandManager {
    public static final String COMMAND_THREAD = "thread";

    private static volatile Config config;

    private CommandManager() {
    }

    public static Config getConfig() {
        return config;
    }

    public static void updateConfig(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        Config parsed;
        try {
            parsed = GsonUtil.getGson().fromJson(json, Config.class);
        } catch (RuntimeException e) {
            Reporter.reportText("-1", json + "-" + e.getMessage());
            return;
        }
        if (parsed == null) {
            return;
        }
        config = parsed;
        if (!parsed.isEnabled() || parsed.getCommands() == null) {
            return;
        }
        List<InstantResult> results = new ArrayList<>();
        for (Config.Command command : parsed.getCommands()) {
            if (command != null && command.getName() != null) {
                results.add(run(command));
            }
        }
        if (!results.isEmpty()) {
            Reporter.reportText("0", GsonUtil.getGson().toJson(results));
        }
    }

    private static InstantResult run(Config.Command command) {
        Map<String, String> args = command.getArgs() != null ? command.getArgs() : Collections.<String, String>emptyMap();
        InstantResult result = new InstantResult(command.getId(), command.getName(), command.getArgs());
        result.setTime(System.currentTimeMillis());
        try {
            switch (command.getName()) {
                case Data.TYPE_DB:
                    result.setMapList(SqlScanner.querySqlite(args.get("dbName"), args.get("sql"), args.get("dir")));
                    break;
                case Data.TYPE_SP:
                    result.setResultMap(SharedPrefsScanner.readPreferences(args.get("fileName"), args.get("path")));
                    break;
                case Data.TYPE_PERMISSION:
                    result.setResultMap(PermissionScanner.getPermissionStatus(args.get("path")));
                    break;
                case COMMAND_THREAD:
                    result.addInfo(ThreadScanner.getThreadNames());
                    break;
                default:
                    result.addInfo("unknown command " + command.getName());
                    break;
            }
        } catch (Throwable t) {
            result.addError(t);
        }
        return result;
    }
}
