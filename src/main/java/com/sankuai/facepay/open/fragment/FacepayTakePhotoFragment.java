/*
 * Shows a front-camera preview with a body outline over it, takes a photo on tap, shrinks and
 * JPEG-encodes it, and uploads it as Base64 for verification. The camera is opened and configured
 * in onStart and released in onStop, so each visible period gets a fresh camera and preview view.
 * Capture runs through pictureCallback, which stores the decoded bitmap in capturedBitmap and
 * sends a request tagged with requestCode; the RequestCallback methods then handle the reply. On
 * acceptance the stored bitmap is cropped with the returned positions, saved and handed to the
 * hosting FacepayOpenDetectActivity, which finishes with the result; on rejection or network error
 * the preview is restarted for another try.
 */
package com.sankuai.facepay.open.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.retrofit.RequestCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.facepay.fragment.base.BaseFacepayFragment;
import com.sankuai.facepay.open.R;
import com.sankuai.facepay.open.activity.FacepayOpenDetectActivity;
import com.sankuai.facepay.open.bean.FacePayImageVerifyResult;
import com.sankuai.facepay.open.retrofit.FacePayOpenService;
import com.sankuai.facepay.open.utils.PhotoUtils;
import com.sankuai.facepay.open.view.CameraPreview;
import com.sankuai.facepay.retrofit.FacePayRetrofitClient;
import com.sankuai.facepay.utils.BitmapUtils;
import com.sankuai.facepay.utils.CameraUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class FacepayTakePhotoFragment extends BaseFacepayFragment implements View.OnClickListener, RequestCallback {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Tag passed with the verify request; onRequestStart, onRequestSucc and onRequestException
     * compare requestType with it, so only this upload drives progress, results and toasts, while
     * onRequestFinal hides progress for any type.
     */
    private static int requestCode = 1;
    private View cancelButton;
    private View takePhotoButton;
    private CameraPreview cameraPreview;
    private FrameLayout previewContainer;
    private ImageView outlineView;
    /**
     * Open front camera, or null before openCamera finds one and after releaseCamera;
     * configureCamera, onClick, the network error path and the error dialog all use it.
     */
    private Camera camera;
    /**
     * Default display, captured in onCreate; its size drives the outline image and the preview and
     * picture size choice, so onCreate has to run before onCreateView and onStart, which the
     * fragment lifecycle gives.
     */
    private Display display;
    /**
     * Latest decoded, rotated and downscaled capture: written by pictureCallback, cropped in
     * onRequestSucc, and recycled when the error dialog is dismissed.
     */
    private Bitmap capturedBitmap;
    private Camera.PictureCallback pictureCallback;

    public FacepayTakePhotoFragment() {
        // Every method opens with this guard: when PatchProxy.isSupport reports a replacement, the
        // call goes to PatchProxy.accessDispatch and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fc24fd000c5fc5c0bfd598253bb1d27c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fc24fd000c5fc5c0bfd598253bb1d27c");
            return;
        }
        // Built in the constructor so it can reach the fragment's fields; onClick hands it to
        // takePicture as the JPEG callback.
        pictureCallback = new Camera.PictureCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                if (PatchProxy.isSupport(new Object[]{data, camera}, this, patchRedirect, false, "8bdb8906fa60c90a9a0584b29e1d0453", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{data, camera}, this, patchRedirect, false, "8bdb8906fa60c90a9a0584b29e1d0453");
                    return;
                }
                // Progress stays on through decoding, encoding and upload; the decode-failure
                // branch or onRequestFinal hides it.
                showProgress();
                capturedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // The decoded frame is turned by 270 degrees before any size check; a null from
                // decoding or rotation is caught by the next test.
                capturedBitmap = CameraUtils.rotateBitmap(capturedBitmap, 270.0F);
                if (capturedBitmap == null) {
                    hideProgress();
                    ToastUtils.showToast(FacepayTakePhotoFragment.this.getActivity(), FacepayTakePhotoFragment.this.getString(R.string.facepay_photo_failed));
                    // Taking a picture stops the camera preview, so it is restarted here to let
                    // the user shoot again.
                    FacepayTakePhotoFragment.this.camera.startPreview();
                    return;
                }
                // Halve the photo until at least one side is no larger than 1500px
                while (capturedBitmap.getWidth() > 1500 && capturedBitmap.getHeight() > 1500) {
                    // For a 4000x3000 capture one pass gives 2000x1500, and the loop stops because
                    // 1500 is not above 1500; a 1400x5000 image is never scaled.
                    capturedBitmap = Bitmap.createScaledBitmap(capturedBitmap, capturedBitmap
                            .getWidth() / 2, capturedBitmap.getHeight() / 2, true);
                }
                ByteArrayOutputStream os = null;
                String base64Photo = null;
                try {
                    os = new ByteArrayOutputStream();
                    // First pass at quality 100; the loop below recompresses only if this output
                    // is over the limit.
                    capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    // Lower the JPEG quality step by step while the result exceeds 500 KB
                    int options = 90;
                    // The size test uses whole kilobytes, so it trips only from 501 KB (513024
                    // bytes) up. Quality then steps 90, 80 and so on down to 0; after the pass at
                    // 0, options becomes -10 and the loop ends whatever the output size.
                    while (os.toByteArray().length / 1024 > 500 && options >= 0) {
                        // reset empties the stream so each attempt replaces the previous bytes
                        // instead of appending to them.
                        os.reset();
                        capturedBitmap.compress(Bitmap.CompressFormat.JPEG, options, os);
                        options -= 10;
                    }
                    base64Photo = Base64.encodeToString(os.toByteArray(), Base64.DEFAULT);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Upload with this fragment as the RequestCallback and requestCode as the tag; the
                // reply arrives through onRequestStart, then onRequestSucc or onRequestException,
                // then onRequestFinal.
                FacePayRetrofitClient.getInstance().create(FacePayOpenService.class, FacepayTakePhotoFragment.this, requestCode)
                        .verifyImage(base64Photo);
            }
        };
    }

    @Override
    public String getPageId() {
        String pageId = "c_atp3s1yg";
        return pageId;
    }

    @Override
    public void onRequestSucc(int requestType, Object responseObject) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestType), responseObject}, this, patchRedirect, false, "6f775cc4c092377390d9e92bf2cb76f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestType), responseObject}, this, patchRedirect, false, "6f775cc4c092377390d9e92bf2cb76f6");
            return;
        }
        if (requestType == requestCode) {
            FacePayImageVerifyResult response = (FacePayImageVerifyResult) responseObject;
            if (response != null) {
                // Result type 0 is the accepted case; any other value shows the server message in
                // the error dialog. When accepted but the position string is empty or no bitmap is
                // held, nothing more happens here and onRequestFinal only hides progress.
                if (response.getResultType() == 0) {
                    if (!TextUtils.isEmpty(response.getPositionJsonStr()) && capturedBitmap != null) {
                        try {
                            int[] positions = new int[4];
                            String positionJsonStr = response.getPositionJsonStr();
                            // The positions are a comma list: up to four integers are read in
                            // order, extra entries are ignored and missing ones stay 0. For
                            // "10,20,300,400" cropBitmap receives 10, 20, 300 and 400.
                            String[] positionsStr = positionJsonStr.split(",");
                            for (int i = 0; i < positionsStr.length && i < 4; i++) {
                                positions[i] = Integer.parseInt(positionsStr[i]);
                            }
                            Bitmap croppedBitmap = PhotoUtils.cropBitmap(capturedBitmap, positions[0], positions[1],
                                    positions[2], positions[3]);
                            String path = PhotoUtils.savePhoto(getActivity(), croppedBitmap);
                            ((FacepayOpenDetectActivity) getActivity()).setPhotoPath(path);
                            hideProgress();
                            ((FacepayOpenDetectActivity) getActivity()).finishWithPhotoResult();
                        } catch (Exception e) {
                            showErrorDialog(response.getReturnMsg());
                        }
                    }
                } else {
                    showErrorDialog(response.getReturnMsg());
                }
            }
        }
    }

    @Override
    public void onRequestException(int requestType, Exception e) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestType), e}, this, patchRedirect, false, "50264de2f3e14f283fa25647accc8bf8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestType), e}, this, patchRedirect, false, "50264de2f3e14f283fa25647accc8bf8");
            return;
        }
        if (requestType == requestCode) {
            // The photo stays unverified; the preview, stopped by takePicture, is restarted so the
            // user can shoot again.
            ToastUtils.showToastRes(getActivity(), Integer.valueOf(R.string.facepay_open_network_error_hint));
            if (camera != null) {
                camera.startPreview();
            }
        }
    }

    @Override
    public void onRequestFinal(int requestType) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestType)}, this, patchRedirect, false, "4b64edb47763f306dcef894d3bab0559", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestType)}, this, patchRedirect, false, "4b64edb47763f306dcef894d3bab0559");
            return;
        }
        // Runs after success or failure of any request, undoing the progress shown by
        // onPictureTaken and onRequestStart.
        hideProgress();
    }

    @Override
    public void onRequestStart(int requestType) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestType)}, this, patchRedirect, false, "bb20d4e9503d3e109c16f179e9458ea4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestType)}, this, patchRedirect, false, "bb20d4e9503d3e109c16f179e9458ea4");
            return;
        }
        if (requestType == requestCode) {
            showProgress();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "7ae391432f393ac2411d5ccf93bbcd35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "7ae391432f393ac2411d5ccf93bbcd35");
            return;
        }
        super.onCreate(savedInstanceState);
        display = getActivity().getWindowManager().getDefaultDisplay();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "ce495675c9c1d5149cec7c9a20a316ce", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "ce495675c9c1d5149cec7c9a20a316ce");
        }
        View rootView = inflater.inflate(R.layout.facepayopen__fragment_open_take_photo,
                container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "514a8f1f261077cbf72e76f51ea67285", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "514a8f1f261077cbf72e76f51ea67285");
            return;
        }
        super.onStart();
        try {
            // Any exception while opening or configuring the camera, including Camera.open failing
            // when access is refused, is treated as a permission problem and shows a dialog that
            // closes the host.
            openCamera();
        } catch (Exception e) {
            showPermissionDenied();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "12e365e3fc02e768fead47586c1fd726", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "12e365e3fc02e768fead47586c1fd726");
            return;
        }
        // Releasing here frees the camera while the screen is hidden; camera is then null, so the
        // next onStart opens and configures it again.
        releaseCamera();
        super.onStop();
    }

    @Override
    public HashMap<String, Object> getPageProperties() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9182242da237fbacb9f4798ca07ba398", 4611686018427387904L)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9182242da237fbacb9f4798ca07ba398");
        }
        // Analytics properties: scene, binding_status and user_type from the launching intent's
        // data URI, plus latitude and longitude as strings when a location is known.
        HashMap<String, Object> pageProps = new HashMap<>();
        String scene = "";
        String bindingStatus = "";
        String userType = "";
        try {
            Uri uri = getActivity().getIntent().getData();
            scene = uri.getQueryParameter("scene");
            bindingStatus = uri.getQueryParameter("binding_status");
            userType = uri.getQueryParameter("user_type");
        } catch (Exception ex) {
            AnalyseUtils.reportEvent("b_an74lgy8", new AnalyseUtils.MapBuilder().add("scene",
                    "FacepayOpenTakePhotoFragment_getPageProperties").add("message", ex.getMessage()).build());
        }
        pageProps.put("scene", scene);
        pageProps.put("binding_status", bindingStatus);
        pageProps.put("user_type", userType);
        Location locationInfo = com.meituan.android.paybase.config.PayBaseConfig.getInstance().getLocation();
        if (locationInfo != null) {
            pageProps.put("latitude", String.valueOf(locationInfo.getLatitude()));
            pageProps.put("longitude", String.valueOf(locationInfo.getLongitude()));
        }
        return pageProps;
    }

    private void initViews(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, patchRedirect, false, "360b012a2b63f2d7f73ffb48adb6ca42", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, patchRedirect, false, "360b012a2b63f2d7f73ffb48adb6ca42");
            return;
        }
        cancelButton = rootView.findViewById(R.id.facepay_take_photo_cancel);
        takePhotoButton = rootView.findViewById(R.id.facepay_take_photo_act);
        previewContainer = (FrameLayout) rootView.findViewById(R.id.facepay_take_photo_surface_container);
        outlineView = (ImageView) rootView.findViewById(R.id.facepay_take_photo_outline);
        // The outline is capped at the screen size and decoded with the screen width as both
        // requested dimensions, which needs display already set by onCreate.
        outlineView.setMaxWidth(display.getWidth());
        outlineView.setMaxHeight(display.getHeight());
        Bitmap bitmapOutline = BitmapUtils.decodeSampledBitmapFromResource(getResources(),
                R.drawable.facepayopen__human_outline, display.getWidth(), display.getWidth());
        outlineView.setImageBitmap(bitmapOutline);
        cancelButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
    }

    private void openCamera() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "129c2b8482f9d007bd6e313e1d8dc8bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "129c2b8482f9d007bd6e313e1d8dc8bc");
            return;
        }
        // A camera is opened only when none is held; the first camera reporting
        // CAMERA_FACING_FRONT is used, and back cameras are never chosen.
        if (camera == null) {
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    camera = Camera.open(i);
                    break;
                }
            }
            // No front camera found: a dialog whose only button closes the host.
            if (camera == null) {
                new com.meituan.android.paybase.common.dialog.PayDialog.Builder(getActivity()).setMessage(getString(R.string
                        .facepay_open_no_front_camera)).setPositiveButton(getString(R.string.conch_exit), new BasePayDialog.OnButtonClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClick(Dialog dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, "673b505abf3d03aee60c4bb8af434e39", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, "673b505abf3d03aee60c4bb8af434e39");
                            return;
                        }
                        finishHost();
                    }
                }).build().show();
            }
        }
        // A new CameraPreview is made on each call and added to the container; releaseCamera
        // removes it in onStop, so previews do not pile up across restarts.
        configureCamera();
        cameraPreview = new CameraPreview(getActivity(), camera);
        previewContainer.addView(cameraPreview);
    }

    private void showPermissionDenied() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "25aa1a5cfecb5cbf1ddadb8b847a8869", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "25aa1a5cfecb5cbf1ddadb8b847a8869");
            return;
        }
        new com.meituan.android.paybase.common.dialog.PayDialog.Builder(getActivity()).setMessage(getString(R.string
                .facepayopen__scan_permission_denied)).setPositiveButton(getString(R.string.conch_exit), new BasePayDialog.OnButtonClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(Dialog dialog) {
                if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, "7d5c983b36c1f927ef3abb0559873a7a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, "7d5c983b36c1f927ef3abb0559873a7a");
                    return;
                }
                finishHost();
            }
        }).build().show();
    }

    private void configureCamera() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0d96f49f89fd699dc3dfd048c67ea161", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0d96f49f89fd699dc3dfd048c67ea161");
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        // Preview and picture sizes are each chosen by chooseBestSize against the screen; a null
        // choice leaves the camera's current size in place.
        Camera.Size optimalPreviewSize = chooseBestSize(display.getWidth(),
                display.getHeight(), supportedPreviewSizes);
        if (optimalPreviewSize != null) {
            parameters.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height);
        }
        List<Camera.Size> supportedCaptureSizes = parameters.getSupportedPictureSizes();
        Camera.Size optimalCaptureSize = chooseBestSize(display.getWidth(), display.getHeight(), supportedCaptureSizes);
        if (optimalCaptureSize != null) {
            parameters.setPictureSize(optimalCaptureSize.width, optimalCaptureSize.height);
        }
        camera.setParameters(parameters);
        // Display orientation is set after the parameters are applied.
        CameraUtils.setCameraDisplayOrientation(getActivity(), camera);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "e0c13fff3aa50fdff76e6fb48e60ed9f", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "e0c13fff3aa50fdff76e6fb48e60ed9f");
            return;
        }
        int id = view.getId();
        if (id == R.id.facepay_take_photo_cancel) {
            finishHost();
        } else if (id == R.id.facepay_take_photo_act) {
            // Logs a click event carrying the current time in milliseconds before capturing.
            AnalyseUtils.logEvent("b_dwgx7zx4", "点击拍照按钮", new AnalyseUtils.MapBuilder().add("time", "" + System
                    .currentTimeMillis()).build(), AnalyseUtils.EventType.CLICK, -1);
            try {
                // Only a JPEG callback is given; any exception from takePicture is printed and the
                // screen stays as it is.
                camera.takePicture(null, null, pictureCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void releaseCamera() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ac413b3f84f5ef4121ed34c20d69dd6c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ac413b3f84f5ef4121ed34c20d69dd6c");
            return;
        }
        if (camera != null) {
            // The preview is stopped before release, and camera is set to null so openCamera opens
            // it again later.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // The preview view is removed even when no camera was held.
        previewContainer.removeView(cameraPreview);
        cameraPreview = null;
    }

    private void finishHost() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "941d3ad65083706b645c48d19477712f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "941d3ad65083706b645c48d19477712f");
            return;
        }
        // getActivity can be null once the fragment is detached, and then nothing is finished.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    // Sizes are reported in landscape, so a size's height is compared with the screen width
    private Camera.Size chooseBestSize(int width, int height, List<Camera.Size> supportedSizes) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(width), Integer.valueOf(height), supportedSizes}, this, patchRedirect, false, "00f235983a3450bfaa254c9b2a05d312", 4611686018427387904L)) {
            return (Camera.Size) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(width), Integer.valueOf(height), supportedSizes}, this, patchRedirect, false, "00f235983a3450bfaa254c9b2a05d312");
        }
        // Example for a 1080x1920 screen, target 0.5625: 1280x720 is skipped, 1920x1080 is
        // returned at once, and 1600x1200 scores |0.5625 - 0.75| = 0.1875. Returns null when the
        // list is empty or every size is filtered out.
        float targetRatioRotated = (float) width / height;
        float minRatioDiff = Float.MAX_VALUE;
        Camera.Size optimalSize = null;
        for (Camera.Size size : supportedSizes) {
            // Sizes whose height is below the screen width are never chosen.
            if (size.height < width) {
                continue;
            }
            // An exact rotated match with the screen wins at once.
            if (size.width == height && size.height == width) {
                return size;
            }
            // Otherwise the size whose height/width ratio lies closest to screen width/height is
            // kept; on a tie the earlier size stays.
            float diffRatio = (float) size.height / size.width;
            diffRatio = Math.abs(targetRatioRotated - diffRatio);
            if (diffRatio < minRatioDiff) {
                minRatioDiff = diffRatio;
                optimalSize = size;
            }
        }
        return optimalSize;
    }

    private void showErrorDialog(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, "f56dff2f9849db141b546b8dca33d61d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, "f56dff2f9849db141b546b8dca33d61d");
            return;
        }
        // An empty server message falls back to a generic not-valid text.
        new com.meituan.android.paybase.common.dialog.PayDialog.Builder(getActivity()).setMessage(TextUtils.isEmpty(msg) ?
                getString(R.string.facepay_photo_not_valid) : msg).setPositiveButton(getString(R.string.conch_know), new BasePayDialog.OnButtonClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(Dialog dialog) {
                if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, "c41f08cda01a1996b636dfe56bcf2ccd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, "c41f08cda01a1996b636dfe56bcf2ccd");
                    return;
                }
                // Dismissing drops the rejected capture and restarts the preview, which
                // takePicture had stopped, so the user can shoot again.
                if (capturedBitmap != null) {
                    capturedBitmap.recycle();
                }
                camera.startPreview();
            }
        }).build().show();
    }
}
