/*
 * Static entry point for a native-backed protection library. loadLibrary loads the native library
 * once, falling back to extracting it from the APK, and the other public methods depend on that
 * load before delegating to detection, data collection, encryption and request-signing processors.
 * init is the main start-up path: it loads the library, stores the application context, makes sure
 * an install id is saved, starts root and emulator detection and, at most once per 24 hours,
 * collects and reports data on a background thread. Shared state is the static application
 * context, the lazily created signing interceptor and the loaded flag, plus one private
 * preferences file holding the report time, install id, user and last battery level. The
 * no-argument userIdentification and both requestSignatureForBabel overloads throw unless
 * setContext or init has stored a context first.
 */
package com.meituan.android.common.mtguard;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.meituan.android.common.candy.CandyVersion;
import com.meituan.android.common.candy.CommonCandyInterceptor;
import com.meituan.android.common.datacollection.DataProcessor;
import com.meituan.android.common.emulatordetection.EmulatorDetectionProcessor;
import com.meituan.android.common.encryption.EncryptProcessor;
import com.meituan.android.common.rootdetection.RootDetectionProcessor;
import com.meituan.android.common.utils.MTGuardLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MTGuard {
    /**
     * Passed to the PatchProxy check at the top of every method and the static initializer below:
     * whenever PatchProxy.isSupport answers true for that method's string and argument types,
     * PatchProxy.accessDispatch runs instead of the body and its result is returned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG;
    /**
     * Name of the single private preferences file that holds the report time, install id, user and
     * battery values read and written below.
     */
    private static String PREF_NAME;
    private static String REPORT_TIME_KEY;
    private static String SIID_KEY;
    private static String USER_KEY;

    /**
     * Application context stored by setContext; the no-argument userIdentification and the signing
     * methods throw a RuntimeException while it is still null.
     */
    private static Context appContext;
    /**
     * Created on the first signing call and reused by every later one.
     */
    private static CommonCandyInterceptor babelInterceptor;

    /**
     * Becomes true only after a load succeeds, so a failed load is attempted again on the next
     * call to loadLibrary.
     */
    private static boolean isLoaded;

    static {
        // The defaults below are assigned only when no patch handles the static initializer;
        // otherwise these fields keep the Java defaults of null and false.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0383fb9e4f6fc066362cc3a79ad4dbc3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0383fb9e4f6fc066362cc3a79ad4dbc3", new Class[0], Void.TYPE);
        } else {
            TAG = "mtguardApp";
            PREF_NAME = "mtguard";
            REPORT_TIME_KEY = "report_time";
            SIID_KEY = "siid";
            USER_KEY = "user";
            appContext = null;
            babelInterceptor = null;
            isLoaded = false;
        }
    }

    public MTGuard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c31cf56c8de34a890dde94959e60b61d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c31cf56c8de34a890dde94959e60b61d", new Class[0], Void.TYPE);
        }
    }

    /**
     * Reaches the current Application by reflection on ActivityThread.currentApplication, so a
     * context can be found when a caller passes none. Any failure, such as a missing method or a
     * null application making getApplicationContext throw, is printed and yields null.
     */
    private static Context getApplicationContext() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a2472ecea9e4a446924a9dea89b2d649", 4611686018427387904L, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a2472ecea9e4a446924a9dea89b2d649", new Class[0], Context.class);
        }
        Context context = null;
        try {
            return ((Application) Class.forName("android.app.ActivityThread").getDeclaredMethod("currentApplication", new Class[0]).invoke(null, new Object[0])).getApplicationContext();
        } catch (Throwable e) {
            e.printStackTrace();
            return context;
        }
    }

    /**
     * Returns true once the native library is loaded. Each call that still finds isLoaded false
     * tries the system loader by name first, then a copy extracted into the app files dir; after a
     * success every later call returns true at once without touching the file system.
     */
    public static boolean loadLibrary(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "1785c5f4f13669974cab930ec8a383b3", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "1785c5f4f13669974cab930ec8a383b3", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        if (!isLoaded) {
            try {
                System.loadLibrary("mtguard");
                isLoaded = true;
            } catch (Throwable error) {
                MTGuardLog.report(error);
                error.printStackTrace();
                // Fall back to extracting the library from the APK into the files dir
                try {
                    // The context is needed only for this fallback, so a null argument is resolved
                    // here, and a context that is still null gives up with false.
                    if (context == null) {
                        context = getApplicationContext();
                    }
                    if (context == null) {
                        return false;
                    }
                    String libPath = context.getFilesDir().getPath() + "/libmtguard.so";
                    // An existing file is reused only while it is newer than the APK. The entry is
                    // written to a temporary file and renamed once complete, and a file that
                    // fails to load is deleted so the next attempt extracts it again.
                    File libFile = new File(libPath);
                    String packageResourcePath = context.getPackageResourcePath();
                    // Example: after an app update the APK timestamp is newer than the cached
                    // copy, so the entry is extracted again; otherwise the cached file is loaded
                    // directly.
                    if (!libFile.exists() || libFile.lastModified() < new File(packageResourcePath).lastModified()) {
                        // Scans the APK as a zip archive entry by entry until it reaches the
                        // armeabi copy. If no such entry exists nothing is written, System.load
                        // below fails, and the error is reported by the outer catch.
                        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(new File(packageResourcePath)));
                        ZipEntry nextEntry = zipInputStream.getNextEntry();
                        while (nextEntry != null) {
                            if (nextEntry.getName().equals("lib/armeabi/libmtguard.so")) {
                                File tmpFile = new File(libPath + ".tmp");
                                FileOutputStream fileOutputStream = new FileOutputStream(tmpFile, false);
                                byte[] buffer = new byte[1024];
                                while (true) {
                                    // read returns -1 at the end of the current entry rather than
                                    // the whole archive, so only this library's bytes are copied
                                    // into the temp file.
                                    int read = zipInputStream.read(buffer);
                                    if (read <= 0) {
                                        break;
                                    }
                                    fileOutputStream.write(buffer, 0, read);
                                }
                                fileOutputStream.flush();
                                fileOutputStream.close();
                                // The old copy is removed, then the completed temp file takes its
                                // name, so the final path only ever receives a fully written file.
                                libFile.delete();
                                tmpFile.renameTo(libFile);
                                break;
                            }
                            nextEntry = zipInputStream.getNextEntry();
                        }
                        zipInputStream.close();
                    }
                    try {
                        // System.load needs an absolute path, which getFilesDir provides.
                        System.load(libPath);
                    } catch (UnsatisfiedLinkError linkError) {
                        libFile.delete();
                        throw linkError;
                    }
                    isLoaded = true;
                } catch (Throwable loadError) {
                    MTGuardLog.report(loadError);
                    loadError.printStackTrace();
                }
            }
        }
        return isLoaded;
    }

    /**
     * Does nothing at all when the library cannot be loaded, and callers receive no error.
     * Otherwise the order is fixed: the context is stored, the install id is ensured, both
     * detections start, and only then is the daily report considered.
     */
    public static void init(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "fb8e0f600070f21a0bc5ece3e705156b", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "fb8e0f600070f21a0bc5ece3e705156b", new Class[]{Context.class}, Void.TYPE);
        } else if (loadLibrary(context)) {
            setContext(context);
            generateSIID(context);
            RootDetectionProcessor.startDetection();
            EmulatorDetectionProcessor.startDetection();
            // A missing report time reads as 0, so the first init on a device always starts a
            // report.
            long lastReportTime = getLastReportTime(context);
            long currentTimeMillis = System.currentTimeMillis();
            // Report collected data at most once a day
            if (currentTimeMillis - lastReportTime >= 86400000) {
                // Example: last report at time T and init at T plus 23 hours gives a difference
                // below 86400000 ms (24 hours), so nothing is sent; at T plus 24 hours or later
                // this thread starts.
                new Thread() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32f6fdf4aff81c4c306b5248ec24398b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32f6fdf4aff81c4c306b5248ec24398b", new Class[0], Void.TYPE);
                            return;
                        }
                        try {
                            // Collection and upload run off the calling thread; any exception is
                            // only printed and does not reach init.
                            byte[] data = DataProcessor.collectData(context);
                            DataProcessor.reportData(context, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                // Saved as soon as the thread is started, not when the upload finishes, so a
                // failed upload is next attempted only after another 24 hours.
                saveCurrentTime(context, currentTimeMillis);
            }
        }
    }

    /**
     * Keeps the application context rather than the given one, so an Activity passed in is not
     * held by the static field; a null argument is ignored and leaves any earlier value in place.
     */
    public static void setContext(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "ba28ee7d227349ee04aaad81eff6f4c9", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "ba28ee7d227349ee04aaad81eff6f4c9", new Class[]{Context.class}, Void.TYPE);
        } else if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * Returns the collected data bytes, or null when the library cannot be loaded or collection
     * throws, so callers cannot tell the two cases apart.
     */
    public static byte[] userIdentification(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "e74efd37fe81b9182da5f36e99dcd20f", 4611686018427387904L, new Class[]{Context.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "e74efd37fe81b9182da5f36e99dcd20f", new Class[]{Context.class}, byte[].class);
        }
        if (!loadLibrary(context)) {
            return null;
        }
        try {
            return DataProcessor.collectData(context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the context stored by setContext or init and delegates to the overload above, including
     * its library load.
     */
    public static byte[] userIdentification() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "95442371f59284600c40c9790fb3f11b", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "95442371f59284600c40c9790fb3f11b", new Class[0], byte[].class);
        } else if (appContext != null) {
            return userIdentification(appContext);
        } else {
            throw new RuntimeException("The application context is null! Please call MTGuard.setContext() or MTGuard.init() first!");
        }
    }

    /**
     * Signs a request through the shared interceptor. The first call creates it and sets its
     * version to Ver1_1, and every later call reuses that instance and version.
     */
    public static URI requestSignatureForBabel(String method, URI uri, String key, String value, String extra, byte[] body) {
        if (PatchProxy.isSupport(new Object[]{method, uri, key, value, extra, body}, null, changeQuickRedirect, true, "39e17128c75a753827644828257d932b", 4611686018427387904L, new Class[]{String.class, URI.class, String.class, String.class, String.class, byte[].class}, URI.class)) {
            return (URI) PatchProxy.accessDispatch(new Object[]{method, uri, key, value, extra, body}, null, changeQuickRedirect, true, "39e17128c75a753827644828257d932b", new Class[]{String.class, URI.class, String.class, String.class, String.class, byte[].class}, URI.class);
        } else if (appContext != null) {
            if (babelInterceptor == null) {
                babelInterceptor = new CommonCandyInterceptor();
                babelInterceptor.setVersion(CandyVersion.Ver1_1);
            }
            return babelInterceptor.getRequestSignature(appContext, method, uri, key, value, extra, body);
        } else {
            throw new RuntimeException("The application context is null! Please call MTGuard.setContext() or MTGuard.init() first!");
        }
    }

    /**
     * String form of the URI overload: URI.create throws IllegalArgumentException on a malformed
     * url, and the signed URI is returned as its ASCII string, with any non-ASCII characters
     * percent-encoded.
     */
    public static String requestSignatureForBabel(String method, String url, String key, String value, String extra, byte[] body) {
        if (PatchProxy.isSupport(new Object[]{method, url, key, value, extra, body}, null, changeQuickRedirect, true, "46302cb4268e6e44af86e67c93d52b26", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class, String.class, byte[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{method, url, key, value, extra, body}, null, changeQuickRedirect, true, "46302cb4268e6e44af86e67c93d52b26", new Class[]{String.class, String.class, String.class, String.class, String.class, byte[].class}, String.class);
        }
        return requestSignatureForBabel(method, URI.create(url), key, value, extra, body).toASCIIString();
    }

    /**
     * Unlike encryptAES, does not load the native library first; null or empty data and any
     * exception from the processor all give null.
     */
    @Deprecated
    public static byte[] encrypt(byte[] data, byte[] key, String type) {
        if (PatchProxy.isSupport(new Object[]{data, key, type}, null, changeQuickRedirect, true, "88a13f2f0ac6c0902f037dd96f005b23", 4611686018427387904L, new Class[]{byte[].class, byte[].class, String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{data, key, type}, null, changeQuickRedirect, true, "88a13f2f0ac6c0902f037dd96f005b23", new Class[]{byte[].class, byte[].class, String.class}, byte[].class);
        } else if (data == null || data.length == 0) {
            return null;
        } else {
            try {
                return EncryptProcessor.encrypt(data, key, type);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Loads the library before checking the data, so a load failure, null or empty data, and a
     * processor exception all return null.
     */
    public static byte[] encryptAES(Context context, byte[] data, byte[] key, String type) {
        if (PatchProxy.isSupport(new Object[]{context, data, key, type}, null, changeQuickRedirect, true, "5eb444f9a71f81a70257846b6991d90a", 4611686018427387904L, new Class[]{Context.class, byte[].class, byte[].class, String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{context, data, key, type}, null, changeQuickRedirect, true, "5eb444f9a71f81a70257846b6991d90a", new Class[]{Context.class, byte[].class, byte[].class, String.class}, byte[].class);
        } else if (!loadLibrary(context)) {
            return null;
        } else {
            if (data == null || data.length == 0) {
                return null;
            }
            try {
                return EncryptProcessor.encryptAES(context, data, key, type);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Mirrors encrypt: no library load, and null or empty data or any exception gives null.
     */
    @Deprecated
    public static byte[] decrypt(byte[] data, byte[] key, String type) {
        if (PatchProxy.isSupport(new Object[]{data, key, type}, null, changeQuickRedirect, true, "6e91de52be85273a091b85b89455df3f", 4611686018427387904L, new Class[]{byte[].class, byte[].class, String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{data, key, type}, null, changeQuickRedirect, true, "6e91de52be85273a091b85b89455df3f", new Class[]{byte[].class, byte[].class, String.class}, byte[].class);
        } else if (data == null || data.length == 0) {
            return null;
        } else {
            try {
                return EncryptProcessor.decrypt(data, key, type);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Mirrors encryptAES: the library load comes first, and a load failure, null or empty data, or
     * a processor exception returns null.
     */
    public static byte[] decryptAES(Context context, byte[] data, byte[] key, String type) {
        if (PatchProxy.isSupport(new Object[]{context, data, key, type}, null, changeQuickRedirect, true, "035bd249651d446ede969e01f1c89a33", 4611686018427387904L, new Class[]{Context.class, byte[].class, byte[].class, String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{context, data, key, type}, null, changeQuickRedirect, true, "035bd249651d446ede969e01f1c89a33", new Class[]{Context.class, byte[].class, byte[].class, String.class}, byte[].class);
        } else if (!loadLibrary(context)) {
            return null;
        } else {
            if (data == null || data.length == 0) {
                return null;
            }
            try {
                return EncryptProcessor.decryptAES(context, data, key, type);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Mode 0 is private to the app; apply writes to disk asynchronously, so the new time is
     * visible in memory at once but may not be persisted if the process dies immediately.
     */
    private static void saveCurrentTime(Context context, long time) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(time)}, null, changeQuickRedirect, true, "68287c71e7dfc8f194c24207449dda5f", 4611686018427387904L, new Class[]{Context.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(time)}, null, changeQuickRedirect, true, "68287c71e7dfc8f194c24207449dda5f", new Class[]{Context.class, Long.TYPE}, Void.TYPE);
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(PREF_NAME, 0).edit();
        edit.putLong(REPORT_TIME_KEY, time);
        edit.apply();
    }

    /**
     * Returns 0 when no report time was ever saved, which makes the next init report.
     */
    private static long getLastReportTime(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "6afcdf7f9ebb04b2ea37b95d40620c6c", 4611686018427387904L, new Class[]{Context.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "6afcdf7f9ebb04b2ea37b95d40620c6c", new Class[]{Context.class}, Long.TYPE)).longValue();
        }
        return context.getSharedPreferences(PREF_NAME, 0).getLong(REPORT_TIME_KEY, 0);
    }

    /**
     * A value already in preferences wins and nothing changes. Otherwise a value found in system
     * settings is copied into preferences, and only when that is missing too is a random UUID
     * created and written to both places. Writing system settings needs the WRITE_SETTINGS
     * permission on newer Android; a refusal is caught here, but the preferences copy has already
     * been applied by then.
     */
    private static void generateSIID(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "95a8f7cbb844d508bd81f564e0bb590e", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "95a8f7cbb844d508bd81f564e0bb590e", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        String storedSiid = sharedPreferences.getString(SIID_KEY, "");
        try {
            if (storedSiid.isEmpty()) {
                // Reuse the id kept in system settings, or create and share a new one
                String systemSiid = Settings.System.getString(context.getContentResolver(), SIID_KEY);
                if (systemSiid == null || systemSiid.isEmpty()) {
                    systemSiid = UUID.randomUUID().toString();
                    edit.putString(SIID_KEY, systemSiid);
                    edit.apply();
                    Settings.System.putString(context.getContentResolver(), SIID_KEY, systemSiid);
                    return;
                }
                edit.putString(SIID_KEY, systemSiid);
                edit.apply();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only the preferences copy and returns an empty string before generateSIID has stored
     * an id.
     */
    public static String getSIID(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "a360db43000c5d22a3dd96c6cebda40d", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "a360db43000c5d22a3dd96c6cebda40d", new Class[]{Context.class}, String.class);
        }
        return context.getSharedPreferences(PREF_NAME, 0).getString(SIID_KEY, "");
    }

    /**
     * Stores the new level and returns the relative change from the previously stored one; the
     * integer difference is cast to double before dividing. Example: stored 50 and level 40 gives
     * (40 - 50) / 50 = -0.2. With nothing stored the read gives 0 and the result is 1.0.
     */
    public static double getBatteryChange(Context context, int level) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(level)}, null, changeQuickRedirect, true, "c5c061f059135219bdf12bf69610ddc6", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Double.TYPE)) {
            return ((Double) PatchProxy.accessDispatch(new Object[]{context, new Integer(level)}, null, changeQuickRedirect, true, "c5c061f059135219bdf12bf69610ddc6", new Class[]{Context.class, Integer.TYPE}, Double.TYPE)).doubleValue();
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, 0);
        int lastLevel = sharedPreferences.getInt("battery", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("battery", level);
        edit.apply();
        if (lastLevel != 0) {
            return (double) (level - lastLevel) / lastLevel;
        }
        return 1.0d;
    }

    /**
     * Overwrites any earlier user in the shared preferences file; apply makes the value readable
     * by getUser at once.
     */
    public static void setUser(Context context, String user) {
        if (PatchProxy.isSupport(new Object[]{context, user}, null, changeQuickRedirect, true, "1a73646cbed4d454c59a60977867eee7", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, user}, null, changeQuickRedirect, true, "1a73646cbed4d454c59a60977867eee7", new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(PREF_NAME, 0).edit();
        edit.putString(USER_KEY, user);
        edit.apply();
    }

    /**
     * Returns "-" when no user has been set.
     */
    public static String getUser(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "8a72c81ee9447c8c62bb416a97b3355d", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "8a72c81ee9447c8c62bb416a97b3355d", new Class[]{Context.class}, String.class);
        }
        return context.getSharedPreferences(PREF_NAME, 0).getString(USER_KEY, "-");
    }
}
