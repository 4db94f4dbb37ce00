/*
 * Keeps a shared list of exception handlers and fans each exception reported by ExceptionMonitor
 * out to them. register adds a handler under LOCK, records the first handler's application
 * context, then calls init, which sets up the monitor and installs a single callback the first
 * time only. On each exception, that callback walks the list under the same lock, skips handlers
 * whose filter rejects the event, and sends each remaining handler's reporter a fresh
 * ExceptionRecord. Every method first asks PatchProxy whether a redirect replaces its body.
 */
package com.meituan.snare;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

@Deprecated
public class ExceptionHandlerManager {
    /**
     * Read by each method: when PatchProxy.isSupport accepts it, accessDispatch runs in place of
     * the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ExceptionHandlerManager() {
    }

    public static void reset(Context context, int type) {
    }

    public static void resetAll(Context context) {
    }

    public static void resetJavaExceptionCount(Context context) {
    }

    public static void resetJNIExceptionCount(Context context) {
    }

    public static int getJavaExceptionCount(Context context) {
        return 0;
    }

    public static int getJNIExceptionCount(Context context) {
        return 0;
    }

    public static int getTotalCount(Context context) {
        return 0;
    }

    public static int getCount(Context context, int type) {
        return 0;
    }

    /**
     * Guarded by LOCK, so register and unregister wait while the callback is iterating and cannot
     * change the list mid-loop.
     */
    private static ArrayList<ExceptionHandler> handlers = new ArrayList<>();
    private static final Object LOCK = new Object();
    /**
     * Lets init set up the monitor and add the callback only once; later registrations just join
     * the list.
     */
    private static boolean isInit = false;
    /**
     * Filled from the first registered handler's application context and never replaced or cleared
     * afterwards.
     */
    private static Context context;

    public static void register(ExceptionHandler handler) {
        Object[] objects = new Object[]{handler};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect, true, "830978a6e36dc0143884a0526d8b15aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, null, redirect, true, "830978a6e36dc0143884a0526d8b15aa");
        } else {
            synchronized(LOCK) {
                handlers.add(handler);
                if (context == null) {
                    context = handler.getContext().getApplicationContext();
                }

            }
            // Runs after the context field is first filled, so the monitor is set up with it.
            init();
        }
    }

    /**
     * ArrayList.remove drops only the first equal entry, so a handler registered twice needs two
     * calls; the stored context and the monitor callback are left in place.
     */
    public static void unregister(ExceptionHandler handler) {
        Object[] objects = new Object[]{handler};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect, true, "4093096561c9cb0b6e43c0c369de76eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, null, redirect, true, "4093096561c9cb0b6e43c0c369de76eb");
        } else {
            synchronized(LOCK) {
                handlers.remove(handler);
            }
        }
    }

    private static void init() {
        Object[] objects = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect, true, "e99046bb743d4ab98a3678756239de4d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, null, redirect, true, "e99046bb743d4ab98a3678756239de4d");
        } else {
            if (!isInit) {
                ExceptionMonitor.getInstance().init(context);
                ExceptionMonitor.getInstance().registerCallback(new ExceptionCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onException(String message, boolean isNative, boolean isJNI) {
                        // The two flags are boxed as Byte 1 or 0 so they fit the Object[] argument
                        // array.
                        Object[] objects = new Object[]{message, new Byte(isNative ? (byte) 1 : (byte) 0), new Byte(isJNI ? (byte) 1 : (byte) 0)};
                        ChangeQuickRedirect redirect = changeQuickRedirect;
                        if (PatchProxy.isSupport(objects, this, redirect, false, "63de6ea9b45f1a862c2812c1fd3c8865", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objects, this, redirect, false, "63de6ea9b45f1a862c2812c1fd3c8865");
                        } else {
                            synchronized(ExceptionHandlerManager.LOCK) {
                                // Handlers run in registration order, and a handler with no filter
                                // receives every event.
                                for (ExceptionHandler handler : ExceptionHandlerManager.handlers) {
                                    // type 1 = JNI exception, 2 = Java exception
                                    if (handler.getExceptionFilter() != null && !handler.getExceptionFilter().accept(isJNI ? 1 : 2, Thread.currentThread(), new Throwable(message), handler)) {
                                        continue;
                                    }

                                    // Stays null when the handler has no extra provider.
                                    ExceptionExtra extra = null;
                                    ExtraProvider provider = handler.getExtraProvider();
                                    if (provider != null) {
                                        extra = provider.provideExtra(handler);
                                    }

                                    // Built separately for each handler, with the same type code
                                    // the filter saw (1 for JNI, 2 otherwise) and a new
                                    // environment snapshot each time. The Throwable passed to the
                                    // filter is created here, so its stack trace is this thread's,
                                    // not the original failure's.
                                    ExceptionRecord record = new ExceptionRecord(isJNI ? 1 : 2, message, EnvironmentInfo.getInstance().getSnapshot(), extra, handler.extraReference.get());
                                    handler.getReporter().report(record);
                                }
                            }
                        }
                    }
                });
                // Set only after the callback is registered, so a failure inside init leaves this
                // false.
                isInit = true;
            }

        }
    }
}
