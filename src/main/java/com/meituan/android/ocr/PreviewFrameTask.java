/*
 * Packages one camera preview frame and its size so that the presenter's processPreviewFrame can
 * run later, on whatever thread executes this Runnable. The factory captures the presenter, the
 * frame bytes and the size. run hands them over in a single call unless a patch registered through
 * the shared quickRedirect takes over either step.
 */
package com.meituan.android.ocr;

import android.hardware.Camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PreviewFrameTask implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Holds the array reference it was given, not a copy, so the caller must not refill that
     * buffer before run executes.
     */
    private final byte[] frameData;
    private final OcrPresenter presenter;
    /**
     * The preview dimensions the bytes were captured at, passed along so the buffer can be read at
     * the right size.
     */
    private final Camera.Size previewSize;

    public PreviewFrameTask(OcrPresenter presenter, byte[] frameData, Camera.Size size) {
        this.presenter = presenter;
        this.frameData = frameData;
        this.previewSize = size;
    }

    public static Runnable createPreviewTask(OcrPresenter presenter, byte[] frameData, Camera.Size size) {
        Object[] args = {presenter, frameData, size};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Hands the call to an installed hot-fix patch, if there is one.
        if (PatchProxy.isSupport(args, (Object) null, changeQuickRedirect, true, "5763518ca41160ecd65b010d42b73629", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(args, (Object) null, changeQuickRedirect, true, "5763518ca41160ecd65b010d42b73629");
        }
        return new PreviewFrameTask(presenter, frameData, size);
    }

    @Override
    public void run() {
        // run takes no arguments, so the patch check gets an empty array.
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3988b54af55d5f9ad47a8ef70ba5b208", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3988b54af55d5f9ad47a8ef70ba5b208");
        } else {
            this.presenter.processPreviewFrame(this.frameData, this.previewSize);
        }
    }
}
