/*
 * Turns a map of log types and their settings into collector instances that all write into one
 * shared folder. getDefaultLogTypes lists the known type names with display labels, and
 * createCollectors falls back to those names when no settings are given, then builds a collector
 * for each type it recognises with a fixed file name inside the folder. getConfigValue reads one
 * setting with a fallback for the environment collector.
 */
package com.meituan.android.mrn.logCollector;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LogCollectorFactory {
    public static ChangeQuickRedirect quickRedirect;

    public static Map<String, String> getDefaultLogTypes() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "678d518ee42765934601718dc44fa76e", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "678d518ee42765934601718dc44fa76e");
        }
        // A new map is built on each call, so callers may change it. Several keys share one label,
        // and createCollectors uses only the keys.
        return new HashMap<String, String>() {
            {
                put("runtime-env", "设备环境信息");
                put("native", "Native日志");
                put("jsc", "设备环境信息");
                put("js", "JS日志");
                put("mrn-sdk-request", "设备环境信息");
                put("mrn-cli", "设备环境信息");
                put("compiler-env", "Bundle编译日志");
                put("yarn", "设备环境信息");
            }
        };
    }

    public static List<Collectable<File>> createCollectors(Context context, File cacheFolder, Map<String, Map<String, Object>> extraConfigs) {
        Map<String, Map<String, Object>> configs;
        Object[] objArr = new Object[]{context, cacheFolder, extraConfigs};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "46110158c7ba9ca183aa522c73dcec85", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "46110158c7ba9ca183aa522c73dcec85");
        }
        // Without explicit configs every known log type is collected
        if (extraConfigs == null) {
            configs = new HashMap<>();
            for (String key : getDefaultLogTypes().keySet()) {
                // A null setting map for every type; see getConfigValue for how the environment
                // collector then reads engineId.
                configs.put(key, null);
            }
        } else {
            configs = extraConfigs;
        }
        List<Collectable<File>> collectors = new ArrayList<>();
        // Collectors are added in the map's iteration order, which a HashMap does not fix. Of the
        // eight default keys only runtime-env, native, js and compiler-env yield a collector, so
        // the defaults give four.
        for (Map.Entry<String, Map<String, Object>> entry : configs.entrySet()) {
            if (entry != null) {
                Map<String, Object> config = entry.getValue();
                ContextLogCollector collector = null;
                String type = entry.getKey();
                int index = -1;
                // hashCode picks the candidate case and equals confirms it; any other key, such as
                // "jsc" or "yarn", leaves index at -1 and no collector is made for it.
                switch (type.hashCode()) {
                    case -1052618729:
                        if (type.equals("native")) {
                            index = 1;
                            break;
                        }
                        break;
                    case 3401:
                        if (type.equals("js")) {
                            index = 2;
                            break;
                        }
                        break;
                    case 155484863:
                        if (type.equals("compiler-env")) {
                            index = 3;
                            break;
                        }
                        break;
                    case 753672568:
                        if (type.equals("runtime-env")) {
                            index = 0;
                            break;
                        }
                        break;
                }
                if (index == 0) {
                    // engineId comes from this type's settings; when that setting map is null the
                    // value passed is null rather than "".
                    collector = new EnvironmentLogCollector(context, new File(cacheFolder, "runtime-env.log"), getConfigValue(config, "engineId", ""));
                } else if (index == 1) {
                    collector = new NativeLogCollector(context, new File(cacheFolder, "native.log"));
                } else if (index == 2) {
                    collector = new JsLogCollector(context, new File(cacheFolder, "js.log"));
                } else if (index == 3) {
                    // Unlike the .log names, this one ends in ".zip", the suffix
                    // LogCollectionManager's archiveZip unpacks into the folder.
                    collector = new CompilerLogCollector(context, new File(cacheFolder, "compiler-logs.zip"));
                }
                if (collector != null) {
                    collectors.add(collector);
                }
            }
        }
        return collectors;
    }

    /**
     * A null map gives null, not defaultValue; in a present map a missing or null entry gives
     * defaultValue. For example {"engineId": "e1"} gives "e1" and an empty map gives "". The cast
     * is unchecked, so a value of another type fails only where the caller uses it as T.
     */
    private static <T> T getConfigValue(Map<String, Object> config, String key, T defaultValue) {
        Object[] objArr = new Object[]{config, key, defaultValue};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ab002ea776aa3cfb2e83077480363746", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ab002ea776aa3cfb2e83077480363746");
        }
        if (config == null) {
            return null;
        }
        Object value = config.get(key);
        if (value == null) {
            return defaultValue;
        }
        return (T) value;
    }
}
