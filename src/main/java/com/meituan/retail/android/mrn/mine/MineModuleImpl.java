/*
 * Drives an avatar flow and a username-edit flow from an Activity, and reports each outcome
 * through a Callback2 once the launched activity returns. Each flow stores its callback in
 * pendingCallbacks under a request code before calling startActivityForResult, and
 * onActivityResult routes the result back by that code; completeRequest removes and fires the
 * callback, so each one is answered at most once. Gallery picks and camera captures both pass
 * through cropAvatar, which parks the outer completion under the crop code. handleZoomResult then
 * loads the cropped image from cropUri and uploads it. Storage and camera permissions are
 * requested through PermissionRequest, whose results come back through small action objects into
 * the static handlers.
 */
package com.meituan.retail.android.mrn.mine;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.SparseArray;

import com.meituan.passport.addifun.information.AvatarHelper;
import com.meituan.passport.converter.ResponseCallback;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.client.android.mrn.R;
import com.meituan.retail.c.android.mrn.business.ActivityModuleApi;
import com.meituan.retail.c.android.mrn.net.IUserCenterService;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.core.android.permissions.Permission;
import com.meituan.retail.core.android.permissions.PermissionRequest;
import com.meituan.retail.common.android.utils.FileUtils;
import com.meituan.retail.common.android.utils.FormatUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.android.widget.ToastUtils2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class MineModuleImpl implements ActivityModuleApi {

    private static final String TAG = "MineModuleImpl";
    // 修改用户名
    private static final int REQUEST_CODE_USER_CODE = 1;
    private static final int REQUEST_CODE_TAKE_PHOTO = 2;
    // 调起相册
    private static final int REQUEST_CODE_PICK_PHOTO = 3;
    // 调系统相机拍照
    private static final int REQUEST_CODE_OPEN_SETTING = 4;
    // 裁剪图片
    private static final int REQUEST_CODE_ZOOM_PHOTO = 5;

    /**
     * Set by startPhotoZoom2 to the very Uri being cropped, so the crop output overwrites its
     * input; handleZoomResult reads the bitmap back from here.
     */
    private Uri cropUri;
    // 头像的Uri
    private Uri avatarUri;

    /**
     * Holds at most one callback per request code; put replaces an old entry without firing it, so
     * entry points call cancelRequest first to answer any stale callback with false.
     */
    private SparseArray<Callback2<Boolean>> pendingCallbacks;

    public MineModuleImpl() {
        pendingCallbacks = new SparseArray<>();
    }

    /**
     * Passes the birthday field from the user-center response, not an id; an error, a null
     * response or user, or an empty birthday all yield "". onCompleted has nothing to do because
     * onNext already answered, and observeOn makes the callback run on the main thread.
     */
    @Override
    public void fetchUserId(final Callback2<String> callback) {
        if (callback == null) {
            return;
        }
        String token = RetailAccountManager.getInstance().getToken();
        Networks.getService(IUserCenterService.class)
            .birthdayInfo(token, "birthday")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<UserResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    callback.onResult("");
                }

                @Override
                public void onNext(UserResponse response) {
                    handleUserResponse(response);
                }

                void handleUserResponse(UserResponse user) {
                    if (user != null && user.user != null) {
                        callback.onResult(TextUtils.isEmpty(user.user.birthday) ? "" : user.user.birthday);
                    } else {
                        callback.onResult("");
                    }
                }
            });

    }

    /**
     * Starts this app's own modify_username activity (setPackage keeps resolution inside the
     * package) and answers true only when it returns RESULT_OK.
     */
    @Override
    public void checkPermission(final Activity activity, final Callback2<Boolean> callback) {
        // Runs before the null check so a stale pending callback is released even when this call
        // brings no new one.
        cancelRequest(REQUEST_CODE_USER_CODE);
        if (callback == null) {
            return;
        }
        if (activity == null) {
            callback.onResult(false);
            return;
        }

        Intent intent = new Intent("com.meituan.android.intent.action.modify_username");
        intent.setPackage(activity.getPackageName());
        PackageManager packageManager = activity.getPackageManager();
        // resolveActivity is null when nothing in the package handles the action; then the caller
        // gets false at once and nothing is registered.
        if (intent.resolveActivity(packageManager) != null) {
            pendingCallbacks.put(REQUEST_CODE_USER_CODE, callback);
            activity.startActivityForResult(intent, REQUEST_CODE_USER_CODE);
        } else {
            callback.onResult(false);
        }
    }

    private void cancelRequest(int requestCode) {
        completeRequest(requestCode, false);
    }

    /**
     * The entry is removed before the callback runs, so a callback that starts a new request under
     * the same code keeps its new entry. With nothing pending, for example a second result for an
     * already answered code, this does nothing.
     */
    private void completeRequest(int requestCode, boolean result) {
        Callback2<Boolean> callback = pendingCallbacks.get(requestCode);
        pendingCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /**
     * Requests storage read and write permissions, then opens the gallery on grant. The final
     * answer arrives later through onActivityResult, after the pick, the crop and the upload.
     */
    @Override
    public void requestPermission(final Activity activity, final Callback2<Boolean> callback) {

        cancelRequest(REQUEST_CODE_PICK_PHOTO);
        if (callback == null) {
            return;
        }

        if (activity == null) {
            callback.onResult(false);
            return;
        }

        PermissionRequest permissionRequest = new PermissionRequest(activity);
        permissionRequest.addPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
            .subscribe(StoragePermissionAction.create(this, activity, callback), PermissionErrorAction.create(callback));
    }

    /**
     * Called by StoragePermissionAction; on denial it answers false and shows the denial toast in
     * the activity.
     */
    public static void onStoragePermissionResult(MineModuleImpl module, Activity activity, Callback2 callback, Boolean granted) {
        if (granted) {
            module.openGallery(activity, callback);
        } else {
            callback.onResult(false);
            ToastUtils2.showActivityToastMessage(activity,
                    activity.getString(R.string.maicai_controls_skin_mine_write_permission_denied_msg));
        }
    }

    /**
     * Any error from the permission stream answers false; the throwable itself is not used.
     */
    public static void onPermissionError(Callback2 callback, Throwable throwable) {
        callback.onResult(false);
    }

    /**
     * 打开系统文件(照片)浏览器
     */
    public void openGallery(Activity activity, Callback2<Boolean> callback) {
        // Asks for local, openable image documents. queryIntentActivities checks that a picker
        // exists before the callback is registered, so the callback is never left pending without
        // a launch.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT, null);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        PackageManager packageManager = activity.getPackageManager();
        List resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        if (resolveInfos.size() != 0) {
            pendingCallbacks.put(REQUEST_CODE_PICK_PHOTO, callback);
            activity.startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
        } else {
            callback.onResult(false);
            ToastUtils2.showToastMessage(activity.getString(R.string.maicai_mrn_not_find_default_package_manager));
        }
    }

    /**
     * 申请相机权限并拍照
     */
    @Override
    public void openSettings(final Activity activity, final Callback2<Boolean> callback) {
        // Despite the name, this requests the CAMERA permission and then a camera capture into the
        // avatar file; subscribeEach hands each permission result to MineActionCallback.
        cancelRequest(REQUEST_CODE_OPEN_SETTING);
        if (callback == null) {
            return;
        }
        if (activity == null) {
            callback.onResult(false);
            return;
        }

        PermissionRequest permissionRequest = new PermissionRequest(activity);
        permissionRequest.addPermission("android.permission.CAMERA").subscribeEach(MineActionCallback.create(this, callback, activity));

    }

    /**
     * The callback is registered before the launch so onActivityResult can find it. If the launch
     * throws, the catch cancels the request and answers false. EXTRA_OUTPUT makes the camera write
     * the full photo into the avatar file.
     */
    public static void onCameraPermissionResult(MineModuleImpl module, Callback2 callback, Activity activity,
            Permission permission) {
        if (permission.granted) {
            try {
                module.pendingCallbacks.put(REQUEST_CODE_OPEN_SETTING, callback);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, module.getAvatarUri(activity));
                activity.startActivityForResult(intent, REQUEST_CODE_OPEN_SETTING);
            } catch (Throwable e) {
                Logger2.error("throwable", "permission granted but start RetailCaptureActivity err");
                module.cancelRequest(REQUEST_CODE_OPEN_SETTING);
            }
        } else {
            callback.onResult(false);
            ToastUtils2.showActivityToastMessage(activity,
                    activity.getString(R.string.maicai_controls_skin_mine_camera_permission_denied_msg));
        }
    }


    /**
     * Cached after the first call. mkdirs makes sure the cache directory exists before the camera
     * writes into it. resolvePickedImage copies picked images to this same avatar.jpg path.
     */
    private Uri getAvatarUri(Activity activity) {
        if (avatarUri != null) {
            return avatarUri;
        }

        File avatarFile = new File(FileUtils.getCachePath("avatar.jpg"));
        avatarFile.getParentFile().mkdirs();
        avatarUri = toContentUri(activity, avatarFile);
        return avatarUri;
    }

    private Uri toContentUri(Context context, File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        }
        String authority = AppDelegate.getAppInfo().getFileProviderAuthority();
        return FileProvider.getUriForFile(context, authority, file);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Codes not listed fall to default and are ignored, so results meant for other handlers
        // pass through untouched.
        switch (requestCode) {
            case REQUEST_CODE_USER_CODE:
                completeRequest(REQUEST_CODE_USER_CODE, resultCode == Activity.RESULT_OK);
                break;
            case REQUEST_CODE_TAKE_PHOTO:
                completeRequest(REQUEST_CODE_TAKE_PHOTO, resultCode == Activity.RESULT_OK);
                break;
            case REQUEST_CODE_PICK_PHOTO:
                // The picked image is copied into avatar.jpg and cropped; a missing Uri or a
                // failed copy answers false.
                if (data != null && data.getData() != null) {
                    Uri uri = resolvePickedImage(data.getData(), activity);
                    if (uri == null) {
                        completeRequest(REQUEST_CODE_PICK_PHOTO, false);
                        return;
                    }
                    // This chains the crop outcome into the pick request, so the pick callback
                    // fires only after the crop and upload settle.
                    cropAvatar(activity, uri, new Callback2<Boolean>() {
                        @Override
                        public void onResult(Boolean param) {
                            completeRequest(REQUEST_CODE_PICK_PHOTO, param.booleanValue());
                        }
                    });
                } else {
                    completeRequest(REQUEST_CODE_PICK_PHOTO, false);
                }

                break;
            case REQUEST_CODE_OPEN_SETTING:
                // A cancelled capture completes the request with false instead of cropping
                // whatever avatar.jpg currently holds.
                if (resultCode != Activity.RESULT_OK) {
                    completeRequest(REQUEST_CODE_OPEN_SETTING, false);
                    break;
                }
                // The captured photo is already in avatar.jpg through EXTRA_OUTPUT, so the cached
                // avatar Uri is the one cropped.
                cropAvatar(activity, getAvatarUri(activity), new Callback2<Boolean>() {
                    @Override
                    public void onResult(Boolean param) {
                        completeRequest(REQUEST_CODE_OPEN_SETTING, param.booleanValue());
                    }
                });
                break;
            case REQUEST_CODE_ZOOM_PHOTO:
                // A cancelled crop answers false; otherwise the cropped file is loaded and
                // uploaded.
                if (resultCode != Activity.RESULT_OK) {
                    completeRequest(REQUEST_CODE_ZOOM_PHOTO, false);
                    break;
                }
                handleZoomResult(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Registers the callback before launching so onActivityResult can find it. startPhotoZoom2
     * returns true when the crop did not start, and then the same callback is cancelled and
     * answered false at once.
     */
    private void cropAvatar(final Activity activity, Uri uri, Callback2<Boolean> callback) {
        cancelRequest(REQUEST_CODE_ZOOM_PHOTO);

        pendingCallbacks.put(REQUEST_CODE_ZOOM_PHOTO, callback);
        if (startPhotoZoom2(activity, uri)) {
            cancelRequest(REQUEST_CODE_ZOOM_PHOTO);
        }
    }

    /**
     * 解析图库选取的图片path，并复制为头像文件
     *
     * @param uri      图片uri
     * @param activity Activity
     */
    private Uri resolvePickedImage(Uri uri, Activity activity) {
        // Resolves the picked Uri to a file path and copies it to avatar.jpg. A blank path or a
        // failed copy shows a toast and returns null, which the caller turns into false.
        String path = FileUtils.getFilePathFromUri(uri, activity);
        if (FormatUtils.isBlank(path)) {
            ToastUtils2.showToastMessage(activity.getString(R.string.maicai_mrn_user_pick_photo_error));
            return null;
        }
        File file = FileUtils.copyFile(new File(path), FileUtils.getCachePath("avatar.jpg"));//头像文件路径
        if (file == null) {
            ToastUtils2.showToastMessage(activity.getString(R.string.maicai_mrn_user_pick_photo_error));
            return null;
        }
        // A shareable Uri is returned so the crop activity can read and write the copy.
        return toContentUri(activity, file);
    }

    /**
     * A null cropUri, a null bitmap or an IOException answers false. On success, uploadAvatar2
     * answers later, once the upload responds.
     */
    private void handleZoomResult(Activity activity) {
        Logger2.debugFormat(TAG, "REQUEST_CODE_ZOOM_PHOTO on result");
        Bitmap bitmap = null;

        try {
            if (cropUri == null) {
                completeRequest(REQUEST_CODE_ZOOM_PHOTO, false);
                return;
            }
            bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), cropUri);
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 75, baos);
                uploadAvatar2(activity, bitmap);
            } else {
                completeRequest(REQUEST_CODE_ZOOM_PHOTO, false);
            }
        } catch (IOException e) {
            e.printStackTrace();
            completeRequest(REQUEST_CODE_ZOOM_PHOTO, false);
        }
    }

    private void uploadAvatar2(final Activity activity, final Bitmap bitmap) {
        Logger2.info(TAG, "uploadAvatar()");
        // AvatarHelper.uploadAvatar takes a FragmentActivity; any other activity answers false
        // without uploading.
        if (activity instanceof FragmentActivity) {
            ResponseCallback<String> callback = new ResponseCallback<String>() {
                // Completes with true whatever string the upload reports.
                @Override
                public void onResult(String param) {
                    completeRequest(REQUEST_CODE_ZOOM_PHOTO, true);
                }
            };

            AvatarHelper.uploadAvatar(callback, (FragmentActivity) activity, bitmap);
        } else {
            completeRequest(REQUEST_CODE_ZOOM_PHOTO, false);
        }
    }

    //启动图片裁剪
    private boolean startPhotoZoom2(Activity activity, Uri uri) {
        // Returns true when the crop could not start (no mounted external storage, or the launch
        // threw) and false once it is launched; cropAvatar relies on this inverted sense.
        Logger2.info(TAG, "startPhotoZoom()");

        //判断存储状态
        if (!FileUtils.isExternalStorageMounted()) {
            Logger2.info(TAG, "isExternalStorageUnavailable");
            return true;
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Attaching the Uri as ClipData makes the read and write grant flags cover it, so the
            // crop app can write its output to this content Uri.
            intent.setClipData(ClipData.newRawUri("output", uri));
            this.cropUri = uri;
        } else {
            cropUri = uri;
        }
        intent.setDataAndType(uri, "image/*");

        // The extras ask for a square crop with a 100 by 100 PNG output. Because return-data is
        // false, the result is read from cropUri rather than from the result intent.
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);

        //设置输出的格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());

        intent.putExtra("noFaceDetection", false);
        intent.putExtra("return-data", false);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);//将剪切的图片保存到目标Uri中

        // Any launch exception, such as no activity handling the crop action, is logged and
        // reported as not started.
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_ZOOM_PHOTO);
            Logger2.info(TAG, "startActivityForResult(intent, REQUEST_CODE_ZOOM_PHOTO)");
            return false;
        } catch (Exception e) {
            Logger2.info(TAG, "ERROR:" + e.getMessage());
            return true;
        }
    }

}
