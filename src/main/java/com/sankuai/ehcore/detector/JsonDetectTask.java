/*
 * Defers one JSON-driven detection pass into a TaskRunner task. create captures a detector, a
 * bitmap, a JsonArray, a list and a CountDownLatch, and execute forwards all five unchanged, in
 * that order, to ImageDetector.detectJson. The latch is only carried here; this class never counts
 * it down or waits on it. As in the other detection tasks, create and execute first consult
 * PatchProxy and return its dispatched result when it reports support.
 */
package com.sankuai.ehcore.detector;

import android.graphics.Bitmap;

import com.google.gson.JsonArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.util.thread.TaskRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 将bitmap、json数组、列表与latch交给ImageDetector处理的任务
 */
public final class JsonDetectTask implements TaskRunner.Task {
    public static ChangeQuickRedirect quickRedirect;
    private final ImageDetector detector;
    private final Bitmap bitmap;
    private final JsonArray jsonArray;
    /**
     * Raw List with no element type, so its contents are whatever the caller and detectJson agree
     * on.
     */
    private final List list;

    /**
     * Never counted down in this class, so any thread waiting on it depends on the code that
     * receives it.
     */
    private final CountDownLatch latch;

    public JsonDetectTask(ImageDetector detector, Bitmap bitmap, JsonArray jsonArray, List list, CountDownLatch latch) {
        this.detector = detector;
        this.bitmap = bitmap;
        this.jsonArray = jsonArray;
        this.list = list;
        this.latch = latch;
    }

    public static TaskRunner.Task create(ImageDetector detector, Bitmap bitmap, JsonArray jsonArray, List list, CountDownLatch latch) {
        Object[] objArr = {detector, bitmap, jsonArray, list, latch};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // create is static, so null is passed as the target; on support the dispatched object is
        // cast and returned instead of a new task.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "19cabdd166b967b37e9c92a3c5e8ef3a", 4611686018427387904L)) {
            return (TaskRunner.Task) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "19cabdd166b967b37e9c92a3c5e8ef3a");
        }
        return new JsonDetectTask(detector, bitmap, jsonArray, list, latch);
    }

    @Override
    public void execute() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b47b9145bc1e4bfde40f2f5159f9a2fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b47b9145bc1e4bfde40f2f5159f9a2fe");
            // The early return skips the detectJson call below whenever the dispatch has handled
            // the call.
            return;
        }
        ImageDetector.detectJson(this.detector, this.bitmap, this.jsonArray, this.list, this.latch);
    }
}
