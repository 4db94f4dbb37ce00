/*
 * Static helpers used when building reports: stack traces are fetched from the trace database by
 * string or numeric id, argument arrays are cloned or turned into a JSON snapshot, and network
 * state is read either directly or as recorded NetworkInfo for each URL configured for a module.
 * The trace, snapshot and per-module network helpers return null when their input is empty or
 * unconfigured, and the trace and snapshot helpers also catch exceptions and return null, so
 * callers must handle null.
 */
package com.meituan.android.common.sniffer.assist;

import android.text.TextUtils;

import com.meituan.android.common.holmes.bean.Data;
import com.meituan.android.common.holmes.cloner.CloneUtil;
import com.meituan.android.common.holmes.cloner.HolmesObjectConverter;
import com.meituan.android.common.holmes.cloner.SnapshotUtil;
import com.meituan.android.common.holmes.db.TraceDBManager;
import com.meituan.android.common.sniffer.ConfigManager;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.android.common.sniffer.bean.MonitorConfig;
import com.meituan.android.common.sniffer.network.NetworkInfo;
import com.meituan.android.common.sniffer.network.NetworkProcessor;
import com.meituan.android.common.sniffer.util.AppUtil;
import com.meituan.android.common.sniffer.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 辅助函数。<br>
 * 把比较流行的辅助函数运用到AssistUtil类名下 <br>
 *
 */
public class AssistUtil {

    /**
     * 获取堆栈信息
     *
     * @param stackId 堆栈信息id
     * @return
     */
    public static String getStackTrace(String stackId) {
        String stackTrace = null;
        // A blank id skips the lookup; an empty database result is turned into null too, so
        // callers only need to test for null.
        if (!TextUtils.isEmpty(stackId)) {
            try {
                String result = TraceDBManager.getInstance().fetchTrace(stackId, 150, 1);
                stackTrace = !TextUtils.isEmpty(result) ? result : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return stackTrace;
    }

    /**
     * 获取堆栈信息
     *
     * @param stackId 堆栈信息id
     * @return
     */
    public static String getStackTrace(long stackId) {
        String stackTrace = null;
        // Ids of zero or below are treated as absent; an exception is printed and yields null.
        if (stackId > 0) {
            try {
                String result = TraceDBManager.getInstance().fetchTrace(stackId, 150);
                stackTrace = !TextUtils.isEmpty(result) ? result : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return stackTrace;
    }

    /**
     * 获取当前函数参数的数据快照
     *
     * @param args 函数参数数组
     * @return
     */
    public static String getArgs(Object[] args) {
        String result = null;
        // Null or empty arrays give null without building a snapshot.
        if (args != null && args.length != 0) {
            SnapshotUtil.SnapshotParams params = new SnapshotUtil.SnapshotParams.Builder().addArgs(args).build();
            result = snapshot(params);
        }
        return result;
    }

    /**
     * 数据快照
     *
     * @param params
     * @return
     */
    private static String snapshot(SnapshotUtil.SnapshotParams params) {
        if (params != null && params.getData() != null) {
            try {
                // The data is converted in place first and its fields are then read back from
                // params.getData(), so the conversion must come before the map is built.
                HolmesObjectConverter.convertData(params.getData());
                Data data = params.getData();
                Map<String, Object> map = new HashMap<>();
                map.put("id", data.getId());
                map.put("errors", data.getErrors());
                map.put("infos", data.getInfos());
                map.put("objects", data.getObjects());
                map.put("stackTrace", data.getStackTrace());
                map.put("thread", data.getThread());
                map.put("time", data.getTime());
                map.put("type", data.getType());
                map.put("version", 2);
                return GsonUtil.getPlumpGson().toJson(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 克隆数组使用
     *
     * @param args 不可信对象的数组(或空或null)
     * @return 相对于args，全部转为可信数据的 数组
     */
    public static Object[] cloneArgs(Object[] args) {
        // A null array stays null without calling CloneUtil.
        if (args == null) return null;
        return (Object[]) CloneUtil.clone(args);
    }

    /**
     * 直接获取当前网络状态
     *
     * @return
     */
    public static String getNetworkState() {
        return AppUtil.getNetworkState(Sniffer.getContext());
    }

    /**
     * 根据组件名获取相关的网络状态
     *
     * @param moduleName
     * @return
     */
    public static String getNetwork(String moduleName) {
        String networkInfo;
        // Returns null when no HTTP command map is configured, when the module has no command, or
        // when its URL set is empty.
        if (ConfigManager.getHttpCommandMap() == null) {
            return null;
        }
        MonitorConfig.HttpCommand httpCommand = (MonitorConfig.HttpCommand) ConfigManager.getHttpCommandMap().get(moduleName);
        if (httpCommand == null) {
            return null;
        }
        Set<String> set = httpCommand.urls;
        if (set.size() == 0) {
            return null;
        }
        List<NetworkInfo> networkInfoList = new ArrayList<>();
        // URLs without recorded info are skipped; for example, three configured URLs with info for
        // two give a two-element JSON array, and none give null.
        for (String url : set) {
            NetworkInfo info = NetworkProcessor.getNetworkInfo(url);
            if (info != null) {
                networkInfoList.add(info);
            }
        }
        networkInfo = networkInfoList.size() > 0 ? GsonUtil.getGson().toJson(networkInfoList) : null;
        return networkInfo;
    }

}
