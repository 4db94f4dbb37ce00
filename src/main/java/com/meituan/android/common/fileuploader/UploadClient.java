/*
 * Zips a local file beside the original and uploads it in two HTTP steps on a background thread
 * shared by all instances. uploadFile checks the file and builds the archive on the caller's
 * thread, then queues a task. That task reads a cached manifest token, asks the server for a
 * signed PUT URL via Util.request, and sends the archive with Util.reportFile. It reports the
 * outcome to PickupUploadCallback and deletes the archive in its finally block. Each method first
 * lets PatchProxy handle the call when isSupport returns true.
 */
package com.meituan.android.common.fileuploader;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.d;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class UploadClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One single-thread executor for the whole class, so uploads from any instance run one at a
     * time in the order they were queued.
     */
    private static Executor mExecutor;
    /**
     * Token cache, filled by obtainToken on first use and reloaded while it is null or empty. It
     * is public and static, so setting it beforehand makes obtainToken skip the manifest read.
     */
    public static String TOKEN;
    /**
     * Read only inside the queued task, so a null context is reported through onFailed on the
     * worker thread rather than when uploadFile is called.
     */
    private Context mContext;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "562e4b5b45dcdb4e9fe0d1cfaf1dc815", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "562e4b5b45dcdb4e9fe0d1cfaf1dc815", new Class[0], Void.TYPE);
        } else {
            mExecutor = Executors.newSingleThreadExecutor();
        }
    }

    public UploadClient(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ceb268f96fd9b8c6a992159551300253", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ceb268f96fd9b8c6a992159551300253", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.mContext = context;
        }
    }

    /**
     * callback must be non-null. Problems found before queuing, such as a null or missing file or
     * a failed compress, reach onFailed synchronously on the caller's thread. Every later outcome
     * arrives on the executor thread.
     */
    public void uploadFile(final File file, final String fileNamePrefix, final PickupUploadCallback callback) {
        if (PatchProxy.isSupport(new Object[]{file, fileNamePrefix, callback}, this, changeQuickRedirect, false, "b1b3545a164661c980737cc60707ff4d", 4611686018427387904L, new Class[]{File.class, String.class, PickupUploadCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{file, fileNamePrefix, callback}, this, changeQuickRedirect, false, "b1b3545a164661c980737cc60707ff4d", new Class[]{File.class, String.class, PickupUploadCallback.class}, Void.TYPE);
            return;
        }
        try {
            if (file == null) {
                callback.onFailed(new IllegalArgumentException("file is null"));
                return;
            } else if (!file.exists()) {
                callback.onFailed(new IllegalArgumentException(file.getAbsolutePath() + " is not exists."));
                return;
            } else {
                final String originFilePath = file.getAbsolutePath();
                // The archive sits next to the source, e.g. /sdcard/log.txt becomes
                // /sdcard/log.txt.zip; Util.compress deletes any file already at that path first.
                final String zipFilePath = originFilePath + ".zip";
                if (!Util.compress(originFilePath, zipFilePath)) {
                    callback.onFailed(new RuntimeException("failed to compress the file :" + originFilePath));
                    return;
                }
                final File zipFile = new File(zipFilePath);
                if (!zipFile.exists()) {
                    callback.onFailed(new IllegalArgumentException(zipFilePath + " is not exists."));
                    return;
                }
                mExecutor.execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b8efd2ca117fd18c76df345550481be", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b8efd2ca117fd18c76df345550481be", new Class[0], Void.TYPE);
                            return;
                        }
                        try {
                            Context context = UploadClient.this.mContext;
                            if (context == null) {
                                callback.onFailed(new IllegalArgumentException("context is null."));
                                return;
                            }
                            // Request body fields. Util.request drops entries whose key or value
                            // is empty, and fileNamePrefix is added only when non-empty, so the
                            // two-argument overload sends no prefix at all.
                            Map<String, String> params = new HashMap<>();
                            params.put("contentType", "application/zip");
                            if (!TextUtils.isEmpty(fileNamePrefix)) {
                                params.put("fileNamePrefix", fileNamePrefix);
                            }
                            params.put("uuid", d.a().a(context));
                            // The token is resolved on the worker thread, so the manifest read
                            // never blocks the caller; an empty token ends the task with onFailed
                            // before any request.
                            String token = UploadClient.obtainToken(context);
                            if (TextUtils.isEmpty(token)) {
                                callback.onFailed(new IllegalArgumentException("token is null."));
                                return;
                            }
                            // Ask the server for a signed upload URL and a download URL
                            String url = "https://upload.example/" + token + "/file-upload/signed-url";
                            // Util.request returns null when the call throws and the response text
                            // otherwise, even for error statuses. A non-empty result therefore
                            // still has to pass the code check below.
                            String result = Util.request(url, params);
                            if (TextUtils.isEmpty(result)) {
                                callback.onFailed(new RuntimeException(url + "request error"));
                                return;
                            }
                            try {
                                JSONObject response = new JSONObject(result);
                                // optInt gives 0 when code is absent, so a reply without code is
                                // treated as success. A missing data object then makes
                                // getJSONObject throw into the catch below.
                                int code = response.optInt("code");
                                String message = response.optString("message");
                                if (code != 0) {
                                    callback.onFailed(new RuntimeException(message));
                                    return;
                                }
                                JSONObject data = response.getJSONObject("data");
                                String putUrl = data.optString("putFile");
                                String afterUploadUrl = data.optString("getFile");
                                // Only a non-empty putFile leads to an upload. On success the
                                // getFile value becomes the URL handed to onSuccess, and a
                                // malformed getFile makes new URL throw into the catch below.
                                if (!TextUtils.isEmpty(putUrl)) {
                                    if (Util.reportFile(putUrl, zipFilePath)) {
                                        callback.onSuccess(new URL(afterUploadUrl));
                                    } else {
                                        callback.onFailed(new RuntimeException("report file error."));
                                    }
                                }
                            } catch (Throwable throwable) {
                                callback.onFailed(new RuntimeException(throwable.getMessage()));
                            }
                        } catch (Throwable e) {
                            // Anything thrown outside the inner try, including an exception from
                            // onFailed itself, is only printed.
                            e.printStackTrace();
                        } finally {
                            // Runs on every exit from the task, including the early returns for a
                            // null context or empty token, so the archive is deleted after success
                            // or failure alike.
                            if (zipFile.exists()) {
                                zipFile.delete();
                            }
                        }
                    }
                });
            }
        } catch (Throwable throwable) {
            // Errors on the caller's thread, such as execute rejecting the task, are printed and
            // not passed to the callback.
            throwable.printStackTrace();
        }
    }

    /**
     * Same as the three-argument form with an empty prefix, which keeps fileNamePrefix out of the
     * request.
     */
    public void uploadFile(File file, PickupUploadCallback callback) {
        if (PatchProxy.isSupport(new Object[]{file, callback}, this, changeQuickRedirect, false, "c362d733937187b2a7637142ef8ae75c", 4611686018427387904L, new Class[]{File.class, PickupUploadCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{file, callback}, this, changeQuickRedirect, false, "c362d733937187b2a7637142ef8ae75c", new Class[]{File.class, PickupUploadCallback.class}, Void.TYPE);
        } else {
            uploadFile(file, "", callback);
        }
    }

    /**
     * Returns the cached TOKEN, calling obtainTokenInner only while it is empty. A null or empty
     * load leaves the cache empty, so the next upload reads the manifest again.
     */
    private static String obtainToken(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "5f0aa4b1f87004a60aac6ee24823625d", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "5f0aa4b1f87004a60aac6ee24823625d", new Class[]{Context.class}, String.class);
        } else if (TextUtils.isEmpty(TOKEN)) {
            TOKEN = obtainTokenInner(context);
        }
        return TOKEN;
    }

    // Reads the upload token from the application's manifest meta-data
    private static String obtainTokenInner(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "df7bf391f479c00080d2b54b58d10168", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "df7bf391f479c00080d2b54b58d10168", new Class[]{Context.class}, String.class);
        } else if (context == null) {
            return "";
        } else {
            String token = "";
            try {
                // Flag 128 is PackageManager.GET_META_DATA, needed for metaData to be filled. A
                // missing metaData bundle throws NullPointerException and the catch returns the
                // empty token, while a missing kitefly_token key returns null.
                return context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.getString("kitefly_token");
            } catch (Throwable e) {
                return token;
            }
        }
    }
}
