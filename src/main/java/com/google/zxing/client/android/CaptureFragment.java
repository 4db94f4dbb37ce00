/*
 * Hosts the barcode camera screen in a support fragment and opens the camera only once the
 * fragment is started and its SurfaceView has a surface, after which a CaptureHandler runs preview
 * and decoding. onAttach stores the context, onViewCreated looks up the views, onStart builds a
 * fresh CameraManager and either opens the camera at once or waits for surfaceCreated, and onStop
 * shuts down the handler, camera and light sensor. The hasSurface flag, shared by the lifecycle
 * and surface callbacks, decides which of the two paths opens the camera. Through CaptureView it
 * gives the handler the camera, viewfinder, torch control and result listener.
 */
package com.google.zxing.client.android;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.client.android.camera.CameraManager;

import java.io.IOException;

public class CaptureFragment extends Fragment implements SurfaceHolder.Callback, CaptureView {
    private static final String TAG = CaptureFragment.class.getSimpleName();

    private CaptureHandler captureHandler;
    private CameraManager cameraManager;
    private AmbientLightManager ambientLightManager;
    private ViewfinderView viewfinderView;
    private SurfaceView surfaceView;
    /**
     * Set in onAttach and read by onViewCreated and onStart, so both of those rely on the fragment
     * being attached first.
     */
    private Context context;

    /**
     * True while the preview SurfaceView has a live surface; surfaceCreated sets it and
     * surfaceDestroyed clears it.
     */
    private boolean hasSurface;

    /**
     * CaptureHandler reads this on each successful decode; while it is null, decoded results are
     * dropped.
     */
    private ResultListener resultListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_capture, container, false);
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    @Override
    public View getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new view brings a new SurfaceView whose surface does not exist yet, so onStart has to
        // wait for surfaceCreated.
        hasSurface = false;

        surfaceView = (SurfaceView) view.findViewById(R.id.preview_view);

        viewfinderView = (ViewfinderView) view.findViewById(R.id.viewfinder_view);

        ambientLightManager = new AmbientLightManager(context);
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            // A new CameraManager is built on every start because onStop closes the driver of the
            // previous one.
            cameraManager = new CameraManager(context.getApplicationContext());
            ambientLightManager.start(cameraManager);

            viewfinderView.setCameraManager(cameraManager);
            cameraManager.setTorch(false);

            // Clearing the handler makes initCamera2 create a new one, which starts the preview
            // again.
            captureHandler = null;

            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            if (hasSurface) {
                // The surface still exists, so surfaceCreated() won't be called; init the camera here.
                initCamera2(surfaceHolder);
            } else {
                // Install the callback and wait for surfaceCreated() to init the camera.
                surfaceHolder.addCallback(this);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "start camera error here, exit");
            showErrorDialog();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // The handler quits first so the preview stops and the decode thread is told to quit
        // before the camera driver closes.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }

        cameraManager.closeDriver();

        ambientLightManager.stop();

        // When a surface still exists the callback stays registered, so surfaceDestroyed can still
        // clear hasSurface and the next onStart doesn't add it twice.
        if (!hasSurface) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Repeated surfaceCreated calls for one surface don't open the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera2(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Called from onStart when the surface already exists, or from surfaceCreated otherwise.
     */
    private void initCamera2(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A late surface callback after onStart already opened the camera is ignored.
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // Creating the handler starts the preview, which can also throw a RuntimeException.
            if (captureHandler == null) {
                captureHandler = new CaptureHandler(this);
            }
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            showErrorDialog();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showErrorDialog();
        }
    }

    /**
     * OK and cancel both go to a FinishListener for the host activity, so the dialog is the last
     * step on camera errors.
     */
    private void showErrorDialog() {
        FragmentActivity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.button_ok, new FinishListener(activity));
        builder.setOnCancelListener(new FinishListener(activity));
        builder.show();
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public ResultListener getResultListener() {
        return resultListener;
    }

    @Override
    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // The camera, focus and volume keys return true so the caller treats them as handled; any
        // other key returns false.
        boolean isConsume = true;
        switch (keyCode) {
            // Camera and focus keys are consumed without further handling
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_FOCUS:
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                cameraManager.setTorch(false);
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                cameraManager.setTorch(true);
                break;
            default:
                isConsume = false;
        }
        return isConsume;
    }

    @Override
    public void setTorch(boolean newSetting) {
        cameraManager.setTorch(newSetting);
    }

    @Override
    public void restartPreviewAfterDelay(long delayMS) {
        // Before the camera is opened or after onStop there is no handler, so the restart request
        // is dropped.
        if (captureHandler != null) {
            captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
    }

    @Override
    public void setFrameSize(int frameSizeWidth, int frameSizeHeight) {
        cameraManager.setManualFramingRect(frameSizeWidth, frameSizeHeight);
    }
}
