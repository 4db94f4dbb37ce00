/*
 * Counts log events in a local SQLite database and uploads those counts in batches. Events passed
 * to insertLog go into the triggerCount table, and log types found in report JSON passed to
 * processReportJson go into the reportCount table; both paths keep only tags on the whitelist from
 * the "babel_statistics" Horn config. flushCounts reads each table, groups the rows into JSON
 * payloads of at most 100 records, sends each payload through LogUploader, and deletes a batch's
 * rows only when the upload reports an enabled state. Every database access is wrapped in
 * CacheLock acquire/release, and SqlHelper also serializes its own calls on a private monitor.
 */
package com.meituan.android.common.kitefly;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.common.horn.HornListener;
import com.meituan.android.common.horn.HornManager;
import com.meituan.android.common.kitefly.utils.CacheLock;
import com.meituan.android.common.kitefly.utils.EnvUtils;
import com.meituan.android.common.kitefly.utils.Logger2;
import com.meituan.uuid.GetUUID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LostRatioStatistics {

    /**
     * Built with a null second argument and used only to send batch payloads; the SwitchState
     * returned by uploadLog decides whether the batch's rows are deleted.
     */
    private LogUploader ruleStore;
    private SqlHelper sqlHelper;
    private Context context;
    /**
     * Null until parseConfig succeeds at least once; it is then replaced as a whole object and
     * never edited in place.
     */
    private ToggleConfig config;
    private static volatile LostRatioStatistics instance;

    /**
     * Double-checked locking on the volatile field creates one shared instance. Only the first
     * caller's Context is kept, and Contexts passed on later calls are ignored.
     */
    public static LostRatioStatistics getInstance(Context context) {

        if (instance == null) {
            synchronized (LostRatioStatistics.class) {
                if (instance == null) {
                    instance = new LostRatioStatistics(context);
                }
            }
        }

        return instance;
    }

    /**
     * Besides opening the database helper, registers a Horn listener so that later pushes of
     * "babel_statistics" replace the whitelist config without a restart.
     */
    public LostRatioStatistics(Context context) {
        this.context = context;
        sqlHelper = new SqlHelper(this.context);
        ruleStore = new LogUploader(context, null);
        HornManager.fetchConfig("babel_statistics", new HornListener() {
            @Override
            public void onChanged(final boolean isOverflowModel, final String result) {
                // Pushed config is parsed only when this flag is true; any other callback is
                // dropped, and the current config stays in place.
                if (!isOverflowModel) {
                    return;
                }

                try {
                    parseConfig(result);
                } catch (final Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Flushes both tables in turn; a failure in one table is logged inside the helpers and does
     * not stop the other from being flushed.
     */
    public void flushCounts() {
        uploadLogs("triggerCount");
        uploadLogs("reportCount");
    }

    /**
     * Reads every row of the table, splits the rows into payload batches, and uploads each batch
     * separately. Rows of a batch whose upload fails or is not enabled stay in the table and are
     * sent again on the next flush.
     */
    private void uploadLogs(String tableType) {
        List<LogRecord> _Logs = queryLogs(tableType);

        Map<String, List<LogRecord>> pieces = buildUploadBatches(context, _Logs);
        Iterator<Entry<String, List<LogRecord>>> itor = pieces.entrySet().iterator();
        while (itor.hasNext()) {

            Entry<String, List<LogRecord>> pair = itor.next();
            SwitchState switchState = ruleStore.uploadLog(pair.getKey());
            // Deletes row by row using the ids read earlier, so rows inserted between the query
            // and this step are never deleted here.
            if (switchState != null && switchState.enabled) {
                Iterator<LogRecord> itorPiece = pair.getValue().iterator();
                while (itorPiece.hasNext()) {
                    LogRecord r = itorPiece.next();
                    deleteUploadedLog(tableType, String.valueOf(r.id));
                }
            }

        }
    }

    /**
     * Returns true only when exactly one row matched the id. A missing id gives 0 and a database
     * error gives -1 from deleteById; both return false.
     */
    private boolean deleteUploadedLog(String tableType, String id) {

        boolean deleted = false;
        CacheLock lock = null;

        try {

            lock = CacheLock.acquire(context);
            if (this.sqlHelper.deleteById(tableType, id) == 1) {
                deleted = true;
            }

        } catch (Throwable ex) {

            Logger2.error("FLY_DEBUG", "LostRatioStatistics deleteUploadedLog", ex);

        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (Throwable unlockExcep) {
                    Logger2.error("FLY_DEBUG", "LostRatioStatistics deleteUploadedLog", unlockExcep);
                }
            }
        }

        return deleted;
    }

    /**
     * Builds a map from each serialized payload string to the slice of records it contains, so the
     * caller can delete exactly the rows a payload carried. A null list yields an empty map, and
     * any exception during building also yields an empty map, so nothing is uploaded or deleted.
     */
    private Map<String, List<LogRecord>> buildUploadBatches(Context context, List<LogRecord> listLog) {
        try {
            Map<String, List<LogRecord>> pieces = new HashMap<String, List<LogRecord>>();
            if (listLog != null) {
                //拼接最外层json
                JSONObject jsonObjLog = new JSONObject();
                jsonObjLog.put("category", "met_babel_loss_rate");
                jsonObjLog.put("category_type", "fe_perf");

                JSONObject jsonObjEnv = new JSONObject();
                jsonObjEnv.put("os", "Android");
                jsonObjEnv.put("osVersion", Build.VERSION.RELEASE);
                jsonObjEnv.put("sdkVersion", "2.1.67");
                jsonObjEnv.put("processName", EnvUtils.getProcessName(context));
                jsonObjEnv.put("appVersion", EnvUtils.getAppVersion(context));
                jsonObjEnv.put("deviceProvider", Build.MANUFACTURER);
                jsonObjEnv.put("app", EnvUtils.getAppName(context));
                jsonObjEnv.put("deviceType", Build.MODEL);
                jsonObjEnv.put("mccmnc", EnvUtils.getMccMnc(context));

                // Falls back to the UUID library when UserInfo has no device id, and stores "" if
                // that also returns null, so the env object always has a deviceId key.
                String deviceId = com.meituan.android.common.kitefly.UserInfo.getDeviceId();
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = GetUUID.getInstance().getUUID(context);
                }

                jsonObjEnv.put("deviceId", deviceId == null ? "" : deviceId);
                jsonObjEnv.put("reportVersion", EnvUtils.getAppVersion(context));
                jsonObjEnv.put("reportNetworkType", EnvUtils.getNetworkType(context));
                jsonObjLog.put("env", jsonObjEnv);
                //拼接最外层json结束

                int fromIndex = 0;
                int logSize = listLog.size();

                // Batches are consecutive index ranges of up to 100. For example, 250 records give
                // [0,100), [100,200) and [200,250), which are three payloads of 100, 100 and 50
                // logs.
                while (fromIndex < logSize) {
                    JSONArray msgArray = new JSONArray();
                    JSONArray jsonArray = new JSONArray();
                    int endIndex = fromIndex + 100; //每次上传100条
                    if (endIndex > logSize) {
                        endIndex = logSize;
                    }

                    // Each record becomes one log entry. Its tags hold the row values plus mode,
                    // and the record's ts is repeated at the top level of the entry.
                    for (int i = fromIndex; i < endIndex; i++) {
                        LogRecord record = listLog.get(i);
                        JSONObject jsonLog = new JSONObject();
                        JSONObject jsonLogTag = new JSONObject();
                        jsonLogTag.put("business", record.business);
                        jsonLogTag.put("deviceId", record.deviceId);
                        jsonLogTag.put("version", record.version);
                        jsonLogTag.put("ts", record.ts);
                        jsonLogTag.put("mode", record.mode);
                        jsonLog.put("tags", jsonLogTag);
                        jsonLog.put("type", "babel_loss_rate");
                        jsonLog.put("ts", record.ts);

                        jsonArray.put(jsonLog);
                    }

                    // The same outer object is reused for every batch and its "logs" key is
                    // overwritten. This works only because the batch is serialized to a string in
                    // the next steps, before the following batch replaces the array.
                    jsonObjLog.put("logs", jsonArray);
                    msgArray.put(jsonObjLog);
                    Logger2.debug("FLY_DEBUG", "populate cache log" + msgArray);
                    // subList returns a view backed by listLog, so listLog must not be
                    // structurally changed while these batches are in use.
                    pieces.put(msgArray.toString(), listLog.subList(fromIndex, endIndex));

                    fromIndex = endIndex;
                }

            }

            return pieces;

        } catch (final Throwable ex) {
            Logger2.error("FLY_DEBUG", "LostRatioStatistics populateCacheLog", ex);
        }

        return new HashMap<String, List<LogRecord>>();
    }

    /**
     * Loads every row of the given table under the cache lock. On any error it returns whatever
     * rows were read so far, possibly an empty list, and the cursor and lock are still released in
     * the finally block.
     */
    private List<LogRecord> queryLogs(String tableType) {
        List<LogRecord> list = new ArrayList<LogRecord>();
        CacheLock lock = null;
        Cursor c = null;

        try {
            LogRecord record;

            lock = CacheLock.acquire(context);
            c = this.sqlHelper.queryAll(tableType);

            if (c != null && c.moveToFirst()) {
                do {
                    record = new LogRecord();
                    // Cursor indices follow the column order in the projection that queryAll
                    // passes (id, status, business, deviceId, ts, uploaded, version), not the
                    // order in CREATE TABLE. The id is read as text and parsed back to an int.
                    record.id = Integer.parseInt(c.getString(0));
                    record.status = c.getString(1);
                    record.business = c.getString(2);
                    record.deviceId = c.getString(3);
                    record.ts = c.getString(4);
                    record.uploaded = c.getString(5);
                    record.version = c.getString(6);

                    //这里会做一次检查：如果是reportCount表，就打标为2，否则打标为1.
                    record.mode = "triggerCount".equals(tableType) ? "1" : "2";
                    list.add(record);
                } while (c.moveToNext());
            }

        } catch (final Throwable ex) {
            Logger2.error("FLY_DEBUG", "LostRatioStatistics queryLogs", ex);
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                    Logger2.error("FLY_DEBUG", "LostRatioStatistics queryLogs", e);
                }
            }

            if (lock != null) {
                try {
                    lock.release();
                } catch (final Throwable unlockExcep) {
                    Logger2.error("FLY_DEBUG", "LostRatioStatistics queryLogs", unlockExcep);
                }
            }
        }

        return list;
    }

    /**
     * Returns null if anything throws, and the caller then skips the insert. Unlike
     * buildLogValues, the tag is stored as given, with no "default" fallback.
     */
    private ContentValues buildReportValues(String tag, String status, String version) {
        ContentValues values = new ContentValues();

        try {
            values.put("business", tag);
            values.put("status", status);
            String deviceId = com.meituan.android.common.kitefly.UserInfo.getDeviceId();

            if (TextUtils.isEmpty(deviceId)) {
                deviceId = GetUUID.getInstance().getUUID(context);
            }

            values.put("deviceId", deviceId);
            // The timestamp is the time of insertion, not a time taken from the report.
            values.put("ts", Long.valueOf(System.currentTimeMillis()));
            values.put("uploaded", "0");
            values.put("version", version);

        } catch (final Throwable ex) {
            ex.printStackTrace();
            return null;
        }

        return values;
    }

    /**
     * An empty tag is stored as "default". A null tag never reaches this method because insertLog
     * returns first. The event's own ts is kept, converted to text.
     */
    private ContentValues buildLogValues(Log log) {
        ContentValues values = new ContentValues();

        try {

            String businessType = TextUtils.isEmpty(log.tag) ? "default" : log.tag;
            values.put("business", businessType);
            values.put("status", log.status);
            String deviceId = com.meituan.android.common.kitefly.UserInfo.getDeviceId();

            if (TextUtils.isEmpty(deviceId)) {
                deviceId = GetUUID.getInstance().getUUID(context);
            }

            values.put("deviceId", deviceId);
            values.put("ts", log.ts + "");
            values.put("uploaded", "0");
            values.put("version", "2.1.67");

        } catch (final Throwable ex) {
            ex.printStackTrace();
            return null;
        }

        return values;
    }

    /**
     * Stores one event in triggerCount if its tag is whitelisted. A null log or a null tag is
     * ignored without touching the config or the database.
     */
    public void insertLog(Log log) {
        if (log == null) {
            return;
        }

        if (log.tag == null) {
            return;
        }

        CacheLock lock = null;
        try {
            // If no push has arrived yet, the config is loaded from Horn's stored value. If that
            // value is null or empty, config remains null, the whitelist check below throws, and
            // the catch logs the error, so nothing is stored until a config exists.
            if (config == null) {
                parseConfig(HornManager.getConfig("babel_statistics"));
            }

            // Only tags listed in the config's "white" array are counted; the comparison is an
            // exact string match.
            if (!config.whiteList.contains(log.tag)) {
                return;
            }
            lock = CacheLock.acquire(context);
            ContentValues values = buildLogValues(log);
            if (values != null) {
                sqlHelper.insert(values, "triggerCount");
            }
        } catch (final Throwable ex) {
            Logger2.error("FLY_DEBUG", "LostRatioStatistics inserLog", ex);
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (final Throwable unlockExcep) {
                    Logger2.error("FLY_DEBUG", "LostRatioStatistics inserLog", unlockExcep);
                }
            }
        }
    }

    /**
     * Requires "toggle" as an int and "white" as an array; if either is missing, a JSONException
     * propagates and the current config is left unchanged. Null or empty input returns without
     * changing anything.
     */
    private void parseConfig(String result) throws JSONException {

        if (result == null || "".equals(result)) {
            return;
        }

        JSONObject res = new JSONObject(result);
        ToggleConfig config = new ToggleConfig();
        config.toggle = res.getInt("toggle");

        JSONArray arr = res.getJSONArray("white");

        if (arr != null) {
            int length = arr.length();
            for (int i = 0; i < length; i++) {
                String onceTag = arr.getString(i);
                config.whiteList.add(onceTag);
            }

        }
        // The new config is assigned only after every whitelist entry has been added, so readers
        // never see a partly filled list.
        this.config = config;

    }

    /**
     * Expects a JSON array whose first element carries env.sdkVersion and a logs array. Each log's
     * "type" is recorded in reportCount with an empty status. A log without a "tags" object or
     * "type" throws, which stops the loop, and the catch swallows the error.
     */
    public void processReportJson(String result) {
        try {
            JSONArray arr = new JSONArray(result);

            String sdkVersion = arr.getJSONObject(0).getJSONObject("env").getString("sdkVersion");

            JSONArray logs = arr.getJSONObject(0).getJSONArray("logs");

            for (int i = 0; i < logs.length(); i++) {
                JSONObject log = logs.getJSONObject(i);
                JSONObject tags = log.getJSONObject("tags");

                String type = log.getString("type");

                // The log's type, not a business tag, is the key that is checked against the
                // whitelist and stored in the business column.
                insertReport(type, "", sdkVersion);

            }
        } catch (final Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Mirrors insertLog for the reportCount table, with the same lazy config load and whitelist
     * check under the cache lock.
     */
    private void insertReport(String tag, String status, String version) {

        CacheLock lock = null;

        try {
            if (config == null) {
                parseConfig(HornManager.getConfig("babel_statistics"));
            }

            if (!config.whiteList.contains(tag)) {
                return;
            }

            lock = CacheLock.acquire(context);
            ContentValues values = buildReportValues(tag, status, version);
            if (values != null) {
                sqlHelper.insert(values, "reportCount");
            }
        } catch (final Throwable ex) {
            Logger2.error("FLY_DEBUG", "LostRatioStatistics report inserLog", ex);
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (final Throwable unlockExcep) {
                    Logger2.error("FLY_DEBUG", "LostRatioStatistics report inserLog", unlockExcep);
                }
            }
        }
    }

    /**
     * Holds one parsed Horn config; whiteList starts empty and is filled only by parseConfig.
     */
    public class ToggleConfig {
        public int toggle = 0;
        public List<String> whiteList = new ArrayList<String>();
    }

    /**
     * Wraps the "babel_statistics.db" database, whose two tables share the same schema. Each
     * public method holds the monitor for the length of its call.
     */
    public static class SqlHelper {

        private SQLiteOpenHelper helper;
        /**
         * An empty array used only as the monitor object for synchronizing this helper's methods.
         */
        private byte[] lock = new byte[0];

        public SqlHelper(Context context) {
            helper = new SQLiteOpenHelper(context, "babel_statistics.db", null, 1) {

                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTable(db, "triggerCount");
                    createTable(db, "reportCount");
                }

                // Any schema version change drops both tables and recreates them, so all stored
                // counts are lost on upgrade.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    dropTables(db);
                    onCreate(db);
                }

                // The table name is concatenated directly into the SQL. The only callers pass the
                // two fixed names "triggerCount" and "reportCount".
                private void createTable(SQLiteDatabase db, String tableType) {
                    String sql = "CREATE TABLE " + tableType + "("
                            + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "status TEXT,"
                            + "business TEXT,"
                            + "deviceId TEXT,"
                            + "ts TEXT,"
                            + "version TEXT,"
                            + "uploaded TEXT" + ")";

                    db.execSQL(sql);
                }

                private void dropTables(SQLiteDatabase db) {
                    db.execSQL("DROP TABLE IF EXISTS triggerCount");
                    db.execSQL("DROP TABLE IF EXISTS reportCount");
                }
            };
        }

        /**
         * Returns true only when SQLite reports a new row id. A -1 result, a null database or an
         * exception returns false.
         */
        public boolean insert(ContentValues values, String tableType) {
            synchronized (lock) {
                try {
                    SQLiteDatabase db = helper.getWritableDatabase();
                    if (db != null) {
                        long result = db.insert(tableType, null, values);
                        return result != -1;
                    }
                } catch (Exception e) {

                    Logger2.error("FLY_DEBUG", "LostRatioStatistics SQLHelper insert", e);

                    return false;
                }
                return false;
            }
        }

        /**
         * Returns an open cursor or null. The caller must close the cursor, as queryLogs does in
         * its finally block.
         */
        public Cursor queryAll(String tableType) {
            synchronized (lock) {
                try {
                    SQLiteDatabase db = helper.getReadableDatabase();
                    if (db != null) {
                        return db.query(tableType, new String[]{"id", "status", "business", "deviceId",
                                        "ts", "uploaded", "version"}, null, null, null,
                                null, null, null);
                    }
                } catch (Exception e) {
                    Logger2.error("FLY_DEBUG", "LostRatioStatistics SQLHelper queryAll", e);
                    return null;
                }
                return null;
            }
        }

        /**
         * Returns the number of rows removed, or -1 when opening the database or deleting throws.
         */
        public int deleteById(String tableType, String id) {
            synchronized (lock) {
                try {
                    SQLiteDatabase db = helper.getWritableDatabase();
                    return db.delete(tableType, "id = ?", new String[]{id});
                } catch (Exception e) {
                    Logger2.error("FLY_DEBUG", "LostRatioStatistics SQLHelper deleteReportedData", e);
                    return -1;
                }
            }
        }

    }

    /**
     * One row read from either table. The uploaded column is loaded here but is not written into
     * upload payloads.
     */
    public class LogRecord {
        public int id;
        public String business;
        public String ts;
        public String status;
        public String deviceId;
        public String version;
        // "1" for triggerCount rows, "2" for reportCount rows
        public String mode;
        public String uploaded;
    }
}
