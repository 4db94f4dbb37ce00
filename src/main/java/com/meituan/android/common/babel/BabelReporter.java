/*
 * Reports lists of Log records through an uploader, either sending them at once as a JSON payload
 * or storing them first through LogCacher and uploading stored entries later in batches. Every
 * public report call first drops or samples logs whose type is hotfix_metrics according to static
 * fields that the first built instance fills from a config loaded on its background executor;
 * until that load sets a type, such logs are removed. Each instance runs its uploads, stores and
 * drains on one single-thread executor, so its tasks run one at a time in submit order. After each
 * report a drain task uploads one queried batch of stored entries and marks them with
 * refreshStatus only when the upload succeeds.
 */
package com.meituan.android.common.babel;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.android.common.babel.cache.LogCacher;
import com.meituan.android.common.babel.cache.LogEntity;
import com.meituan.android.common.babel.cache.ReportStrategy;
import com.meituan.android.common.babel.config.ConfigData;
import com.meituan.android.common.babel.config.LogConfigLoader;
import com.meituan.android.common.babel.network.LogUploader;
import com.meituan.android.common.babel.network.NetStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come only from Builder; build requires an EnvTracker, and populateLog and
 * populateCacheLog additionally need its token to be non-empty or they throw
 * IllegalStateException.
 */
public class BabelReporter {

    private final LogCacher mLogCacher;
    private final LogUploader mLogUploader;
    private final boolean needCache;
    private final Context mContext;
    private final LogCreater mLogCreater;
    private final LogConfigLoader mLogConfigLoader;
    /**
     * Percent chance read from a numeric config; -1 means no numeric rate was loaded.
     */
    private static volatile int sampleRate = -1;
    private static volatile boolean isSampleRate = false;
    /**
     * Selects which of the two static rate fields sampleRate() consults; it stays NONE until the
     * config load finds a Double or Boolean, and a value of any other type leaves it unchanged.
     */
    private static volatile SampleRateType current = SampleRateType.NONE;
    private static volatile boolean isInit = false;
    /**
     * One executor per instance, so this instance's config load, uploads, stores and drains never
     * overlap and run in the order submitted.
     */
    private Executor sigleExecutor = Executors.newSingleThreadExecutor();
    private enum SampleRateType {
        INTEGER, BOOLEAN, NONE
    }
    /**
     * Copies the builder choices; on the first instance in the process the config load becomes the
     * first task of this executor, so that instance's later executor tasks wait for it.
     */
    private BabelReporter(final Builder builder) {
        this.mLogCacher = builder.reportStrategy;
        this.mLogUploader = builder.netStrategy;
        this.needCache = builder.needCache;
        this.mContext = builder.context;
        mLogCreater = new LogCreater(builder.context, builder.tracker);
        mLogConfigLoader = new LogConfigLoader(builder.context);
        // isInit is static and set right after, so only the first instance built in a process
        // schedules the config load; later instances read the same static fields it fills.
        if (!isInit) {
            // Load the hotfix_metrics sample rate config once per process
            sigleExecutor.execute(new Runnable() {
                // Any throwable from the load goes to LocalCrashReporter so the task ends normally
                // and the executor keeps running later work.
                public void run() {
                    try {
                        work();
                    } catch (Throwable throwable) {
                        LocalCrashReporter.obtainLocalReporter(mContext).reportLocalCrash(throwable);
                    }
                }

                private void work() {
                    ConfigData configData;
                    // Outside the main process only the cached config is read; the main process
                    // calls obtainRobustConfigResult instead, and because isMainProcess returns
                    // false when the process list is unavailable, that case also takes the cached
                    // path.
                    if (!isMainProcess(builder.context)) {
                        configData = mLogConfigLoader.loadValueFromCache();
                    } else {
                        configData = mLogConfigLoader.obtainRobustConfigResult();
                    }
                    // A missing level of the nested config resets both rate fields but leaves
                    // current as it was, so in a fresh process current stays NONE and
                    // hotfix_metrics logs keep being dropped.
                    if (null == configData || null == configData.android || null == configData.android.samplerate || null == configData.android.samplerate.robust
                            || null == configData.android.samplerate.robust.sample_rate) {
                        sampleRate = -1;
                        isSampleRate = false;
                    } else {
                        Object sample_rate = configData.android.samplerate.robust.sample_rate;
                        if (sample_rate instanceof Double) {
                            // The JSON number arrives as a Double and is truncated, e.g. 30.9
                            // becomes 30, giving a keep chance of 30 in 100.
                            sampleRate = (int) ((double) (Double) sample_rate);
                            current = SampleRateType.INTEGER;
                        } else if (sample_rate instanceof Boolean) {
                            // A Boolean switches to all-or-nothing: true keeps every
                            // hotfix_metrics log, false removes them all.
                            isSampleRate = (boolean) (Boolean) sample_rate;
                            current = SampleRateType.BOOLEAN;
                        }
                    }
                }
            });
        }
        // Set outside the if so every later construction skips the load; it is set even if the
        // queued load later throws.
        isInit = true;
    }

