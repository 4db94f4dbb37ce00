/*
 * Log collector bound to a context and an output file. The context supplies the Application used
 * for activity tracking, and the file is returned as the collected value.
 */
package com.meituan.android.mrn.logCollector;

import android.app.Application;
import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.lang.ref.WeakReference;

public abstract class ContextLogCollector extends ActivityTrackerBase implements Collectable, PermissionAware {

    private File logFile;
    private WeakReference<Context> contextRef;

    public ContextLogCollector(@Nullable final Context context, @NonNull final File logFile) {
        super();
        // The context is held weakly, so getContext may return null once it is released, and
        // getApplication then returns null.
        this.contextRef = new WeakReference<>(context);
        this.logFile = logFile;
    }

    public Context getContext() {
        return contextRef.get();
    }

    @Override
    public @Nullable
    Application getApplication() {
        Context context = getContext();
        if (context != null) {
            try {
                // The cast fails if the application context is not an Application. In that case
                // the error goes to handleError and activity tracking is skipped.
                return (Application) context.getApplicationContext();
            } catch (Throwable e) {
                handleError(e);
                return null;
            }
        }
        return null;
    }

    public File getFile() {
        return this.getLogFile();
    }

    @NonNull
    @CallSuper
    public File getLogFile() {
        return this.logFile;
    }

    @Override
    @CallSuper
    public Object getValue() {
        return this.getLogFile();
    }

    @Override
    public @Nullable
    String[] getRequiredPermissions() {
        return null;
    }
}
