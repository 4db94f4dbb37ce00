/*
 * Startup task for local storage that enables CipStorageCenter debug mode only when asked. It then
 * always initializes the PreferenceStore singleton with the application, its MRN app info and the
 * user agent.
 */
package com.meituan.retail.elephant.initimpl.statistics;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.android.cipstorage.CipStorageCenter;
import com.meituan.android.mrn.utils.MrnUtils;
import com.meituan.retail.android.app.PreferenceStore;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;

public class StorageInit extends InitTask {

    /**
     * Fixed at construction, this flag decides whether debug mode is enabled before the store is
     * set up.
     */
    private boolean debug;

    public StorageInit(boolean debug) {
        this.debug = debug;
    }

    @Override
    public void initialize(@NonNull Application application) {
        if (debug) {
            CipStorageCenter.enableDebug(application);
        }
        PreferenceStore.getInstance().init(application, MrnUtils.getAppInfo(application), InitDelegateHub.getInstance().getUserAgent());
    }

    @Override
    public String getName() {
        return "storage";
    }
}
