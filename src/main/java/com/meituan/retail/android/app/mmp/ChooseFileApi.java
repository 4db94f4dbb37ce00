/*
 * Lets a mini-program pick a file through the system document picker and returns its local
 * filesystem path and size. invoke launches an ACTION_OPEN_DOCUMENT chooser, and the pick arrives
 * later in onActivityResult. That method turns the returned Uri into a path with getPathFromUri
 * and checks that the file exists before answering the callback. getPathFromUri handles the
 * external-storage, downloads and media document providers by parsing the document id, and
 * otherwise falls back on the content or file scheme. getDataColumn is the ContentResolver lookup
 * of the _data column that several of those branches share.
 */
package com.meituan.retail.android.app.mmp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meituan.mmp.main.CustomApi;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseFileApi extends CustomApi {

    @Override
    public void invoke(String event, JSONObject params, IApiCallback callback) {
        // When a patch is installed in patchRedirect, the call is handed to
        // PatchProxy.accessDispatch and the body below is skipped; the same guard pattern opens
        // the methods throughout these files.
        if (PatchProxy.isSupport(new Object[]{event, params, callback}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event, params, callback}, this, patchRedirect, false, "");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // The outcome of the pick is delivered later to onActivityResult, not returned here,
            // so invoke itself answers the callback only when no activity can handle the Intent.
            startActivityForResult(intent);
        } catch (ActivityNotFoundException e) {
            // no file chooser app installed in system
            callback.onFail();
        }
    }


    @Override
    public void onActivityResult(int requestCode, Intent data, IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{requestCode, data, callback}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, data, callback}, this, patchRedirect, false, "");
            return;
        }
        // The base class handling runs before any callback is answered.
        super.onActivityResult(requestCode, data, callback);
        if (requestCode != Activity.RESULT_OK) {
            callback.onCancel();
            return;
        }
        // A null Intent carries no Uri, and this is reported as a failure rather than a cancel.
        if (data == null) {
            callback.onFail();
            return;
        }
        try {
            // The application context is used for the ContentResolver queries, so no Activity
            // reference is needed here.
            String path = getPathFromUri(AppDelegate.getAppContext(), data.getData());
            // A null or empty path covers an unhandled provider, an unsupported media type, a
            // non-document scheme other than content or file, and a missing or failed _data
            // lookup.
            if (TextUtils.isEmpty(path)) {
                callback.onFail();
                return;
            }
            File file = new File(path);
            JSONObject response = new JSONObject();
            // A path that resolves but names no existing file fails with a reason object instead
            // of a bare onFail.
            if (!file.exists()) {
                response.put("reason", "File not exists!");
                callback.onFail(response);
            } else {
                // On success the response carries the resolved path under url and the file length
                // in bytes under dataSize.
                response.put("url", path);
                response.put("dataSize", file.length());
                callback.onSuccess(response);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            callback.onFail();
        }
    }

    /**
     * Returns null for a null Uri and for any provider or type not matched below; otherwise it
     * returns a path built from the document id or read from the _data column.
     */
    public static String getPathFromUri(Context context, final Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, null, patchRedirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, uri}, null, patchRedirect, true, "");
        }
        if (uri == null) {
            return null;
        }
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document Uris are matched on authority, and an authority that matches none of the
            // three branches falls through to the final return null.
            String authority = uri.getAuthority();
            // ExternalStorageProvider
            if ("com.android.externalstorage.documents".equals(authority)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The document id has the form volume:relative path; for example,
                // "primary:Download/a.pdf" splits into "primary" and "Download/a.pdf" and becomes
                // the external storage directory plus "/Download/a.pdf".
                final String[] split = docId.split(":");
                final String type = split[0];

                if ("primary".equals(type)) {
                    return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + split[1];
                } else {
                    // Any other volume id is placed under /storage; for example,
                    // "1234-ABCD:DCIM/x.jpg" gives "/storage/1234-ABCD/DCIM/x.jpg".
                    return "/storage/" + type + "/" + split[1];
                }
            }
            // DownloadsProvider
            else if ("com.android.providers.downloads.documents".equals(authority)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // An id with the "raw:" prefix already holds a path; for example,
                // "raw:/storage/emulated/0/Download/a.pdf" yields
                // "/storage/emulated/0/Download/a.pdf".
                if (id.startsWith("raw:")) {
                    return id.replaceFirst("raw:", "");
                }
                // Any other id must be numeric: it is appended to the public downloads content
                // Uri, and the path is read from that row's _data column.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
                return getDataColumn(context, contentUri);
            }
            // MediaProvider
            else if ("com.android.providers.media.documents".equals(authority)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // Media ids look like "image:42": the prefix picks the MediaStore table, and 42 is
                // the row id appended to that table's Uri.
                final String[] split = docId.split(":");
                final String type = split[0];

                Uri contentUri;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    // Media types other than image, video and audio cannot be resolved and give
                    // null.
                    return null;
                }
                return getDataColumn(context, ContentUris.withAppendedId(contentUri, Long.parseLong(split[1])));
            }
        } else {
            // MediaStore (and general)
            final String scheme = uri.getScheme();
            // Content Uris go through the _data lookup, file Uris return their path directly, and
            // any other scheme leaves result null.
            String result = null;
            if ("content".equals(scheme)) {
                // Try getting data from _data column if possible
                result = getDataColumn(context, uri);
            } else if ("file".equals(scheme)) {
                // Directly return file path
                result = uri.getPath();
            }
            return result;
        }
        return null;
    }

    /**
     * Queries only the _data column and returns its value from the first row, or null when the
     * query gives no cursor, no rows or throws.
     */
    public static String getDataColumn(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, null, patchRedirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, uri}, null, patchRedirect, true, "");
        }
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the provider has no _data column, and the catch
                // below turns that into a null result.
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on every exit, including the return from inside
            // the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
    /**
     * This is the hot-patch slot that the guard at the top of each method in this class consults.
     */
    public static ChangeQuickRedirect patchRedirect;
}
