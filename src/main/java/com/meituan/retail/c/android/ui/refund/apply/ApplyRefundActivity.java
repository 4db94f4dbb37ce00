/*
 * Lets a user apply for a refund of goods chosen earlier. The activity reads those goods from its
 * launch intent, builds the inner ApplyRefundView over the inflated layout, and hands both to
 * ApplyRefundPresenter, which holds the form state. User actions reach the presenter through the
 * activity's listener fields: taps, text edits, reason picks, dialog buttons and the photo picker
 * result. The view's RefundApplyView methods draw loading, the apply info, photos, upload failures
 * and submit outcomes. Photo picking first asks for camera and storage access, then starts an
 * in-app picker for a result. Each method first asks PatchProxy whether a replacement is
 * registered in changeQuickRedirect; if so it dispatches there instead of running its own body.
 */
package com.meituan.retail.c.android.ui.refund.apply;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.app.image.ImageLoader;
import com.meituan.retail.c.android.model.refund.OrderedGoodsItem;
import com.meituan.retail.c.android.model.refund.RefundApplyPreInfo;
import com.meituan.retail.c.android.model.refund.RefundApplyResult;
import com.meituan.retail.c.android.model.refund.SelectedRefundGoodsListInfo;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.ui.base.TitleBarBuilder;
import com.meituan.retail.android.utils.AppSettingsUtils;
import com.meituan.retail.android.utils.IntentUtils;
import com.meituan.retail.android.utils.KeyboardUtil;
import com.meituan.retail.android.utils.StringUtils;
import com.meituan.retail.android.utils.TextViewUtils;
import com.meituan.retail.android.utils.ToastUtils;
import com.meituan.retail.c.android.widget.AlertDialogBuilder;
import com.meituan.retail.c.android.widget.FlowLayout;
import com.meituan.retail.c.android.widget.statuslayout.StatusFrameLayout;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutConfigBuilder;
import com.meituan.retail.c.android.widget.statuslayout.StatusRetryListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

/**
 * Hosts the refund form. After a successful submit it sets RESULT_OK, so the activity that called
 * start receives that result, with the request code it chose, in its own onActivityResult.
 */
public class ApplyRefundActivity extends BaseActivity {

    /**
     * Passed to every PatchProxy.isSupport check in this class, which decides per call whether a
     * method runs its own body or hands the call to PatchProxy.accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ApplyRefundActivity";

    /**
     * Request code for the photo picker. onActivityResult reads photos only when a result arrives
     * with this code and RESULT_OK.
     */
    private static final int REQUEST_PICK_PHOTO = 1;

    /**
     * Extra key shared by start, which writes the goods info, and checkGoodsListInfo, which reads
     * it back. Both sides must use this same key.
     */
    private static final String EXTRA_GOODS_LIST_INFO = "extra_selected_refund_goods_list_info";

    /**
     * Set only by checkGoodsListInfo from the launch intent. onCreate passes it to the presenter
     * and never builds the screen when it is null.
     */
    private SelectedRefundGoodsListInfo goodsListInfo;

    /**
     * Created in onCreate after the view exists. It stays null when the activity finishes early
     * for missing goods info, which is why onDestroy checks it before use.
     */
    private ApplyRefundPresenter presenter;

