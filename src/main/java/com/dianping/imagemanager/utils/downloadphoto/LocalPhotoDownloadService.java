/*
 * Decodes images stored on the device for PhotoDownloadRequest requests, either asynchronously on
 * a thread pool or synchronously. processTask wraps each DownloadTask in a DecodeTask run by the
 * inherited executor, and both DecodeTask.run and loadImageSync go through decode. decode checks
 * the path, detects the type from the file's contents when the caller passes -1, and for still
 * images prefers a MediaStore thumbnail, rotated to match the original's orientation. GIF and
 * animated WebP are returned as raw file bytes. One instance, created lazily through
 * SingletonHolder, holds the ContentResolver fetched once in the constructor.
 */
package com.dianping.imagemanager.utils.downloadphoto;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dianping.imagemanager.base.DPImageEnvironment;
import com.dianping.imagemanager.utils.BitmapProcessor;
import com.dianping.imagemanager.utils.ImageTypeHelper;
import com.dianping.imagemanager.utils.ReportUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.Iterator;

public class LocalPhotoDownloadService extends BaseImageDownloadService {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Pool bounds come from the processor count: with 4 cores the pool keeps 5 threads and can
     * grow to 9.
     */
    public static final int corePoolSize = cpuCount + 1;
    public static final int maxPoolSize = 2 * cpuCount + 1;

