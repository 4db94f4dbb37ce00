/*
 * Uploads one or two locally stored ID-card images, or a single handheld photo. For ID images it
 * then asks the server to authenticate the two uploaded URLs and routes the user to the next
 * screen. prepareUpload checks each non-empty path exists; compressAndUpload compresses the image,
 * and uploadImageFile posts the bytes through IdCardOcrRequestService. Every network result lands
 * in the shared uploadCallback, which branches on request code. The uploading flags and the
 * uploadedUrls array are shared between the upload calls and that callback, so authentication
 * starts only once no side is pending and every slot holds a URL.
 */
package com.meituan.android.paybase.idcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.dialog.DialogFactory;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.dialog.progressdialog.PayProgressDialog;
import com.meituan.android.identifycardrecognizer.bean.AuthenticationResult;
import com.meituan.android.paybase.idcard.bean.UploadImgResult;
import com.meituan.android.identifycardrecognizer.compress.CompressCallback;
import com.meituan.android.paybase.idcard.compress.ImageCompressor;
import com.meituan.android.paybase.idcard.utils.DialogDismissListener;
import com.meituan.android.paybase.idcard.utils.IdCardCaptureParams;
import com.meituan.android.paybase.idcard.request.IdCardOcrRequestService;
import com.meituan.android.paybase.net.PayRequestFactory;
import com.meituan.android.paybase.retrofit.PayException;
import com.meituan.android.paybase.retrofit.RetrofitCallback;
import com.meituan.android.paybase.utils.FileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传身份证或手持照片，并进行身份验证
 */
public class OcrVerifyActivity extends PayBaseActivity {

    /**
     * Read by the PatchProxy.isSupport guards in the methods below; a method runs its own body
     * only when that guard returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String UPLOAD_CARD_KEY = "upload_card";
    public static final String PATHS_KEY = "paths";
    /**
     * pickSource value meaning the image came from the album; getPickMethod and
     * showRecognizeErrorDialog compare against it, and any other value is treated as a camera
     * shot.
     */
    public static final int ALBUM_SOURCE = 10;
    public static final int OCR_REQUEST_CODE = 11;
    /**
     * Request codes given to PayRequestFactory; uploadCallback tells the four requests apart only
     * by these values, so they must stay distinct.
     */
    private static final int FRONT_UPLOAD_REQUEST = 56;
    private static final int BACK_UPLOAD_REQUEST = 57;
    private static final int AUTHENTICATE_REQUEST = 59;
    private static final int HANDHELD_UPLOAD_REQUEST = 60;
    /**
     * Each flag is set when its side's upload request is issued and cleared by that side's success
     * or by an upload failure; the success path authenticates only when both are false.
     */
    private boolean frontUploading = false;
    private boolean backUploading = false;
    private PayProgressDialog progressDialog;
    /**
     * Kept so retryUpload can rerun the whole flow with the same images.
     */
    private String[] originalPaths;
    /**
     * One slot per path, filled by index: slot 0 by the front upload, slot 1 by the back upload;
     * authenticateCard reads exactly slots 0 and 1.
     */
    private String[] uploadedUrls;
    private int verifyType; // 1.身份证， 2.手持
    /**
     * Stored for analytics labels and to choose which recognition-error dialog is shown.
     */
    private int pickSource;