    /**
     * Handed to the status layout as its retry action, so tapping the retry button on the network
     * error layout reloads the apply info through the presenter.
     */
    private StatusRetryListener statusRetryListener = new StatusRetryListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onRetry(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7ab3aa96150fbdaf9d2f894d5d6454c9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7ab3aa96150fbdaf9d2f894d5d6454c9", new Class[]{View.class}, Void.TYPE);
            } else {
                // Reloads through the presenter rather than touching the view, so loading and
                // error handling stay in one place.
                presenter.loadApplyInfo();
            }
        }
    };

    /**
     * One click handler shared by the add-photo, delete-photo, submit, reason bar, reason panel
     * and cancel-reason views. onClickView tells them apart by view id.
     */
    private View.OnClickListener clickListener = this::onClickView;

    /**
     * Attached to the problem description field. Only afterTextChanged acts: on every edit it
     * passes the whole current text to the presenter, not just the change.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "942f2c783e514f91c88e446323187e1e", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "942f2c783e514f91c88e446323187e1e", new Class[]{Editable.class}, Void.TYPE);
            } else {
                presenter.onProblemDescChanged(s.toString());
            }
        }
    };

    /**
     * Shared by both buttons of the upload-failed dialog. The positive button retries the failed
     * uploads and the negative one cancels them; any other button value matches no case and does
     * nothing.
     */
    private DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "4438eb9776e92bbc6d4ec7e854ab15bc", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "4438eb9776e92bbc6d4ec7e854ab15bc", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            } else {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        presenter.retryUploadPhotos();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        presenter.cancelUploadPhotos();
                        break;
                }
            }
        }
    };

    /**
     * Remembered so showPermissionDeniedDialog does not stack a second denied dialog over one
     * still showing.
     */
    private Dialog permissionDialog;
    /**
     * Created lazily on the first add-photo tap and reused for every later permission request.
     */
    private RxPermissions permissionRequester;

    /**
     * Bound only to the negative continue-submit button of the add-photos dialog. Choosing it
     * resumes the submit through presenter.continueSubmit.
     */
    private DialogInterface.OnClickListener addPhotosDialogListener = new DialogInterface.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "90ba55e032a8dd645ff4294dbd685a05", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "90ba55e032a8dd645ff4294dbd685a05", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            } else {
                presenter.continueSubmit();
            }
        }
    };

    /**
     * Kept so a new delete prompt can first dismiss any earlier one still on screen.
     */
    private Dialog deletePhotoDialog;

    /**
     * Bound to the reason list in showApplyInfo. The tapped position is an index into the reasons
     * list given to that list's adapter, and it reaches presenter.selectReason unchanged.
     */
    private AdapterView.OnItemClickListener reasonItemClickListener = new AdapterView.OnItemClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "f28e6e7e1b517361494616c2499e4372", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "f28e6e7e1b517361494616c2499e4372", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            } else {
                presenter.selectReason(position);
            }
        }
    };

    /**
     * Builds the screen only when the launch intent carries goods info. Otherwise it finishes
     * before any layout is set and leaves presenter null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When a replacement is registered it runs instead, and this method returns without any of
        // the steps below, including super.onCreate.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8dd5843b3405179b7eb881684568f484", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8dd5843b3405179b7eb881684568f484", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        if (!checkGoodsListInfo()) {
            finish();
            return;
        }

        // The layout must be set before the view's constructor runs, because that constructor
        // finds every widget under the root panel looked up here.
        setContentView(R.layout.activity_apply_refund);
        final View root = findViewById(R.id.activity_root_panel);
        final ApplyRefundView view = new ApplyRefundView(root);
        // The presenter is given the finished view, so the listeners the view registered can
        // forward to it. Loading starts only once both exist.
        presenter = new ApplyRefundPresenter(view, goodsListInfo);
        presenter.loadApplyInfo();
    }

    /**
     * Reads the goods info back from the extra written by start and caches it in goodsListInfo. It
     * returns false when the extra is absent, so onCreate can finish at once.
     */
    private boolean checkGoodsListInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2318e79effe3ea5d7492dd38a9e629ec", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2318e79effe3ea5d7492dd38a9e629ec", new Class[0], Boolean.TYPE);
        }

        Intent intent = getIntent();
        goodsListInfo = (SelectedRefundGoodsListInfo) intent.getSerializableExtra(EXTRA_GOODS_LIST_INFO);
        return goodsListInfo != null;
    }

    /**
     * Sets the title text and turns on the title bar's back action.
     */
    @Override
    public void initTitleBar(TitleBarBuilder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "83c7681f26d68d53c51a7df543cd403e", 4611686018427387904L, new Class[]{TitleBarBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "83c7681f26d68d53c51a7df543cd403e", new Class[]{TitleBarBuilder.class}, Void.TYPE);
            return;
        }
        builder.setTitle(R.string.apply_refund_activity_title)
                .setBackEnabled(true);
    }

    /**
     * Tells the presenter to release its work before the activity is torn down. The null check
     * covers the early finish in onCreate, where no presenter is made.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dbada9b32d3c3439a39e2c132b695f6c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dbada9b32d3c3439a39e2c132b695f6c", new Class[0], Void.TYPE);
            return;
        }
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    /**
     * Lets the presenter handle the back press first. Only when handleBackPressed returns false
     * does the default back handling run.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "465b72bcef6773ba7678f919c1e8b8a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "465b72bcef6773ba7678f919c1e8b8a4", new Class[0], Void.TYPE);
        } else {
            if (!presenter.handleBackPressed()) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Only a successful picker result is used. The picked URIs come from the results list extra
     * and go to the presenter; cancelled results and other request codes are ignored after the
     * super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "a43bbe3afd8cb8385ad07bd18f7f7950", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "a43bbe3afd8cb8385ad07bd18f7f7950", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else {
            super.onActivityResult(requestCode, resultCode, data);

            if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_PHOTO) {
                List<Uri> photos = data.getParcelableArrayListExtra("results");
                presenter.addPhotos(photos);
            }
        }
    }

    /**
     * Entry point for callers. It packs the selected goods into the intent extra and starts this
     * activity for a result, so the caller's requestCode comes back with RESULT_OK after a
     * successful submit.
     */
    public static void start(@NonNull Activity activity, SelectedRefundGoodsListInfo info, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, info, new Integer(requestCode)}, null, changeQuickRedirect, true, "4621eb936ec3252243d9ddfcc12784d7", 4611686018427387904L, new Class[]{Activity.class, SelectedRefundGoodsListInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, info, new Integer(requestCode)}, null, changeQuickRedirect, true, "4621eb936ec3252243d9ddfcc12784d7", new Class[]{Activity.class, SelectedRefundGoodsListInfo.class, Integer.TYPE}, Void.TYPE);
        } else {
            Intent intent = new Intent(activity, ApplyRefundActivity.class);
            intent.putExtra(EXTRA_GOODS_LIST_INFO, info);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Routes a click by view id. A tap on the dimmed reason panel itself and a tap on its cancel
     * button both cancel reason selection. Ids not listed here are ignored.
     */
    private void onClickView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f4ade551dd494770d18516babee5c1f2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f4ade551dd494770d18516babee5c1f2", new Class[]{View.class}, Void.TYPE);
        } else {
            switch (view.getId()) {
                case R.id.iv_add_photo:
                    checkPermissionAndPickPhoto();
                    break;

                case R.id.iv_delete_photo:
                    showDeletePhotoDialog(view);
                    break;

                case R.id.btn_submit_refund_apply:
                    presenter.submit();
                    break;

                case R.id.bar_select_refund_reason:
                    presenter.startSelectReason();
                    break;

                case R.id.panel_select_refund_reasons:
                case R.id.btn_cancel_select_reason:
                    presenter.cancelSelectReason();
                    break;
            }
        }
    }

    /**
     * Requests camera and external storage read access each time add-photo is tapped and hands the
     * outcome to onPermissionResult. The value returned by the chained call is not kept, which is
     * what the CheckResult suppression allows.
     */
    @SuppressLint("CheckResult")
    private void checkPermissionAndPickPhoto() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18f7ee872d091e24cb8ccf30fb6dec39", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18f7ee872d091e24cb8ccf30fb6dec39", new Class[0], Void.TYPE);
            return;
        }


        // Lazy creation lets one requester serve all later taps.
        if (permissionRequester == null) {
            permissionRequester = new RxPermissions(this);
        }
        permissionRequester.f(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .j(this::onPermissionResult);
    }


    /**
     * Called with the outcome of the permission request. When permission.b is true the picker
     * opens; otherwise the denied dialog offers a path to the app settings screen.
     */
    private void onPermissionResult(Permission permission) throws Exception {
        if (PatchProxy.isSupport(new Object[]{permission}, this, changeQuickRedirect, false, "dcf8bfe0caf01aa1d62a703c3238c342", 4611686018427387904L, new Class[]{Permission.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{permission}, this, changeQuickRedirect, false, "dcf8bfe0caf01aa1d62a703c3238c342", new Class[]{Permission.class}, Void.TYPE);
        } else if (permission.b) {
            launchPhotoPicker();
        } else {
            showPermissionDeniedDialog();
        }
    }


    /**
     * Shows the denied dialog only when none is on screen. Its positive button calls
     * openAppSettings; the negative button is given no listener here.
     */
    private void showPermissionDeniedDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "145797c8b30754cbed0dfc1b9d9cd255", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "145797c8b30754cbed0dfc1b9d9cd255", new Class[0], Void.TYPE);
            return;
        }

        if (permissionDialog == null || !permissionDialog.isShowing()) {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
            alertDialogBuilder.setMessage(R.string.apply_refund_msg_request_permissions)
                    .setNegativeButton(R.string.apply_refund_cancel_request_permissions)
                    .setPositiveButton(R.string.apply_refund_set_request_permissions, this::openAppSettings);
            permissionDialog = alertDialogBuilder.create();
            permissionDialog.show();
        }
    }


    /**
     * Positive-button callback of the denied dialog. Both parameters are ignored, and the system
     * settings for this app open so access can be granted there.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "c9c9e4b523dc4550ced7bb43394f0abc", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "c9c9e4b523dc4550ced7bb43394f0abc", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            AppSettingsUtils.openSettings(this);
        }
    }

    /**
     * Starts the photo picker with an implicit action limited to this app's own package, so only a
     * component inside this app can answer. It passes the max photo count as the limit, the photos
     * already chosen, an alert text built from that same limit, and take_photo set to true. The
     * answer returns to onActivityResult under REQUEST_PICK_PHOTO.
     */
    private void launchPhotoPicker() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d46ff03e5bbb6ece97e7f8c191b14d36", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d46ff03e5bbb6ece97e7f8c191b14d36", new Class[0], Void.TYPE);
        } else {
            Intent action = new Intent("com.meituan.android.intent.action.pick_review_photo");
            int limit = ApplyRefundPresenter.getMaxPhotoCount();
            action.putExtra("lmits", limit);
            action.putExtra("selected", presenter.getSelectedPhotos());
            // The alert text is formatted with the same limit sent in the extra above, so the
            // message and the limit stay in step; a limit of 9 gives the hint string with 9 in it.
            String msg = getString(R.string.apply_refund_hint_max_selected_photos, limit);
            action.putExtra("alert_text", msg);
            action.putExtra("take_photo", true);
            action.setPackage(getPackageName());

            startActivityForResult(action, REQUEST_PICK_PHOTO);
        }
    }

    /**
     * Asks before removing a photo. Any delete dialog still showing is dismissed first, so at most
     * one is on screen. The confirm lambda captures the tapped delete button, whose tag holds the
     * photo's URI.
     */
    private void showDeletePhotoDialog(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e6314e370593a521c3fcf6f98eefdfab", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e6314e370593a521c3fcf6f98eefdfab", new Class[]{View.class}, Void.TYPE);
            return;
        }

        if (deletePhotoDialog != null && deletePhotoDialog.isShowing()) {
            deletePhotoDialog.dismiss();
        }

        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        alertDialogBuilder.setMessage(R.string.apply_refund_msg_delete_photo)
                .setNegativeButton(R.string.apply_refund_cancel_delete_photo)
                .setPositiveButton(R.string.apply_refund_confirm_delete_photo,
                        (dialog, which) -> onDeletePhotoConfirmed(view, dialog, which));
        deletePhotoDialog = alertDialogBuilder.create();
        // Unlike the upload-failed and quit dialogs, this one can be closed with back or an
        // outside tap. Neither path runs onDeletePhotoConfirmed.
        deletePhotoDialog.setCancelable(true);
        deletePhotoDialog.setCanceledOnTouchOutside(true);
        deletePhotoDialog.show();
    }


    /**
     * Positive-button callback of the delete dialog. The dialog and which are ignored, and the
     * captured button decides which photo goes.
     */
    private void onDeletePhotoConfirmed(View view, DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{view, dialog, new Integer(which)}, this, changeQuickRedirect, false, "f81f9ae80491dbf70b7c706fb1a4618d", 4611686018427387904L, new Class[]{View.class, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, dialog, new Integer(which)}, this, changeQuickRedirect, false, "f81f9ae80491dbf70b7c706fb1a4618d", new Class[]{View.class, DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            removePhoto(view);
        }
    }

    /**
     * Reads the URI that showSelectedPhotos stored on the delete button, keyed by the button's own
     * id, and asks the presenter to drop that photo.
     */
    private void removePhoto(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f499e22190b3051d6932bd7d2c4bc512", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f499e22190b3051d6932bd7d2c4bc512", new Class[]{View.class}, Void.TYPE);
        } else {
            Uri uri = (Uri) view.getTag(view.getId());
            presenter.removePhoto(uri);
        }
    }

    /**
     * An inner class, so its widgets can use the activity's shared listener fields. It holds every
     * widget reference and small UI state, such as the expanded flag and the dialogs it shows, and
     * implements the callbacks of the presenter's view contract.
     */
    class ApplyRefundView implements RefundApplyView {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Upper bound on description length. Both the input filter and the progress counter use
         * it, so the counter's total matches the filter limit.
         */
        private static final int MAX_DESC_LENGTH = 500;

        @NonNull
        private Context context;

        private StatusFrameLayout statusLayout;
        private ScrollView contentScrollView;
        private RecyclerView goodsRecyclerView;
        @NonNull
        private GoodsListAdapter goodsAdapter;
        private TextView expandGoodsButton;
        private TextView refundAmountDescView;
        private TextView refundAmountView;

        private View reasonPanel;
        private TextView reasonView;
        private ListView reasonListView;

        private EditText problemDescEdit;
        private TextView progressView;

        private ImageView addPhotoButton;
        private FlowLayout photosPanel;

        private View submitLoadingView;
        private Button submitButton;
        /**
         * Kept so a later failure dismisses the earlier failure dialog rather than stacking a
         * second one on it.
         */
        private Dialog uploadFailedDialog;
        /**
         * Kept so showQuitDialog opens no second quit dialog while one is showing.
         */
        private Dialog quitDialog;

        /**
         * False while the goods list shows its short form. toggleGoodsList flips it after swapping
         * the button's text and icon.
         */
        private boolean expanded = false;

        /**
         * Looks up and wires every widget from root in one pass. The reason panel and its cancel
         * button go to the activity's click handler, so selecting and cancelling a reason both end
         * in presenter calls.
         */
        public ApplyRefundView(@NonNull View root) {
            if (PatchProxy.isSupport(new Object[]{ApplyRefundActivity.this, root}, this, changeQuickRedirect, false, "f76efd6f52f9372c6c019e0a16fd4180", 4611686018427387904L, new Class[]{ApplyRefundActivity.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ApplyRefundActivity.this, root}, this, changeQuickRedirect, false, "f76efd6f52f9372c6c019e0a16fd4180", new Class[]{ApplyRefundActivity.class, View.class}, Void.TYPE);
            } else {
                context = root.getContext();

                root.findViewById(R.id.btn_cancel_select_reason).setOnClickListener(ApplyRefundActivity.this.clickListener);
                reasonListView = (ListView) root.findViewById(R.id.lv_refund_reasons);
                reasonPanel = root.findViewById(R.id.panel_select_refund_reasons);
                reasonPanel.setOnClickListener(ApplyRefundActivity.this.clickListener);

                statusLayout = (StatusFrameLayout) root.findViewById(R.id.sfl_apply_refund_content);
                // Sets the status layout's content, loading and error layouts. The retry button id
                // named here is wired to statusRetryListener, so retry on the error view reloads
                // the apply info.
                statusLayout.setStatusLayoutConfig(StatusLayoutConfigBuilder.create(context)
                        .setContentLayout(R.layout.view_apply_refund_content)
                        .setLoadingLayout(R.layout.view_loading)
                        .setErrorLayout(R.layout.include_net_request_failed)
                        .setRetryViewId(R.id.btn_net_request_retry)
                        .setRetryListener(ApplyRefundActivity.this.statusRetryListener)
                        .build());
                contentScrollView = (ScrollView) root.findViewById(R.id.sv_apply_refund_content);

                goodsRecyclerView = (RecyclerView) root.findViewById(R.id.rv_refund_goods_list);
                goodsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                // One adapter is kept for the life of the view; showApplyInfo refills it instead
                // of replacing it.
                goodsAdapter = new GoodsListAdapter();
                goodsRecyclerView.setAdapter(goodsAdapter);

                expandGoodsButton = (TextView) root.findViewById(R.id.tv_expand_or_collapse_goods_list);
                expandGoodsButton.setOnClickListener(expandClickListener);

                refundAmountDescView = (TextView) root.findViewById(R.id.tv_refund_amount_desc);
                root.findViewById(R.id.bar_select_refund_reason).setOnClickListener(ApplyRefundActivity.this.clickListener);
                refundAmountView = (TextView) root.findViewById(R.id.tv_refund_amount);
                reasonView = (TextView) root.findViewById(R.id.tv_select_refund_reason);

                problemDescEdit = (EditText) root.findViewById(R.id.et_problem_desc);
                String warning = context.getString(R.string.apply_refund_warning_edit_problem_desc, MAX_DESC_LENGTH);
                // The filter caps input at MAX_DESC_LENGTH characters and gets a warning built
                // with the same limit.
                problemDescEdit.setFilters(new InputFilter[]{new MaxLengthInputFilter(MAX_DESC_LENGTH, warning)});
                problemDescEdit.addTextChangedListener(ApplyRefundActivity.this.textWatcher);
                // The focus and touch listeners are fields declared lower in this class. They are
                // already set here, because field initializers run before the constructor body.
                problemDescEdit.setOnFocusChangeListener(focusChangeListener);
                problemDescEdit.setOnTouchListener(touchListener);

                progressView = (TextView) root.findViewById(R.id.tv_edit_progress);
                // The counter starts at 0 of MAX_DESC_LENGTH. updateProblemDescProgress rewrites
                // it, so a 42-character text shows 42 of 500.
                progressView.setText(context.getString(R.string.apply_refund_edit_problem_desc_progress, 0, MAX_DESC_LENGTH));

                addPhotoButton = (ImageView) root.findViewById(R.id.iv_add_photo);
                addPhotoButton.setOnClickListener(ApplyRefundActivity.this.clickListener);
                photosPanel = (FlowLayout) root.findViewById(R.id.panel_add_photos);

                // The hint and the picker limit both come from getMaxPhotoCount, so the hint
                // matches what the picker allows.
                int maxCount = ApplyRefundPresenter.getMaxPhotoCount();
                TextView photoHint = (TextView) root.findViewById(R.id.tv_upload_photo_hint);
                photoHint.setText(context.getString(R.string.apply_refund_hint_add_photo, maxCount));

                submitLoadingView = root.findViewById(R.id.submit_loading_view);
                submitButton = (Button) root.findViewById(R.id.btn_submit_refund_apply);
                submitButton.setOnClickListener(ApplyRefundActivity.this.clickListener);
            }
        }

        @Override
        public void showLoading() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09ef5f2aae06265da44214aaa918360b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09ef5f2aae06265da44214aaa918360b", new Class[0], Void.TYPE);
            } else {
                statusLayout.showLoading();
            }
        }

        /**
         * The error layout shown here holds the retry button wired in the constructor.
         */
        @Override
        public void showLoadFailed() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "178ba9b6fea22e79c48083107ffac62a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "178ba9b6fea22e79c48083107ffac62a", new Class[0], Void.TYPE);
            } else {
                statusLayout.showError();
            }
        }

        /**
         * Fills the form from the pre-apply info and switches to the content layout only at the
         * end, so the form is not revealed half filled.
         */
        @Override
        public void showApplyInfo(@NonNull RefundApplyPreInfo applyInfo) {
            if (PatchProxy.isSupport(new Object[]{applyInfo}, this, changeQuickRedirect, false, "3377b4cd7f6ffc225538b21cdd53861f", 4611686018427387904L, new Class[]{RefundApplyPreInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{applyInfo}, this, changeQuickRedirect, false, "3377b4cd7f6ffc225538b21cdd53861f", new Class[]{RefundApplyPreInfo.class}, Void.TYPE);
            } else {
                List<OrderedGoodsItem> goodsList = applyInfo.getOrderedGoodsItems();
                // The adapter gets the full list plus the number shown when collapsed;
                // toggleGoodsList later switches between the two.
                goodsAdapter.setGoods(goodsList, applyInfo.getMinDisplayedGoodsCount());
                goodsAdapter.notifyDataSetChanged();
                boolean enabled = applyInfo.expandOrCollapseGoodsListEnabled();
                // The expand toggle is hidden when the info says the list cannot be expanded or
                // collapsed.
                expandGoodsButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
                String desc = applyInfo.refundAmountDesc;
                // A null or empty description hides the line instead of leaving a blank row.
                if (!TextUtils.isEmpty(desc)) {
                    refundAmountDescView.setText(desc);
                    refundAmountDescView.setVisibility(View.VISIBLE);
                } else {
                    refundAmountDescView.setVisibility(View.GONE);
                }
                CharSequence amount = StringUtils.formatPrice(applyInfo.totalPrice);
                refundAmountView.setText(amount);

                // Each reason is drawn into tv_refund_reason_desc inside item_refund_reason. An
                // item tap reports its position, which goes to presenter.selectReason as an index
                // into this same list.
                ArrayAdapter<?> adapter = new ArrayAdapter<>(
                        context, R.layout.item_refund_reason, R.id.tv_refund_reason_desc, applyInfo.getReasons());
                reasonListView.setAdapter(adapter);
                reasonListView.setOnItemClickListener(ApplyRefundActivity.this.reasonItemClickListener);

                statusLayout.showContent();
            }
        }

        /**
         * Rebuilds the photo thumbnails from scratch. It removes every old thumbnail, then
         * inflates one per URI in list order, putting each just before the add-photo button so
         * that button stays last. showButton decides whether the add-photo button is visible.
         */
        @Override
        public void showSelectedPhotos(@NonNull List<Uri> photos, boolean showButton) {
            if (PatchProxy.isSupport(new Object[]{photos, new Byte(showButton ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fb47816600fe004dd85792e7a49f50af", 4611686018427387904L, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{photos, new Byte(showButton ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fb47816600fe004dd85792e7a49f50af", new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
            } else {
                addPhotoButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
                // the last child is the add-photo button and is kept
                photosPanel.removeViews(0, photosPanel.getChildCount() - 1);
                // With three old thumbnails plus the button, the child count is 4, so
                // removeViews(0, 3) clears the thumbnails; inserting at getChildCount() - 1 then
                // keeps the button at the end.
                for (Uri photo : photos) {
                    View root = View.inflate(context, R.layout.view_refund_selected_photo, null);
                    // The root is tagged with the URI so showUploadFailedPhotos can find this
                    // thumbnail with findViewWithTag.
                    root.setTag(photo);

                    View failedMask = root.findViewById(R.id.mask_upload_photo_failed);
                    // Every rebuilt thumbnail starts without the failure mask, which clears marks
                    // left by an earlier failed upload.
                    failedMask.setVisibility(View.GONE);

                    SimpleDraweeView imageView = (SimpleDraweeView) root.findViewById(R.id.sdv_selected_photo);
                    int[] size = TextViewUtils.getViewSize(imageView, 0);
                    ImageLoader.load(imageView, photo, size[0], size[1]);

                    View deleteButton = root.findViewById(R.id.iv_delete_photo);
                    // The URI is stored under the button's own id as key. removePhoto reads it
                    // back with the same key, so the two must stay in step.
                    deleteButton.setTag(deleteButton.getId(), photo);
                    deleteButton.setOnClickListener(ApplyRefundActivity.this.clickListener);

                    photosPanel.addView(root, photosPanel.getChildCount() - 1);
                }
            }
        }

        /**
         * Marks each failed upload by showing its thumbnail's failure mask, found by the URI tag
         * set in showSelectedPhotos. It then asks once, in a single dialog, whether to retry or
         * cancel.
         */
        @Override
        public void showUploadFailedPhotos(@NonNull List<Uri> failedUris) {
            if (PatchProxy.isSupport(new Object[]{failedUris}, this, changeQuickRedirect, false, "767ddd03a0b4c449b25ae4650b1300d4", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{failedUris}, this, changeQuickRedirect, false, "767ddd03a0b4c449b25ae4650b1300d4", new Class[]{List.class}, Void.TYPE);
            } else {
                for (Uri uri : failedUris) {
                    View view = photosPanel.findViewWithTag(uri);
                    View failedMask = view.findViewById(R.id.mask_upload_photo_failed);
                    failedMask.setVisibility(View.VISIBLE);
                }

                showUploadFailedDialog(failedUris);
            }
        }

        /**
         * Only the length of desc is used; the counter shows it against MAX_DESC_LENGTH.
         */
        @Override
        public void updateProblemDescProgress(@NonNull String desc) {
            if (PatchProxy.isSupport(new Object[]{desc}, this, changeQuickRedirect, false, "b8a4c2e071b524bcdf3c2b24165b1e74", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{desc}, this, changeQuickRedirect, false, "b8a4c2e071b524bcdf3c2b24165b1e74", new Class[]{String.class}, Void.TYPE);
            } else {
                int len = desc.length();
                progressView.setText(context.getString(R.string.apply_refund_edit_problem_desc_progress, len, MAX_DESC_LENGTH));
            }
        }

        /**
         * Only a toast; the reason panel is not opened here.
         */
        @Override
        public void showSelectReasonHint() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d679dc98bcf2ac9cd51cafedd5d423b0", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d679dc98bcf2ac9cd51cafedd5d423b0", new Class[0], Void.TYPE);
            } else {
                ToastUtils.showToast(R.string.apply_refund_hint_select_refund_reason);
            }
        }

        /**
         * Clears the field before the toast. setText also fires textWatcher, so the presenter
         * receives the empty text.
         */
        @Override
        public void showEditProblemDescHint() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8796962fdc4032e4223b75408214d49", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8796962fdc4032e4223b75408214d49", new Class[0], Void.TYPE);
            } else {
                problemDescEdit.setText("");
                ToastUtils.showToast(R.string.apply_refund_hint_edit_problem_desc);
            }
        }

        @Override
        public void promptAddPhotos() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3783a4bc4807dc2dad385b02219fbfc5", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3783a4bc4807dc2dad385b02219fbfc5", new Class[0], Void.TYPE);
            } else {
                showAddPhotosDialog();
            }
        }

        /**
         * Back and outside taps cannot close this dialog, so a button must be chosen. The negative
         * button continues the submit through addPhotosDialogListener; the positive add-photos
         * button has no listener attached here.
         */
        private void showAddPhotosDialog() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b1631edb18456763913d18ed43ed7da0", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b1631edb18456763913d18ed43ed7da0", new Class[0], Void.TYPE);
            } else {
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
                alertDialogBuilder.setMessage(R.string.apply_refund_msg_add_photos)
                        .setNegativeButton(R.string.apply_refund_continue_submit, ApplyRefundActivity.this.addPhotosDialogListener)
                        .setPositiveButton(R.string.apply_refund_add_photos);

                Dialog dialog = alertDialogBuilder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            }
        }

        /**
         * Covers the form with the loading view; showSubmitFailed and onSubmitSucceeded both hide
         * it again.
         */
        @Override
        public void showSubmitLoading() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9354c64534eed7173c27c00558d16738", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9354c64534eed7173c27c00558d16738", new Class[0], Void.TYPE);
            } else {
                submitLoadingView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Hides the loading view so the form can be used again, then toasts the message.
         */
        @Override
        public void showSubmitFailed(@NonNull String message) {
            if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "939c29c6b9020c0d686c39c370aa1f3b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "939c29c6b9020c0d686c39c370aa1f3b", new Class[]{String.class}, Void.TYPE);
            } else {
                submitLoadingView.setVisibility(View.GONE);
                ToastUtils.showToast(message);
            }
        }

        /**
         * Opens the refund detail URL, sets RESULT_OK for the caller of start, and finishes. If
         * the context does not resolve to an activity, only the loading view is hidden and the
         * screen stays open.
         */
        @Override
        public void onSubmitSucceeded(@NonNull RefundApplyResult result) {
            if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "1db9e51312e0d54dfeca0ffb16928113", 4611686018427387904L, new Class[]{RefundApplyResult.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "1db9e51312e0d54dfeca0ffb16928113", new Class[]{RefundApplyResult.class}, Void.TYPE);
            } else {
                submitLoadingView.setVisibility(View.GONE);
                Activity host = IntentUtils.getActivity(context);
                if (host != null) {
                    IntentUtils.openUrl(host, result.refundDetailUrl);
                    host.setResult(Activity.RESULT_OK);
                    host.finish();
                }
            }
        }

        /**
         * A null reason goes straight to setText, which leaves the reason text empty. The panel is
         * hidden in either case.
         */
        @Override
        public void onReasonSelected(@Nullable String reason) {
            if (PatchProxy.isSupport(new Object[]{reason}, this, changeQuickRedirect, false, "bb529957bcdebfee9541ef6ea3be56a3", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{reason}, this, changeQuickRedirect, false, "bb529957bcdebfee9541ef6ea3be56a3", new Class[]{String.class}, Void.TYPE);
            } else {
                reasonPanel.setVisibility(View.GONE);
                reasonView.setText(reason);
            }
        }

        /**
         * The keyboard is hidden before the panel shows, so it does not cover the reason list.
         */
        @Override
        public void showReasonPanel() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6750ae2005bdfe66c184364ab568bf57", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6750ae2005bdfe66c184364ab568bf57", new Class[0], Void.TYPE);
            } else {
                KeyboardUtil.hideKeyboard(context, (View) problemDescEdit);
                reasonPanel.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void promptQuit() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a64b682d6cf36bcdc1572eb7ffa875c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a64b682d6cf36bcdc1572eb7ffa875c", new Class[0], Void.TYPE);
            } else {
                showQuitDialog();
            }
        }

        /**
         * Opens a quit dialog only when none is showing. It cannot be cancelled by back or an
         * outside tap, so confirm or cancel must be chosen. Confirming finishes without setting a
         * result, so the caller of start gets RESULT_CANCELED.
         */
        private void showQuitDialog() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b606fa0028a570e2dcdb290c89298307", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b606fa0028a570e2dcdb290c89298307", new Class[0], Void.TYPE);
            } else {
                if (quitDialog == null || !quitDialog.isShowing()) {
                    Activity host = ApplyRefundActivity.this;
                    AlertDialogBuilder builder = new AlertDialogBuilder(host);
                    builder.setMessage(R.string.apply_refund_msg_quit_apply_refund)
                            .setNegativeButton(R.string.apply_refund_cancel_quit_apply_refund)
                            .setPositiveButton(R.string.apply_refund_confirm_quit_apply_refund,
                                    (dialog, which) -> finishActivity(host, dialog, which));
                    quitDialog = builder.create();
                    quitDialog.setCanceledOnTouchOutside(false);
                    quitDialog.setCancelable(false);
                    quitDialog.show();
                }
            }
        }


        /**
         * Confirm callback of the quit dialog, taking the activity as an argument. dialog and
         * which are ignored.
         */
        private static void finishActivity(Activity host, DialogInterface dialog, int which) {
            if (PatchProxy.isSupport(new Object[]{host, dialog, new Integer(which)}, null, changeQuickRedirect, true, "20b24bf5a482380c49645165691e3474", 4611686018427387904L, new Class[]{Activity.class, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{host, dialog, new Integer(which)}, null, changeQuickRedirect, true, "20b24bf5a482380c49645165691e3474", new Class[]{Activity.class, DialogInterface.class, Integer.TYPE}, Void.TYPE);
            } else {
                host.finish();
            }
        }

        /**
         * Dismisses any failure dialog still showing, so repeated failures do not stack dialogs.
         * The message is formatted with the number of failed URIs (two failures give the string
         * with 2), and both buttons go to dialogClickListener.
         */
        private void showUploadFailedDialog(@NonNull List<Uri> failedUris) {
            if (PatchProxy.isSupport(new Object[]{failedUris}, this, changeQuickRedirect, false, "17ae3e9f45ff9eff544234c31288cfd7", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{failedUris}, this, changeQuickRedirect, false, "17ae3e9f45ff9eff544234c31288cfd7", new Class[]{List.class}, Void.TYPE);
            } else {
                if (uploadFailedDialog != null && uploadFailedDialog.isShowing()) {
                    uploadFailedDialog.dismiss();
                }
                int count = failedUris.size();
                AlertDialogBuilder builder = new AlertDialogBuilder(context);
                builder.setMessage(context.getString(R.string.apply_refund_msg_upload_photo_failed, count))
                        .setNegativeButton(R.string.apply_refund_cancel_upload_photo, ApplyRefundActivity.this.dialogClickListener)
                        .setPositiveButton(R.string.apply_refund_retry_upload_photo, ApplyRefundActivity.this.dialogClickListener);
                uploadFailedDialog = builder.create();
                uploadFailedDialog.setCancelable(false);
                uploadFailedDialog.setCanceledOnTouchOutside(false);
                uploadFailedDialog.show();
            }
        }

        /**
         * A field initializer that refers to the method below. It is set before the constructor
         * attaches it to expandGoodsButton.
         */
        private View.OnClickListener expandClickListener = this::onGoodsExpandClick;

        /**
         * Only the expand toggle's id leads to a toggle; any other id is ignored.
         */
        private void onGoodsExpandClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a4cf41e0be8a0ecc08bc22f8067af075", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a4cf41e0be8a0ecc08bc22f8067af075", new Class[]{View.class}, Void.TYPE);
            } else {
                switch (view.getId()) {
                    case R.id.tv_expand_or_collapse_goods_list:
                        toggleGoodsList();
                        break;
                }
            }
        }

        /**
         * Attached to the description field in the constructor.
         */
        private View.OnFocusChangeListener focusChangeListener = this::scrollToProblemDesc;

        /**
         * On gaining focus, the content scrolls to the y given by photosPanel.getTop(). Losing
         * focus, or focus on another view, does nothing.
         */
        private void scrollToProblemDesc(View view, boolean hasFocus) {
            if (PatchProxy.isSupport(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6f52debd7b90d45cec167e7ede1053aa", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6f52debd7b90d45cec167e7ede1053aa", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
            } else {

                if (view.getId() == R.id.et_problem_desc && hasFocus) {
                    contentScrollView.smoothScrollTo(0, photosPanel.getTop());
                }
            }
        }

        /**
         * The button always names the next action. After expanding, it offers collapse with the
         * collapse icon, and the reverse after collapsing. The icon is set as the right compound
         * drawable.
         */
        private void toggleGoodsList() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6788b6896d1f7f2639622a62d61642ae", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6788b6896d1f7f2639622a62d61642ae", new Class[0], Void.TYPE);
            } else {
                if (expanded) {
                    goodsAdapter.collapse();
                    expandGoodsButton.setText(R.string.apply_refund_expand_goods_list);
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_expand_goods_list);
                    expandGoodsButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    goodsAdapter.expand();
                    expandGoodsButton.setText(R.string.apply_refund_collapse_goods_list);
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_collapse_goods_list);
                    expandGoodsButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
                expanded = !expanded;
            }
        }

        /**
         * Set before the constructor attaches it to the description field.
         */
        private View.OnTouchListener touchListener = this::onProblemDescTouch;

        /**
         * Returns false on every path, so the EditText still receives and handles the touch
         * itself.
         */
        private boolean onProblemDescTouch(View view, MotionEvent motionEvent) {
            if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "5bd689b626c120c48aa282c6429f23c8", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "5bd689b626c120c48aa282c6429f23c8", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            }

            // keep the parent scroll view from taking the touch while the text itself can scroll
            if (view.getId() == R.id.et_problem_desc && canScrollEditText((EditText) view)) {
                ViewParent parent = view.getParent();
                parent.requestDisallowInterceptTouchEvent(true);

                // Disallow is requested again on every event while the text can scroll and
                // released on ACTION_UP, so the scroll view takes touches back once the finger
                // lifts.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        }

        /**
         * Tells whether the field's text is taller than its visible area, or whether it is already
         * scrolled.
         */
        private boolean canScrollEditText(@NonNull EditText editText) {

            if (PatchProxy.isSupport(new Object[]{editText}, this, changeQuickRedirect, false, "d530656c37fcb7b4827b492a90a45eec", 4611686018427387904L, new Class[]{EditText.class}, Boolean.TYPE)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{editText}, this, changeQuickRedirect, false, "d530656c37fcb7b4827b492a90a45eec", new Class[]{EditText.class}, Boolean.TYPE);
            }

            // The text layout's height is the height of the full text, including lines hidden past
            // the field's edges.
            int top = editText.getLayout().getHeight();
            int space = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
            // text height beyond the visible area
            int scrollDist = top - space;
            // Equal heights leave nothing to scroll.
            if (scrollDist == 0) {
                return false;
            }

            int scrollY = editText.getScrollY();
            // Layout height 600 with field height 300 and paddings of 20 and 20 gives space 260
            // and scrollDist 340. At scrollY 0 the test 0 < 339 holds, so true is returned. With
            // shorter text, say scrollDist -160, scrollY 0 fails both tests and false is returned.
            if (scrollY > 0 || scrollY < (scrollDist - 1)) {
                return true;
            }
            return false;
        }
    }
}
