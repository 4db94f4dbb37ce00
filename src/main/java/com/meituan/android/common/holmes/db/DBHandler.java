/*
 * Keeps trace records in the SQLite table trace_log as a bounded ring. Records are appended until
 * the row count reaches a cap. After that, existing rows are overwritten in place by id, and the
 * overwrite position is saved in SharedPreferences so it carries over to the next instance.
 * realCount caches the row count and updateCursor caches the last overwritten id; both load
 * lazily, and the insert and most query paths guard them with lock. A volatile stop flag, set when
 * a batch write fails, halts batch writes until it is cleared. The query methods read windows of
 * records around a method number, by process, by time or from the start, and decode rows through
 * queryAndPack.
 */
package com.meituan.android.common.holmes.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.meituan.android.common.holmes.bean.TraceLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DBHandler {


    /**
     * Guards realCount and updateCursor for the insert and query methods; count() and
     * queryTraceLogByProcessId run without it.
     */
    private Object lock = new Object();
    private DBHelper dbHelper;
    private SharedPreferences preferences;
    /**
     * Upper bound on rows a query may request; a larger requested limit is reduced to 2000, though
     * query(long, int) does not apply this to a positive size.
     */
    private static final int QUERY_SIZE_LIMIT = 2000;

    /**
     * Cached number of rows in trace_log. A negative value means unknown, and initRealCountIfNeed
     * loads it from count(). It grows only on successful inserts, and it is also the highest id at
     * which the overwrite cursor wraps back to 1.
     */
    private int realCount = -1;
    /**
     * Id of the last row overwritten once the table is full. A value of 0 or less makes
     * getUpdateCursor reload it from the "dbUpdateCursor" preference, and each overwrite advances
     * it by one.
     */
    private int updateCursor = -1;

    /**
     * Volatile so a batch loop sees a stop requested from another thread without taking lock; the
     * batch write paths also set it themselves when they fail.
     */
    private volatile boolean isStop = false;

    public DBHandler(Context context) {
        dbHelper = new DBHelper(context);
        // The "holmes_sp" preference file is used here only to persist the overwrite cursor.
        preferences = context.getSharedPreferences("holmes_sp", Context.MODE_PRIVATE);
    }

    /**
     * Writes one record: it appends a row while the table is below the cap, otherwise it
     * overwrites the next ring slot through update(TraceLog). Unlike the batch form, it ignores
     * isStop and does not check methodNumber. On both paths the record goes back to ProducerPool,
     * so callers must not reuse it afterwards.
     */
    public void insert(TraceLog traceLog) {
        synchronized (lock) {
            initRealCountIfNeed();
            // The cap comes from TraceDBManager on every call, so a lowered cap takes effect at
            // once for a table that already holds more rows.
            if (realCount >= getMaxMethodCount()) {
                update(traceLog);
            } else {
                try {
                    SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
                    if (sqLiteDatabase == null) {
                        // Returning here still runs the finally below, so the record is recycled
                        // even when no database is available.
                        return;
                    }
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("seq", traceLog.seq);
                    contentValues.put("method_number", traceLog.methodNumber);
                    contentValues.put("process_id", traceLog.processId);
                    contentValues.put("thread_id", traceLog.threadId);
                    contentValues.put("thread_name", traceLog.threadName);
                    contentValues.put("version_name", traceLog.versionName);
                    contentValues.put("time", traceLog.time);

                    // insert returns the new row id, or -1 on failure; only a positive id is
                    // counted, so a failed insert leaves the cap check unchanged.
                    long result = sqLiteDatabase.insert("trace_log", null, contentValues);
                    if (result > 0) {
                        realCount++;
                    }
                } catch (Throwable e) {
                    onError(e, false);
                } finally {
                    ProducerPool.getInstance().recycle(traceLog);
                }
            }
        }
    }

    /**
     * 批量更新，包含新增和更新
     *
     * @param traceLogList
     */
    public void insert(Collection<TraceLog> traceLogList) {
        synchronized (lock) {
            // Loads the row count once so the full-table check below has a real value on the first
            // batch.
            initRealCountIfNeed();
            if (realCount >= getMaxMethodCount()) {
                //如果已满，作更新
                update(traceLogList);
            } else {
                // Collects records that arrive after the cap is reached partway through this
                // batch; they are overwritten once the insert transaction has ended. Example:
                // realCount 299998, cap 300000 and a batch of 5 valid records gives 2 inserted
                // rows and 3 records handed to update.
                List<TraceLog> deletedList = null;
                // Saved so that a failure aborting the whole transaction resets realCount to its
                // value before the batch, since the rolled-back rows do not exist.
                int originCount = realCount;
                // While stopped, the batch is dropped without writing or recycling its records.
                if (!isStop) {
                    try {
                        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
                        if (sqLiteDatabase == null) {
                            return;
                        }
                        //开启事务
                        sqLiteDatabase.beginTransaction();
                        try {
                            //构建语句
                            SQLiteStatement sqLiteStatement = sqLiteDatabase.compileStatement("insert into trace_log (seq,method_number,process_id,thread_id,thread_name,version_name,time) values (?,?,?,?,?,?,?)");
                            Iterator<TraceLog> iterator = traceLogList.iterator();
                            while (iterator.hasNext()) {
                                // Checked per record, so a failed insert (which sets the flag) or
                                // an outside setStop(true) ends the loop; rows already inserted
                                // are still committed below.
                                if (isStop) {
                                    break;
                                }
                                TraceLog traceLog = iterator.next();
                                // Null records and records with an empty method number are skipped
                                // and are not recycled.
                                if (traceLog != null && !TextUtils.isEmpty(traceLog.methodNumber)) {
                                    //超限更新
                                    if (this.realCount >= getMaxMethodCount()) {
                                        if (deletedList == null) {
                                            deletedList = new ArrayList<>();
                                        }
                                        //记录需要更新的数据
                                        deletedList.add(traceLog);
                                        // Records held for overwriting are recycled later inside
                                        // update, not here.
                                        continue;
                                    }

                                    // Clears the previous record's values before binding the next
                                    // one.
                                    sqLiteStatement.clearBindings();

                                    //以下为新增的内容
                                    sqLiteStatement.bindLong(1, traceLog.seq);
                                    sqLiteStatement.bindString(2, traceLog.methodNumber);
                                    sqLiteStatement.bindLong(3, traceLog.processId);
                                    sqLiteStatement.bindLong(4, traceLog.threadId);
                                    sqLiteStatement.bindString(5, traceLog.threadName);
                                    sqLiteStatement.bindString(6, traceLog.versionName);
                                    sqLiteStatement.bindLong(7, traceLog.time);

                                    try {
                                        // A failure of a single row is caught here, so the loop
                                        // stops at the next check of the stop flag while the
                                        // transaction is still marked successful.
                                        long result = sqLiteStatement.executeInsert();
                                        if (result > 0) {
                                            this.realCount++;
                                        }
                                    } catch (Exception e) {
                                        setStop(true);
                                        onError(e, false);
                                    } finally {
                                        ProducerPool.getInstance().recycle(traceLog);
                                    }
                                }
                            }
                            // Marks the transaction successful so endTransaction commits the
                            // inserted rows; without this call it rolls all of them back.
                            sqLiteDatabase.setTransactionSuccessful();
                        } finally {
                            sqLiteDatabase.endTransaction();
                        }
                    } catch (Throwable e) {
                        // Reached when opening the database, compiling the statement or ending the
                        // transaction throws; the stop flag then also blocks the overflow update
                        // below.
                        setStop(true);
                        onError(e, false);
                        realCount = originCount;
                    }
                    if (deletedList != null) {
                        // Overwrites the overflow records in a separate transaction;
                        // update(Collection) returns at once if the stop flag is set.
                        update(deletedList);
                    }
                }
            }
        }
    }

    /**
     * 初始化realCount
     */
    private void initRealCountIfNeed() {
        // A negative count means unknown; count() itself returns -1 on failure, which leaves the
        // value negative so a later call can retry.
        if (realCount < 0) {
            realCount = count();
        }
    }

    /**
     * Returns the number of rows in trace_log, or -1 if the database cannot be opened or the query
     * fails. It reads only the first row of the count(*) result, whose column is aliased
     * realCount.
     */
    public int count() {
        int result = -1;
        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
            if (sqLiteDatabase == null) {
                return result;
            }
            //query count realCount
            String countSql = "select count(*) as realCount from " + "trace_log";
            cursor = sqLiteDatabase.rawQuery(countSql, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int realCountColumnIndex = cursor.getColumnIndex("realCount");
                    result = cursor.getInt(realCountColumnIndex);
                    break;
                }
            }
        } catch (Throwable e) {
            onError(e, false);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Overwrites the row whose id follows the last overwritten id, wrapping to 1 after realCount.
     * Example: realCount 300000 and cursor 300000 means the next write goes to id 1. This relies
     * on row ids running from 1 to realCount. It checks neither isStop nor the method number.
     */
    private void update(final TraceLog traceLog) {
        // Loads the cursor from preferences if needed and keeps the starting value to restore if
        // the write throws.
        int originCount = getUpdateCursor();
        try {
            SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
            if (sqLiteDatabase == null) {
                return;
            }
            // The cursor advances only after the database has opened, so an unavailable database
            // does not skip a slot.
            updateCursor++;
            if (updateCursor > realCount) {
                updateCursor = 1;
            }

            ContentValues contentValues = new ContentValues();
            //以下为更新的内容
            contentValues.put("seq", traceLog.seq);
            contentValues.put("method_number", traceLog.methodNumber);
            contentValues.put("process_id", traceLog.processId);
            contentValues.put("thread_id", traceLog.threadId);
            contentValues.put("thread_name", traceLog.threadName);
            contentValues.put("version_name", traceLog.versionName);
            contentValues.put("time", traceLog.time);

            int result = sqLiteDatabase.update("trace_log", contentValues, "id=?",
                    new String[]{
                            String.valueOf(updateCursor)
                    });
            if (result < 0) {
                updateCursor = originCount;
            }
            // apply() persists the cursor asynchronously, after every attempted overwrite.
            preferences.edit().putInt("dbUpdateCursor", updateCursor).apply();
        } catch (Throwable e) {
            onError(e, false);
            updateCursor = originCount;
        } finally {
            ProducerPool.getInstance().recycle(traceLog);
        }
    }

    /**
     * Batch form of the ring overwrite: each valid record takes the next id in turn inside one
     * transaction, and the cursor is persisted once at the end.
     */
    private void update(final Collection<TraceLog> traceLogList) {
        // A stopped handler drops the batch; its records are then neither written nor recycled.
        if (isStop) {
            return;
        }
        int originCount = getUpdateCursor();
        try {
            SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
            if (sqLiteDatabase == null) {
                return;
            }
            //开启事务
            sqLiteDatabase.beginTransaction();
            try {
                //构建语句
                SQLiteStatement sqLiteStatement = sqLiteDatabase.compileStatement("update trace_log set seq = ?, method_number = ?, process_id = ?, thread_id = ?, thread_name = ?, version_name = ?, time = ? where id = ?");
                Iterator<TraceLog> iterator = traceLogList.iterator();
                while (iterator.hasNext()) {
                    if (isStop) {
                        break;
                    }
                    TraceLog traceLog = iterator.next();
                    if (traceLog != null && !TextUtils.isEmpty(traceLog.methodNumber)) {
                        // Example: realCount 3 and cursor 2 send three records to ids 3, 1 and 2,
                        // and 2 is saved as the new cursor.
                        updateCursor++;
                        if (updateCursor > realCount) {
                            updateCursor = 1;
                        }
                        sqLiteStatement.clearBindings();
                        sqLiteStatement.bindLong(1, traceLog.seq);
                        sqLiteStatement.bindString(2, traceLog.methodNumber);
                        sqLiteStatement.bindLong(3, traceLog.processId);
                        sqLiteStatement.bindLong(4, traceLog.threadId);
                        sqLiteStatement.bindString(5, traceLog.threadName);
                        sqLiteStatement.bindString(6, traceLog.versionName);
                        sqLiteStatement.bindLong(7, traceLog.time);

                        // The eighth placeholder is the target row id from the ring cursor.
                        sqLiteStatement.bindLong(8, updateCursor);
                        try {
                            // If this row fails, setting the stop flag ends the loop at the next
                            // record; the cursor has already moved past this id.
                            sqLiteStatement.executeUpdateDelete();
                        } catch (Exception e) {
                            setStop(true);
                            onError(e, false);
                        } finally {
                            ProducerPool.getInstance().recycle(traceLog);
                        }
                    }
                }
                sqLiteDatabase.setTransactionSuccessful();
            } finally {
                sqLiteDatabase.endTransaction();
            }

            // Saved only after the transaction ends, so if the process dies mid-batch the stored
            // cursor still points to the last committed run.
            preferences.edit().putInt("dbUpdateCursor", updateCursor).apply();
        } catch (Throwable e) {
            setStop(true);
            onError(e, false);
            // Restoring the cursor after a transaction-level failure makes the next batch target
            // the same ids again.
            updateCursor = originCount;
        }
    }

    /**
     * A missing preference yields 0, so the first overwrite on a fresh install targets id 1.
     */
    private int getUpdateCursor() {
        if (updateCursor <= 0) {
            updateCursor = preferences.getInt("dbUpdateCursor", 0);
        }
        return updateCursor;
    }

    /**
     * Returns the path of the database file, or null if opening the database fails; that failure
     * is not passed to onError.
     */
    public String getDbPath() {
        String dbPath = null;
        try {
            dbPath = dbHelper.getWritableDatabase().getPath();
        } catch (Throwable e) {
        }
        return dbPath;
    }

    /**
     * Clearing the flag is the only way to resume batch writes after a failure has set it.
     */
    public void setStop(boolean stop) {
        isStop = stop;
    }

    /**
     * 查询本次进程未上报的数据，最多QUERY_SIZE_LIMIT条数据
     *
     * @return
     */
    public List<TraceLog> queryTraceLogByProcessId(int processId, int sizeLimit) {
        // Returns up to sizeLimit rows (at most 2000) for processId in ascending seq order. The
        // query takes the highest seq values in descending order and the list is then reversed.
        // Example: limit 3 over seqs 1 to 10 returns 8, 9, 10. Returns null when nothing matches
        // or on error.
        List<TraceLog> resultList = null;
        try {
            SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
            if (sqLiteDatabase == null) {
                return null;
            }
            //构建查询语句
            StringBuilder builder = new StringBuilder("select * from ");
            builder.append("trace_log");
            builder.append(" where process_id = ?");
            builder.append(" order by seq desc limit ");
            // Only the upper bound is clamped; the limit is appended to the SQL text as a number,
            // not bound as a placeholder.
            if (sizeLimit >= QUERY_SIZE_LIMIT) {
                sizeLimit = QUERY_SIZE_LIMIT;
            }
            builder.append(sizeLimit);

            //开始查询
            Cursor cursor = sqLiteDatabase.rawQuery(builder.toString(), new String[]{
                    String.valueOf(processId)
            });
            resultList = queryAndPack(cursor);
            if (resultList != null) {
                // Reverses the newest-first result so callers get the rows oldest first.
                Collections.reverse(resultList);
            }
        } catch (Throwable e) {
            onError(e, true);
        }
        return resultList;
    }


    public List<List<TraceLog>> queryTraceLog(String methodNumber, int offset, int mode) {
        // Asks for no rows before each match, only the match and up to offset rows after it.
        return queryTraceLog(methodNumber, 0, offset, mode);
    }

    /**
     * For each of up to five most recent rows of methodNumber, returns a window of at most before
     * + after + 1 rows from the same process and version_name, ordered by seq. Mode 1 matches
     * main-thread rows only and reads main-thread windows; mode 2 reads windows from the matched
     * row's thread; other modes ignore the thread. Windows that find no rows are left out.
     */
    public List<List<TraceLog>> queryTraceLog(String methodNumber, int before, int after, int mode) {
        synchronized (lock) {
            int total = before + after + 1;
            // Example: before 0 and after 0 give total 1, which returns null because the window
            // would hold only the match.
            if (TextUtils.isEmpty(methodNumber) || total <= 1) {
                return null;
            }
            try {
                SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
                if (sqLiteDatabase == null) {
                    return null;
                }

                //Step 1 查询methodNumber相关的top-5条记录
                StringBuilder sqlBuilder = new StringBuilder("select * from ");
                sqlBuilder.append("trace_log");
                // Only mode 1 filters the matches themselves by thread; mode 2 filters only the
                // windows built around them.
                if (1 == mode) {
                    sqlBuilder.append(" where method_number = ? and thread_name = 'main'");
                    sqlBuilder.append(" order by time desc limit 5");
                } else {
                    sqlBuilder.append(" where method_number = ?");
                    sqlBuilder.append(" order by time desc limit 5");
                }
                String[] args = !TextUtils.isEmpty(methodNumber) ? new String[]{methodNumber} : null;
                Cursor cursor = sqLiteDatabase.rawQuery(sqlBuilder.toString(), args);
                List<TraceLog> topList = queryAndPack(cursor);
                if (topList == null || topList.isEmpty()) {
                    return null;
                }

                List<List<TraceLog>> traceLogList = new ArrayList<>();

                Cursor temp;
                switch (mode) {
                    case 1:
                    case 2:
                        //mode 1 查主线程，mode 2 查记录所在线程
                        for (TraceLog traceLog : topList) {
                            if (traceLog == null) {
                                continue;
                            }
                            String threadName = traceLog.threadName;
                            if (mode == 1) {
                                threadName = "main";
                            }
                            if (before > 0) {
                                //查之前要获取基准seq
                                String prevBaseSql = "select * from trace_log where seq < ? and time <= ? and thread_name = ? and version_name = ? and process_id = ? order by seq desc limit ? ";
                                String[] prevBaseArgs = new String[]{
                                        String.valueOf(traceLog.seq),
                                        String.valueOf(traceLog.time),
                                        threadName,
                                        traceLog.versionName,
                                        String.valueOf(traceLog.processId),
                                        String.valueOf(before)
                                };
                                temp = sqLiteDatabase.rawQuery(prevBaseSql, prevBaseArgs);
                                // Defaults leave the window starting at the match itself when no
                                // earlier row exists.
                                int seqStart = -1;
                                long timeStart = traceLog.time;
                                if (temp != null) {
                                    if (temp.moveToLast()) {
                                        seqStart = temp.getInt(cursor.getColumnIndex("seq"));
                                        timeStart = temp.getLong(temp.getColumnIndex("time"));
                                    }
                                    temp.close();
                                }

                                // A start of 0 or less falls back to the match's own seq.
                                if (seqStart <= 0) {
                                    seqStart = (int) traceLog.seq;
                                }
                                // The time filter starts at the time of the earliest row found,
                                // so the earlier rows stay in the window.
                                String prevSql = "select * from trace_log where seq >= ? and time >= ? and thread_name = ? and version_name = ? and process_id = ? order by seq limit ? ";
                                String[] prevArgs = new String[]{
                                        String.valueOf(seqStart),
                                        String.valueOf(timeStart),
                                        threadName,
                                        traceLog.versionName,
                                        String.valueOf(traceLog.processId),
                                        String.valueOf(total)
                                };
                                cursor = sqLiteDatabase.rawQuery(prevSql, prevArgs);
                                List<TraceLog> tempList = queryAndPack(cursor);
                                if (tempList != null) {
                                    traceLogList.add(tempList);
                                }
                            } else {
                                // With no rows requested before, the window starts at the match
                                // and holds up to total rows.
                                String afterSql = "select * from trace_log where seq >= ? and time >= ? and thread_name = ? and version_name = ? and process_id = ? order by seq limit ? ";
                                String[] afterArgs = new String[]{
                                        String.valueOf(traceLog.seq),
                                        String.valueOf(traceLog.time),
                                        threadName,
                                        traceLog.versionName,
                                        String.valueOf(traceLog.processId),
                                        String.valueOf(total)
                                };
                                cursor = sqLiteDatabase.rawQuery(afterSql, afterArgs);
                                List<TraceLog> tempList = queryAndPack(cursor);
                                if (tempList != null) {
                                    traceLogList.add(tempList);
                                }
                            }
                        }
                        break;
                    default:
                        for (TraceLog traceLog : topList) {
                            if (traceLog == null) {
                                continue;
                            }
                            if (before > 0) {
                                // 基准seq前移before，最小为1
                                long seqStart = traceLog.seq - before;
                                if (seqStart > 0) {
                                    // This changes the seq and time of the TraceLog from topList;
                                    // those objects serve only to build this window. Example: seq
                                    // 3 and before 5 give start seq 1.
                                    traceLog.seq = seqStart;
                                } else {
                                    traceLog.seq = 1;
                                }
                                // The time filter then starts at the time of the first row from
                                // the new start, so the earlier rows stay in the window.
                                temp = sqLiteDatabase.rawQuery("select time from trace_log where seq >= ? and version_name = ? and process_id = ? order by seq limit 1",
                                        new String[]{String.valueOf(traceLog.seq), traceLog.versionName, String.valueOf(traceLog.processId)});
                                if (temp != null) {
                                    if (temp.moveToFirst()) {
                                        traceLog.time = temp.getLong(0);
                                    }
                                    temp.close();
                                }
                            }
                            // There is no thread filter here, so the window mixes rows from all
                            // threads of the process.
                            String betweenSql = "select * from trace_log where seq >= ? and time >= ? and version_name = ? and process_id = ? order by seq limit ? ";
                            String[] betweenArgs = new String[]{String.valueOf(traceLog.seq), String.valueOf(traceLog.time), traceLog.versionName, String.valueOf(traceLog.processId), String.valueOf(total)};
                            cursor = sqLiteDatabase.rawQuery(betweenSql, betweenArgs);
                            List<TraceLog> tempList = queryAndPack(cursor);
                            if (tempList != null) {
                                traceLogList.add(tempList);
                            }
                        }
                        break;
                }

                return traceLogList;
            } catch (Throwable e) {
                onError(e, true);
            }
            return null;
        }
    }

    /**
     * Returns up to size rows whose time is at or before the given time, highest seq first. A size
     * of 0 or less becomes 2000, and a positive size is passed through unclamped.
     */
    public List<TraceLog> query(long time, int size) {
        synchronized (lock) {
            List<TraceLog> resultList = null;
            try {
                SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
                if (sqLiteDatabase == null) {
                    return null;
                }
                //构建查询语句
                StringBuilder builder = new StringBuilder(" select * from ");
                builder.append("trace_log");
                builder.append(" where time <= ? ");
                List<String> args = new ArrayList<>();
                args.add(String.valueOf(time));
                //处理sizeLimit
                if (size <= 0) {
                    size = QUERY_SIZE_LIMIT;
                }
                builder.append(" order by seq desc limit ? ");
                args.add(String.valueOf(size));

                String[] argsArray = new String[args.size()];
                args.toArray(argsArray);
                //开始查询
                Cursor cursor = sqLiteDatabase.rawQuery(builder.toString(), argsArray);
                resultList = queryAndPack(cursor);
            } catch (Throwable e) {
                onError(e, true);
            }
            return resultList;
        }
    }

    /**
     * 查询方法运行前后的线程栈
     *
     * @param methodNumber
     * @param seqOffset    偏移量，同时作为查询条数
     * @param type         0：从基准seq开始；1：基准seq前移seqOffset；2：基准seq前移seqOffset，条数加倍
     * @return
     */
    public List<TraceLog> query(String methodNumber, int seqOffset, int type) {
        // Finds the most recently timed row for methodNumber and returns rows from its seq onward
        // in the same process and version, ordered by seq. Type 0 starts at the match, types 1 and
        // 2 start seqOffset earlier (never below 1), and type 2 doubles the count. Example: seq
        // 100, offset 10, type 2 gives start 90 and limit 21. Returns null when there is no match
        // or on error.
        synchronized (lock) {
            List<TraceLog> resultList = null;
            try {
                SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
                if (sqLiteDatabase == null) {
                    return null;
                }
                //使用游标查询
                String locSql = "select * from trace_log where method_number = ? order by time desc limit 1 ";
                String[] locArgs = !TextUtils.isEmpty(methodNumber) ? new String[]{methodNumber} : null;
                Cursor cursor = sqLiteDatabase.rawQuery(locSql, locArgs);

                long timeLoc = -1L;
                //获取基准seq、版本号和进程号
                String baseVersionName = null;
                int baseProcessId = -1;
                if (cursor != null && cursor.getCount() > 0) {
                    // The query has limit 1, so this loop reads at most one row.
                    while (cursor.moveToNext()) {
                        timeLoc = cursor.getLong(cursor.getColumnIndex("seq"));
                        baseVersionName = cursor.getString(cursor.getColumnIndex("version_name"));
                        baseProcessId = cursor.getInt(cursor.getColumnIndex("process_id"));
                    }
                    cursor.close();
                }
                // -1 means no row matched, so there is no base to build a window from.
                if (timeLoc < 0) {
                    return null;
                }
                //获取基准值最终值=查询基准 - 偏移量
                long seqBaseFinal;
                switch (type) {
                    case 1:
                        long base = timeLoc - seqOffset;
                        if (base > 0) {
                            seqBaseFinal = base;
                        } else {
                            seqBaseFinal = 1L;
                        }
                        break;
                    case 2:
                        base = timeLoc - seqOffset;
                        if (base > 0) {
                            seqBaseFinal = base;
                        } else {
                            seqBaseFinal = 1L;
                        }
                        // Doubling happens before the clamp below, so type 2 with offset 1500
                        // still yields a limit of 2001.
                        seqOffset *= 2;
                        break;
                    default:
                        seqBaseFinal = timeLoc;
                        break;
                }
                StringBuilder builder = new StringBuilder(" select * from ");
                //构建查询语句
                builder.append("trace_log");
                builder.append(" where seq >= ? ");
                List<String> args = new ArrayList<>();
                args.add(String.valueOf(seqBaseFinal));
                // Process and version filters are added only when the base row supplied them,
                // which keeps the window in the same run.
                if (baseProcessId != -1) {
                    builder.append(" and process_id = ? ");
                    args.add(String.valueOf(baseProcessId));
                }
                if (!TextUtils.isEmpty(baseVersionName)) {
                    builder.append(" and version_name = ? ");
                    args.add(baseVersionName);
                }
                //处理sizeLimit
                if (seqOffset > 0) {
                    if (seqOffset >= QUERY_SIZE_LIMIT) {
                        seqOffset = QUERY_SIZE_LIMIT;
                    }
                    builder.append(" order by seq limit ? ");
                    // Adds one so the base row itself is counted alongside seqOffset rows.
                    seqOffset++; //最终需+1
                    args.add(String.valueOf(seqOffset));
                }
                String[] argsArray = new String[args.size()];
                args.toArray(argsArray);
                //开始查询
                cursor = sqLiteDatabase.rawQuery(builder.toString(), argsArray);
                resultList = queryAndPack(cursor);
            } catch (Throwable e) {
                onError(e, true);
            }
            return resultList;
        }
    }

    /**
     * 从基准点(最开始)开始获取等价sizeLimit 条方法
     *
     * @param sizeLimit
     * @return
     */
    public List<TraceLog> query(int sizeLimit) {
        // Returns the first sizeLimit rows in ascending time order, with the limit clamped to
        // 2000. Returns null for a sizeLimit of 0 or less, an empty result or an error.
        synchronized (lock) {
            List<TraceLog> resultList = null;
            if (sizeLimit > 0) {
                try {
                    SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
                    if (sqLiteDatabase == null) {
                        return null;
                    }
                    //使用游标查询
                    StringBuilder builder = new StringBuilder("select * from ");
                    builder.append("trace_log");
                    if (sizeLimit >= QUERY_SIZE_LIMIT) {
                        sizeLimit = QUERY_SIZE_LIMIT;
                    }
                    builder.append(" " + " order by time limit ? ");
                    String[] args = new String[]{String.valueOf(sizeLimit)};
                    //开始查询
                    Cursor cursor = sqLiteDatabase.rawQuery(builder.toString(), args);
                    resultList = queryAndPack(cursor);

                } catch (Throwable e) {
                    onError(e, true);
                }
            }
            return resultList;
        }
    }


    /**
     * Turns every remaining cursor row into a new TraceLog in cursor order and then closes the
     * cursor. Returns null rather than an empty list when the cursor is null or has no rows.
     * Column indexes are looked up once before the loop.
     */
    public static List<TraceLog> queryAndPack(Cursor cursor) {
        List<TraceLog> traceLogList = null;
        if (cursor != null && cursor.getCount() > 0) {
            traceLogList = new ArrayList<>();
            int _seq = cursor.getColumnIndex("seq");
            int _methodNumber = cursor.getColumnIndex("method_number");
            int _processId = cursor.getColumnIndex("process_id");
            int _threadId = cursor.getColumnIndex("thread_id");
            int _threadName = cursor.getColumnIndex("thread_name");
            int _versionName = cursor.getColumnIndex("version_name");
            int _time = cursor.getColumnIndex("time");

            // A freshly returned cursor sits before its first row, so moveToNext starts reading at
            // row one.
            while (cursor.moveToNext()) {
                long seq = cursor.getLong(_seq);
                String methodNumber = cursor.getString(_methodNumber);
                int processId = cursor.getInt(_processId);
                long threadId = cursor.getLong(_threadId);
                String threadName = cursor.getString(_threadName);
                String versionName = cursor.getString(_versionName);
                long time = cursor.getLong(_time);

                traceLogList.add(new TraceLog(
                        seq,
                        methodNumber,
                        processId,
                        threadId,
                        threadName,
                        versionName,
                        time
                ));
            }
            cursor.close();
        }
        return traceLogList;
    }

    /**
     * Uses the limit from TraceDBManager when it is positive, otherwise a cap of 300000 rows.
     */
    private int getMaxMethodCount() {
        return TraceDBManager.getInstance().getMaxMethodCount() > 0 ? TraceDBManager.getInstance().getMaxMethodCount() : 300000;
    }

    /**
     * isQuery tells the reporter whether a read or a write path failed.
     */
    private void onError(Throwable throwable, boolean isQuery) {
        TraceDBManager.getInstance().reportError(throwable, isQuery);
    }
}
