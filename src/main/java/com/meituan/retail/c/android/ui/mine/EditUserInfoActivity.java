/*
 * Runs the screen where a user views and edits their profile: name, avatar and birthday. Each
 * resume shows the name and avatar held in UserSession and fetches the birthday from
 * IUserCenterService. Tapping the avatar opens a popup offering camera or gallery. Either path
 * returns through onActivityResult to cropPhoto, and the cropped image read back from cropUri is
 * handed to AvatarUploader. Name and birthday edits go to other screens and show up on the next
 * onResume. Every method first asks PatchProxy whether to hand the call to a redirect registered
 * in changeQuickRedirect, and returns at once if it does.
 */
package com.meituan.retail.c.android.ui.mine;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.passport.addifun.information.AvatarUploader;
import com.meituan.passport.callback.AddressCallback;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.account.UserSession;
import com.meituan.retail.customer.android.app.RetailApplication;
import com.meituan.retail.c.android.app.image.ImageLoader;
import com.meituan.retail.c.android.model.user.BirthdayInfo;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.api.IUserCenterService;
import com.meituan.retail.c.android.report.AnalyticsReporter;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.ui.base.TitleBarBuilder;
import com.meituan.retail.android.utils.DisplayUtils;
import com.meituan.retail.android.utils.FileUtils;
import com.meituan.retail.android.utils.Logger;
import com.meituan.retail.android.utils.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Listens for clicks itself; initViews registers it on the three profile rows, and onClick
 * dispatches on view id.
 */
