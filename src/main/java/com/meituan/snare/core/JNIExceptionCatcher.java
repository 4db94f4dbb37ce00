/*
 * Turns native crash reports received through JNI into a Java Throwable and passes it to one
 * shared listener. register stores the first listener and only then loads the native library and
 * calls initSnare. When native code calls onNativeCrashed, the message joins the native stack, one
 * Java thread's stack and the maps text.
 */
package com.meituan.snare.core;

import android.os.Looper;
import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.Set;

public class JNIExceptionCatcher implements ExceptionCatcher {

    /**
     * Static, so all instances share one listener; unregister clears it whatever listener is
     * passed.
     */
    private static ExceptionListener exceptionListener;

    private static final String TAG = "snare";

    @Override
    public void register(ExceptionListener listener) {
        // Native init runs only while no listener is stored, so registering again after unregister
        // reloads the library and calls initSnare again; a load or init failure is dropped and the
        // listener stays stored.
        if (null == exceptionListener) {
            exceptionListener = listener;
            initNative();
        }
    }

    @Override
    public void unregister(ExceptionListener listener) {
        exceptionListener = null;
    }

    private void initNative() {
        try {
            System.loadLibrary("snare_1.0");
            initSnare();
        } catch (Throwable e) {

        }
    }

    public native void initSnare();

    private String stackToStr(StackTraceElement[] stack) {
        StringBuilder builder = new StringBuilder();
        int size = stack.length;
        for (int i = 0; i < size; i++) {
            builder.append("    " + stack[i].toString() + "\n");
        }
        return builder.toString();
    }

    private String getJavaStackString(String name, int segvType) {
        // segvType 1 picks the main thread's stack; any other value falls back to a search by
        // thread name, which yields an empty string when nothing matches or the lookup throws.
        if (segvType == 1  && Looper.getMainLooper() != null) {
            Thread uiThread = Looper.getMainLooper().getThread();
            if (uiThread != null) {
                return stackToStr(uiThread.getStackTrace());
            }
        }

        try {
            Set<Thread> threads = Thread.getAllStackTraces().keySet();
            if (threads != null) {
                for (Thread thread : threads) {
                    if (!TextUtils.isEmpty(name) && name.equals(thread.getName())) {
                        return stackToStr(thread.getStackTrace());
                    }

                }
            }
        } catch (Throwable e) {

        }
        return "";
    }

    /**
     * Kept by name for the native caller; the newline check keeps exactly one line break between
     * the native and Java parts.
     */
    @Keep
    public int onNativeCrashed(String nativeStack, String name, int segvType, String maps) {
        String javaStack = getJavaStackString(name, segvType);
        StringBuilder stackStr = new StringBuilder();
        if (nativeStack != null && nativeStack.length() > 0) {
            if (nativeStack.endsWith("\n")) {
                stackStr.append(nativeStack).append(javaStack);
            } else {
                stackStr.append(nativeStack).append("\n").append(javaStack);
            }
        } else {
            stackStr.append(javaStack);
        }

        if (maps != null) {
            stackStr.append("\n").append(maps);
        }
        Throwable throwable = new Throwable(stackStr.toString());
        throwable.printStackTrace();
        if (exceptionListener != null) {
            exceptionListener.onException(Thread.currentThread(), throwable);
        }
        return 66;
    }
}