    /**
     * Runnable that decodes one task's image once and hands the outcome to every RequestHolder
     * attached to that task.
     */
    public class DecodeTask extends TaskRunnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DecodeTask(DownloadTask task) {
            super(task);
            Object[] objArr = {LocalPhotoDownloadService.this, task};
            ChangeQuickRedirect changeQuickRedirect = DecodeTask.changeQuickRedirect;
            // When PatchProxy.isSupport reports a registered replacement, accessDispatch runs it
            // instead; the same guard opens the methods below and skips their normal body when it
            // fires.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a0f29a2b6c525e618903f423202844b4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a0f29a2b6c525e618903f423202844b4");
            }
        }

        @Override
        public void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = DecodeTask.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "44b91111506bf869d8b0b62a68155b15", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "44b91111506bf869d8b0b62a68155b15");
                return;
            }
            // A task already marked FINISHED is not decoded again.
            if (task.getState() == SessionState.FINISHED) {
                return;
            }
            int imageId = ((PhotoDownloadRequest) task.request).getPhotoId();
            // The request is cast to PhotoDownloadRequest, so the task must have come through
            // canHandle; the single decode result is shared by all holders.
            DownloadResult dr = decode(task.getImageType(), task.getPath(), imageId, task.getWidth(), task.getHeight(), task.isCropped());
            if (dr != null && dr.isSuccess()) {
                dr.setState(1);
                Iterator<RequestHolder> it = task.holderIterator();
                while (it.hasNext()) {
                    RequestHolder data = it.next();
                    // 使用后处理器对图片进行处理
                    BitmapProcessor bitmapProcessor = data.request.getBitmapProcessor();
                    // Only still-image results are run through a holder's processor; animated
                    // results pass through unchanged.
                    if (bitmapProcessor != null &&
                            (dr.getType() == 0 || dr.getType() == -1)) {
                        // The processor gets an immutable ARGB_8888 copy, so the bitmap in dr,
                        // which other holders may receive, is not handed to it directly.
                        Bitmap recoveredBitmap = bitmapProcessor.process(dr.getBitmap().copy(Bitmap.Config.ARGB_8888, false));
                        data.result = new DownloadResult(true, 0).setBitmap(recoveredBitmap).setPath(task.getPath()).setState(1);
                    } else {
                        data.result = dr;
                    }
                    notifyState(3, data);
                    // Each holder is removed through the iterator right after it is notified, so
                    // the task ends with no holders on both the success and the failure path.
                    task.removeHolder(it);
                }
            } else {
                Iterator<RequestHolder> it = task.holderIterator();
                while (it.hasNext()) {
                    RequestHolder data = it.next();
                    // Every waiting holder gets its own failure result carrying the original path.
                    data.result = new DownloadResult(10001);
                    data.result.setPath(task.getPath());
                    notifyState(4, data);
                    task.removeHolder(it);
                }
            }
        }
    }

    public static class SingletonHolder {
        /**
         * Created on the first getInstance call, since the holder class is initialised only when
         * first accessed.
         */
        public static final LocalPhotoDownloadService instance = new LocalPhotoDownloadService();
    }

    public static LocalPhotoDownloadService getInstance() {
        return SingletonHolder.instance;
    }

    private ContentResolver contentResolver;
    private LocalPhotoDownloadService() {
        super(corePoolSize, maxPoolSize);
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LocalPhotoDownloadService.changeQuickRedirect;
        // A patched constructor returns before the resolver is fetched, leaving contentResolver
        // null, and decode then skips the thumbnail lookup.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "89074264421261f76a8879fe99edf363", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "89074264421261f76a8879fe99edf363");
            return;
        }
        try {
            contentResolver = DPImageEnvironment.getInstance().applicationContext.getContentResolver();
        } catch (NullPointerException e) {
            boolean isInited = DPImageEnvironment.getInstance().isInited;
            ReportUtils.reportWarning(LocalPhotoDownloadService.class, "DPImageEnvironment.applicationContext == null, isInited=" + isInited);
        }
    }

    @Override
    public boolean canHandle(DownloadRequest request) {
        // Only photo requests are accepted, which the casts in loadImageSync and DecodeTask rely
        // on.
        if (request instanceof PhotoDownloadRequest) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void cancelTask(DownloadTask task) {

    }

    @Override
    public void processTask(DownloadTask task) {
        Object[] objArr = {task};
        ChangeQuickRedirect changeQuickRedirect = LocalPhotoDownloadService.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0486281c07b71f08a7dca497022499ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0486281c07b71f08a7dca497022499ff");
        } else {
            // Decoding happens on a pool thread; results arrive through notifyState rather than a
            // return value.
            execute(new DecodeTask(task));
        }
    }

    @Override
    public DownloadResult loadImageSync(DownloadRequest request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect = LocalPhotoDownloadService.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8c831ed648c72d83e21f64da73a1d2ab", 4611686018427387904L)) {
            return (DownloadResult) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8c831ed648c72d83e21f64da73a1d2ab");
        }
        int imageType = request.getImageType();
        // Runs decode on the calling thread and returns its result directly, with no holders or
        // notifications.
        return decode(imageType, request.getPath(), ((PhotoDownloadRequest) request).getPhotoId(), request.getWidth(), request.getHeight(), request.isCropped());
    }

    public DownloadResult decode(int imageType, String localPath, int photoId, int width, int height, boolean cropped) {
        Object[] objArr = {Integer.valueOf(imageType), localPath, Integer.valueOf(photoId), Integer.valueOf(width), Integer.valueOf(height), Byte.valueOf(cropped ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = LocalPhotoDownloadService.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "38520a9b803f5ee3f8d6a40cab9ea558", 4611686018427387904L)) {
            return (DownloadResult) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "38520a9b803f5ee3f8d6a40cab9ea558");
        } else if (TextUtils.isEmpty(localPath)) {
            // The path checks run before any type detection, so an empty path and a nonexistent
            // file give different error results.
            return new DownloadResult(10004);
        } else if (!new File(localPath).exists()) {
            return new DownloadResult(10009);
        } else {
            int degree = 0;
            // jpeg starts true, so when the caller gives a type such as 0 directly, the rotation
            // is read even if the file is a PNG.
            boolean jpeg = true;
            // -1 表示类型未知, 根据文件内容判断: 0 静态图, 1 GIF, 2 动态WebP
            if (imageType == -1) {
                ImageTypeHelper.ImageType type = ImageTypeHelper.getImageType(localPath);
                switch (type) {
                    case JPEG:
                    case BMP:
                    case PNG:
                    case PNG_A:
                    case LOSSLESS_WEBP:
                    case EXTENDED_WEBP_WITH_ALPHA:
                    case SIMPLE_WEBP:
                        imageType = 0;
                        break;
                    case GIF:
                        imageType = 1;
                        break;
                    case ANIMATED_WEBP:
                        imageType = 2;
                        break;
                }
                // After detection, only a real JPEG keeps jpeg true, so other formats skip the
                // rotation lookup.
                jpeg = type == ImageTypeHelper.ImageType.JPEG;
            }
            DownloadResult dr;
            // A detected type that no case covers leaves imageType at -1 and jpeg false, so it is
            // still decoded as a still image, without rotation.
            if (imageType == 0 || imageType == -1) {
                if (jpeg) {
                    degree = getRotationDegree(localPath);
                }
                String decodePath = localPath;
                boolean thumbnailUsed = false;
                // The thumbnail lookup needs a positive MediaStore id and a resolver; otherwise
                // the full file is decoded.
                if (photoId > 0 && contentResolver != null) {
                    // 优先使用系统缩略图进行解码
                    Cursor cursor = null;
                    try {
                        String[] proj = {MediaStore.Images.Thumbnails._DATA, MediaStore.Images.Thumbnails.IMAGE_ID};
                        // The selection matches the thumbnail row whose IMAGE_ID equals photoId;
                        // only the first row is used.
                        cursor = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, proj, MediaStore.Images.Thumbnails.IMAGE_ID + "=" + photoId, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Thumbnails._DATA));
                            File thumbnail = new File(path);
                            // A thumbnail listed in MediaStore but missing on disk is ignored, and
                            // the original path is kept.
                            if (thumbnail.exists() && thumbnail.isFile()) {
                                thumbnailUsed = true;
                                decodePath = path;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                // The original path is passed along with decodePath, so decodeBitmap knows the
                // source file even when it reads the thumbnail.
                dr = decodeBitmap(decodePath, jpeg, localPath, width, height, cropped);
                // 使用缩略图时按原图的旋转角度旋转
                if (thumbnailUsed && degree != 0 && dr != null && dr.isSuccess()) {
                    Matrix m = new Matrix();
                    Bitmap tmp = dr.getBitmap();
                    // Rotating about the centre keeps the image in place; for example, a 200x100
                    // bitmap at 90 degrees pivots at (100, 50) and createBitmap returns a 100x200
                    // bitmap.
                    m.setRotate(degree, (float) tmp.getWidth() / 2.0f, (float) tmp.getHeight() / 2.0f);
                    Bitmap rotated = Bitmap.createBitmap(tmp, 0, 0, tmp.getWidth(), tmp.getHeight(), m, false);
                    // createBitmap can return its source unchanged, so the input is recycled only
                    // when a new bitmap was made.
                    if (rotated != tmp) {
                        tmp.recycle();
                    }
                    dr.setBitmap(rotated);
                }
            } else if (imageType == 1 || imageType == 2) {
                // GIF and animated WebP are not decoded here; the whole file is read into the
                // result for later handling.
                dr = new DownloadResult(true, imageType).setData(readFileData(localPath)).setPath(localPath);
            } else if (imageType == 3) {
                dr = new DownloadResult(true, 3).setPath(localPath);
            } else {
                dr = new DownloadResult(true, imageType).setPath(localPath);
            }

            // Every result that reaches this point is marked with state 1, the same state
            // DecodeTask sets before notifying holders.
            dr.setState(1);
            return dr;
        }
    }
}
