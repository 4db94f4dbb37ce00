/*
 * Implements a ContentProvider that hands this app's UUID to other processes and accepts UUIDs
 * from them. getUri builds the URIs callers use, and onCreate registers the same paths in a static
 * UriMatcher with the same integer codes. query and update dispatch on those codes. query reads,
 * gathers or registers a UUID and wraps it in a one-row cursor from createCursor. update stores a
 * supplied UUID only after validating both the value and the calling package. onCreate must run
 * before the matcher can match anything.
 */
package com.meituan.uuid;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class MTCommonDataProvider extends ContentProvider {

    /**
     * When PatchProxy reports a redirect registered here, each method forwards its arguments to it
     * and returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Appended to the host package name, so every app gets its own authority, e.g.
     * "com.example.app.UUIDprovider".
     */
    private static final String AUTHORITY = ".UUIDprovider";
    /**
     * Static, so it is shared by all instances of this provider, and onCreate adds entries to it
     * each time it runs.
     */
    private static final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    public static final Uri getUri(String packageName, int type) {
        if (PatchProxy.isSupport(new Object[]{packageName, new Integer(type)}, null, changeQuickRedirect, true, "620b6c0fb9048c66872d53357bc109b2", 4611686018427387904L)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{packageName, new Integer(type)}, null, changeQuickRedirect, true, "620b6c0fb9048c66872d53357bc109b2");
        }
        String path = "/query";
        switch (type) {
            case 0:
                path = "/uuid";
                break;
            case 1:
                path = "/query";
                break;
            case 2:
                path = "/save";
                break;
            case 3:
                path = "/saveself";
                break;
            case 4:
                path = "/saveall";
                break;
            case 6:
                path = "/uuid_new";
                break;
            case 10:
                path = "/delegate";
                break;
        }
        return Uri.parse("content://" + packageName + AUTHORITY + path);
    }

    public static Cursor createCursor(String uuid) {
        if (PatchProxy.isSupport(new Object[]{uuid}, null, changeQuickRedirect, true, "09dfacf3fe11894ab860931d9384616d", 4611686018427387904L)) {
            return (Cursor) PatchProxy.accessDispatch(new Object[]{uuid}, null, changeQuickRedirect, true, "09dfacf3fe11894ab860931d9384616d");
        }
        // The cursor has a single column, "uuid", with exactly one row holding the given value.
        Cursor cursor = new MatrixCursor(new String[]{"uuid"});
        ((MatrixCursor) cursor).addRow(new Object[]{uuid});
        return cursor;
    }

    public MTCommonDataProvider() {
    }


    @Override
    public boolean onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0577d163b537cc41bfb1d93fd003af06", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0577d163b537cc41bfb1d93fd003af06")).booleanValue();
        }
        // The authority is built from the running app's package in the same form getUri uses, so
        // URIs from getUri for this package resolve to the codes below.
        String pkName = getContext().getPackageName();
        try {
            // These codes must stay aligned with getUri's switch and with the cases in query and
            // update. "register" (5) has no getUri type, so only a hand-built URI reaches it.
            mUriMatcher.addURI(pkName + AUTHORITY, "uuid_new", 6);
            mUriMatcher.addURI(pkName + AUTHORITY, "uuid", 0);
            mUriMatcher.addURI(pkName + AUTHORITY, "query", 1);
            mUriMatcher.addURI(pkName + AUTHORITY, "save", 2);
            mUriMatcher.addURI(pkName + AUTHORITY, "saveself", 3);
            mUriMatcher.addURI(pkName + AUTHORITY, "saveall", 4);
            mUriMatcher.addURI(pkName + AUTHORITY, "register", 5);
            mUriMatcher.addURI(pkName + AUTHORITY, "delegate", 10);
        } catch (Exception e) {
            // Any failure while registering makes onCreate report false.
            return false;
        }
        return true;
    }


    @Override
    public synchronized Cursor query(@NonNull Uri uri, String[] strings, String s, String[] strings1, String sortOrder) {
        if (PatchProxy.isSupport(new Object[]{uri, strings, s, strings1, sortOrder}, this, changeQuickRedirect, false, "1db2709461faf1dcd45a24fb2179b2e7", 4611686018427387904L)) {
            return (Cursor) PatchProxy.accessDispatch(new Object[]{uri, strings, s, strings1, sortOrder}, this, changeQuickRedirect, false, "1db2709461faf1dcd45a24fb2179b2e7");
        }

        Context context = UUIDUtils.getAppContext(getContext());
        int code;
        try {
            // A matching failure returns null, the same as finding no UUID.
            code = mUriMatcher.match(uri);
        } catch (Exception e) {
            return null;
        }
        switch (code) {
            // These codes only read the locally stored UUID. If it is empty they return null
            // without registering.
            case 6:
            case 0:
            case 1:
                String defaultUUID = UUIDHelper.getUUIDFromLocal(context);
                if (!TextUtils.isEmpty(defaultUUID)) {
                    return createCursor(defaultUUID);
                }
                break;

            case 5:
                // Registers with the server and saves the first element of the returned pair for
                // this app before returning it.
                Pair<String, String> register = UUIDHelper.registerFromServer(context, null);
                if (register != null && !TextUtils.isEmpty(register.first)) {
                    UUIDSaveManager.getInstance().saveToCurrentApp(context, register.first);
                    return createCursor(register.first);
                }
                break;
            // This lookup chain stops at the first valid UUID, in this order: this app's
            // preference, this app's global read-only file, other apps' read-only files, other
            // apps' providers, the encrypted sdcard copy, then the server. Any hit is saved to
            // this app first, so a later query finds it in an earlier step.
            case 10:
                defaultUUID = UUIDHelper.getFromPreference(context);
                if (UUIDHelper.checkUUIDValid(defaultUUID)) {
                    UUIDSaveManager.getInstance().saveToCurrentApp(context, defaultUUID);
                    return createCursor(defaultUUID);
                }
                defaultUUID = UUIDHelper.getFromGlobalReadOnlyFile(getContext().getPackageName());
                if (UUIDHelper.checkUUIDValid(defaultUUID)) {
                    UUIDSaveManager.getInstance().saveToCurrentApp(context, defaultUUID);
                    return createCursor(defaultUUID);
                }
                // The candidates are installed packages in priority order. The own package is
                // removed so the loops below never consult this app itself.
                List<String> stringList = PackageHelper.sortPackagesByPriority(
                        context,
                        PackageHelper.getPackageNameList(getContext()));
                //过滤掉自己
                stringList.remove(context.getPackageName());
                if (stringList.size() == 0) {
                    // If no other package is known, the default list is used, again without this
                    // app. It may still end up empty, and then both loops are skipped.
                    stringList.addAll(PackageHelper.DEFAULT_PACKAGES);
                    //过滤掉自己
                    stringList.remove(context.getPackageName());
                }
                // 先从globalReadOnlyFile拿
                for (String target : stringList) {
                    // Every candidate's read-only file is tried before any provider query starts.
                    defaultUUID = UUIDHelper.getFromGlobalReadOnlyFile(target);
                    if (UUIDHelper.checkUUIDValid(defaultUUID)) {
                        UUIDSaveManager.getInstance().saveToCurrentApp(context, defaultUUID);
                        return createCursor(defaultUUID);
                    }
                }
                // 没拿到，通过其他应用的ContentProvider查询
                for (String target : stringList) {
                    // Cross-app provider queries run only after all file reads have failed.
                    defaultUUID = UUIDHelper.getFromOtherAppByContentProvider(context, target);
                    if (UUIDHelper.checkUUIDValid(defaultUUID)) {
                        UUIDSaveManager.getInstance().saveToCurrentApp(context, defaultUUID);
                        return createCursor(defaultUUID);
                    }
                }
                // 还是拿不到，从sdcard拿
                defaultUUID = UUIDHelper.getFromSdcardEncrypted(context);
                if (UUIDHelper.checkUUIDValid(defaultUUID)) {
                    UUIDSaveManager.getInstance().saveToCurrentApp(context, defaultUUID);
                    return createCursor(defaultUUID);
                }
                // 如果sdcard都拿不到，请求服务器
                Pair<String, String> ledrock = UUIDHelper.registerFromServer(context, null);
                // The first server answer must pass checkUUIDValid. The second attempt accepts any
                // non-empty value, so a value that fails validation can still be stored and
                // returned there.
                if (ledrock != null && UUIDHelper.checkUUIDValid(ledrock.first)) {
                    UUIDSaveManager.getInstance().saveToCurrentApp(context, ledrock.first);
                    return createCursor(ledrock.first);
                }
                ledrock = UUIDHelper.registerFromServer(context, null);
                if (ledrock != null && !TextUtils.isEmpty(ledrock.first)) {
                    UUIDSaveManager.getInstance().saveToCurrentApp(context, ledrock.first);
                    return createCursor(ledrock.first);
                }
                break;
            default:
                break;
        }
        // Reached when no source yielded a UUID or the code has no case above.
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues contentValues, String s, String[] strings) {
        if (PatchProxy.isSupport(new Object[]{uri, contentValues, s, strings}, this, changeQuickRedirect, false, "650e1193967349d2a2932ceeb41dfda9", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{uri, contentValues, s, strings}, this, changeQuickRedirect, false, "650e1193967349d2a2932ceeb41dfda9")).intValue();
        }

        Context context = UUIDUtils.getAppContext(getContext());
        // Unlike query, matching is not wrapped in try/catch here.
        switch (mUriMatcher.match(uri)) {
            // saveall writes to every location UUIDHelper.saveToAll covers and returns 1. It
            // returns 0 when either the UUID or the caller's package fails its check.
            case 4:
                String uuid = contentValues.getAsString("uuid");
                if (UUIDHelper.checkUUIDValid(uuid) && UUIDHelper.checkCallingPackageValid(this)) {
                    UUIDHelper.saveToAll(context, uuid);
                    return 1;
                }
                return 0;
            // saveself writes only to this app's storage, under the same two checks.
            case 3:
                uuid = contentValues.getAsString("uuid");
                if (UUIDHelper.checkUUIDValid(uuid) && UUIDHelper.checkCallingPackageValid(this)) {
                    UUIDHelper.saveToSelf(context, uuid);
                    return 1;
                }
                return 0;
            // Every other code, including "save" (2), writes nothing and returns 0.
            default:
                return 0;
        }
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues contentValues) {
        // Insert does nothing and always returns null, so writes go only through update.
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, String s, String[] strings) {
        // Delete removes nothing and always reports zero rows.
        return 0;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }
}
