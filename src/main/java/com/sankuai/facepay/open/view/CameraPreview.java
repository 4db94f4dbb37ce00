/*
 * Shows a live camera preview on a SurfaceView. The constructor registers the view for surface
 * callbacks, and once the surface exists the supplied camera is bound to it and started. The
 * camera comes from the caller, and nothing here stops or releases it. Size changes and surface
 * destruction are left unhandled.
 */
package com.sankuai.facepay.open.view;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public static ChangeQuickRedirect patchRedirect;
    private Camera camera;
    private Context context;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, camera}, this, patchRedirect, false, "fc66275d62035a6dae5cdb57483f6b33", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, camera}, this, patchRedirect, false, "fc66275d62035a6dae5cdb57483f6b33");
            return;
        }
        this.context = context;
        this.camera = camera;
        // Registering here means surfaceCreated runs once the view's surface is ready, which is
        // the earliest point the camera can draw to it.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{ holder}, this, patchRedirect, false, "567c2e02430c0120265f7823389a770f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ holder}, this, patchRedirect, false, "567c2e02430c0120265f7823389a770f");
            return;
        }
        try {
            // The display must be set before startPreview. If setPreviewDisplay throws, the
            // preview is not started and the error is only printed.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
