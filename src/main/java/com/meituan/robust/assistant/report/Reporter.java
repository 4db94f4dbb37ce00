/*
 * Reports hot-patch events and exceptions as metric logs. The constructor fills a device id and a
 * map of shared fields, with each step in its own try so that one failure does not stop the
 * others. Each callback builds a details map from an event key, a 0/1 result, a source and patch
 * id/md5, merges the shared map into it and uploads it through UploadEntitiesAction. Uploads and
 * exception reports are skipped in processes whose names end with certain service suffixes.
 */
package com.meituan.robust.assistant.report;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.report.UploadEntitiesAction;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.kitefly.LogFactory;
import com.meituan.robust.Patch;
import com.meituan.robust.RobustApkHashUtils;
import com.meituan.robust.RobustCallBack;
import com.meituan.robust.assistant.ThrowableReporter;
import com.meituan.robust.resource.util.ProcessUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class Reporter implements RobustCallBack {
    private static final String ROBUST_TOKEN = "YOUR_ROBUST_TOKEN";
    private static final String LOG = "robust_operation";

    /**
     * Filled once in the constructor and merged last into every event map with putAll, so a shared
     * key with the same name would overwrite the event's value.
     */
    private Map<String, String> commonInfoMap;

    /**
     * Static, so every instance shares it. It is set from a non-empty deviceDppId or, failing
     * that, lazily from the params provider's UUID.
     */
    private static String babelReporterDeviceId;

    Reporter(Context context, String userId, String deviceDppId, long shopId) {
        commonInfoMap = new HashMap<>(10);

        try {
            // Runs before initBabelReporterDeviceId, so a non-empty deviceDppId replaces whatever
            // id this call fetched.
            obtainDeviceId(context);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        try {
            initBabelReporterDeviceId(deviceDppId);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        try {
            // If evaluating an argument throws (for example reading the apk hash),
            // initCommonInfoMap never runs and every report goes out without shared fields.
            initCommonInfoMap(userId, RobustApkHashUtils.readRobustApkHash(context), ProcessUtil.getCurrentProcessName(), shopId);

        } catch (Throwable t) {
        }

        try {
            UploadEntitiesAction.init(context, "hotfix_metrics", ROBUST_TOKEN);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * A null or empty id leaves any earlier static value in place.
     */
    private static void initBabelReporterDeviceId(String deviceDppId) {
        if (!TextUtils.isEmpty(deviceDppId)) {
            babelReporterDeviceId = deviceDppId;
        }
    }

    private void reportMetrics(Log log) {
        if (isNotPushProcess()) {
            UploadEntitiesAction.upload(log);
        }
    }

    private static boolean isNotPushProcess() {
        String currentProcessName = ProcessUtil.getCurrentProcessName();
        // Matches only the end of the name, so the main process and any process without one of
        // these suffixes still reports.
        return !currentProcessName.endsWith(":dppushservice") &&
                !currentProcessName.endsWith(":patch_serivce") &&
                !currentProcessName.endsWith(":pushservice") &&
                !currentProcessName.endsWith(":robust");
    }


    /**
     * Asks the provider only while the id is empty. A failure in getUUID is swallowed, so the
     * returned id may still be null or empty.
     */
    public String obtainDeviceId(Context appContext){
        if(TextUtils.isEmpty(babelReporterDeviceId)){
            RobustParamsProvider robustCallBackForRobustAssistant = Robust.getRobustParamsProvider();
            if (robustCallBackForRobustAssistant!= null){
                try {
                    babelReporterDeviceId = robustCallBackForRobustAssistant.getUUID(appContext);
                }catch (Throwable t){
                }
            }
        }
        return babelReporterDeviceId;
    }


    /**
     * Each put has its own guard, so a failing entry does not prevent the later ones.
     */
    private void initCommonInfoMap(String userId, String apkHash, String processName, long shopId) {
        try {
            commonInfoMap.put("apkHash", apkHash);
        } catch (Throwable t) {
        }
        try {
            commonInfoMap.put("channel", userId);
        } catch (Throwable t) {
        }
        try {
            commonInfoMap.put("process", processName);
        } catch (Throwable t) {
        }
        try {
            commonInfoMap.put("userId", String.valueOf(shopId));
        } catch (Throwable t) {
        }
        try {
            commonInfoMap.put("robustVersion", "0.7.45");
        } catch (Throwable t) {
        }
    }

    @Override
    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
        // A null or empty list sends nothing, not even a failed fetch.
        if(patches ==null || patches.size() == 0){
            return;
        }
        reportMetrics(getPatchListFetchedLog(result, isNet, patches));
    }

    private Log getPatchListFetchedLog(boolean result, boolean isNet, List<Patch> patches) {
        Log.Builder builder = new Log.Builder(LOG);

        Map<String, Object> singleInfoMap = new HashMap<>();

        singleInfoMap.put("key", "patch_list_obtain");
        singleInfoMap.put("value", String.valueOf(result ? 1 : 0));
        singleInfoMap.put("from", isNet ? "net" : "local");

        List<Integer> idList = new ArrayList<>();
        List<String> md5List = new ArrayList<>();
        if (patches != null){
              for(Patch patch:patches){
                  // Patch names must parse as decimal integers. Otherwise the
                  // NumberFormatException escapes this method and onPatchListFetched.
                  idList.add(Integer.valueOf(patch.getName()));
                  md5List.add(patch.getMd5());
              }
        }
        try {
            singleInfoMap.put("patchIds", new JSONArray(idList));
            singleInfoMap.put("patchMd5s", new JSONArray(md5List));
        } catch (Throwable t) {
        }

        // The single-patch fields are sent empty, so list events carry the same keys as the
        // per-patch events.
        singleInfoMap.put("patchId", "");
        singleInfoMap.put("patchMd5", "");
        singleInfoMap.putAll(commonInfoMap);
        // The timestamp is taken when the log is built, which is just before upload.
        builder.tag("hotfix_metrics").details(singleInfoMap).timestamp(System.currentTimeMillis());
        return builder.build();
    }


    @Override
    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
        // A null patch is accepted, and its id and md5 are sent as empty strings.
        reportMetrics(getPatchFetchedLog(result, isNet, patch));
    }

    private Log getPatchFetchedLog(boolean result, boolean isNet, Patch patch) {
        Log.Builder builder = new Log.Builder(LOG);

        Map<String, Object> singleInfoMap = new HashMap<>();

        singleInfoMap.put("key", "patch_obtain");
        singleInfoMap.put("value", String.valueOf(result ? 1 : 0));
        singleInfoMap.put("from", isNet ? "net" : "local");
        String patchId = "";
        String patchMd5 = "";
        if (patch != null) {
            patchId = patch.getName();
            patchMd5 = patch.getMd5();
        }
        singleInfoMap.put("patchId", patchId);
        singleInfoMap.put("patchMd5", patchMd5);
        singleInfoMap.putAll(commonInfoMap);
        builder.tag("hotfix_metrics").details(singleInfoMap).timestamp(System.currentTimeMillis());
        return builder.build();
    }


    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        reportMetrics(getPatchAppliedLog(result, patch));
    }

    private Log getPatchAppliedLog(boolean result, Patch patch) {
        Log.Builder builder = new Log.Builder(LOG);

        Map<String, Object> singleInfoMap = new HashMap<>();

        singleInfoMap.put("key", "patch_apply");
        singleInfoMap.put("value", String.valueOf(result ? 1 : 0));
        // Applying a patch has no net/local source, so "from" is empty to keep the key set
        // uniform.
        singleInfoMap.put("from", "");
        String patchId = "";
        String patchMd5 = "";
        if (patch != null) {
            patchId = patch.getName();
            patchMd5 = patch.getMd5();
        }
        singleInfoMap.put("patchId", patchId);
        singleInfoMap.put("patchMd5", patchMd5);
        singleInfoMap.putAll(commonInfoMap);
        builder.tag("hotfix_metrics").details(singleInfoMap).timestamp(System.currentTimeMillis());
        return builder.build();
    }


    @Override
    public void logNotify(String log,String where) {
        if (isNotPushProcess()) {
            getLogNotify( log,where);
        }
    }

    private void getLogNotify(String log,String where) {

        Map<String, Object> singleInfoMap = new HashMap<>();

        singleInfoMap.put("key", "exception_suspect");
        singleInfoMap.put("where", where);
        singleInfoMap.putAll(commonInfoMap);
        // Wraps the plain message in a new Throwable so it can go through the throwable upload
        // path. Its stack trace points here, not at the reporting caller.
        Throwable throwable = new Throwable(log);
        UploadEntitiesAction.uploadThrowable(throwable, LogFactory.create("robust", "0.7.45", singleInfoMap));
    }

    @Override
    public void exceptionNotify(Throwable e,String where) {
        if (isNotPushProcess()) {
            getExceptionNotify( e,where);
        }
    }

    private void getExceptionNotify(Throwable e,String where) {

        Map<String, Object> singleInfoMap = new HashMap<>();

        singleInfoMap.put("key", "exception_normal");
        singleInfoMap.put("where", where);
        singleInfoMap.putAll(commonInfoMap);

        // The real exception goes to ThrowableReporter with the details map, instead of through
        // UploadEntitiesAction as in getLogNotify.
        ThrowableReporter.report(e , singleInfoMap);
    }
}