public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static redirect holder passed to PatchProxy.isSupport at the top of each method; while it
     * yields no redirect, the normal method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = EditUserInfoActivity.class.getSimpleName();
    /**
     * Distinct request codes let onActivityResult tell the gallery, camera and crop results apart;
     * the crop code is reached only after one of the other two succeeds.
     */
    private static final int REQUEST_PICK_PHOTO = 0;
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CROP = 2;
    /**
     * Name of the file the camera writes into, resolved to a full path by FileUtils.getFilePath in
     * onCreate.
     */
    private String avatarFileName = "avatar.jpg";
    private ScrollView scrollView;
    private View uploadLoadingView;
    private RxPermissions rxPermissions;
    private PopupWindow pickPhotoPopup;
    /**
     * Set by cropPhoto to the image being cropped, which is also the crop output target, and read
     * back in onActivityResult for REQUEST_CROP. It stays null until a crop has been started.
     */
    public Uri cropUri = null;

    @Nullable
    private LinearLayout nameLayout;

    @Nullable
    private LinearLayout avatarLayout;

    @Nullable
    private LinearLayout birthdayLayout;


    private TextView userNameView;

    private SimpleDraweeView avatarView;

    private TextView birthdayView;

    /**
     * Last birthday returned by the server, or null until loadBirthday succeeds; it is passed
     * unchanged to EditUserBirthdayActivity.
     */
    private String birthday;

    /**
     * Camera output file created in onCreate; avatarUri is the URI form handed to the camera and
     * later to the cropper.
     */
    private File avatarFile;

    private Uri avatarUri;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "03f589f34ebf45d7a0b8e05b3659b0d4", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "03f589f34ebf45d7a0b8e05b3659b0d4", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        // On API 24 and up this installs a VM policy built with no detections, replacing the
        // current one for the whole process.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        initViews();
        rxPermissions = new RxPermissions(this);
        // Creates the parent directory before any camera intent runs, so the camera has somewhere
        // to write avatar.jpg.
        avatarFile = new File(FileUtils.getFilePath(avatarFileName));
        avatarFile.getParentFile().mkdirs();
        // Below API 24 a plain file URI is used; from 24 on, a content URI comes from
        // FileProvider, whose authority string must match a provider declared for the app.
        if (Build.VERSION.SDK_INT < 24) {
            avatarUri = Uri.fromFile(avatarFile);
        } else {
            avatarUri = FileProvider.getUriForFile(this, "com.meituan.retail.c.android.fileprovider", avatarFile);
        }
    }

    @Override
    public void initTitleBar(@NonNull TitleBarBuilder titleBarBuilder) {
        if (PatchProxy.isSupport(new Object[]{titleBarBuilder}, this, changeQuickRedirect, false, "000daa27d6200a59041f6b915c267f27", 4611686018427387904L, new Class[]{TitleBarBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleBarBuilder}, this, changeQuickRedirect, false, "000daa27d6200a59041f6b915c267f27", new Class[]{TitleBarBuilder.class}, Void.TYPE);
            return;
        }
        super.initTitleBar(titleBarBuilder);
        // Sets the title string and turns on the back button.
        titleBarBuilder.setTitle(R.string.login_user_info).setShowBack(true);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2aada1332c69a8f84608a70954175640", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2aada1332c69a8f84608a70954175640", new Class[0], Void.TYPE);
            return;
        }
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        uploadLoadingView = findViewById(R.id.view_upload_loading);

        this.nameLayout = (LinearLayout) findViewById(R.id.ll_name);
        this.avatarLayout = (LinearLayout) findViewById(R.id.ll_avatar);
        this.birthdayLayout = (LinearLayout) findViewById(R.id.ll_birthday);

        this.userNameView = (TextView) findViewById(R.id.tv_user_name);
        this.avatarView = (SimpleDraweeView) findViewById(R.id.sdv_user_avatar);
        this.birthdayView = (TextView) findViewById(R.id.tv_user_birthday);

        // All three rows share this activity as listener; onClick tells them apart by id.
        this.avatarLayout.setOnClickListener(this);
        this.nameLayout.setOnClickListener(this);
        this.birthdayLayout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c38b7c72ad9820d3204f84d53d748dda", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c38b7c72ad9820d3204f84d53d748dda", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();

        // Refreshed on every resume rather than once in onCreate, so a name, avatar or birthday
        // changed on another screen appears on return.
        this.userNameView.setText(UserSession.getInstance().getUserName(this));

        // 24 dp converted to pixels, passed to ImageLoader for both size arguments; at a density
        // of 3.0 this comes to about 72 px.
        final int avatarRadius = DisplayUtils.dp2px(RetailApplication.getInstance(), 24.0f);
        ImageLoader.loadImage(this.avatarView, UserSession.getInstance().getAvatarUrl(this), avatarRadius, avatarRadius);

        loadBirthday();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "27b0af5042ffe433d973b74580609e3c", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "27b0af5042ffe433d973b74580609e3c", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // A null view is ignored rather than dereferenced for its id.
        if (v == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.ll_avatar:
                // Each branch reports a click event for analytics before acting.
                AnalyticsReporter.reportClick("b_ta65pi1s");
                showPickPhotoPopup(scrollView);
                break;
            case R.id.ll_name:
                AnalyticsReporter.reportClick("b_wljg935i");
                openModifyUsername();
                break;
            case R.id.ll_birthday:
                AnalyticsReporter.reportClick("b_tcftzdfc");
                // Passes the birthday as loaded so far, which is null if the request has not yet
                // returned or failed.
                EditUserBirthdayActivity.start(this, this.birthday);
                break;
            default:
                break;
        }
    }

    private void loadBirthday() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "836b3902d977248b3843e271d46c8967", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "836b3902d977248b3843e271d46c8967", new Class[0], Void.TYPE);
            return;
        }
        final String poiId = UserSession.getInstance().getPoiId(this);
        // Requests the birthday for the session's poi id. The subscription is bound to the
        // activity lifecycle until DESTROY, so a late reply after the screen closes is not
        // delivered to onNext.
        ApiClient.getInstance().create(IUserCenterService.class)
                .birthdayInfo(poiId, "birthday")
                .a(rx.a.b.a_2.a())
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .b(new rx.i<BirthdayInfo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted() {

                    }

                    // Errors and completion are ignored; a failed request leaves the birthday row
                    // showing whatever text it already had.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BirthdayInfo info) {
                        onBirthdayLoaded(info);
                    }

                    public void onBirthdayLoaded(BirthdayInfo info) {
                        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "6a398040cadf3087214c2e74c9ce4d7e", 4611686018427387904L, new Class[]{BirthdayInfo.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "6a398040cadf3087214c2e74c9ce4d7e", new Class[]{BirthdayInfo.class}, Void.TYPE);
                            return;
                        }
                        // A missing body or missing user object leaves both the field and the view
                        // unchanged.
                        if (info == null || info.user == null) {
                            return;
                        }

                        EditUserInfoActivity.this.birthday = info.user.birthday;

                        // The field is updated even for an empty value, but the view text is only
                        // replaced when there is something to show.
                        if (!TextUtils.isEmpty(EditUserInfoActivity.this.birthday)) {
                            EditUserInfoActivity.this.birthdayView.setText(EditUserInfoActivity.this.birthday);
                        }
                    }
                });
    }


    private void openModifyUsername() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "991fb569520a3c59e4a5cb6a7c96a119", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "991fb569520a3c59e4a5cb6a7c96a119", new Class[0], Void.TYPE);
            return;
        }
        // Uses an implicit action limited to this app's package, and starts it only if some
        // activity resolves, so an unhandled action does nothing instead of throwing
        // ActivityNotFoundException.
        Intent intent = new Intent("com.meituan.android.intent.action.modify_username");
        intent.setPackage(getPackageName());
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "f314a499b1ef4981e6427d492cb63bf8", 4611686018427387904L, new Class[]{int.class, int.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "f314a499b1ef4981e6427d492cb63bf8", new Class[]{int.class, int.class, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // The camera wrote into avatarUri, so that fixed URI, not the result intent, is
                // what gets cropped.
                cropPhoto(avatarUri);
            }
            if (requestCode == REQUEST_PICK_PHOTO) {
                // The gallery returns the chosen image's URI in the result intent's data.
                cropPhoto(data.getData());
            }
            try {
                if (requestCode == REQUEST_CROP) {
                    if (cropUri != null) {
                        // Decodes the cropped image from cropUri through the content resolver; an
                        // IOException here is caught below and only printed.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                                this.getContentResolver(), cropUri);
                        if (bitmap != null) {
                            // Hides the loading view before the upload; the upload callback hides
                            // it again when done.
                            uploadLoadingView.setVisibility(View.GONE);
                            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 75, baos);
                            // The decoded bitmap itself, not the compressed stream, is what
                            // uploadAvatar2 receives.
                            uploadAvatar2(bitmap);
                        }
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    public void cropPhoto(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "7e7b4dc2f528cb5038dc05d6caeac27d", 4611686018427387904L, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "7e7b4dc2f528cb5038dc05d6caeac27d", new Class[]{Uri.class}, Void.TYPE);
            return;
        }
        Logger.info(TAG, "startPhotoZoom()");
        // When storage is unavailable nothing happens, so the user is left on the current screen
        // with no crop and no message.
        if (FileUtils.isStorageAvailable()) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            // From API 24 the URI is also put in ClipData, so the read and write grant flags cover
            // it for the cropping app.
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setClipData(ClipData.newRawUri("output", uri));
                cropUri = uri;
            } else {
                cropUri = uri;
            }
            // Data and output are the same URI, so the cropped result overwrites the source image
            // at cropUri.
            intent.setDataAndType(
                    uri,
                    "image/*");
            // Requests a 1:1 crop region, matching the square avatar slot.
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            String result = Bitmap.CompressFormat.PNG.toString();
            // Output is scaled to 100 by 100 pixels and saved as PNG, the format name coming from
            // the enum's toString.
            intent.putExtra("outputX", 100);
            intent.putExtra("outputY", 100);
            intent.putExtra("outputFormat", result);
            intent.putExtra("noFaceDetection", false);
            // No bitmap is returned in the result intent; onActivityResult reads the output from
            // cropUri instead.
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            startActivityForResult(intent, REQUEST_CROP);
        }
    }

    private void uploadAvatar2(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "72720b47014d8d0e778dba62097aaec7", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "72720b47014d8d0e778dba62097aaec7", new Class[]{Bitmap.class}, Void.TYPE);
            return;
        }
        Logger.info(TAG, "uploadAvatar()");
        // Uploads the bitmap through AvatarUploader with this activity as context; the callback
        // runs once the uploader reports a result.
        AvatarUploader.upload(new AddressCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(Object o) {
                // Casts the result to String; the value itself is not used afterwards.
                onAvatarUploaded((String) o);
            }

            public void onAvatarUploaded(String s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "71dd37ab9aba576ccba3c9b587e3bd34", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "71dd37ab9aba576ccba3c9b587e3bd34", new Class[]{String.class}, Void.TYPE);
                    return;
                }
                final int avatarRadius = DisplayUtils.dp2px(RetailApplication.getInstance(), 24.0f);
                // The new avatar is taken from UserSession rather than from the callback value, at
                // the same 24 dp size as in onResume.
                ImageLoader.loadImage(avatarView, UserSession.getInstance().getAvatarUrl(EditUserInfoActivity.this), avatarRadius, avatarRadius);
                uploadLoadingView.setVisibility(View.GONE);
            }
        }, this, bitmap);
    }

    private void showPickPhotoPopup(final View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false, "6cc523188eaa1211a2907eb7d437acd8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false, "6cc523188eaa1211a2907eb7d437acd8", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Both popup rows share pickPhotoClickListener, which dispatches by id to the camera or
        // gallery path.
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_user_pick_photo, null);
        popupView.findViewById(R.id.ll_pick_camera).setOnClickListener(pickPhotoClickListener);
        popupView.findViewById(R.id.ll_pick_photo).setOnClickListener(pickPhotoClickListener);

        // A new popup is built on every avatar tap; the field keeps the latest one so other
        // methods can dismiss it.
        pickPhotoPopup = new PopupWindow(this);
        pickPhotoPopup.setContentView(popupView);
        pickPhotoPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_common_dialog));

        // Dims the whole activity window while the popup is up; the dismiss listener restores full
        // opacity however the popup closes, whether by outside touch, back or a choice.
        setWindowAlpha(0.6f);
        pickPhotoPopup.setOnDismissListener(this::restoreWindowAlpha);
        // Width is 315 dp converted to pixels; height wraps the content.
        pickPhotoPopup.setWidth(DisplayUtils.toPixelSize(this, 315.0f));
        pickPhotoPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pickPhotoPopup.setOutsideTouchable(true);
        pickPhotoPopup.setTouchable(true);
        pickPhotoPopup.update();
        // Centred over the passed root view, here the scroll view.
        pickPhotoPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    private void restoreWindowAlpha() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a675704281640bea482cc7f1fcea405", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a675704281640bea482cc7f1fcea405", new Class[0], Void.TYPE);
            return;
        }
        setWindowAlpha(1.0f);
    }

    public void setWindowAlpha(float alpha) {
        if (PatchProxy.isSupport(new Object[]{new Float(alpha)}, this, changeQuickRedirect, false, "f70625470d79fa1091d6cb5d288562c1", 4611686018427387904L, new Class[]{float.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(alpha)}, this, changeQuickRedirect, false, "f70625470d79fa1091d6cb5d288562c1", new Class[]{float.class}, Void.TYPE);
            return;
        }
        final Window window = getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        // Window alpha runs from 0 (transparent) to 1 (opaque); 0.6 and 1.0 are the only values
        // this class sets.
        params.alpha = alpha;
        window.setAttributes(params);
    }

    private void requestCameraPermission() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3396d6ae58e8c961fe8759492bf5ec20", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3396d6ae58e8c961fe8759492bf5ec20", new Class[0], Void.TYPE);
            return;
        }
        // Asks rxPermissions about the CAMERA permission with launchCameraIfGranted as the
        // handler; the popup is dismissed straight away, not after the answer arrives.
        rxPermissions
                .e(Manifest.permission.CAMERA)
                .j(this::launchCameraIfGranted);
        pickPhotoPopup.dismiss();
    }

    private void launchCameraIfGranted(Permission permission) throws Exception {
        if (PatchProxy.isSupport(new Object[]{permission}, this, changeQuickRedirect, false, "34bd141cdbab81b2644197ab0a462375", 4611686018427387904L, new Class[]{Permission.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{permission}, this, changeQuickRedirect, false, "34bd141cdbab81b2644197ab0a462375", new Class[]{Permission.class}, Void.TYPE);
            return;
        }
        // Launches the camera only when this Permission flag is set; otherwise shows the
        // camera_permission_denied_msg toast.
        if (permission.b) {
            try {
                Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, letting the camera app
                // read the avatar URI.
                cameraIntent.addFlags(1);
                cameraIntent.putExtra("orientation", 0);
                // The photo goes to avatarUri, which onActivityResult then crops for
                // REQUEST_CAMERA.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
                startActivityForResult(cameraIntent, REQUEST_CAMERA);
            } catch (Throwable t) {
                Logger.error("throwable", "permission granted but start RetailCaptureActivity err");
            }
        } else {
            ToastUtils2.show(this, getString(R.string.camera_permission_denied_msg));
        }
    }

    private void pickPhotoFromGallery() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1af97d60aafff2158938ac13227fa75", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1af97d60aafff2158938ac13227fa75", new Class[0], Void.TYPE);
            return;
        }
        // Picks any image from external media storage; the result returns under
        // REQUEST_PICK_PHOTO.
        final Intent photoGallery = new Intent(Intent.ACTION_PICK, null);
        photoGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(photoGallery, REQUEST_PICK_PHOTO);
        pickPhotoPopup.dismiss();
    }

    /**
     * Shared handler for the two popup rows; ids outside the switch are ignored.
     */
    private final View.OnClickListener pickPhotoClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ac7226e0c94e2d83261ea296c6cc8ebb", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ac7226e0c94e2d83261ea296c6cc8ebb", new Class[]{View.class}, Void.TYPE);
                return;
            }
            switch (v.getId()) {
                case R.id.ll_pick_camera:
                    requestCameraPermission();
                    break;
                case R.id.ll_pick_photo:
                    pickPhotoFromGallery();
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd121211954cb14cc6ff3e0319659092", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd121211954cb14cc6ff3e0319659092", new Class[0], Void.TYPE);
            return;
        }
        // Back first closes an open photo popup, and only leaves the screen when no popup is
        // showing.
        if (pickPhotoPopup != null && pickPhotoPopup.isShowing()) {
            pickPhotoPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @NonNull
    @Override
    public String getPageCid() {
        // Fixed page identifier reported for this screen.
        return "c_cq2b3cxv";
    }
}
