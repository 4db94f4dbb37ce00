/*
 * Formats printf-style messages and sends them both to Android logcat and to an optional
 * process-wide LogHandler, with one Logger2 per class handed out by LoggerFactory. Each of the
 * five logging methods first checks for a PatchProxy replacement. It then formats through format,
 * writes to Log only while the static enabled flag is set, and notifies the handler whatever that
 * flag says. The handler, filter and flag are static, so one setter call changes every logger at
 * once. LoggerFactory caches loggers by class name behind weak references and builds each tag from
 * the class's LogComponent annotation.
 */
package com.meituan.retail.android.common.log;

import com.meituan.retail.c.android.pandora.common.log.LogComponent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Logger2 {

    /**
     * Used by each method below: when PatchProxy.isSupport finds a replacement through this field,
     * accessDispatch runs it and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gates only the logcat output, since handler notification does not read it; refreshFilter may
     * overwrite it from the filter.
     */
    private static boolean enabled = true;
    /**
     * Receives messages at or above its getLevel; while null, no handler is notified.
     */
    private static LogHandler logHandler;
    /**
     * Read only by refreshFilter, not on each log call.
     */
    private static LogFilter logFilter;

    private String tag;

    /**
     * Used by LoggerFactory because the constructor is private; the logger keeps this tag for
     * every later logcat and handler call.
     */
    public static String setTag(Logger2 logger, String tag) {
        logger.tag = tag;
        return tag;
    }

    private Logger2() {
    }

    public static void setLogHandler(LogHandler logHandler) {
        Logger2.logHandler = logHandler;
    }

    public static void setLogFilter(LogFilter logFilter) {
        Logger2.logFilter = logFilter;
    }

    public static void setEnabled(boolean enabled) {
        Logger2.enabled = enabled;
    }

    /**
     * Copies the filter's current answer into enabled; with no filter set, enabled keeps its last
     * value. Callers must invoke it again for later filter changes to take effect.
     */
    public static void refreshFilter() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect2, true, "dff98ecdb560e873a7a9f40233a2ef8c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect2, true, "dff98ecdb560e873a7a9f40233a2ef8c");
        } else if (logFilter != null) {
            enabled = logFilter.isEnabled();
        }
    }

    public void debug(@NonNull String str, Object... objArr) {
        Object[] objArr2 = {str, objArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "1c927ff4a178fc31d1db0ca8f8765d63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "1c927ff4a178fc31d1db0ca8f8765d63");
            return;
        }
        // A Throwable from formatting or from the handler is caught here, so it is not thrown to
        // the caller; the raw template is logged at error level instead.
        try {
            String format = format(str, objArr);
            if (enabled) {
                Log.d(this.tag, format);
            }
            // 3 is the android.util.Log DEBUG level; the handler compares it against its own
            // threshold, even when enabled is false.
            notifyHandler(3, format);
        } catch (Throwable th) {
            logException(str, th);
        }
    }

    public void info(@NonNull String str, Object... objArr) {
        Object[] objArr2 = {str, objArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "30fe9b07f8b0f14772b36bfd118ac9b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "30fe9b07f8b0f14772b36bfd118ac9b6");
            return;
        }
        try {
            String format = format(str, objArr);
            if (enabled) {
                Log.i(this.tag, format);
            }
            // 4 matches Log.INFO, so a handler whose getLevel is 4 or lower receives this message.
            notifyHandler(4, format);
        } catch (Throwable th) {
            logException(str, th);
        }
    }

    public void infoWithThrowable(@NonNull Throwable th, @NonNull String str, Object... objArr) {
        Object[] objArr2 = {th, str, objArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "fe657e933762a9cf9bb1169d756b3387", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "fe657e933762a9cf9bb1169d756b3387");
            return;
        }
        try {
            String format = format(str, objArr);
            if (enabled) {
                Log.i(this.tag, format, th);
            }
            // Passes the throwable on so the handler can print it alongside the message.
            notifyHandlerWithThrowable(4, format, th);
        } catch (Throwable th2) {
            logException(str, th2);
        }
    }

    public void error(@NonNull String str, Object... objArr) {
        Object[] objArr2 = {str, objArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "5f8de5e18034130432834ebffe0a9328", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "5f8de5e18034130432834ebffe0a9328");
            return;
        }
        try {
            String format = format(str, objArr);
            if (enabled) {
                Log.e(this.tag, format);
            }
            // 6 matches Log.ERROR, the highest level used here, so any handler threshold up to 6
            // lets it through.
            notifyHandler(6, format);
        } catch (Throwable th) {
            logException(str, th);
        }
    }

    public void errorWithThrowable(@NonNull Throwable th, @NonNull String str, Object... objArr) {
        Object[] objArr2 = {th, str, objArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "7c84083ecaced90ff17facb54d10c53a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "7c84083ecaced90ff17facb54d10c53a");
            return;
        }
        try {
            String format = format(str, objArr);
            if (enabled) {
                Log.e(this.tag, format, th);
            }
            notifyHandlerWithThrowable(6, format, th);
        } catch (Throwable th2) {
            logException(str, th2);
        }
    }

    /**
     * With no arguments the template is returned as is, so debug("100%") logs "100%" instead of
     * failing in String.format; with arguments, debug("id=%d", 7) yields "id=7".
     */
    private String format(@NonNull String str, @NonNull Object[] objArr) {
        Object[] objArr2 = {str, objArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "e92dcfb2704a12c8b8f86475836c692c", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "e92dcfb2704a12c8b8f86475836c692c") : objArr.length == 0 ? str : String.format(str, objArr);
    }

    private void notifyHandler(int i, String str) {
        Object[] objArr = {Integer.valueOf(i), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b48b30834ba35ab974819f44b922947b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b48b30834ba35ab974819f44b922947b");
        } else if (logHandler != null && i >= logHandler.getLevel()) {
            logHandler.print(this.tag, str);
        }
    }

    private void notifyHandlerWithThrowable(int i, String str, Throwable th) {
        Object[] objArr = {Integer.valueOf(i), str, th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c65e98f3cf7b6ba51f1865e011270906", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c65e98f3cf7b6ba51f1865e011270906");
        } else if (logHandler != null && i >= logHandler.getLevel()) {
            logHandler.print(this.tag, str, th);
        }
    }

    /**
     * Reached when formatting or the handler failed; it logs the unformatted template with the
     * cause at error level and, unlike the normal path, ignores enabled and the handler.
     */
    private void logException(@NonNull String str, Throwable th) {
        Object[] objArr = {str, th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f5738e4bbd821bc25fc583496a38b69c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f5738e4bbd821bc25fc583496a38b69c");
        } else {
            Log.e(this.tag, str, th);
        }
    }

    /**
     * Supplies the value refreshFilter copies into enabled.
     */
    public interface LogFilter {
        boolean isEnabled();
    }

    /**
     * Optional sink for formatted messages; getLevel is compared with 3, 4 or 6 before either
     * print overload is called.
     */
    public interface LogHandler {
        int getLevel();

        void print(String str, String str2);

        void print(String str, String str2, Throwable th);
    }

    public static class LoggerFactory {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Keyed by class name; weak references let an unused logger be collected, after which
         * getLogger builds a fresh one.
         */
        private static Map<String, WeakReference<Logger2>> loggerCache = new ConcurrentHashMap<>();

        public static Logger2 getLogger(Class<?> cls) {
            Object[] objArr = {cls};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "047353462a4581a58850120b2e4f1a74", 4611686018427387904L)) {
                return (Logger2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "047353462a4581a58850120b2e4f1a74");
            }
            // A missing entry and a cleared reference both lead to a new logger.
            WeakReference<Logger2> weakReference = loggerCache.get(cls.getName());
            Logger2 logger = weakReference != null ? weakReference.get() : null;
            if (logger != null) {
                return logger;
            }
            Logger2 createLogger = createLogger(cls);
            // Replaces any cleared reference for this name with the new logger.
            loggerCache.put(cls.getName(), new WeakReference<>(createLogger));
            return createLogger;
        }

        private static Logger2 createLogger(Class<?> cls) {
            Object[] objArr = {cls};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "916422c0951e7540b061d8961d5fd5ce", 4611686018427387904L)) {
                return (Logger2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "916422c0951e7540b061d8961d5fd5ce");
            }
            Logger2 logger = new Logger2();
            Logger2.setTag(logger, buildTag(cls));
            return logger;
        }

        /**
         * Builds the tag from the class's LogComponent annotation, using "undefined" for a missing
         * annotation or an empty field; for module "cart" and an empty clazz the tag is "[cart]
         * [undefined]".
         */
        private static String buildTag(Class<?> cls) {
            Object[] objArr = {cls};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "deb9f84a44c5de090f4a5dccef8c2009", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "deb9f84a44c5de090f4a5dccef8c2009");
            }
            LogComponent logComponent = cls.getAnnotation(LogComponent.class);
            String module = "undefined";
            String clazz = "undefined";
            if (logComponent != null) {
                String str = logComponent.module();
                if (!TextUtils.isEmpty(str)) {
                    module = str;
                }
                String str2 = logComponent.clazz();
                if (!TextUtils.isEmpty(str2)) {
                    clazz = str2;
                }
            }
            return "[" + module + "] [" + clazz + "]";
        }
    }
}
