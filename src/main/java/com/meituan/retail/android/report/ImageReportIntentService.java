/*
 * Uploads a captured image to a remote store and reports the scan result for it; IntentService
 * runs each intent on a worker thread, one at a time. startUpload packs the image bytes and report
 * fields into an intent, and onHandleIntent copies them into instance fields that processImage and
 * buildResult read. processImage reuses a static upload token until it expires, uploads the image
 * and posts the result; if either step fails, it writes the image to a private directory with a
 * database row keyed by file name. Whenever a token exists, it then retries the stored rows,
 * deleting each row and its file once the server accepts the result.
 */
package com.meituan.retail.android.report;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.meituan.retail.android.network.core.RequestBodies;
import com.meituan.retail.android.network.core.request.FilePart;
import com.meituan.retail.c.android.common.R;
import com.meituan.retail.c.android.db.DatabaseManager;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.dao.DaoSession;
import com.meituan.retail.c.android.model.entity.ImageReportEntity;
import com.meituan.retail.c.android.model.report.SaveImageResult;
import com.meituan.retail.android.model.report.UploadResponse;
import com.meituan.retail.android.model.report.UploadToken;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.c.android.network.api.UploadApi;
import com.meituan.retail.client.android.utils.FileUtils;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.client.android.utils.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.greenrobot.greendao.rx.RxDao;
import org.greenrobot.greendao.rx.RxQuery;

public class ImageReportIntentService extends IntentService {

    private static final String TAG = "ImageReportIntentService";
    private static final String BYTE_ARRAY_EXTRA = "EXTRA_BYTE_ARRAY";
    private static final String UPLOAD_CODE_EXTRA = "EXTRA_UPLOAD_CODE";
    private static final String SCAN_RESULT_EXTRA = "EXTRA_SCAN_RESULT";
    private static final String ERROR_MSG_EXTRA = "EXTRA_ERROR_MSG";
    private static final String POI_ID_EXTRA = "EXTRA_POI_ID";
    private static final String NETWORK_SERVICE_NAME = "networkService";

    private static final int TIMEOUT_MS = 5000;
    private static final int NOTIFICATION_ID = 1;

    /**
     * uploadImage counts down from this value and stops below zero, so a value of 1 allows two
     * upload attempts (retry 1, then 0). Each failed attempt is followed by a fresh token fetch.
     */
    public static final int MAX_RETRY = 1;

    private RxDao<ImageReportEntity, String> imageReportDao;
    private RxQuery<ImageReportEntity> pendingQuery;
    private ConnectivityManager connectivityManager;
    /**
     * Per-intent inputs, overwritten by each onHandleIntent call. Async callbacks receive the
     * bytes and result as arguments, so they do not depend on these fields staying unchanged.
     */
    private byte[] imageBytes;
    private int uploadCode;
    private String scanResult;
    private String errorMsg;
    private long poiId;
    /**
     * Static, so the token is shared across service instances and intents. processImage compares
     * expireTime against System.currentTimeMillis, so it is treated as epoch milliseconds.
     */
    private static UploadToken cachedUploadToken;

    public ImageReportIntentService() {
        super(NETWORK_SERVICE_NAME);
    }

    public ImageReportIntentService(String name) {
        super(name);
    }

    /**
     * The action is set to TAG because onHandleIntent drops any intent with a different action. On
     * Android O and later, startForegroundService obliges the service to call startForeground,
     * which onCreate does.
     */
    public static void startUpload(Context context, byte[] bytes, int uploadCode, long poiId, String scanResult, String errorMsg) {
        Intent intent = new Intent(context, ImageReportIntentService.class);
        intent.setAction(TAG);
        intent.putExtra(BYTE_ARRAY_EXTRA, bytes);
        intent.putExtra(UPLOAD_CODE_EXTRA, uploadCode);
        intent.putExtra(SCAN_RESULT_EXTRA, scanResult);
        intent.putExtra(ERROR_MSG_EXTRA, errorMsg);
        intent.putExtra(POI_ID_EXTRA, poiId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 适配8.0前台服务，添加通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The package name serves as the channel id; creating a channel that already exists is
            // harmless, so running this in every onCreate is fine.
            String channelId = getPackageName();
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
            }
            Notification notification = new NotificationCompat.Builder(this, channelId)
                    .setContentText(getString(R.string.report_working))
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        }

