/*
 * Hosts a camera preview for barcode scanning inside a support Fragment and exposes the camera
 * manager, handler and viewfinder through CaptureView. The camera is opened on each onStart and
 * released on each onStop. onStart builds a new CameraManager, then either opens the driver at
 * once if the preview surface still exists or registers for surfaceCreated to open it; initCamera2
 * then creates the CaptureHandler. surfaceReady is the shared flag that records whether the
 * surface currently exists. Any camera failure shows one dialog whose OK and cancel actions go to
 * ExitDialogListener. The styling and torch setters forward to the viewfinder or camera and are
 * dropped while those are still null.
 */
package com.meituan.retail.common.scanner;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.retail.base.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import com.meituan.retail.common.scanner.camera.CameraManager;

public class CaptureFragment extends Fragment implements SurfaceHolder.Callback, CaptureView {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Looked up in onViewCreated; the setters below tolerate it being null before that.
     */
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed. onStart reads it to decide whether the
     * camera can be opened at once, and onStop reads it to decide whether the surface callback
     * must be removed.
     */
    private boolean surfaceReady;
    /**
     * Created only after openDriver succeeds and dropped in onStop, so it is null whenever the
     * camera is not open; getHandler and restartPreviewDelayed can see null.
     */
    private CaptureHandler captureHandler;
    /**
     * Created once per view in onViewCreated, started with each new CameraManager in onStart and
     * stopped in onStop.
     */
    private AmbientLightManager ambientLightManager;
    /**
     * Replaced by a fresh instance on every onStart; onStop calls closeDriver on it and relies on
     * onStart having assigned it.
     */
    private CameraManager cameraManager;
    /**
     * Stored for whoever calls getResultListener; this class never invokes it itself.
     */
    private CaptureCallback resultListener;
    private SurfaceView surfaceView;
    /**
     * Captured in onAttach; used for AmbientLightManager and, through its application context, for
     * CameraManager.
     */
    private Context context;

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // This guard opens most methods in this class: when patchRedirect supports the method,
        // accessDispatch's result is used and the normal body is skipped.
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "f758a9e8c5cc36c3aa408f0ddbb2bb56", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "f758a9e8c5cc36c3aa408f0ddbb2bb56");
        }
        // attachToRoot is false because the Fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.maicai_base_fragment_capture, container, false);
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "d884a62ede93cb4c47a376980ac872e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "d884a62ede93cb4c47a376980ac872e3");
            return;
        }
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
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "287e5ee201ac3187bd20029e3cb62035", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "287e5ee201ac3187bd20029e3cb62035");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Each new view starts with no surface; surfaceCreated sets the flag once the
        // SurfaceView's surface exists.
        surfaceReady = false;
        surfaceView = view.findViewById(R.id.preview_view);
        viewfinderView = view.findViewById(R.id.viewfinder_view);
        ambientLightManager = new AmbientLightManager(context);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "63bd56b43b6d066509e48e978d3eb635", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "63bd56b43b6d066509e48e978d3eb635");
            return;
        }
        super.onStart();
        try {
            // A new manager per start, so nothing left over from the previous closeDriver is
            // reused.
            cameraManager = new CameraManager(context.getApplicationContext());
            ambientLightManager.start(cameraManager);
            viewfinderView.setCameraManager(cameraManager);
            // The torch is forced off on each start, whatever setTorch left on the previous
            // manager.
            cameraManager.setTorch(false);

            // Cleared so that initCamera2 builds a handler tied to the new camera manager.
            captureHandler = null;

            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            if (surfaceReady) {
                // The activity was paused but not stopped, so the surface still exists. Therefore
                // surfaceCreated() won't be called, so init the camera here.
                initCamera2(surfaceHolder);
            } else {
                // Install the callback and wait for surfaceCreated() to init the camera.
                surfaceHolder.addCallback(this);
            }
        } catch (RuntimeException exception) {
            // Any RuntimeException from the steps above, including the CameraManager constructor,
            // ends in the error dialog; no retry is made.
            Log.e("CaptureFragment", "start camera error here, exit");
            showCameraErrorDialog();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "20cb33e1b48a6ac7d7638c7f98e3730f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "20cb33e1b48a6ac7d7638c7f98e3730f");
            return;
        }
        super.onStop();
        // The handler is shut down before the driver is closed; nulling it lets the next
        // initCamera2 create a fresh one.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        cameraManager.closeDriver();
        ambientLightManager.stop();
        // If the surface never appeared, the callback added in onStart is still pending and is
        // removed so that a late surfaceCreated cannot open a camera after stop. When the surface
        // exists, the callback stays so that surfaceDestroyed can still clear the flag.
        if (!surfaceReady) {
            surfaceView.getHolder().removeCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, "33b9ce037ea4a7f594854402743c0fb4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, "33b9ce037ea4a7f594854402743c0fb4");
            return;
        }
        // A null holder is only logged here; if the flag is still false, initCamera2 then throws
        // IllegalStateException for it.
        if (holder == null) {
            Log.e("CaptureFragment", "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // A repeated surfaceCreated while the flag is already set is ignored, so the camera is
        // opened once per surface.
        if (!surfaceReady) {
            surfaceReady = true;
            initCamera2(holder);
        }
    }

    /**
     * Size and format changes are not acted on here.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera itself is released in onStop.
        surfaceReady = false;
    }

    /**
     * Init the camera in second callback: the surface is ready to show picture.
     */
    private void initCamera2(SurfaceHolder surfaceHolder) {
        if (PatchProxy.isSupport(new Object[]{surfaceHolder}, this, patchRedirect, false, "9d3b4eac1635a9427cbe9136697e0731", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{surfaceHolder}, this, patchRedirect, false, "9d3b4eac1635a9427cbe9136697e0731");
            return;
        }
        // Unlike the open failures below, a null holder is thrown rather than turned into the
        // error dialog.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // If onStart already opened the camera and surfaceCreated arrives afterwards, this returns
        // without touching the driver or the handler.
        if (cameraManager.isOpen()) {
            Log.w("CaptureFragment", "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // The handler is created only after openDriver returns normally, so a failed open
            // leaves captureHandler null.
            if (captureHandler == null) {
                captureHandler = new CaptureHandler(this);
            }
        } catch (IOException ioe) {
            // An IOException from openDriver and any RuntimeException lead to the same dialog;
            // they differ only in what is logged.
            Log.w("CaptureFragment", ioe);
            showCameraErrorDialog();
        } catch (RuntimeException e) {
            Log.w("CaptureFragment", "Unexpected error initializing camera", e);
            showCameraErrorDialog();
        }
    }

    private void showCameraErrorDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d645f6fd9746e8ad711117ada6466b54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d645f6fd9746e8ad711117ada6466b54");
            return;
        }
        // getActivity() serves as the dialog context and is passed to both listeners, so this must
        // run while the fragment is attached.
        FragmentActivity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.maicai_base_app_name));
        builder.setMessage(getString(R.string.maicai_base_msg_camera_framework_bug));
        // Pressing OK and cancelling the dialog are handled by two separate ExitDialogListener
        // instances built on the same activity.
        builder.setPositiveButton(R.string.maicai_base_button_ok, new ExitDialogListener(activity));
        builder.setOnCancelListener(new ExitDialogListener(activity));
        builder.show();
    }

    @Override
    public void refreshViewfinder() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5b31bdeaf0e388af3a166cc554f4d81b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5b31bdeaf0e388af3a166cc554f4d81b");
            return;
        }
        // Unlike the setters below, this has no null check and expects onViewCreated to have run.
        viewfinderView.drawViewfinder();
    }


    @Override
    public CaptureCallback getResultListener() {
        return resultListener;
    }

    /**
     * 设置扫码的回调接口
     */
    @Override
    public void setResultListener(CaptureCallback resultListener) {
        // Plain assignment with no PatchProxy guard; passing null clears the listener.
        this.resultListener = resultListener;
    }

    /**
     * 控制闪光灯
     */
    @Override
    public void setTorch(boolean state) {
        if (PatchProxy.isSupport(new Object[]{new Byte(state ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "9e7db7920ab33853c5142546ae0bde98", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(state ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "9e7db7920ab33853c5142546ae0bde98");
            return;
        }
        // Before the first onStart there is no camera manager, so the request is dropped; onStart
        // also resets the torch to off.
        if (null != cameraManager) {
            cameraManager.setTorch(state);
        }
    }

    @Override
    public void restartPreviewDelayed(long delayMS) {
        if (PatchProxy.isSupport(new Object[]{new Long(delayMS)}, this, patchRedirect, false, "861cf88a8cc43e82b98d044939ece84c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(delayMS)}, this, patchRedirect, false, "861cf88a8cc43e82b98d044939ece84c");
            return;
        }
        // With no handler, as before the camera opens or after onStop, the restart is dropped;
        // otherwise the restart-preview message is posted after delayMS milliseconds.
        if (captureHandler != null) {
            captureHandler.sendEmptyMessageDelayed(R.id.maicai_base_restart_preview, delayMS);
        }
    }

    @Override
    public void setCornerColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, patchRedirect, false, "d60064fc92b8699870af433604f23bf1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, patchRedirect, false, "d60064fc92b8699870af433604f23bf1");
            return;
        }
        // This setter and the ones below are ignored until onViewCreated has found the viewfinder;
        // values sent earlier are not kept for later.
        if (null != viewfinderView) {
            viewfinderView.setCornerColor(color);
        }
    }

    @Override
    public void setScanHint(String hintText) {
        if (PatchProxy.isSupport(new Object[]{hintText}, this, patchRedirect, false, "cb6c06f5a02cf7541a49d4648638e6a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{hintText}, this, patchRedirect, false, "cb6c06f5a02cf7541a49d4648638e6a6");
            return;
        }
        if (null != viewfinderView) {
            viewfinderView.setScanHint(hintText);
        }
    }

    @Override
    public void setScanRect(Rect rect) {
        if (PatchProxy.isSupport(new Object[]{rect}, this, patchRedirect, false, "1e0263f51c959e7166d47e0f9b5f97a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rect}, this, patchRedirect, false, "1e0263f51c959e7166d47e0f9b5f97a5");
            return;
        }
        if (null != viewfinderView) {
            viewfinderView.setScanRect(rect);
        }
    }

    @Override
    public void setCustomSlideDrawable(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, patchRedirect, false, "64532647558e1494f97bc339f74a8f9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, patchRedirect, false, "64532647558e1494f97bc339f74a8f9b");
            return;
        }
        if (null != viewfinderView) {
            viewfinderView.setCustomizeSlideViewDrawable(drawable);
        }
    }

    @Override
    public void setMaskColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, patchRedirect, false, "97d932c73d967add74c796b36f6a5db8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, patchRedirect, false, "97d932c73d967add74c796b36f6a5db8");
            return;
        }
        if (null != viewfinderView) {
            viewfinderView.setMaskColor(color);
        }
    }

}
