/*
 * Routes SQLite database files to app-specific external storage when internal space runs low.
 * Every open goes through getDatabasePath, which keeps an existing internal file, else reuses an
 * existing external one. Failing both, it picks external only when internal free space is below
 * MAX_SIZE megabytes and external has at least that much. The open methods then create the parent
 * folder and open the chosen file directly.
 */
package com.meituan.android.common.holmes.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

public class DBContext extends ContextWrapper {

    /**
     * Megabytes, compared against the whole-mebibyte free-space figures returned by DBUtil.
     */
    public static long MAX_SIZE = 20; //20M
    public Context context;

    public DBContext(Context base) {
    	super(base);
    	this.context = base;
    }

    @Override
    public File getDatabasePath(String name) {
    	File rlt = null;
    	rlt = super.getDatabasePath(name);
    	if(!rlt.exists()) {
    		File tmp = getDatabaseExternalPath(name);
    		if(tmp.exists()) {
    			rlt = tmp;
    		} else {
    			// Example: 15 MB free internally and 500 MB externally gives the external path,
    			// while 15 and 10 keeps the internal one.
    			if(DBUtil.getInternalAvailableStorageSize()<MAX_SIZE && DBUtil.getExternalAvailableStorageSize()>=MAX_SIZE) {
        			rlt = tmp;
        		}
    		}
    	}
    	return rlt;
    }

    @Override
    public String getPackageName() {
    	return context.getPackageName();
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
    	// The external files folder may not exist yet, and opening a database by File needs its
    	// parent directory in place.
    	File file = getDatabasePath(name);
    	File parent = file.getParentFile();
    	if (parent != null && !parent.exists()) {
    		parent.mkdirs();
    	}
    	return SQLiteDatabase.openOrCreateDatabase(file, factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        File file = getDatabasePath(name);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return SQLiteDatabase.openOrCreateDatabase(file, factory);
    }

    private File getDatabaseExternalPath(String name) {
    	File result;
    	if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
    		result = new File(context.getExternalFilesDir(null), name);
    	} else {
    		// Without mounted external storage this is the same internal path, so getDatabasePath
    		// then keeps the internal location.
    		result = super.getDatabasePath(name);
    	}
    	return result;
    }

}