    /**
     * Single callback shared by every request in this class; each method branches on requestCode
     * with independent ifs, so only the branch matching the code does work.
     */
    private RetrofitCallback uploadCallback = new RetrofitCallback() {
        @Override
        public void onRequestSuccess(int requestCode, Object result) {
            if (requestCode == FRONT_UPLOAD_REQUEST || requestCode == BACK_UPLOAD_REQUEST) {
                // A null result returns without clearing this side's flag or storing a URL.
                if (result == null) {
                    return;
                }
                UploadImgResult uploadImgResult = (UploadImgResult) result;

                if (requestCode == FRONT_UPLOAD_REQUEST) {
                    AnalyseUtils.logStep(getPageTag(), "身份证正面上传成功", IdCardCaptureParams.getBizId(), IdCardCaptureParams.getNeedHold());
                    frontUploading = false;
                    uploadedUrls[0] = uploadImgResult.getUrl();
                } else {
                    AnalyseUtils.logStep(getPageTag(), "身份证背面上传成功", IdCardCaptureParams.getBizId(), IdCardCaptureParams.getNeedHold());
                    backUploading = false;
                    uploadedUrls[1] = uploadImgResult.getUrl();
                }

                // Runs only when neither side is pending. Example: both sides uploading; the front
                // finishes first and clears only frontUploading, so nothing happens; when the back
                // finishes, both flags are false and this block runs.
                if (!(backUploading || frontUploading)) {
                    AnalyseUtils.logEvent("b_ovpbqv5w", "身份验上传成功", new AnalyseUtils.ParamsBuilder().add("item", IdCardCaptureParams.getBizId()).add("method", getPickMethod()).build(), AnalyseUtils.EventType.VIEW, -1);
                    // A null or empty slot, such as a side whose path was empty and so never
                    // uploaded, skips authentication; the upload progress is hidden either way.
                    boolean shouldAuthenticate = true;
                    for (String url : uploadedUrls) {
                        if (TextUtils.isEmpty(url)) {
                            shouldAuthenticate = false;
                            break;
                        }
                    }

                    hideProgress();

                    if (shouldAuthenticate) {
                        AnalyseUtils.logStep(getPageTag(), "身份认证开始", IdCardCaptureParams.getBizId(), IdCardCaptureParams.getNeedHold());
                        authenticateCard(uploadedUrls);
                    }
                }
            }

            // A non-empty URL returns to IdCardOcrDemoActivity with result=success; CLEAR_TOP with
            // SINGLE_TOP reuses an existing instance in the task and removes the activities above
            // it. An empty URL does nothing here.
            if (requestCode == HANDHELD_UPLOAD_REQUEST) {
                if (!TextUtils.isEmpty(((UploadImgResult) result).getUrl())) {
                    AnalyseUtils.logEvent("b_dlvsb96k", "手持上传成功", new AnalyseUtils.ParamsBuilder().add("item", IdCardCaptureParams.getBizId()).add("method", getPickMethod()).build(), AnalyseUtils.EventType.VIEW, -1);
                    AnalyseUtils.logStep(getPageTag(), "手持照片上传成功", IdCardCaptureParams.getBizId(), IdCardCaptureParams.getNeedHold());
                    Intent intent = new Intent(OcrVerifyActivity.this, IdCardOcrDemoActivity.class);
                    intent.putExtra("result", "success");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    OcrVerifyActivity.this.startActivity(intent);
                }
            }

            // getIsAccessed() == 1 counts as a pass. With needHold "0" the flow returns success at
            // once; any other needHold value goes on to the handheld capture screen.
            if (requestCode == AUTHENTICATE_REQUEST) {
                hideProgress();
                if (((AuthenticationResult) result).getIsAccessed() == 1) {
                    // The type label is handheld for verifyType 2, ID card for 1, and "not found"
                    // for anything else.
                    AnalyseUtils.logCustom("b_hlsy0cjz", new AnalyseUtils.ParamsBuilder().add("type", verifyType == 2 ? "手持" : (verifyType == 1 ? "身份证" : "not found")).add("bizID", IdCardCaptureParams.getBizId()).add("needHold", IdCardCaptureParams.getNeedHold()).build());
                    AnalyseUtils.logEvent("b_fwy8rxct", "身份识别成功", new AnalyseUtils.ParamsBuilder().add("item", IdCardCaptureParams.getBizId()).add("method", getPickMethod()).build(), AnalyseUtils.EventType.VIEW, -1);
                    AnalyseUtils.logEvent("b_owzg355y", "身份验证成功", new AnalyseUtils.ParamsBuilder().add("item", IdCardCaptureParams.getBizId()).add("method", getPickMethod()).build(), AnalyseUtils.EventType.VIEW, -1);
                    if ("0".equals(IdCardCaptureParams.getNeedHold())) {
                        Intent intent = new Intent(OcrVerifyActivity.this, IdCardOcrDemoActivity.class);
                        intent.putExtra("result", "success");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        OcrVerifyActivity.this.startActivity(intent);
                    } else {
                        openPeopleOcrDemo();
                    }
                } else {
                    // Any other getIsAccessed value is a recognition failure; passing null makes
                    // the dialog use its default recognition text.
                    AnalyseUtils.logCustom("b_dlnalo4q", new AnalyseUtils.ParamsBuilder().add("bizID", IdCardCaptureParams.getBizId()).add("needHold", IdCardCaptureParams.getNeedHold()).build());
                    showRecognizeErrorDialog(null);
                }
            }

        }

        @Override
        public void onRequestException(int requestCode, Exception e) {
            // Stays 0 unless the exception is a PayException carrying a code.
            int errorCode = 0;
            String message = null;
            if (requestCode == FRONT_UPLOAD_REQUEST || requestCode == BACK_UPLOAD_REQUEST) {
                hideProgress();
                // The error dialog and flag reset happen while either side is still marked as
                // uploading. Once a failure has reset both flags, a later failure of the other
                // side only hides progress.
                if (frontUploading || backUploading) {
                    AnalyseUtils.logStep(getPageTag(), "身份证上传失败", IdCardCaptureParams.getBizId(), IdCardCaptureParams.getNeedHold());
                    showUploadErrorDialog(0, e instanceof PayException ? e.getMessage() : null);
                    frontUploading = false;
                    backUploading = false;
                }
            }
            // The handheld failure uses side 1, so an empty message falls back to the photo-upload
            // text rather than the ID-card text.
            if (requestCode == HANDHELD_UPLOAD_REQUEST) {
                AnalyseUtils.logStep(getPageTag(), "手持照片上传失败", IdCardCaptureParams.getBizId(), IdCardCaptureParams.getNeedHold());
                hideProgress();
                showUploadErrorDialog(1, e instanceof PayException ? e.getMessage() : message);
            }
            if (requestCode == AUTHENTICATE_REQUEST) {
                if (e instanceof PayException) {
                    errorCode = ((PayException) e).getCode();
                }
                // These two codes are still logged under the recognition-success event before the
                // shared failure logging and error dialog.
                if (errorCode == 160701 || errorCode == 160702) {
                    AnalyseUtils.logEvent("b_fwy8rxct", "身份识别成功", new AnalyseUtils.ParamsBuilder().add("item", IdCardCaptureParams.getBizId()).add("method", getPickMethod()).build(), AnalyseUtils.EventType.VIEW, -1);
                }
                AnalyseUtils.logCustom("b_dlnalo4q", new AnalyseUtils.ParamsBuilder().add("code", errorCode).add("message", e.getMessage()).add("bizID", IdCardCaptureParams.getBizId()).add("needHold", IdCardCaptureParams.getNeedHold()).build());
                hideProgress();
                showRecognizeErrorDialog(e.getMessage());
            }
        }

        // Left empty; progress is shown and hidden explicitly by the upload and authentication
        // paths.
        @Override
        public void onRequestStart(int requestCode) {

        }

        @Override
        public void onRequestFinal(int requestCode) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports support, the call goes to accessDispatch and super.onCreate is
        // not reached from this method.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "92547acffc1d4a4e5df1323b397f0865", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "92547acffc1d4a4e5df1323b397f0865", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Entry point of the flow. It must run before any upload because it sets verifyType and
     * pickSource and sizes uploadedUrls, all of which uploadImageFile and the callback read. Each
     * call, including retries, starts from a fresh all-null uploadedUrls array.
     */
    public void prepareUpload(String[] originalPaths, int verifyType, int pickSource) {
        if (PatchProxy.isSupport(new Object[]{originalPaths, new Integer(verifyType), new Integer(pickSource)}, this, changeQuickRedirect, false, "ce7f723878239e7298ea510540d974cf", 4611686018427387904L, new Class[]{String[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{originalPaths, new Integer(verifyType), new Integer(pickSource)}, this, changeQuickRedirect, false, "ce7f723878239e7298ea510540d974cf", new Class[]{String[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            this.verifyType = verifyType;
            this.pickSource = pickSource;
            // Cloned so later changes to the caller's array do not alter what a retry re-uploads.
            this.originalPaths = originalPaths.clone();
            this.uploadedUrls = new String[originalPaths.length];
            // Empty paths are skipped and leave their slot null. A missing file stops the loop at
            // that index, so earlier indexes may already be compressing. Example: with paths
            // {front, missing}, front compression starts, then the toast shows and the back is
            // never started.
            for (int i = 0; i < originalPaths.length; i++) {
                String imagePath = originalPaths[i];
                if (!TextUtils.isEmpty(imagePath)) {
                    if (!new File(imagePath).exists()) {
                        AnalyseUtils.logCustom("b_fz3ub6e7", (Map) null);
                        ToastUtils.showToast(OcrVerifyActivity.this, "文件不存在，请重新拍摄");
                        hideProgress();
                        return;
                    }
                    compressAndUpload(imagePath, i);
                }
            }
        }
    }

    /**
     * Shows the upload progress, then compresses asynchronously. side is the index into
     * uploadedUrls and is captured by the callback so the result lands in the right slot. Either
     * outcome reaches uploadImageFile: success sends the compressed file, failure sends the
     * original path.
     */
    @SuppressWarnings("unused")
    private void compressAndUpload(final String imagePath, final int side) {
        if (PatchProxy.isSupport(new Object[]{imagePath, new Integer(side)}, this, changeQuickRedirect, false, "e0764705ee43d7f54331128d8070ab9f", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imagePath, new Integer(side)}, this, changeQuickRedirect, false, "e0764705ee43d7f54331128d8070ab9f", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        } else {
            // showProgress skips when a dialog is already showing, so the second side's call keeps
            // the first dialog instead of stacking another.
            OcrVerifyActivity.this.showProgress(true, R.drawable.paybase__orc_upload_loading, "照片上传中");
            ImageCompressor.getInstance(this).compress(imagePath, new CompressCallback() {
                public static ChangeQuickRedirect patchRedirect;
                @SuppressWarnings("unused")

                @Override
                public void onStart(String filePath) {
                }

                @Override
                public void onSuccess(String originalPath, String finalFilePath) {
                    if (PatchProxy.isSupport(new Object[]{originalPath, finalFilePath}, this, patchRedirect, false, "239b7f86f4bccbb2a5bb28e10b558683", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{originalPath, finalFilePath}, this, patchRedirect, false, "239b7f86f4bccbb2a5bb28e10b558683", new Class[]{String.class, String.class}, Void.TYPE);
                    } else {
                        AnalyseUtils.logStep(getPageTag(), "图片压缩成功", IdCardCaptureParams.getBizId(), IdCardCaptureParams.getNeedHold());
                        uploadImageFile(finalFilePath, side);
                    }
                }

                @Override
                public void onError(String originalPath, Exception e) {
                    if (PatchProxy.isSupport(new Object[]{originalPath, e}, this, patchRedirect, false, "2f2ff86e0398b095fa3916e14a9fcb4a", 4611686018427387904L, new Class[]{String.class, Exception.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{originalPath, e}, this, patchRedirect, false, "2f2ff86e0398b095fa3916e14a9fcb4a", new Class[]{String.class, Exception.class}, Void.TYPE);
                    } else {
                        AnalyseUtils.logCustom("b_rciyhe42", new AnalyseUtils.ParamsBuilder().add("bizID", IdCardCaptureParams.getBizId()).add("message", e.getMessage()).build());
                        // 压缩失败时直接上传原图
                        uploadImageFile(imagePath, side);
                    }
                }
            });
        }
    }

    /**
     * Reads the file into bytes and posts it. verifyType 2 sends one handheld upload whatever the
     * side. Any other type sends an ID image whose request code depends on side: 0 is the front,
     * anything else the back. The pending flag is set before the request so the callback can clear
     * it.
     */
    @SuppressWarnings("unused")
    private void uploadImageFile(String compressFile, int side) {
        if (PatchProxy.isSupport(new Object[]{compressFile, new Integer(side)}, this, changeQuickRedirect, false, "7ba715f9aceb9180a1f4ad950a3dfe14", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{compressFile, new Integer(side)}, this, changeQuickRedirect, false, "7ba715f9aceb9180a1f4ad950a3dfe14", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
        } else if (verifyType == 2) {
            try {
                // If reading the file throws, the error is logged and no request is sent.
                PayRequestFactory.getInstance().create(IdCardOcrRequestService.class, uploadCallback, HANDHELD_UPLOAD_REQUEST).uploadHandheldImg(FileUtils.readFile(compressFile), buildParams());
            } catch (IOException e) {
                AnalyseUtils.logCustom("b_an74lgy8", new AnalyseUtils.ParamsBuilder().add("scene", "OcrVerifyActivity_upload").add("message", e.getMessage()).build());
            }
        } else {
            if (side == 0) {
                // Set before issuing the request so the flag is already true if the callback
                // arrives.
                frontUploading = true;
                try {
                    PayRequestFactory.getInstance().create(IdCardOcrRequestService.class, uploadCallback, FRONT_UPLOAD_REQUEST).uploadIDImg(FileUtils.readFile(compressFile), buildParams());
                } catch (IOException e) {
                    AnalyseUtils.logCustom("b_an74lgy8", new AnalyseUtils.ParamsBuilder().add("scene", "OcrVerifyActivity_upload").add("message", e.getMessage()).build());
                }
            } else {
                backUploading = true;
                try {
                    PayRequestFactory.getInstance().create(IdCardOcrRequestService.class, uploadCallback, BACK_UPLOAD_REQUEST).uploadIDImg(FileUtils.readFile(compressFile), buildParams());
                } catch (IOException e) {
                    AnalyseUtils.logCustom("b_an74lgy8", new AnalyseUtils.ParamsBuilder().add("scene", "OcrVerifyActivity_upload").add("message", e.getMessage()).build());
                }
            }
        }
    }

    /**
     * Sends the front (index 0) and back (index 1) URLs in one request, so the array needs at
     * least two entries; the answer returns to uploadCallback under AUTHENTICATE_REQUEST.
     */
    @SuppressWarnings("unused")
    private void authenticateCard(String[] uploadResultUrls) {
        if (PatchProxy.isSupport(new Object[]{uploadResultUrls}, this, changeQuickRedirect, false, "b8f04b2fb7d810567998c2666ce922fc", 4611686018427387904L, new Class[]{String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uploadResultUrls}, this, changeQuickRedirect, false, "b8f04b2fb7d810567998c2666ce922fc", new Class[]{String[].class}, Void.TYPE);
        } else {
            // This appears because the success handler hid the upload dialog just before calling
            // here; otherwise showProgress would skip while that dialog was still showing.
            showProgress(true, R.drawable.paybase__ocr_authentication_loading, "身份证验证中");
            PayRequestFactory.getInstance().create(IdCardOcrRequestService.class, uploadCallback, AUTHENTICATE_REQUEST).authenticate(uploadResultUrls[0], uploadResultUrls[1], buildParams());
        }
    }


    @SuppressWarnings("unused")
    private void openPeopleOcrDemo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abda03ba95ae8f69b5b47f7f0e48d520", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abda03ba95ae8f69b5b47f7f0e48d520", new Class[0], Void.TYPE);
        } else {
            PeopleOcrDemoActivity.launch((Activity) this);
        }
    }

    /**
     * side 0 falls back to the ID-card network text and any other side to the photo text; a
     * non-empty server message replaces either. Cancel only dismisses, and Retry reruns
     * prepareUpload with the stored paths, type and source.
     */
    private void showUploadErrorDialog(int side, String errorMessage) {
        if (PatchProxy.isSupport(new Object[]{new Integer(side), errorMessage}, this, changeQuickRedirect, false, "e1017988e053cc4b12bd5775a9ec6524", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(side), errorMessage}, this, changeQuickRedirect, false, "e1017988e053cc4b12bd5775a9ec6524", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else {
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = side == 0 ? "由于网络原因，您的身份证上传失败，请重试" : "由于网络原因，您的照片上传失败，请重试";
            }
            new DialogFactory.Builder(this).setMessage(errorMessage)
                    .setLeftButton("取消", OcrVerifyActivity::dismissDialog)
                    .setRightButton("重试", this::retryUpload)
                    .setRightDismissListener(DialogDismissListener.getInstance())
                    .build().show();
        }
    }

    /**
     * Static so the public dismissDialog wrapper can be passed as a button handler.
     */
    private static void dismissDialogNow(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, null, changeQuickRedirect, true, "6abb8f6072d0af405741edd827e267d3", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, null, changeQuickRedirect, true, "6abb8f6072d0af405741edd827e267d3", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Re-enters prepareUpload, which re-checks the files, resets uploadedUrls and uploads every
     * non-empty path again, including sides that had already succeeded.
     */
    @SuppressWarnings("unused")
    private void retryUpload(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "ef5c4f5517ccb42ddfa5e5f6942ff72c", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "ef5c4f5517ccb42ddfa5e5f6942ff72c", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            prepareUpload(originalPaths, verifyType, pickSource);
        }
    }

    /**
     * Shows a single-button dialog with a default text when errorMessage is empty. From the album,
     * the button only dismisses, so the user stays on this screen. From the camera, it goes
     * through dismissAndFinish back to capture.
     */
    @SuppressWarnings("unused")
    private void showRecognizeErrorDialog(String errorMessage) {
        if (PatchProxy.isSupport(new Object[]{errorMessage}, this, changeQuickRedirect, false, "aca4e94218cf7b1b43d20c66c9a63d52", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorMessage}, this, changeQuickRedirect, false, "aca4e94218cf7b1b43d20c66c9a63d52", new Class[]{String.class}, Void.TYPE);
        } else {
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = "无法识别您的身份证，请重新上传";
            }
            if (pickSource == ALBUM_SOURCE) {
                new DialogFactory.Builder(this).setMessage(errorMessage)
                        .setLeftButton("重新上传", OcrVerifyActivity::dismissPopupDialog)
                        .setLeftDismissListener(DialogDismissListener.getInstance())
                        .build().show();
            } else {
                new DialogFactory.Builder(this).setMessage(errorMessage)
                        .setLeftButton("重新拍摄", this::dismissAndFinish)
                        .setLeftDismissListener(DialogDismissListener.getInstance())
                        .build().show();
            }
        }
    }

    /**
     * Static helper behind dismissPopupDialog, used by the album branch of the recognition error
     * dialog.
     */
    private static void dismissDialogQuietly(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, null, changeQuickRedirect, true, "577f3857c1caf565b11d13ea48c17d59", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, null, changeQuickRedirect, true, "577f3857c1caf565b11d13ea48c17d59", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            dialog.dismiss();
        }

    }

    /**
     * Dismisses first, then relaunches capture with the stored bizId and needHold, then finishes
     * so this screen leaves the back stack.
     */
    private void dismissAndFinish(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "4276ec5c7c6887bd5b08343554d2a40c", 4611686018427387904L, new Class[]{Dialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "4276ec5c7c6887bd5b08343554d2a40c", new Class[]{Dialog.class}, Void.TYPE);
        } else {
            dialog.dismiss();
            IdCardOcrDemoActivity.launch(this, IdCardCaptureParams.getBizId(), IdCardCaptureParams.getNeedHold());
            OcrVerifyActivity.this.finish();
        }
    }

    /**
     * Builds a fresh map for each request: bizId always, and customerId only when non-empty, so an
     * empty customer id is left out rather than sent blank.
     */
    private HashMap<String, String> buildParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c514b11bf48fc677c076a1a039daf6a0", 4611686018427387904L, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c514b11bf48fc677c076a1a039daf6a0", new Class[0], HashMap.class);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("bizId", IdCardCaptureParams.getBizId());
        if (!TextUtils.isEmpty(IdCardCaptureParams.getCustomerId())) {
            params.put("customerId", IdCardCaptureParams.getCustomerId());
        }
        return params;
    }

    @SuppressWarnings("unused")
    private String getPickMethod() {
        return pickSource == ALBUM_SOURCE ? "album" : "shoot";
    }

    /**
     * Does nothing while the activity is finishing or destroyed, or while a dialog is already
     * showing. An empty msg falls back to the default string resource. Touches outside never
     * dismiss it; the back key can only when cancelable is true.
     */
    private void showProgress(boolean cancelable, int icon, String msg) {
        if (PatchProxy.isSupport(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0), new Integer(icon), msg}, this, changeQuickRedirect, false, "0b7c442971c1dc7bff6166da3c8e0f11", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0), new Integer(icon), msg}, this, changeQuickRedirect, false, "0b7c442971c1dc7bff6166da3c8e0f11", new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE);
        } else if (!isFinishing() && !activityDestroyed && (progressDialog == null || !progressDialog.isShowing())) {
            progressDialog = new PayProgressDialog(this, icon,
                    TextUtils.isEmpty(msg) ? getString(R.string.paybase__progress_dialog_text_1) : msg);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(cancelable);
            progressDialog.show();
        }
    }

    /**
     * The reference is cleared after dismissal so the next showProgress builds a new dialog with
     * its own icon and text; while finishing or destroyed nothing is dismissed.
     */
    public void hideProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c7a2adc71a5f8e96e5e296ee45e210c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c7a2adc71a5f8e96e5e296ee45e210c", new Class[0], Void.TYPE);
        } else if (!isFinishing() && !activityDestroyed && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    /**
     * Public static wrappers passed as method references to the dialog buttons; each forwards to a
     * private static helper.
     */
    @SuppressWarnings("all")
    public static void dismissDialog(Dialog dialog) {
        dismissDialogNow(dialog);
    }

    @SuppressWarnings("all")
    public static void dismissPopupDialog(Dialog dialog) {
        dismissDialogQuietly(dialog);
    }
}
