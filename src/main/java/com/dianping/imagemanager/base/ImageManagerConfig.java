package com.dianping.imagemanager.base;

import android.content.Context;

/**
 * The image manager's settings, held once for the process: the application context, the debug
 * log switch and an optional error reporter.
 */
public class ImageManagerConfig {

    /** Log output of the image manager (LogUtils2) is written only while this is set. */
    public static boolean debug;

    private static final ImageManagerConfig INSTANCE = new ImageManagerConfig();

    public Context context;
    public ErrorReporter errorReporter;

    public interface ErrorReporter {
        void onError(Class<?> clazz, String tag, String message);

        void onWarning(Class<?> clazz, String tag, String message);
    }

    public static ImageManagerConfig getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context for the image manager's monitors. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
