/*
 * Defines and keeps up the SQLite schema for the trace_log table of recorded method traces.
 * SQLiteOpenHelper calls onCreate when the database is first made, and onUpgrade or onDowngrade
 * when the stored version differs from 1. Every path runs createTable, and the version-change
 * paths run dropTable first, so stored rows are discarded rather than migrated. Each method except
 * the constructor first asks PatchProxy.isSupport; when that returns true, the call goes to
 * PatchProxy.accessDispatch and the method's own body is skipped.
 */
package com.meituan.android.common.holmes.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TraceDBHelper extends SQLiteOpenHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "06886bfb196d17a0b11b822e0cb7e621", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "06886bfb196d17a0b11b822e0cb7e621");
            return;
        }
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (PatchProxy.isSupport(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "579b46bb835efe25f1142520f0ad5f96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "579b46bb835efe25f1142520f0ad5f96");
            return;
        }
        // Drop must come first: createTable issues a plain "create table" without IF NOT EXISTS,
        // so running it against an existing trace_log would throw.
        dropTable(db);
        createTable(db);
    }

    private void createTable(SQLiteDatabase db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "4e08411935548168f1255d92f3e09d31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "4e08411935548168f1255d92f3e09d31");
            return;
        }
        // seq orders records within one thread and process, and time is a BIGINT.
        // TraceLogStore.readTraceLogs reads back every column except id by name, so renaming a
        // column here must be matched there.
        StringBuilder sb = new StringBuilder();
        sb.append("create table ")
                .append("trace_log").append(" ( ")
                .append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,")
                .append("seq").append(" INTEGER,")
                .append("method_number").append(" TEXT,")
                .append("process_id").append(" INTEGER,")
                .append("thread_id").append(" INTEGER,")
                .append("thread_name").append(" TEXT,")
                .append("version_name").append(" TEXT,")
                .append("time").append(" BIGINT ) ");
        db.execSQL(sb.toString());
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (PatchProxy.isSupport(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "1fd51d20a6fdbd9f6956c8bb97da37d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, "1fd51d20a6fdbd9f6956c8bb97da37d8");
            return;
        }
        // Downgrades get the same drop-and-recreate as upgrades; SQLiteOpenHelper's default
        // onDowngrade throws instead.
        dropTable(db);
        createTable(db);
    }

    private void dropTable(SQLiteDatabase db) {
        if (PatchProxy.isSupport(new Object[]{db}, this, changeQuickRedirect, false, "46cebbdb6b5b8875ebe99507b28ac2d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{db}, this, changeQuickRedirect, false, "46cebbdb6b5b8875ebe99507b28ac2d5");
            return;
        }
        // IF EXISTS keeps this from failing when no trace_log table exists yet.
        db.execSQL("DROP TABLE IF EXISTS trace_log");
    }

    protected TraceDBHelper() {
        // Passes a null context and name, with version 1 and default open params, to the superclass.
        super((Context) null, (String) null, 1, new SQLiteDatabase.OpenParams.Builder().build());
    }
}