    /**
     * A strategy setter creates a fresh LogCacher or LogUploader on each call, so calling it twice
     * keeps only the last strategy.
     */
    public static final class Builder {
        private Context context;
        private EnvTracker tracker;

        private LogCacher reportStrategy;
        private LogUploader netStrategy;
        private boolean needCache;

        public Builder(Context context) {
            this.context = context;
            needCache = false;
        }

        public Builder reportStrategy(ReportStrategy strategy) {
            reportStrategy = new LogCacher(context);
            reportStrategy.setStrategy(strategy);
            return this;
        }

        public Builder netStrategy(NetStrategy strategy) {
            netStrategy = new LogUploader();
            netStrategy.setStrategy(strategy);
            return this;
        }

        /**
         * Selects cache mode, where reports are stored first and uploaded by drains rather than
         * sent at once.
         */
        public Builder needCache() {
            this.needCache = true;
            return this;
        }

        public Builder envTracker(EnvTracker tracker) {
            this.tracker = tracker;
            return this;
        }

        /**
         * Fills in a plain LogCacher and LogUploader when no strategy was set; only the tracker is
         * mandatory.
         */
        public BabelReporter build() {
            if (reportStrategy == null) {
                reportStrategy = new LogCacher(context);
            }
            if (netStrategy == null) {
                netStrategy = new LogUploader();
            }
            if (tracker == null) {
                throw new IllegalStateException("env tracker must be not empty");
            }
            return new BabelReporter(this);
        }
    }

    /**
     * Wraps the log in a new list so the list overload does sampling, upload and failure caching.
     */
    public void report(Log log) {
        List<Log> logs = new ArrayList<>();
        logs.add(log);
        report(logs);
    }

    /**
     * An empty input still reaches reportInner, which throws IllegalStateException on the caller's
     * thread and skips the drain; a non-empty input that sampling empties skips the upload
     * silently and only the drain runs.
     */
    public void report(final List<Log> logs) {
        final List<Log> newLogs = sampleRate(logs);
        if (logs.isEmpty() || !newLogs.isEmpty()) {
            reportInner(newLogs, new ReportCallback() {
                @Override
                public void done(boolean success) {
                    // In quick mode a failed upload is stored for a later drain; in cache mode
                    // success reflects the store itself, so a failed store is tried once more.
                    if (!success)
                        cachingLogs(newLogs);
                }
            });
        }
        // Uploads cached logs on the worker thread, after the work queued before it.
        reportCacheLogAsync();
    }

