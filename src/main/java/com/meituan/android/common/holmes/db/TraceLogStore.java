/*
 * Reads trace_log rows through TraceDBHelper and turns them into TraceLog lists. countTraceLogs
 * counts the rows. queryTraces finds up to five newest rows for a method and, for each one, reads
 * a window of neighbouring rows ordered by seq. readTraceLogs turns any cursor into TraceLog
 * objects and closes it. Only queryTraces holds lock, and failures go through handleError to
 * TraceDBManager.reportError.
 */
package com.meituan.android.common.holmes.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.meituan.android.common.holmes.bean.TraceLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class TraceLogStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held for the whole of queryTraces, so its multi-step window reads never run alongside each
     * other.
     */
    private Object lock = new Object();
    private TraceDBHelper dbHelper;

    public int countTraceLogs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0a6a33e86124882f0a85ba1de81d540", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0a6a33e86124882f0a85ba1de81d540")).intValue();
        }
        SQLiteDatabase database = null;
        Cursor cursor = null;
        // Returns -1 when no database is returned, when the cursor has no row, or on any
        // throwable; the throwable path also reports with shouldCrash false.
        try {
            database = dbHelper.getWritableDatabase();
            if (database == null) {
                return -1;
            }
            // count(*) yields a single row; the realCount alias lets the value be read by column
            // name.
            cursor = database.rawQuery("select count(*) as realCount from " + "trace_log", null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                int count = cursor.getInt(cursor.getColumnIndex("realCount"));
                return count;
            }
            return -1;
        } catch (Throwable ex) {
            handleError(ex, false);
        } finally {
            // The finally closes the cursor and the database on every path, including the early
            // returns inside the try.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return -1;
    }

    /**
     * 获取数据库路径
     */
    public String getDatabasePath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ac3589c3a494b3052891feb4b82c81e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ac3589c3a494b3052891feb4b82c81e");
        }
        // Opening a writable database may create the file; any failure returns null and is not
        // reported to the error listener.
        try {
            return dbHelper.getWritableDatabase().getPath();
        } catch (Throwable ex) {
            return null;
        }
    }

    /**
     * 基于当前trace查询数据库
     *
     * @param prefix 当前trace记录
     * @param front  当前trace点往前取的trace记录数
     * @param back   当前trace点往后取的trace记录数
     * @param type   添加trace日志的类型: 1主线程 2子线程
     */
    public List<List<TraceLog>> queryTraces(String prefix, int front, int back, @TraceDBManager.TASKTYPE int type) {
        if (PatchProxy.isSupport(new Object[]{prefix, new Integer(front), new Integer(back), new Integer(type)}, this, changeQuickRedirect, false, "f2ef24efea862a4c595de54bda92186f", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[]{prefix, new Integer(front), new Integer(back), new Integer(type)}, this, changeQuickRedirect, false, "f2ef24efea862a4c595de54bda92186f");
        }
        synchronized (lock) {
            SQLiteDatabase database = null;
            // interval is the window length: front rows before the anchor, the anchor itself, then
            // back rows after it. For example, front 3 and back 2 give 6. An interval of 1 or
            // less, such as both zero, returns null before the database is opened.
            int interval = front + back + 1;
            Cursor cursor = null;
            if (TextUtils.isEmpty(prefix) || interval <= 1) {
                return null;
            }
            try {
                database = dbHelper.getWritableDatabase();
                if (database == null) {
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                sb.append("select * from ")
                        .append("trace_log");
                // Type 1 only takes anchors recorded on the thread named main, while every other
                // type matches the method on any thread; both keep the five newest rows by time.
                if (1 == type) {
                    sb.append(" where ");
                    sb.append("method_number");
                    sb.append(" = ? and ");
                    sb.append("thread_name");
                    sb.append(" = 'main' ");
                    sb.append("order by ");
                    sb.append("time desc limit 5");
                } else {
                    sb.append(" where ");
                    sb.append("method_number");
                    sb.append(" = ? ");
                    sb.append("order by ");
                    sb.append("time desc limit 5");
                }
                // prefix fills the single ? placeholder that matches method_number.
                cursor = database.rawQuery(sb.toString(), TextUtils.isEmpty(prefix) ? null : new String[]{prefix});
                List<TraceLog> traceLogs = readTraceLogs(cursor);
                if (traceLogs == null || traceLogs.isEmpty()) {
                    return null;
                }
                List<List<TraceLog>> res = new ArrayList<>();
                // Types 1 and 2 build each window within one thread. Every other type builds
                // windows across all threads of the same process and version.
                switch (type) {
                    case 1:
                    case 2:
                        for (TraceLog traceLog : traceLogs) {
                            if (traceLog == null) {
                                continue;
                            }
                            String threadName = traceLog.threadName;
                            // The anchor already came from main, so its window is tied to that
                            // thread name.
                            if (1 == type) {
                                //主线程任务
                                threadName = "main";
                            }
                            // Finds the window start by lookup. It takes up to front rows with
                            // smaller seq in the same thread, version and process, newest first,
                            // and uses the last row's seq, the smallest. Example: anchor seq 100,
                            // front 3, rows 97–99 present, so start is 97.
                            if (front > 0) {
                                cursor = database.rawQuery("select * from " + "trace_log" +
                                                " where " + "seq" + " < ? and " + "thread_name" + " = ? and " +
                                                "version_name" + " = ? and " + "process_id" + " = ? " +
                                                "order by " + "seq" + " desc limit ? ",
                                        new String[]{String.valueOf(traceLog.seq), threadName,
                                                traceLog.versionName, String.valueOf(traceLog.processId), String.valueOf(front)});
                                int start = -1;
                                if (cursor != null) {
                                    if (cursor.moveToLast()) {
                                        start = cursor.getInt(cursor.getColumnIndex("seq"));
                                    }
                                    cursor.close();
                                }
                                // If no earlier row was found (start still -1) or the found seq is
                                // 0 or less, the window starts at the anchor itself.
                                if (start <= 0) {
                                    start = (int) traceLog.seq;
                                }
                                // Ascending from start and capped at interval rows, the window
                                // covers the earlier rows, the anchor and the rows after it. Near
                                // the end of a thread's records it may hold fewer than interval
                                // rows.
                                Cursor seqCursor = database.rawQuery("select * from " + "trace_log" +
                                                " where " + "seq" + " >= ? and " + "thread_name" + " = ? and " +
                                                "version_name" + " = ? and " + "process_id" + " = ? " +
                                                "order by " + "seq" + " limit ? ",
                                        new String[]{String.valueOf(start), threadName,
                                                traceLog.versionName, String.valueOf(traceLog.processId), String.valueOf(interval)});

                                List<TraceLog> while_result = readTraceLogs(seqCursor);
                                // readTraceLogs returns null for an empty or failed read, so such
                                // anchors add no window, and the result can hold fewer lists than
                                // anchors.
                                if (while_result != null) {
                                    res.add(while_result);
                                }
                            } else {
                                // Without a look-back, the window holds the anchor and up to
                                // interval-1 later rows.
                                Cursor seqCursor = database.rawQuery("select * from " + "trace_log" +
                                                " where " + "seq" + " >= ? and " + "thread_name" + " = ? and " +
                                                "version_name" + " = ? and " + "process_id" + " = ? " +
                                                "order by " + "seq" + " limit ? ",
                                        new String[]{String.valueOf(traceLog.seq), threadName,
                                                traceLog.versionName, String.valueOf(traceLog.processId), String.valueOf(interval)});

                                List<TraceLog> while_result = readTraceLogs(seqCursor);
                                if (while_result != null) {
                                    res.add(while_result);
                                }
                            }
                        }
                        break;
                    default: {
                        for (TraceLog traceLog : traceLogs) {
                            if (traceLog == null) {
                                continue;
                            }
                            if (front > 0) {
                                //往前回退front条，最小为1
                                long min = traceLog.seq - front;
                                if (min > 0) {
                                    traceLog.seq = min;
                                } else {
                                    traceLog.seq = 1;
                                }
                            }
                            // There is no thread_name filter, so the window mixes rows of every
                            // thread with the same version and process, in seq order.
                            Cursor seqCursor = database.rawQuery("select * from " + "trace_log" +
                                            " where " + "seq" + " >= ? and " +
                                            "version_name" + " = ? and " + "process_id" + " = ? " +
                                            "order by " + "seq" + " limit ? ",
                                    new String[]{String.valueOf(traceLog.seq),
                                            traceLog.versionName, String.valueOf(traceLog.processId), String.valueOf(interval)});

                            List<TraceLog> while_result = readTraceLogs(seqCursor);
                            if (while_result != null) {
                                res.add(while_result);
                            }
                        }
                    }
                    break;
                }

                // An empty list here means anchors matched but every window came back empty; null
                // means no anchor matched.
                return res;
            } catch (Throwable ex) {
                // Reported with shouldCrash true, unlike a failed countTraceLogs.
                handleError(ex, true);
            }
            return null;
        }
    }

    /**
     * 从Cursor读取数据
     */
    public static List<TraceLog> readTraceLogs(Cursor const_cursor) {
        if (PatchProxy.isSupport(new Object[]{const_cursor}, null, changeQuickRedirect, true, "3d09f48c4e3a78fa563c96650d1f7650", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[]{const_cursor}, null, changeQuickRedirect, true, "3d09f48c4e3a78fa563c96650d1f7650");
        }
        // Returns null for a null cursor, an empty cursor or a read error; otherwise returns one
        // TraceLog per row in cursor order. Any non-null cursor is closed here, so callers must
        // not use it afterwards.
        if (const_cursor != null) {
            try {
                if (const_cursor.getCount() > 0) {
                    List<TraceLog> traceLogs = new ArrayList<>();
                    // Column indexes are looked up once, before the loop, and the id column is
                    // never read.
                    int seqIndex = const_cursor.getColumnIndex("seq");
                    int methodNumberIndex = const_cursor.getColumnIndex("method_number");
                    int processIdIndex = const_cursor.getColumnIndex("process_id");
                    int threadIdIndex = const_cursor.getColumnIndex("thread_id");
                    int threadNameIndex = const_cursor.getColumnIndex("thread_name");
                    int versionNameIndex = const_cursor.getColumnIndex("version_name");
                    int timeIndex = const_cursor.getColumnIndex("time");
                    // Starting from the cursor's initial position, moveToNext begins at the first
                    // row; a cursor already moved by the caller would skip rows.
                    while (const_cursor.moveToNext()) {
                        long seq = const_cursor.getLong(seqIndex);
                        String methodNumber = const_cursor.getString(methodNumberIndex);
                        int processId = const_cursor.getInt(processIdIndex);
                        long threadId = const_cursor.getLong(threadIdIndex);
                        String threadName = const_cursor.getString(threadNameIndex);
                        String versionName = const_cursor.getString(versionNameIndex);
                        long time = const_cursor.getLong(timeIndex);
                        traceLogs.add(new TraceLog(seq, methodNumber, processId,
                                threadId, threadName, versionName, time));
                    }
                    return traceLogs;
                }
            } catch (Exception e) {
                //读取失败时返回null
            } finally {
                const_cursor.close();
            }
        }
        return null;
    }

    private void handleError(Throwable ex, boolean shouldCrash) {
        if (PatchProxy.isSupport(new Object[]{ex, new Byte(shouldCrash ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7238e7a53e6d0fea8aeb0c12c772bba5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ex, new Byte(shouldCrash ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7238e7a53e6d0fea8aeb0c12c772bba5");
        } else {
            // Goes through the manager's shared instance, so its errorListener sees errors raised
            // by any store.
            TraceDBManager.getInstance().reportError(ex, shouldCrash);
        }
    }
}
