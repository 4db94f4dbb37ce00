/*
 * Wraps one bitmap detection call as a TaskRunner task so it can run later. create builds a task
 * that holds a detector, a bitmap and a timestamp, and execute passes those three values to
 * ImageDetector.detectBitmap. Both methods first ask PatchProxy whether the call should be
 * redirected through quickRedirect, and the normal body runs only when it says no.
 */
package com.sankuai.ehcore.detector;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.util.thread.TaskRunner;

/**
 * 将bitmap与时间戳交给ImageDetector处理的任务
 */
public final class BitmapDetectTask implements TaskRunner.Task {
    /**
     * Static redirect hook shared by every instance, read at the start of create and execute and
     * handed to PatchProxy.
     */
    public static ChangeQuickRedirect quickRedirect;
    private final ImageDetector detector;
    private final Bitmap bitmap;
    private final long timestamp;

    public BitmapDetectTask(ImageDetector detector, Bitmap bitmap, long timestamp) {
        this.detector = detector;
        this.bitmap = bitmap;
        this.timestamp = timestamp;
    }

    public static TaskRunner.Task create(ImageDetector detector, Bitmap bitmap, long timestamp) {
        // The timestamp is boxed as a Long so every argument fits in the Object array.
        Object[] objArr = {detector, bitmap, new Long(timestamp)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // When this check passes, the dispatched value is cast and returned in place of a new
        // task.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a07c6f34c3b1dd01833b80902a805625", 4611686018427387904L)) {
            return (TaskRunner.Task) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a07c6f34c3b1dd01833b80902a805625");
        }
        return new BitmapDetectTask(detector, bitmap, timestamp);
    }

    @Override
    public void execute() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6b084d277cddcfadb96d2113b1400bce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6b084d277cddcfadb96d2113b1400bce");
            return;
        }
        // The fields are final, so detection gets exactly the values given at construction.
        ImageDetector.detectBitmap(this.detector, this.bitmap, this.timestamp);
    }
}