        connectivityManager = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE));

        // The DAO and pending-row query are built once per service instance and reused for every
        // intent it handles.
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        DaoSession daoSession = databaseManager.getDaoSession();
        imageReportDao = daoSession.getImageReportEntityDao().rx();
        pendingQuery = daoSession.getImageReportEntityDao().queryBuilder().rx();
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        if (intent == null || !TAG.equals(intent.getAction())) {
            return;
        }

        // Missing extras fall back to uploadCode 0 and poiId -1. The byte array and strings stay
        // null if absent.
        imageBytes = intent.getByteArrayExtra(BYTE_ARRAY_EXTRA);
        uploadCode = intent.getIntExtra(UPLOAD_CODE_EXTRA, 0);
        scanResult = intent.getStringExtra(SCAN_RESULT_EXTRA);
        errorMsg = intent.getStringExtra(ERROR_MSG_EXTRA);
        poiId = intent.getLongExtra(POI_ID_EXTRA, -1);

        processImage();
    }

    /**
     * The token is refreshed when it is missing or past expireTime. A null token after the fetch
     * means no upload is attempted and the image goes straight to local storage. Pending images
     * are only retried when a token is available.
     */
    private void processImage() {
        if (cachedUploadToken == null || System.currentTimeMillis() > cachedUploadToken.expireTime) {
            cachedUploadToken = fetchUploadToken();
        }

        if (cachedUploadToken != null) {
            String imageUrl = uploadImage(cachedUploadToken, imageBytes, MAX_RETRY);
            if (imageUrl != null) {
                // A null file marks this as a fresh image rather than a stored one, so saveResult
                // and onSaveResponse will persist it locally on failure instead of deleting
                // anything.
                saveResult(null, imageBytes, buildResult(imageUrl));
            } else {
                saveLocally(imageBytes, buildResult(""));
            }
            loadPendingImages();
        } else {
            saveLocally(imageBytes, buildResult(""));
        }
    }

    private void loadPendingImages() {
        File dir = getDir("image", MODE_PRIVATE);
        // Query errors are swallowed, so a failed read simply leaves pending rows for a later
        // intent.
        pendingQuery.list().subscribe(list -> uploadPendingEntities(dir, list), ImageReportIntentService::ignoreError);
    }

    /**
     * Each row's file is read fully and uploaded with the cached token. Rows whose file no longer
     * exists are skipped but stay in the database. Failed uploads leave both row and file for the
     * next run, because only a successful save deletes them.
     */
    private void uploadPendingEntities(File dir, List entities) {
        for (ImageReportEntity reportEntity : (List<ImageReportEntity>) entities) {
            String fileName = reportEntity.getFileName();
            File file = new File(dir, fileName);
            if (!file.exists()) {
                continue;
            }
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                byte[] lastImageBytes = StreamUtils.toByteArray(inputStream);
                String imageUrl = uploadImage(cachedUploadToken, lastImageBytes, MAX_RETRY);
                if (imageUrl != null) {
                    SaveImageResult result = new SaveImageResult();
                    result.imageUrl = imageUrl;
                    result.scanResult = reportEntity.getScanResult();
                    result.errorMsg = reportEntity.getErrorMsg();
                    result.code = reportEntity.getCode();
                    result.poiId = reportEntity.getPoiId();
                    // Passing the stored file lets a server success delete its row and file. On
                    // failure it is not stored a second time.
                    saveResult(file, lastImageBytes, result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignore) {
                        ignore.printStackTrace();
                    }
                }
            }
        }
    }

    private SaveImageResult buildResult(String imageUrl) {
        SaveImageResult result = new SaveImageResult();
        result.code = uploadCode;
        result.errorMsg = errorMsg;
        result.scanResult = scanResult;
        result.imageUrl = imageUrl;
        result.poiId = poiId;
        return result;
    }

    /**
     * A null token skips the network call and goes straight to a refresh. A response counts as
     * success only when the success flag is set and data is present; any other response or
     * exception falls through to a token refresh and a recursive call with retry reduced by one.
     * Example with retry 1: attempt, fetch token, attempt with retry 0, fetch token, then retry -1
     * returns null.
     */
    private String uploadImage(@Nullable UploadToken token, byte[] bytes, int retry) {
        if (retry < 0) {
            return null;
        }

        FilePart filePart =
                FilePart.create("file", generateFileName(),
                        RequestBodies.create(bytes, "image/png"));
        if (token != null) {
            try {
                UploadApi uploadApi = Networks.create(UploadApi.class);
                UploadResponse uploadResponse = uploadApi.uploadImage(token.url,
                        token.token, token.expireTime, filePart).toBlocking().first();
                if (uploadResponse != null && uploadResponse.data != null && uploadResponse.success) {
                    return uploadResponse.data.originalLink;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        cachedUploadToken = fetchUploadToken();
        return uploadImage(cachedUploadToken, bytes, retry - 1);
    }

    /**
     * The result is posted asynchronously and its outcome is handled on the main thread. On a
     * network error, only fresh images (null file) are written locally; stored ones are left as
     * they are.
     */
    private void saveResult(File file, byte[] bytes, SaveImageResult result) {
        if (result == null) {
            return;
        }

        UploadApi uploadApi = Networks.create(UploadApi.class);
        uploadApi.saveImageResult(result)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onSaveResponse(file, bytes, result, response), throwable -> {
                    logThrowable(throwable);
                    if (file == null) {
                        saveLocally(bytes, result);
                    }
                });
    }

    private String generateFileName() {
        // Names are unique only to the millisecond. The name is also the database key used by
        // saveLocally and onSaveResponse.
        return "img_" + System.currentTimeMillis();
    }

    /**
     * Returns true as soon as any network of Wi-Fi type reports itself available. From Marshmallow
     * on, it walks getAllNetworks; earlier versions use getAllNetworkInfo. A missing
     * ConnectivityManager yields false.
     */
    private boolean isWifiAvailable() {
        if (connectivityManager == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network[] networks = connectivityManager.getAllNetworks();
            if (networks != null) {
                for (Network network : networks) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isAvailable()) {
                        return true;
                    }
                }
            }
        } else {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (NetworkInfo networkInfo : networkInfos) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isAvailable()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Nullable
    public UploadToken fetchUploadToken() {
        UploadToken uploadToken = null;
        try {
            UploadApi uploadApi = Networks.create(UploadApi.class);
            ApiResponse<UploadToken, BaseResponse> response = uploadApi.getUploadToken().toBlocking().first();
            uploadToken = (response == null ? null : response.getData());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return uploadToken;
    }

    /**
     * The Throwable parameter only matches the error-callback shape. It removes the image file
     * when its database insert fails, so no file is left without a row.
     */
    private static void deleteFileOnError(File file, Throwable throwable) {
        try {
            file.delete();
        } catch (Exception ignore) {
        }
    }

    /**
     * The Void parameter only matches the success-callback shape of deleteByKey. The file is
     * deleted after its row is gone.
     */
    private static void deleteFileOnSuccess(File file, Void aVoid) {
        try {
            file.delete();
        } catch (Exception ignore) {
        }
    }

    private static void processEntity(ImageReportEntity imageReportEntity) {
    }

    /**
     * Only the message is logged, not the stack trace.
     */
    private static void logThrowable(Throwable throwable) {
        if (throwable != null) {
            LogUtils2.e("throwable", throwable.getMessage());
        }
    }

    private static void ignoreError(Throwable throwable) {
    }

    private static void recordError(Throwable throwable) {
    }

    /**
     * Writes the bytes to the private "image" directory and records the result under the file name
     * as key. When the directory holds more than five files, FileUtils.deleteFiles is called on it
     * before the new file is written. insertOrReplace means a row with the same file name is
     * overwritten, not duplicated.
     */
    private void saveLocally(byte[] bytes, SaveImageResult result) {
        File dir = getDir("image", MODE_PRIVATE);
        FileOutputStream outputStream = null;
        try {
            if (FileUtils.getFileCount(dir) > 5) {
                FileUtils.deleteFiles(dir, false);
            }
            String fileName = generateFileName();
            File file = new File(dir, fileName);
            outputStream = new FileOutputStream(file);
            outputStream.write(bytes);
            imageReportDao.insertOrReplace(
                    new ImageReportEntity(
                            fileName,
                            result.poiId,
                            result.imageUrl,
                            result.scanResult,
                            result.errorMsg,
                            result.code)).subscribe(ImageReportIntentService::processEntity,
                    throwable -> deleteFileOnError(file, throwable));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignore) {
                    ignore.printStackTrace();
                }
            }
        }
    }

    /**
     * A response code of 0 counts as accepted. For a stored image, the row is deleted by file name
     * and then the file itself. Any other code stores a fresh image locally for a later retry and
     * leaves a stored image untouched.
     */
    private void onSaveResponse(File file, byte[] bytes, SaveImageResult result, ApiResponse response) {
        if (response.code == 0) {
            if (file != null) {
                imageReportDao.deleteByKey(file.getName()).subscribe(aVoid -> deleteFileOnSuccess(file, aVoid),
                        ImageReportIntentService::recordError);
            }
        } else if (file == null) {
            saveLocally(bytes, result);
        }
    }
}
