package com.meituan.retail.common.scanner;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The capture screen as a scanner view hosted around it sees it: the camera preview with its
 * viewfinder, which decodes codes and reports them to its callback.
 */
public interface CaptureView {

    /** Told of each decoded code with its raw bytes (null or empty when there are none). */
    interface CaptureCallback {
        void onDecoded(RetailResult rawResult, byte[] code);
    }

    void setCallback(CaptureCallback callback);

    void setSlideIcon(Drawable drawable);

    void setScanHint(String hint);

    void setScanRect(Rect rect);

    void setCornerColor(int color);

    /** Restarts decoding after the delay. */
    void restartScan(long delayMillis);

    void setTorch(boolean on);

    View getFinderView();

    void setMaskColor(int color);
}
