package com.google.zxing.client.android;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

/**
 * A scanning screen: hosts the capture fragment (camera preview, viewfinder, decoding) and hands
 * each decoded code to the subclass's a(RetailResult, byte[]). Subclasses switch the torch and
 * restart scanning through u (a(boolean), a(long)).
 */
public abstract class CaptureActivity extends FragmentActivity implements CaptureView.ResultListener {

    /** The scan controls of this screen. */
    public static final class Controls {
        private final CaptureView captureView;

        Controls(CaptureView captureView) {
            this.captureView = captureView;
        }

        /** Torch on or off. */
        public void a(boolean on) {
            captureView.setTorch(on);
        }

        /** Scans again after the delay. */
        public void a(long delayMillis) {
            captureView.restartPreviewAfterDelay(delayMillis);
        }
    }

    protected Controls u;
    private CaptureFragment captureFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        captureFragment = (CaptureFragment) getSupportFragmentManager().findFragmentById(R.id.capture_container);
        if (captureFragment == null) {
            captureFragment = new CaptureFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.capture_container, captureFragment).commitNow();
        }
        captureFragment.setResultListener(this);
        u = new Controls(captureFragment);
    }

    @Override
    public void onResult(RetailResult result, byte[] barcodeBitmap) {
        a(result, barcodeBitmap);
    }

    /** A code was decoded; scanning waits until u.a(delay) restarts it. */
    public abstract void a(RetailResult result, byte[] barcodeBitmap);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return captureFragment.handleKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
