/*
 * Writes one crash record and its attached data sets into the local cache tables, either on the
 * calling thread or on a private single-thread executor. Each string of the crash's JSON array
 * goes to tb_crash through CrashDao. Each attached set with content goes to tb_crash_data_contents
 * through CrashDataContentDao under its JSON key.
 */
package com.meituan.android.common.performance.serialize;

import com.meituan.android.common.performance.report.PerfData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

public class CrashSerializeManager {
    private static final String LOG_TAG = "CrashSerializeManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single worker stores asynchronous submissions one at a time, in submission order.
     */
    private ExecutorService singlePool;

    CrashSerializeManager() {
        singlePool = Executors.newSingleThreadExecutor();
    }

    /**
     * The synchronous path returns only after every row is written. On the asynchronous path, an
     * exception thrown in storeData is captured in the Future that submit returns, and that Future
     * is discarded.
     */
    public void startSerialize(final PerfData crashData, final ArrayList<PerfData> attachedData, final boolean synchronous) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{crashData, attachedData, new Boolean(synchronous)}, this, changeQuickRedirect, false, 1799)) {
            PatchProxy.accessDispatchVoid(new Object[]{crashData, attachedData, new Boolean(synchronous)}, this, changeQuickRedirect, false, 1799);
        } else if (synchronous) {
            storeData(crashData, attachedData);
        } else {
            singlePool.submit(new Runnable() {
                public ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1827)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1827);
                    } else {
                        CrashSerializeManager.this.storeData(crashData, attachedData);
                    }
                }
            });
        }
    }

    private void storeData(PerfData crashData, ArrayList<PerfData> attachedData) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{crashData, attachedData}, this, changeQuickRedirect, false, 1800)) {
            PatchProxy.accessDispatchVoid(new Object[]{crashData, attachedData}, this, changeQuickRedirect, false, 1800);
            return;
        }
        // An element that getString rejects is skipped, and the remaining elements are still
        // stored.
        for (int i = 0; i < crashData.mData.length(); i++) {
            try {
                CrashDao.addCrashData(crashData.mData.getString(i));
            } catch (JSONException e) {
            }
        }
        for (PerfData data : attachedData) {
            // A set is stored only when its local count is positive and its array is non-empty.
            if (data.mLocalCount > 0 && data.mData.length() > 0) {
                ArrayList<String> tmpData = new ArrayList<>();
                for (int i = 0; i < data.mData.length(); i++) {
                    try {
                        tmpData.add(data.mData.getString(i));
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
                // An empty key makes addContentData return false, and the set is not stored.
                CrashDataContentDao.addContentData(data.mJsonKey, tmpData);
            }
        }
    }
}
