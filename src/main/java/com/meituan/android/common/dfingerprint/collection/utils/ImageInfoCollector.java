package com.meituan.android.common.dfingerprint.collection.utils;

import android.content.Context;
import android.os.Environment;

import com.meituan.android.common.dfingerprint.collection.models.ImageBatch;

import java.io.File;

/**
 * Counts the pictures in the camera folder and notes the newest one's time.
 */
public class ImageInfoCollector {
    public static ImageBatch getImageInfos(Context context) {
        ImageBatch batch = new ImageBatch();
        try {
            File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
            File[] files = dcim.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        batch.count++;
                        batch.lastModified = Math.max(batch.lastModified, file.lastModified());
                    }
                }
            }
        } catch (Throwable t) {
            // no storage access: an empty batch
        }
        return batch;
    }
}
