/*
 * Packages one latch-coordinated detection call as a TaskRunner task. create stores a detector, a
 * latch, a bitmap, a list and a timestamp, and execute passes them to
 * ImageDetector.detectWithLatch. Unlike JsonDetectTask, the latch comes second, right after the
 * detector, in the constructor, in create and in the forwarded call. Both methods check PatchProxy
 * first and, when it reports support, return the dispatched result without running the body.
 */
package com.sankuai.ehcore.detector;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.util.thread.TaskRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 将latch、bitmap、列表与时间戳交给ImageDetector处理的任务
 */
public final class LatchDetectTask implements TaskRunner.Task {
    public static ChangeQuickRedirect quickRedirect;
    private final ImageDetector detector;
    private final Bitmap bitmap;
    private final List list;
    private final long timestamp;

    /**
     * Declared last but assigned second in the constructor, matching the parameter order; this
     * class never counts it down.
     */
    private final CountDownLatch latch;

    public LatchDetectTask(ImageDetector detector, CountDownLatch latch, Bitmap bitmap, List list, long timestamp) {
        this.detector = detector;
        this.latch = latch;
        this.bitmap = bitmap;
        this.list = list;
        this.timestamp = timestamp;
    }

    public static TaskRunner.Task create(ImageDetector detector, CountDownLatch latch, Bitmap bitmap, List list, long timestamp) {
        // objArr lists the arguments in parameter order, with the latch before the bitmap, and
        // boxes the timestamp so it fits the Object array.
        Object[] objArr = {detector, latch, bitmap, list, new Long(timestamp)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "2ad1cafb0f11761a126a8e1b38b89943", 4611686018427387904L)) {
            return (TaskRunner.Task) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "2ad1cafb0f11761a126a8e1b38b89943");
        }
        return new LatchDetectTask(detector, latch, bitmap, list, timestamp);
    }

    @Override
    public void execute() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "291d1d0349180e40fd60e330b393b8ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "291d1d0349180e40fd60e330b393b8ce");
            return;
        }
        // The argument order matches the constructor: detector, latch, bitmap, list, timestamp.
        ImageDetector.detectWithLatch(this.detector, this.latch, this.bitmap, this.list, this.timestamp);
    }
}
