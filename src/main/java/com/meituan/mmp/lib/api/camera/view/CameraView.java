package com.meituan.mmp.lib.api.camera.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.meituan.mmp.lib.api.camera.options.Facing;
import com.meituan.mmp.lib.api.camera.options.Flash;
import com.meituan.mmp.lib.api.camera.options.SessionType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A page's camera: the device camera of the chosen facing shown in a preview surface, pictures
 * as JPEG bytes (cut to the view's shape when crop output is on), videos recorded to a file. The
 * listeners added hear each result before the one set with setCameraListener; the camera closes
 * when the view leaves the window.
 */
public class CameraView extends FrameLayout implements SurfaceHolder.Callback {

    public static final int REASON_UNKNOWN = -1;
    public static final int REASON_NO_PERMISSION = -2;
    public static final int REASON_NO_CAMERA = -3;

    private final SurfaceView preview;
    private final List<CameraListener> listeners = new CopyOnWriteArrayList<>();
    private CameraListener cameraListener;
    private Camera camera;
    private MediaRecorder recorder;
    private File videoFile;
    private RandomAccessFile videoOutput;
    private Facing facing = Facing.BACK;
    private Flash flash = Flash.OFF;
    private SessionType sessionType = SessionType.PICTURE;
    private int jpegQuality = 90;
    private boolean cropOutput;
    private ViewSize scanArea;
    private int pageId;

    public CameraView(Context context) {
        super(context);
        preview = new SurfaceView(context);
        preview.getHolder().addCallback(this);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCropOutput(boolean cropOutput) {
        this.cropOutput = cropOutput;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getPageId() {
        return pageId;
    }

    public void setCameraListener(CameraListener listener) {
        this.cameraListener = listener;
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void removeCameraListener(CameraListener listener) {
        listeners.remove(listener);
    }

    public Facing getFacing() {
        return facing;
    }

    /** Switches to the other camera; an open camera is reopened on it. */
    public void setFacing(Facing facing) {
        if (this.facing == facing) {
            return;
        }
        this.facing = facing;
        if (camera != null) {
            stop();
            start();
        }
    }

    public Flash getFlash() {
        return flash;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
        applyParameters();
    }

    public void setJpegQuality(int quality) {
        this.jpegQuality = quality;
        applyParameters();
    }

    public ViewSize getScanArea() {
        return scanArea;
    }

    public void setScanArea(ViewSize scanArea) {
        this.scanArea = scanArea;
    }

    public void setSessionType(SessionType sessionType) {
        this.sessionType = sessionType;
    }

    public boolean isStarted() {
        return camera != null;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    /** Opens the camera of the facing and starts the preview; an open camera takes the settings. */
    public void start() {
        if (camera != null) {
            applyParameters();
            return;
        }
        if (getContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            dispatchError(new CameraException("camera permission denied", REASON_NO_PERMISSION));
            return;
        }
        int wanted = facing == Facing.FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == wanted) {
                try {
                    camera = Camera.open(id);
                    applyParameters();
                    if (preview.getHolder().getSurface() != null && preview.getHolder().getSurface().isValid()) {
                        camera.setPreviewDisplay(preview.getHolder());
                    }
                    camera.startPreview();
                } catch (Exception e) {
                    releaseCamera();
                    dispatchError(new CameraException("camera open failed: " + e.getMessage(), REASON_UNKNOWN));
                }
                return;
            }
        }
        dispatchError(new CameraException("no " + facing + " camera", REASON_NO_CAMERA));
    }

    /** Ends a recording, closes the camera and tells the listeners. */
    public void stop() {
        if (camera == null) {
            return;
        }
        if (isRecording()) {
            stopRecording();
        }
        releaseCamera();
        for (CameraListener listener : allListeners()) {
            listener.onCameraClosed();
        }
    }

    public void takePicture() {
        if (camera == null) {
            dispatchError(new CameraException("camera not started", REASON_UNKNOWN));
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera taken) {
                byte[] picture = cropOutput ? crop(data) : data;
                for (CameraListener listener : allListeners()) {
                    listener.onPictureTaken(picture);
                }
                if (camera != null) {
                    camera.startPreview();
                }
            }
        });
    }

    /** Records the camera (and the microphone where allowed) to the file; video sessions only. */
    public void startRecording(File file) {
        if (camera == null || sessionType != SessionType.VIDEO || isRecording()) {
            dispatchError(new CameraException("can't record now", REASON_UNKNOWN));
            return;
        }
        boolean audio = getContext().checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            camera.unlock();
            mediaRecorder.setCamera(camera);
            if (audio) {
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            }
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (audio) {
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            videoOutput = new RandomAccessFile(file, "rw");
            mediaRecorder.setOutputFile(videoOutput.getFD());
            mediaRecorder.prepare();
            mediaRecorder.start();
            recorder = mediaRecorder;
            videoFile = file;
        } catch (Exception e) {
            mediaRecorder.release();
            closeOutput();
            reconnect();
            dispatchError(new CameraException("recording failed: " + e.getMessage(), REASON_UNKNOWN));
        }
    }

    /** Ends the recording; the listeners get its file, or an error when nothing was recorded. */
    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        MediaRecorder mediaRecorder = recorder;
        File file = videoFile;
        recorder = null;
        videoFile = null;
        boolean recorded = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            recorded = false;
        }
        mediaRecorder.release();
        closeOutput();
        reconnect();
        if (!recorded) {
            dispatchError(new CameraException("nothing recorded", REASON_UNKNOWN));
            return;
        }
        for (CameraListener listener : allListeners()) {
            listener.onVideoTaken(file);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
                dispatchError(new CameraException("preview failed: " + e.getMessage(), REASON_UNKNOWN));
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    private void applyParameters() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = flash == Flash.ON ? Camera.Parameters.FLASH_MODE_ON
                : flash == Flash.AUTO ? Camera.Parameters.FLASH_MODE_AUTO : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
        }
        parameters.setJpegQuality(jpegQuality);
        camera.setParameters(parameters);
    }

    private void reconnect() {
        try {
            camera.reconnect();
        } catch (IOException e) {
            dispatchError(new CameraException("camera lost: " + e.getMessage(), REASON_UNKNOWN));
        }
    }

    private void closeOutput() {
        if (videoOutput != null) {
            try {
                videoOutput.close();
            } catch (IOException ignored) {
            }
            videoOutput = null;
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** The picture cut in the middle to the view's width-to-height shape. */
    private byte[] crop(byte[] data) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null || getWidth() <= 0 || getHeight() <= 0) {
            return data;
        }
        int width = bitmap.getWidth();
        int height = Math.min(bitmap.getHeight(), width * getHeight() / getWidth());
        width = Math.min(width, height * getWidth() / getHeight());
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        cropped.compress(Bitmap.CompressFormat.JPEG, jpegQuality, out);
        return out.toByteArray();
    }

    private void dispatchError(CameraException exception) {
        for (CameraListener listener : allListeners()) {
            listener.onCameraError(exception);
        }
    }

    private List<CameraListener> allListeners() {
        List<CameraListener> all = new CopyOnWriteArrayList<>(listeners);
        if (cameraListener != null) {
            all.add(cameraListener);
        }
        return all;
    }
}
