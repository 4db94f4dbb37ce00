package com.meituan.uuid;

import android.content.ContentProvider;
import android.content.Context;
import android.database.Cursor;
import android.os.Binder;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Where the device UUID is kept and found: this app's preferences (as GetUUID keeps it), a file
 * other apps may read (files/uuid_global), the shared storage (uuid/.mtuuid), and the UUID
 * providers of the other apps.
 */
public final class UUIDHelper {
    static final String SP_NAME = "mt_uuid";
    static final String KEY = "uuid";
    private static final UUIDHelper INSTANCE = new UUIDHelper();
    private final EventLogProvider eventLogProvider = new EventLogProvider();

    private UUIDHelper() {
    }

    public static UUIDHelper getInstance() {
        return INSTANCE;
    }

    public EventLogProvider getEventLogProvider() {
        return eventLogProvider;
    }

    /** A UUID is 32 or more hex digits. */
    public static boolean checkUUIDValid(String uuid) {
        return !TextUtils.isEmpty(uuid) && uuid.matches("[0-9A-Fa-f]{32,}");
    }

    public static String getFromPreference(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY, null);
    }

    /** This app's UUID, when it has one. */
    public static String getUUIDFromLocal(Context context) {
        String uuid = getFromPreference(context);
        return checkUUIDValid(uuid) ? uuid : null;
    }

    /** The UUID an app keeps in its world-readable file. */
    public static String getFromGlobalReadOnlyFile(String packageName) {
        return read(new File(Environment.getDataDirectory(), "data/" + packageName + "/files/uuid_global"));
    }

    public static String getFromSdcardEncrypted(Context context) {
        return read(sdcardFile());
    }

    /** The UUID the provider of another app answers. */
    public static String getFromOtherAppByContentProvider(Context context, String packageName) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MTCommonDataProvider.getUri(packageName, 0), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex("uuid"));
            }
        } catch (Exception e) {
            INSTANCE.eventLogProvider.throwableReport(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * A new UUID, with where it came from. The UUID server is not reachable here, so the UUID is
     * made on the device.
     */
    public static Pair<String, String> registerFromServer(Context context, String reason) {
        return new Pair<>(UUID.randomUUID().toString().replace("-", "").toUpperCase(), "local");
    }

    public static void saveToSelf(Context context, String uuid) {
        UUIDSaveManager.getInstance().saveToCurrentApp(context, uuid);
        File file = new File(context.getFilesDir(), "uuid_global");
        write(file, uuid);
        file.setReadable(true, false);
    }

    public static void saveToAll(Context context, String uuid) {
        saveToSelf(context, uuid);
        write(sdcardFile(), uuid);
    }

    /** Only this app, or an app signed as the UUID SDK allows, may save the UUID. */
    public static boolean checkCallingPackageValid(ContentProvider provider) {
        String caller = provider.getCallingPackage();
        if (caller == null) {
            return Binder.getCallingUid() == Process.myUid();
        }
        Context context = provider.getContext();
        return caller.equals(context.getPackageName()) || PackageSignatureChecker.checkSign(context, caller);
    }

    private static File sdcardFile() {
        return new File(Environment.getExternalStorageDirectory(), "uuid/.mtuuid");
    }

    private static String read(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = in.read(data);
            return n <= 0 ? null : new String(data, 0, n, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            INSTANCE.eventLogProvider.throwableReport(e);
            return null;
        }
    }

    private static void write(File file, String text) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            INSTANCE.eventLogProvider.throwableReport(e);
        }
    }
}
