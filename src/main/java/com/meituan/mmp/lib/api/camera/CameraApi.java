package com.meituan.mmp.lib.api.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.mmp.lib.AppHost;
import com.meituan.mmp.lib.api.camera.options.Facing;
import com.meituan.mmp.lib.api.camera.options.Flash;
import com.meituan.mmp.lib.api.camera.options.SessionType;
import com.meituan.mmp.lib.api.camera.view.CameraException;
import com.meituan.mmp.lib.api.camera.view.CameraListener;
import com.meituan.mmp.lib.api.camera.view.CameraView;
import com.meituan.mmp.lib.api.camera.view.ViewSize;
import com.meituan.mmp.lib.config.AppConfig;
import com.meituan.mmp.lib.interfaces.EventPublisher;
import com.meituan.mmp.lib.page.view.BorderedFrameLayout;
import com.meituan.mmp.lib.page.view.NativeViewApi;
import com.meituan.mmp.lib.utils.DisplayUtil;
import com.meituan.mmp.lib.utils.IOUtil;
import com.meituan.mmp.lib.utils.UserInfo;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraApi extends NativeViewApi {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * App configuration kept from the constructor; its temp directory is where photo and video
     * files are written and renamed.
     */
    private AppConfig config;

    public CameraApi(Context context, AppHost appHost, EventPublisher eventPublisher, AppConfig appConfig) {
        super(context, appHost, eventPublisher);
        Object[] args = {context, appHost, eventPublisher, appConfig};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the patch proxy reports support for a call, the call is dispatched there and the
        // body below is skipped; most methods here open with the same check and pass their
        // arguments in an Object array.
        if (PatchProxy.isSupport(args, this, redirect, false, "789251a18ca3a38ef934422362dd5310", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "789251a18ca3a38ef934422362dd5310");
            return;
        }
        this.config = appConfig;
    }

    @Override
    public View createView(JSONObject params) {
        // Delegates to createCameraView, so the created view is a CameraView with cropped output.
        return createCameraView(params);
    }

    @Override
    public String getCameraId(JSONObject params) {
        Object[] args = {params};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5bfcbeeb0b9eac7a8a3fb4f47526b7e2", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "5bfcbeeb0b9eac7a8a3fb4f47526b7e2");
        }
        // optString yields an empty string when cameraId is absent. insertOrUpdateCamera passes
        // the result through checkViewId before using it, while operateCamera uses it directly for
        // the container lookup.
        return params.optString("cameraId");
    }

    public CameraView createCameraView(JSONObject params) {
        Object[] args = {params};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "cf40ebc868d0814a35ec9b051ae985e9", 4611686018427387904L)) {
            return (CameraView) PatchProxy.accessDispatch(args, this, redirect, false, "cf40ebc868d0814a35ec9b051ae985e9");
        }
        CameraView cameraView = new CameraView(getContext());
        // Cropped output is turned on for every camera view, before any insert or update settings
        // are applied.
        cameraView.setCropOutput(true);
        return cameraView;
    }

    @Override
    public String[] getPermissions(String apiName, JSONObject params) {
        Object[] args = {apiName, params};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3dd2966d07969ad55fdd235865a3fa77", 4611686018427387904L)) {
            return (String[]) PatchProxy.accessDispatch(args, this, redirect, false, "3dd2966d07969ad55fdd235865a3fa77");
        }
        // The camera permission is requested for every API name and parameter set, including
        // operateCamera and removeCamera calls.
        return new String[]{"android.permission.CAMERA"};
    }

    @Override
    public String[] getApiNames() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2ce534e990e899b2230851f30d411c1d", 4611686018427387904L)) {
            return (String[]) PatchProxy.accessDispatch(args, this, redirect, false, "2ce534e990e899b2230851f30d411c1d");
        }
        return new String[]{"insertCamera", "updateCamera", "removeCamera", "operateCamera", "removeCamera"};
    }

    @Override
    public void invoke(String apiName, JSONObject params, IApiCallback callback) {
        Object[] args = {apiName, params, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "74e917e1fe23f49951585e3373b85a12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "74e917e1fe23f49951585e3373b85a12");
        } else if ("insertCamera".equals(apiName)) {
            insertOrUpdateCamera(params, callback, false);
        } else if ("updateCamera".equals(apiName)) {
            insertOrUpdateCamera(params, callback, true);
        } else if ("operateCamera".equals(apiName)) {
            operateCamera(params, callback);
        } else if ("removeCamera".equals(apiName)) {
            removeCamera(params, callback);
        }
    }

    /**
     * Shared handler for insertCamera (isUpdate false) and updateCamera (isUpdate true). Each
     * failure path calls callback.onFail() once and returns, and success is answered only after
     * the view has been started.
     */
    private void insertOrUpdateCamera(JSONObject params, IApiCallback callback, boolean isUpdate) {
        // The boolean travels to the patch proxy boxed as a Byte, 1 for update and 0 for insert.
        Object[] args = {params, callback, new Byte(isUpdate ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "179d5e811888d6e18277c3f930dadac2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "179d5e811888d6e18277c3f930dadac2");
            return;
        }
        String cameraId = getCameraId(params);
        // A rejected camera id fails before any container lookup.
        if (!checkViewId(cameraId)) {
            callback.onFail();
            return;
        }
        CameraView cameraView = null;
        int pageId = getPageId(params);
        // Whether a container exists for this page id and camera id decides the branch: an update
        // needs one, and an insert needs none.
        BorderedFrameLayout container = findViewContainer(pageId, cameraId);
        if (isUpdate) {
            if (container != null) {
                // An update needs both the container and a CameraView inside it. updateView
                // receives the new params, and the shared settings below are then applied again to
                // the same view.
                CameraView existingView = container.findContentView(CameraView.class);
                if (existingView != null) {
                    updateView(params, cameraId);
                    cameraView = existingView;
                } else {
                    callback.onFail();
                    return;
                }
            } else {
                callback.onFail();
                return;
            }
        } else if (container != null) {
            callback.onFail();
            return;
        } else {
            // If insertView returns null, no view was placed, so nothing is configured or started.
            CameraView view = (CameraView) insertView(pageId, params);
            if (view == null) {
                callback.onFail();
                return;
            }
            // The page id is stored on the view, and the listener reads it back through getPageId
            // when each event fires.
            view.setPageId(pageId);
            // This listener stays on the view for its whole life and turns camera events into page
            // events, while the listeners added in operateCamera answer single calls.
            view.setCameraListener(new CameraListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onVideoTaken(File file) {
                    Object[] listenerArgs = {file};
                    ChangeQuickRedirect listenerRedirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(listenerArgs, this, listenerRedirect, false, "d0399994f09ec6b3413cd70145b210f7", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(listenerArgs, this, listenerRedirect, false, "d0399994f09ec6b3413cd70145b210f7");
                        return;
                    }
                    // A stopRecord call has answered with this recording already (its file renamed).
                    if (!file.exists()) {
                        return;
                    }
                    JSONObject result = CameraApi.this.buildVideoResult(file);
                    // No per-call callback exists at this level, so the result goes out as an
                    // onCameraVideoTaken page event in string form.
                    CameraApi.this.eventPublisher.publishEvent("onCameraVideoTaken", result.toString(), view.getPageId());
                }

                @Override
                public void onCameraClosed() {
                    Object[] listenerArgs = new Object[0];
                    ChangeQuickRedirect listenerRedirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(listenerArgs, this, listenerRedirect, false, "e19baf93364c7ca84f0a17e0e774fe4b", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(listenerArgs, this, listenerRedirect, false, "e19baf93364c7ca84f0a17e0e774fe4b");
                        return;
                    }
                    // Closing the camera is reported as onCameraStop with an empty JSON body.
                    CameraApi.this.eventPublisher.publishJsonEvent("onCameraStop", new JSONObject(), view.getPageId());
                }

                @Override
                public void onCameraError(@NonNull CameraException cameraException) {
                    Object[] listenerArgs = {cameraException};
                    ChangeQuickRedirect listenerRedirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(listenerArgs, this, listenerRedirect, false, "bac71e02828323598f6cc43b6a83a1f3", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(listenerArgs, this, listenerRedirect, false, "bac71e02828323598f6cc43b6a83a1f3");
                    } else if (cameraException.getReason() == -2) {
                        CameraApi.this.eventPublisher.publishJsonEvent("onCameraNeedAuthCancel", (JSONObject) null, view.getPageId());
                    }
                }
            });
            cameraView = view;
        }
        // devicePosition defaults to back. Any other value, e.g. front or a misspelling, selects
        // the front camera, and facing is changed only when it differs from the current one.
        String devicePosition = params.optString("devicePosition", "back");
        // flash defaults to an empty string, which matches none of off, on or auto, so the view
        // keeps its current flash mode; on update this preserves the last mode chosen.
        String flash = params.optString("flash", "");
        if ("back".equals(devicePosition)) {
            if (cameraView.getFacing() == Facing.FRONT) {
                cameraView.setFacing(Facing.BACK);
            }
        } else if (cameraView.getFacing() == Facing.BACK) {
            cameraView.setFacing(Facing.FRONT);
        }
        if ("off".equals(flash)) {
            cameraView.setFlash(Flash.OFF);
        } else if ("on".equals(flash)) {
            cameraView.setFlash(Flash.ON);
        } else if ("auto".equals(flash)) {
            cameraView.setFlash(Flash.AUTO);
        }
        JSONArray scanArea = params.optJSONArray("scanArea");
        if (scanArea != null) {
            // only the width and height of the scan area are applied
            DisplayUtil.dpToPx((float) scanArea.optInt(0));
            DisplayUtil.dpToPx((float) scanArea.optInt(1));
            // Indices 2 and 3 hold the width and height in dp and are converted to pixels; e.g.
            // [0, 0, 200, 100] gives a 200 by 100 dp scan area.
            cameraView.setScanArea(new ViewSize(DisplayUtil.dpToPx((float) scanArea.optInt(2)), DisplayUtil.dpToPx((float) scanArea.optInt(3))));
        }
        // Session type is set to video on every insert and update, and start() runs in both cases,
        // so an update calls start() again on the existing view.
        cameraView.setSessionType(SessionType.VIDEO);
        cameraView.start();
        callback.onSuccess(null);
    }

    /**
     * Looks up an existing CameraView and runs the single operation named by type. Photo and
     * stop-record results arrive later through one-shot listeners, while start-record is answered
     * at once.
     */
    private void operateCamera(JSONObject params, IApiCallback callback) {
        Object[] args = {params, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "aeabb7443ccccff34e415e54649db276", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "aeabb7443ccccff34e415e54649db276");
            return;
        }
        int operation = -1;
        String cameraId = getCameraId(params);
        BorderedFrameLayout container = findViewContainer(getPageId(params), cameraId);
        // Unlike insert and update, the camera id is not passed through checkViewId here; a
        // missing container or view is the failure case.
        if (container == null) {
            callback.onFail();
            return;
        }
        CameraView cameraView = container.findContentView(CameraView.class);
        if (cameraView == null) {
            callback.onFail();
            return;
        }
        // type maps to an operation code: takePhoto 0, startRecord 1, stopRecord 2. Each branch
        // checks equals after the hash, so only the exact names select a case; any other value,
        // including the default nop, leaves -1.
        String type = params.optString("type", "nop");
        int hashCode = type.hashCode();
        if (hashCode != -1909077165) {
            if (hashCode != -1391995149) {
                if (hashCode == 1484838379 && type.equals("takePhoto")) {
                    operation = 0;
                }
            } else if (type.equals("stopRecord")) {
                operation = 2;
            }
        } else if (type.equals("startRecord")) {
            operation = 1;
        }
        switch (operation) {
            case 0:
                // The listener must be added before takePicture() so it is in place when the
                // picture arrives. The callback is answered from onPictureTaken or onCameraError,
                // not when this method returns.
                cameraView.addCameraListener(new CameraListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPictureTaken(byte[] data) {
                        Object[] listenerArgs = {data};
                        ChangeQuickRedirect listenerRedirect = changeQuickRedirect;
                        if (PatchProxy.isSupport(listenerArgs, this, listenerRedirect, false, "50216d540c14370b5e3b20c809e9a193", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(listenerArgs, this, listenerRedirect, false, "50216d540c14370b5e3b20c809e9a193");
                            return;
                        }
                        // Each takePhoto adds its own listener: it answers its one picture only.
                        cameraView.removeCameraListener(this);
                        // The photo is first written under a timestamped name. The delete clears
                        // any leftover file with that name before writing.
                        File photoFile = new File(CameraApi.this.config.getTempDir(CameraApi.this.getContext()), "tmp_mmp_camera_photo_" + System.currentTimeMillis());
                        photoFile.delete();
                        UserInfo.writeBytes(data, photoFile.getAbsolutePath());
                        File renamedFile = new File(photoFile.getParentFile(), "tmp_" + UserInfo.getDigest(photoFile) + ".jpg");
                        photoFile.renameTo(renamedFile);
                        String photoPath = "wdfile://" + renamedFile.getName();
                        JSONObject result = new JSONObject();
                        // inJustDecodeBounds makes decodeByteArray read only the image header,
                        // filling outWidth and outHeight without allocating a bitmap.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(data, 0, data.length, options);
                        try {
                            result.put("tempImagePath", photoPath);
                            result.put("width", options.outWidth);
                            result.put("height", options.outHeight);
                        } catch (JSONException e) {
                        }
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onCameraError(@NonNull CameraException cameraException) {
                        // The listener is removed on error as well, so a later takePhoto starts
                        // with only its own fresh listener.
                        cameraView.removeCameraListener(this);
                        callback.onFail();
                    }
                });
                // quality maps high to 100, low to 80 and normal to 90. An unknown value, e.g.
                // medium, matches no case and leaves whatever JPEG quality the view already had,
                // possibly from an earlier call.
                if (params.has("quality")) {
                    int quality = -1;
                    String qualityName = params.optString("quality");
                    int qualityHash = qualityName.hashCode();
                    if (qualityHash != -1039745817) {
                        if (qualityHash != 107348) {
                            if (qualityHash == 3202466 && qualityName.equals("high")) {
                                quality = 0;
                            }
                        } else if (qualityName.equals("low")) {
                            quality = 1;
                        }
                    } else if (qualityName.equals("normal")) {
                        quality = 2;
                    }
                    switch (quality) {
                        case 0:
                            cameraView.setJpegQuality(100);
                            break;
                        case 1:
                            cameraView.setJpegQuality(80);
                            break;
                        case 2:
                            cameraView.setJpegQuality(90);
                            break;
                        default:
                            break;
                    }
                }
                // Quality is set before takePicture so that it applies to this picture.
                cameraView.takePicture();
                return;
            case 1:
                // A second startRecord while recording succeeds without creating a new file, so
                // the first recording keeps going.
                if (cameraView.isRecording()) {
                    callback.onSuccess(null);
                    return;
                }
                // The video goes to a timestamped temp file, which buildVideoResult renames only
                // after recording ends.
                File videoFile = new File(config.getTempDir(getContext()), "tmp_mmp_camera_video_" + System.currentTimeMillis());
                videoFile.delete();
                cameraView.startRecording(videoFile);
                // Success here only means recording has started. The finished file is reported
                // through onVideoTaken, either to a stopRecord call or as an onCameraVideoTaken
                // page event.
                callback.onSuccess(null);
                return;
            case 2:
                // stopRecord works only while recording and otherwise fails at once. The listener
                // is added before stopRecording so it is registered in time for the file that
                // stopping produces.
                if (cameraView.isRecording()) {
                    cameraView.addCameraListener(new CameraListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onVideoTaken(File file) {
                            Object[] listenerArgs = {file};
                            ChangeQuickRedirect listenerRedirect = changeQuickRedirect;
                            if (PatchProxy.isSupport(listenerArgs, this, listenerRedirect, false, "86ed662a9c1de7577bdd3b43af200534", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(listenerArgs, this, listenerRedirect, false, "86ed662a9c1de7577bdd3b43af200534");
                                return;
                            }
                            cameraView.removeCameraListener(this);
                            // buildVideoResult renames the file, so the original path stops
                            // existing; the view-wide listener's exists() check depends on this
                            // when it receives the same file.
                            JSONObject result = CameraApi.this.buildVideoResult(file);
                            callback.onSuccess(result);
                        }

                        @Override
                        public void onCameraError(@NonNull CameraException cameraException) {
                            Object[] listenerArgs = {cameraException};
                            ChangeQuickRedirect listenerRedirect = changeQuickRedirect;
                            if (PatchProxy.isSupport(listenerArgs, this, listenerRedirect, false, "ee19af239688f1c4dd5ec6728fc455f2", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(listenerArgs, this, listenerRedirect, false, "ee19af239688f1c4dd5ec6728fc455f2");
                            } else {
                                cameraView.removeCameraListener(this);
                                callback.onFail();
                            }
                        }
                    });
                    cameraView.stopRecording();
                    return;
                }
                callback.onFail();
                return;
            default:
                // Types mapped to -1 end here without calling the callback.
                return;
        }
    }

    @NonNull
    private JSONObject buildVideoResult(File file) {
        Object[] args = {file};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "66b02e241bb19058914263cf887ef69d", 4611686018427387904L)) {
            return (JSONObject) PatchProxy.accessDispatch(args, this, redirect, false, "66b02e241bb19058914263cf887ef69d");
        }
        File videoFile = new File(file.getParentFile(), "tmp_" + UserInfo.getDigest(file) + ".mp4");
        file.renameTo(videoFile);
        File thumbFile = new File(videoFile.getParentFile(), videoFile.getName().replace(".mp4", ".jpg"));
        String videoPath = "wdfile://" + videoFile.getName();
        JSONObject result = new JSONObject();
        // tempVideoPath is put before the thumbnail is made, so any exception swallowed below
        // still leaves the video path in the result.
        try {
            result.put("tempVideoPath", videoPath);
            saveThumbnail(getContext(), Uri.fromFile(videoFile), thumbFile);
            result.put("tempThumbPath", "wdfile://" + thumbFile.getName());
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Writes one frame of the video at uri to file as a JPEG at quality 90 and returns true. Any
     * exception returns false, including the one raised when no frame can be read and frameAtTime
     * is null.
     */
    private boolean saveThumbnail(Context context, Uri uri, File file) {
        Object[] args = {context, uri, file};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        FileOutputStream fileOutputStream = null;
        if (PatchProxy.isSupport(args, this, redirect, false, "3cac5e15bef2be70a258dd5888a00566", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "3cac5e15bef2be70a258dd5888a00566")).booleanValue();
        }
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            try {
                mediaMetadataRetriever.setDataSource(context, uri);
                Bitmap frameAtTime = mediaMetadataRetriever.getFrameAtTime();
                fileOutputStream = new FileOutputStream(file);
                frameAtTime.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                fileOutputStream.flush();
                return true;
            } catch (Exception e) {
                return false;
            }
        } finally {
            // The finally block runs after either return: it closes the stream if one was opened
            // and releases the retriever.
            IOUtil.closeQuietly(fileOutputStream);
            try {
                mediaMetadataRetriever.release();
            } catch (java.io.IOException ignored) {
            }
        }
    }
}