    /**
     * Errors from the drain are swallowed, so the caller gets no signal; the next report call
     * queues another attempt.
     */
    private void reportCacheLogAsync() {
        sigleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    reportCacheLog("");
                } catch (Throwable throwable) {
                }
            }
        });
    }


    public void report(Log log, ReportCallback callback) {
        List<Log> logs = new ArrayList<>();
        logs.add(log);
        report(logs, callback);
    }

    /**
     * Same flow as report(List), except the outcome goes to the caller's callback, which may be
     * null, and a failed quick upload is not stored.
     */
    public void report(List<Log> logs, final ReportCallback callback) {
        List<Log> newLogs = sampleRate(logs);
        if (logs.isEmpty() || !newLogs.isEmpty()) {
            reportInner(newLogs, new ReportCallback() {
                @Override
                public void done(boolean success) {
                    if (callback != null) {
                        callback.done(success);
                    }
                }
            });
        }
        reportCacheLogAsync();
    }

    // Filters hotfix_metrics logs according to the loaded sample rate config
    private List<Log> sampleRate(final List<Log> logs) {
        // Counting only detects whether any hotfix_metrics log is present; with none, or under
        // BOOLEAN true, the same list instance is returned. Under NONE, [a, hotfix_metrics, b]
        // becomes [a, b].
        int count = 0;
        for (Log log : logs) {
            count = "hotfix_metrics".equals(log.type) ? (count + 1) : count;
        }
        if (count != 0) {
            // NONE also covers the time before the config load has run, because sampling happens
            // on the caller's thread and not on the executor.
            if (current == SampleRateType.NONE) {
                List<Log> newLogs = new ArrayList<>();
                for (Log log : logs) {
                    if (!"hotfix_metrics".equals(log.type))
                        newLogs.add(log);
                }
                return newLogs;
            } else if (current == SampleRateType.INTEGER) {
                // Each hotfix_metrics log is kept on its own draw with a sampleRate-in-100 chance.
                // A rate of 100 keeps all of them, and a rate of 0 or -1 keeps none.
                List<Log> newLogs = new ArrayList<>();
                Random random = new Random();
                for (Log log : logs) {
                    if ("hotfix_metrics".equals(log.type)) {
                        // nextInt(100) yields 0 to 99, so a rate of 30 keeps the log on 30 of the
                        // 100 values.
                        int number = random.nextInt(100);
                        if (number < sampleRate) {
                            newLogs.add(log);
                        }
                    } else {
                        newLogs.add(log);
                    }
                }
                return newLogs;
            } else {
                // Only BOOLEAN reaches here; when it is true the method falls through and returns
                // the input unchanged.
                if (current == SampleRateType.BOOLEAN && (!isSampleRate)) {
                    List<Log> newLogs = new ArrayList<>();
                    for (Log log : logs) {
                        if (!"hotfix_metrics".equals(log.type))
                            newLogs.add(log);
                    }
                    return newLogs;
                }
            }
        }
        return logs;
    }


    /**
     * done runs on the executor thread, not the caller's, and is not invoked when the upload or
     * store throws.
     */
    public static interface ReportCallback {
        public void done(boolean success);
    }


    private void reportInner(final List<Log> logs, final ReportCallback callback) {
        // Throws on a null or empty list.
        if (null == logs || logs.size() == 0) {
            throw new IllegalStateException("log must be not empty");
        }
        // needCache, fixed at build time, picks store-then-drain over direct send.
        if (needCache) {
            reportCaching(logs, callback);
        } else {
            reportQuickly(logs, callback);
        }
    }

    /**
     * The payload is built before queuing, on the caller's thread, so a missing token throws to
     * the caller; the upload and callback then run on the executor.
     */
    private void reportQuickly(List<Log> logs, ReportCallback callback) {
        final String newContent = mLogCreater.populateLog(logs);
        sigleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean success = reportInputLog(newContent);
                    if (callback != null) {
                        callback.done(success);
                    }
                } catch (Throwable throwable) {
                }
            }
        });
    }

    /**
     * Runs on the executor in both modes. & keeps storing after a false result, so with three logs
     * where the second store fails, the third is still stored and the result is false; a
     * JSONException stops the loop and leaves the remaining logs unstored.
     */
    private boolean cachingLogs(List<Log> logs) {
        boolean insertSuccess = true;
        try {
            for (Log log : logs) {
                JSONObject object = mLogCreater.convertTo(log);
                // Fields are read back from the converted object; a null log.type leaves no type
                // key, so getString throws JSONException.
                boolean repo = mLogCacher.storeLog(object.getString("type"), object.getString("tags"), object.getString("ts"));
                insertSuccess = (insertSuccess & repo);
            }
        } catch (JSONException e) {
            insertSuccess = false;
        }
        return insertSuccess;
    }

    /**
     * Stores first and hands the store result to the callback, then uploads one stored batch in
     * the same task when continueToReport allows, rather than waiting only for the drain queued by
     * report.
     */
    private void reportCaching(final List<Log> logs, final ReportCallback callback) {
        sigleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean doneSuccess = cachingLogs(logs);
                    if (callback != null) {
                        callback.done(doneSuccess);
                    }
                } catch (Throwable throwable) {
                    LocalCrashReporter.obtainLocalReporter(mContext).reportLocalCrash(throwable);
                }
                // The drain check has its own try so it still runs when storing or the callback
                // threw.
                try {
                    boolean shouldNext = mLogCacher.continueToReport("");
                    if (shouldNext) {
                        reportCacheLog("");
                    }
                } catch (Throwable throwable) {
                }
            }
        });
    }

    /**
     * The queried entities go out as one payload; on success each entity is marked by its _id, on
     * failure nothing is marked.
     */
    private void reportCacheLog(String logTag) {
        List<LogEntity> entities = mLogCacher.queryTypedLog(logTag);
        if (entities.size() == 0)
            return;
        String newContent = mLogCreater.populateCacheLog(entities);
        boolean success = reportInputLog(newContent);
        if (success) {
            for (LogEntity entity : entities) {
                mLogCacher.refreshStatus(String.valueOf(entity._id), success);
            }
        }
    }

    /**
     * Direct and drained payloads both pass through this single uploader call, whose boolean is
     * the only success signal used.
     */
    private boolean reportInputLog(String newContent) {
        return mLogUploader.triggerNetOpt(newContent);
    }

    /**
     * convertTo yields one JSON record for storage, while populateLog and populateCacheLog yield a
     * one-element array holding an envelope with category, device env and logs.
     */
    private static class LogCreater {
        private final Context context;
        private final EnvTracker tracker;

        public LogCreater(Context context, EnvTracker tracker) {
            this.context = context;
            this.tracker = tracker;
        }

        /**
         * Tags keep the log text when non-empty plus each optional entry with a non-empty key and
         * non-null value; a ts of zero or less is replaced by the current time.
         */
        public JSONObject convertTo(Log log) {
            JSONObject request = new JSONObject();
            try {
                JSONObject tags = new JSONObject();
                if (!TextUtils.isEmpty(log.log)) tags.put("log", log.log);
                if (null != log.optional) {
                    for (Map.Entry<String, Object> entry : log.optional.entrySet()) {
                        String key = entry.getKey();
                        Object value = entry.getValue();
                        if (key != null && key.length() != 0 && value != null) {
                            tags.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
                request.put("tags", tags);
                request.put("type", log.type);
                if (log.ts <= 0) {
                    optTS(request, System.currentTimeMillis());
                } else {
                    optTS(request, log.ts);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return request;
        }

        /**
         * Stored _content is parsed back into a JSON object, and _type and _time are copied as
         * stored. A JSONException after the outer array exists, such as unparsable content, is
         * only printed and the result is the empty array text []. A missing token throws
         * IllegalStateException, which the drain tasks swallow.
         */
        public String populateCacheLog(List<LogEntity> logs) {
            JSONArray logArray = null;
            try {
                logArray = new JSONArray();
                JSONObject request = new JSONObject();
                request.put("category", "fe_perf_report");
                request.put("category_type", "fe_perf");

                if (null == tracker || TextUtils.isEmpty(tracker.obtainToken())) {
                    throw new IllegalStateException("env's token must be not empty.");
                }
                JSONObject environment = new JSONObject();
                environment.put("os", "Android");
                environment.put("osVersion", Build.VERSION.RELEASE);
                environment.put("sdkVersion", "1.0.14");
                environment.put("deviceProvider", Build.MANUFACTURER);
                environment.put("app", getPackageName(context));
                environment.put("appVersion", getVersionName(context));
                environment.put("deviceType", Build.MODEL);
                environment.put("mccmnc", getMccmnc(context));
                environment.put("token", obtainValue(tracker.obtainToken(), ""));
                environment.put("deviceId", obtainValue(tracker.obtainDeviceId(), ""));
                environment.put("lat", obtainValue(tracker.obtainLat(), ""));
                environment.put("lng", obtainValue(tracker.obtainLng(), ""));
                request.put("env", environment);

                JSONArray array = new JSONArray();
                for (LogEntity entity : logs) {
                    JSONObject object = new JSONObject();
                    object.put("tags", new JSONObject(entity._content));
                    object.put("type", entity._type);
                    object.put("ts", entity._time);
                    array.put(object);
                }
                request.put("logs", array);
                logArray.put(request);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return logArray.toString();
        }

        /**
         * Builds the same envelope as populateCacheLog from live logs, with the tag filter and ts
         * fallback of convertTo; a JSONException likewise yields [].
         */
        public String populateLog(List<Log> logs) {
            JSONArray logArray = null;
            try {
                logArray = new JSONArray();
                JSONObject request = new JSONObject();
                request.put("category", "fe_perf_report");
                request.put("category_type", "fe_perf");

                if (null == tracker || TextUtils.isEmpty(tracker.obtainToken())) {
                    throw new IllegalStateException("env's token must be not empty.");
                }
                JSONObject environment = new JSONObject();
                environment.put("os", "Android");
                environment.put("osVersion", Build.VERSION.RELEASE);
                environment.put("sdkVersion", "1.0.14");
                environment.put("deviceProvider", Build.MANUFACTURER);
                environment.put("app", getPackageName(context));
                environment.put("appVersion", getVersionName(context));
                environment.put("deviceType", Build.MODEL);
                environment.put("mccmnc", getMccmnc(context));
                environment.put("token", obtainValue(tracker.obtainToken(), ""));
                environment.put("deviceId", obtainValue(tracker.obtainDeviceId(), ""));
                environment.put("lat", obtainValue(tracker.obtainLat(), ""));
                environment.put("lng", obtainValue(tracker.obtainLng(), ""));
                request.put("env", environment);

                JSONArray array = new JSONArray();
                for (Log log : logs) {
                    JSONObject tags = new JSONObject();
                    if (!TextUtils.isEmpty(log.log))
                        tags.put("log", log.log);
                    if (null != log.optional) {
                        for (Map.Entry<String, Object> entry : log.optional.entrySet()) {
                            String key = entry.getKey();
                            Object value = entry.getValue();
                            if (key != null && key.length() != 0 && value != null) {
                                tags.put(entry.getKey(), entry.getValue());
                            }
                        }
                    }
                    JSONObject object = new JSONObject();
                    object.put("tags", tags);
                    object.put("type", log.type);
                    if (log.ts <= 0) {
                        optTS(object, System.currentTimeMillis());
                    } else {
                        optTS(object, log.ts);
                    }
                    array.put(object);
                }
                request.put("logs", array);
                logArray.put(request);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return logArray.toString();
        }

        // Stores the timestamp in seconds as a string
        private void optTS(JSONObject object, long ts) {
            try {
                // Integer division drops the milliseconds, e.g. 1500 becomes 1, and the result is
                // stored as a string, not a number.
                object.put("ts", ts / 1000 + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns empty text when the package lookup fails; the versionName field itself may be
         * null.
         */
        private String getVersionName(Context context) {
            String versionName = "";
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                versionName = packageInfo.versionName;
            } catch (Exception e) {
            }
            return versionName;
        }

        /**
         * Empty text for a null context or a lookup failure.
         */
        private String getPackageName(Context context) {
            if (context == null) {
                return "";
            }
            String packageName = "";
            try {
                packageName = context.getApplicationContext().getPackageName();
            } catch (Exception e) {

            }
            return packageName;
        }

        /**
         * Uses the SIM operator code, keeping empty text when it is empty or the lookup throws,
         * e.g. when no TelephonyManager is returned.
         */
        private String getMccmnc(Context context) {
            String mccmnc = "";
            try {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (!TextUtils.isEmpty(manager.getSimOperator())) {
                    mccmnc = manager.getSimOperator();
                }
            } catch (Exception e) {

            }
            return mccmnc;
        }

        /**
         * Maps null or empty tracker values to the default, so each env field gets a value.
         */
        private String obtainValue(String original, String defaultValue) {
            return TextUtils.isEmpty(original) ? defaultValue : original;
        }
    }

    /**
     * Main process means a running-process entry with this pid and a name equal to the package
     * name; a missing service or list gives false, so the config load then reads only its cache.
     */
    private boolean isMainProcess(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos != null) {
            String mainProcessName = context.getPackageName();
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }


}
