/*
 * Base type for one named startup step that runs against the Android Application.
 */
package com.meituan.retail.elephant.initimpl;

import android.app.Application;
import android.support.annotation.NonNull;

public abstract class InitTask {
    public abstract String getName();

    public abstract void initialize(@NonNull Application application);
}
