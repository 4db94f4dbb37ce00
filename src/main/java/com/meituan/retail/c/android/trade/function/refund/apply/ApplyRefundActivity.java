/*
 * Runs the screen where a user applies for a refund on a chosen set of goods. The activity reads
 * the goods list from its launching intent, builds the inner RefundApplyView around the inflated
 * layout, and hands both to a RefundApplyPresenter, which loads data and drives the form through
 * the RefundApplyContract calls. Input flows back the other way: listeners created in the
 * constructor send clicks, text edits, dialog buttons and reason picks to the presenter. Photo
 * picking goes through a permission request, a pick-photo intent and onActivityResult. Most
 * methods first offer the call to PatchProxy and run their own body only when no redirect is
 * reported.
 */
package com.meituan.retail.c.android.trade.function.refund.apply;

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
import com.meituan.retail.c.android.image.ImageLoader;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.permissions.PermissionRequest;
import com.meituan.retail.c.android.permissions.PermissionResult;
import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.trade.model.refund.RefundApplyInfo;
import com.meituan.retail.c.android.trade.model.refund.RefundGoodsItem;
import com.meituan.retail.c.android.trade.model.refund.RefundResult;
import com.meituan.retail.c.android.trade.model.refund.SelectedRefundGoodsListInfo;
import com.meituan.retail.customer.android.trade.util.FlowLayout;
import com.meituan.retail.customer.android.trade.util.InputUtils;
import com.meituan.retail.customer.android.trade.util.PermissionUtils;
import com.meituan.retail.c.android.ui.base.ActionBarConfig;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.retail.client.android.utils.ViewTagUtils;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.retail.c.android.widget.dialog.AlertDialogBuilder;
import com.meituan.retail.c.android.widget.statuslayout.OnRetryListener2;
import com.meituan.retail.c.android.widget.statuslayout.StatusFrameLayout;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ApplyRefundActivity extends BaseActivity {
    /**
     * Every guarded method in this class passes this field to PatchProxy.isSupport. Each anonymous
     * listener and the inner view class declare their own field of the same name for their own
     * methods.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "ApplyRefundActivity";

    /**
     * Passed to startActivityForResult in pickPhoto and matched again in onActivityResult. The two
     * uses must stay equal, or picked photos never reach the presenter.
     */
    private static final int REQUEST_CODE_PICK_PHOTO = 1;
    /**
     * Intent extra key written by start and read back by loadGoodsListInfo. Sharing one constant
     * keeps the serialized goods info round-tripping between the two.
     */
    private static final String EXTRA_SELECTED_GOODS_LIST_INFO = "extra_selected_refund_goods_list_info";
    /**
     * Assigned in onCreate only after the goods info has loaded. It stays null when the activity
     * finishes early, and onDestroy checks for that case.
     */
    private RefundApplyPresenter presenter;

    // 退款商品清单信息
    private SelectedRefundGoodsListInfo goodsListInfo;

    public ApplyRefundActivity() {
        // When PatchProxy reports a redirect, the whole constructor body is replaced and none of
        // the listener fields below are assigned.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2e9023648b535af1b98434e18c2f97a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2e9023648b535af1b98434e18c2f97a1", new Class[0], Void.TYPE);
        } else {
            // The listeners are built here, before onCreate runs, so they already exist when
            // RefundApplyView fetches them through the static getters during onCreate. This one is
            // the retry action of the error layout and starts the load again through the
            // presenter.
            statusLayoutListener = new OnRetryListener2() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onRetry(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "59d765ca8e0c13282661dfdf81a242fa", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "59d765ca8e0c13282661dfdf81a242fa", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // Calls the same loadData that onCreate calls right after creating the
                        // presenter.
                        ApplyRefundActivity.getPresenter(ApplyRefundActivity.this).loadData();
                    }
                }
            };

            // One click listener is shared by every activity-level clickable view; handleClick
            // tells the views apart by id.
            clickListener = view -> dispatchClick(this, view);

            // Only afterTextChanged does any work. It runs after each edit, including the empty
            // text set by clearProblemDesc.
            textWatcher = new TextWatcher() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (PatchProxy.isSupport(new Object[]{editable}, this, patchRedirect, false, "18726e4a85f37d87808cabdd8391bb83", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{editable}, this, patchRedirect, false, "18726e4a85f37d87808cabdd8391bb83", new Class[]{Editable.class}, Void.TYPE);
                    } else {
                        // The whole current description is sent on each change, not just the
                        // edited span.
                        ApplyRefundActivity.getPresenter(ApplyRefundActivity.this).onDescChanged(editable.toString());
                    }
                }
            };

            // Both buttons of the upload-failed dialog share this listener, and the button index
            // tells them apart.
            uploadFailedListener = new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, patchRedirect, false, "1c09002991fc52f9c251f9f353a15d70", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, patchRedirect, false, "1c09002991fc52f9c251f9f353a15d70", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    // -2 is DialogInterface.BUTTON_NEGATIVE, which cancels the upload, and -1 is
                    // BUTTON_POSITIVE, which retries it. Any other index, such as a neutral
                    // button, is ignored.
                    switch (i) {
                        case -2:
                            ApplyRefundActivity.getPresenter(ApplyRefundActivity.this).onCancelUpload();
                            return;
                        case -1:
                            ApplyRefundActivity.getPresenter(ApplyRefundActivity.this).onRetryUpload();
                            return;
                        default:
                            return;
                    }
                }
            };

            // Attached only to the negative button of the add-photos dialog, so the button index
            // is not checked.
            continueSubmitListener = new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, patchRedirect, false, "a1396042bd2bb5762c873cc0298bdc9f", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, patchRedirect, false, "a1396042bd2bb5762c873cc0298bdc9f", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    } else {
                        ApplyRefundActivity.getPresenter(ApplyRefundActivity.this).onContinueSubmit();
                    }
                }
            };

            // The tapped row position goes straight to the presenter. It indexes the same reasons
            // list that showRefundInfo hands to the ArrayAdapter.
            reasonItemClickListener = new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, patchRedirect, false, "9f3c9f77015e5ed7bb4dbf46f15e5394", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, patchRedirect, false, "9f3c9f77015e5ed7bb4dbf46f15e5394", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                    } else {
                        // The panel is closed later, by showRefundReason, when the presenter
                        // reports the chosen reason back.
                        ApplyRefundActivity.getPresenter(ApplyRefundActivity.this).onReasonSelected(i);
                    }
                }
            };
        }
    }

    /**
     * These static accessors give the anonymous listeners and the inner view class access to this
     * activity's private fields. Each returns whatever the field holds at call time, so
     * getPresenter yields null before onCreate has created the presenter.
     */
    public static RefundApplyPresenter getPresenter(ApplyRefundActivity applyRefundActivity) {
        return applyRefundActivity.presenter;
    }

    public static View.OnClickListener getClickListener(ApplyRefundActivity applyRefundActivity) {
        return applyRefundActivity.clickListener;
    }

    public static OnRetryListener2 getStatusLayoutListener(ApplyRefundActivity applyRefundActivity) {
        return applyRefundActivity.statusLayoutListener;
    }

    public static TextWatcher getTextWatcher(ApplyRefundActivity applyRefundActivity) {
        return applyRefundActivity.textWatcher;
    }

    public static AdapterView.OnItemClickListener getReasonItemClickListener(ApplyRefundActivity applyRefundActivity) {
        return applyRefundActivity.reasonItemClickListener;
    }

    public static DialogInterface.OnClickListener getContinueSubmitListener(ApplyRefundActivity applyRefundActivity) {
        return applyRefundActivity.continueSubmitListener;
    }

    public static DialogInterface.OnClickListener getUploadFailedListener(ApplyRefundActivity applyRefundActivity) {
        return applyRefundActivity.uploadFailedListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "db4c2e9f1c5acf97d045a25f032f7fd5", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "db4c2e9f1c5acf97d045a25f032f7fd5", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // super.onCreate must run even when the activity finishes immediately afterwards, as
        // Android requires.
        super.onCreate(savedInstanceState);
        // Without the goods info there is nothing to refund. The activity finishes before
        // inflating any layout or creating the presenter.
        if (!loadGoodsListInfo()) {
            finish();
            return;
        }
        setContentView(TradeResources.Layout2.trade_activity_apply_refund);

        // The view wrapper looks up all its widgets under this root panel, so it has to come after
        // setContentView. The presenter is created last and starts loading at once, with the view
        // already able to show loading, error or content.
        View containerView = findViewById(TradeResources.Id.activity_root_panel);
        RefundApplyView refundApplyView = new RefundApplyView(containerView);
        presenter = new RefundApplyPresenter(refundApplyView, goodsListInfo);
        presenter.loadData();
    }

    private boolean loadGoodsListInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7b617fa8fc319718ece3bc6b98c746ac", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7b617fa8fc319718ece3bc6b98c746ac", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Yields null when the extra is missing, for example when the activity is launched without
        // going through start. The cast assumes the extra holds a SelectedRefundGoodsListInfo.
        goodsListInfo = (SelectedRefundGoodsListInfo) getIntent().getSerializableExtra(EXTRA_SELECTED_GOODS_LIST_INFO);
        return goodsListInfo != null;
    }

    @Override
    public void initTitleBar(ActionBarConfig actionBarConfig) {
        if (PatchProxy.isSupport(new Object[]{actionBarConfig}, this, patchRedirect, false, "ba8febb363981952f4a07da0b0e5ee3e", 4611686018427387904L, new Class[]{ActionBarConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actionBarConfig}, this, patchRedirect, false, "ba8febb363981952f4a07da0b0e5ee3e", new Class[]{ActionBarConfig.class}, Void.TYPE);
        } else {
            // The title comes from the trade string resources, and the back button is enabled on
            // the same config chain.
            actionBarConfig.setTitle(TradeResources.StringRes.trade_apply_refund_activity_title).showBackButton(true);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ef07fce2894c2dc648b9419952f6b4f2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ef07fce2894c2dc648b9419952f6b4f2", new Class[0], Void.TYPE);
            return;
        }
        // presenter is never created when the activity finishes early in onCreate
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c600d2c5dfbc1da898525fdd940e34bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c600d2c5dfbc1da898525fdd940e34bc", new Class[0], Void.TYPE);
        } else if (!presenter.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, "82ea04322f49538bdffd0bd3c56e0445", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, "82ea04322f49538bdffd0bd3c56e0445", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the photo picker is handled, so a cancelled pick leaves the
        // current photos as they are. The picker returns its Uri list under the "results" key, and
        // that list goes to onPhotosPicked.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PICK_PHOTO) {
            ArrayList<Uri> photoUris = data.getParcelableArrayListExtra("results");
            presenter.onPhotosPicked(photoUris);
        }
    }

    @Override
    @NonNull
    public String getPageId() {
        // Returns a fixed page id string. Unlike most methods here, it has no PatchProxy guard.
        return "c_mj3v5ps6";
    }

    /**
     * Launches this activity for a result under the caller's own requestCode. The caller later
     * receives RESULT_OK from onRefundSuccess. A null goodsListInfo makes the new activity finish
     * straight away in onCreate.
     */
    public static void start(@NonNull Activity activity, SelectedRefundGoodsListInfo goodsListInfo, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, goodsListInfo, new Integer(requestCode)}, null, patchRedirect, true, "631772db56911fc5b9d847703d68fd40", 4611686018427387904L, new Class[]{Activity.class, SelectedRefundGoodsListInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, goodsListInfo, new Integer(requestCode)}, null, patchRedirect, true, "631772db56911fc5b9d847703d68fd40", new Class[]{Activity.class, SelectedRefundGoodsListInfo.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, ApplyRefundActivity.class);
        intent.putExtra(EXTRA_SELECTED_GOODS_LIST_INFO, goodsListInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Implements the contract that the presenter calls. It finds and wires all widgets once in its
     * constructor and afterwards only changes their state and shows dialogs. As an inner class, it
     * reaches the activity's shared listeners through the static getters.
     */
    class RefundApplyView implements RefundApplyContract {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * The input filter and the progress counter text both use this limit, so they always show
         * the same maximum.
         */
        private static final int MAX_DESC_LENGTH = 500;
        private ScrollView scrollView;
        private RecyclerView goodsRecyclerView;
        @NonNull
        private RefundGoodsAdapter goodsAdapter;
        /**
         * Starts false, so the goods list begins collapsed. toggleGoodsList flips it only after
         * the adapter and the label have changed.
         */
        private boolean goodsListExpanded;
        private TextView expandOrCollapseView;
        private TextView deliveryFeeView;
        private TextView refundAmountDescView;
        private TextView refundAmountView;
        private TextView refundReasonView;
        private EditText problemDescEdit;
        private TextView progressView;
        private ImageView addPhotoView;
        private FlowLayout photosLayout;
        private View submitLoadingView;
        private Button submitButton;
        @NonNull
        private Context context;
        private StatusFrameLayout statusFrameLayout;
        private ListView reasonListView;
        private View reasonPanel;
        /**
         * Kept so that a new upload-failed dialog can dismiss the one still on screen.
         */
        private Dialog uploadFailedDialog;
        /**
         * Kept so that repeated back presses show at most one quit dialog.
         */
        private Dialog quitDialog;
        /**
         * These three lambdas forward to the static dispatch methods at the end of this class,
         * which call the private handlers.
         */
        private View.OnClickListener expandClickListener;
        private View.OnFocusChangeListener focusChangeListener;
        private View.OnTouchListener touchListener;

        public RefundApplyView(@NonNull View containerView) {
            if (PatchProxy.isSupport(new Object[]{ApplyRefundActivity.this, containerView}, this, patchRedirect, false, "8bf8ce56297a25428853abe253cf59b6", 4611686018427387904L, new Class[]{ApplyRefundActivity.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ApplyRefundActivity.this, containerView}, this, patchRedirect, false, "8bf8ce56297a25428853abe253cf59b6", new Class[]{ApplyRefundActivity.class, View.class}, Void.TYPE);
                return;
            }
            this.goodsListExpanded = false;
            this.expandClickListener = view -> dispatchViewClick(this, view);
            this.focusChangeListener = (view, hasFocus) -> dispatchFocusChange(this, view, hasFocus);
            this.touchListener = (view, event) -> dispatchTouch(this, view, event);
            // The context comes from the root view, so strings, drawables and dialogs all use the
            // hosting activity's context.
            this.context = containerView.getContext();

            // The cancel button, and the panel area around the reason list, both close the panel
            // through the activity's handleClick.
            containerView.findViewById(TradeResources.Id.btn_cancel_select_reason).setOnClickListener(ApplyRefundActivity.getClickListener(ApplyRefundActivity.this));
            reasonListView = (ListView) containerView.findViewById(TradeResources.Id.lv_refund_reasons);
            reasonPanel = containerView.findViewById(TradeResources.Id.panel_select_refund_reasons);
            reasonPanel.setOnClickListener(ApplyRefundActivity.getClickListener(ApplyRefundActivity.this));
            statusFrameLayout = (StatusFrameLayout) containerView.findViewById(TradeResources.Id.sfl_apply_refund_content);
            // The status layout switches between the content, loading and error layouts. Its retry
            // button calls the activity's retry listener, which reloads the data.
            statusFrameLayout.setStatusLayoutConfig(StatusLayoutBuilder.create(context)
                    .contentLayout(TradeResources.Layout2.trade_view_apply_refund_content)
                    .loadingLayout(TradeResources.Layout2.view_loading)
                    .errorLayout(TradeResources.Layout2.include_net_request_failed)
                    .retryButtonId(TradeResources.Id.btn_net_request_retry)
                    .tipsViewId(TradeResources.Id.tv_tips)
                    .retryListener(ApplyRefundActivity.getStatusLayoutListener(ApplyRefundActivity.this)).build());

            scrollView = (ScrollView) containerView.findViewById(TradeResources.Id.sv_apply_refund_content);
            goodsRecyclerView = (RecyclerView) containerView.findViewById(TradeResources.Id.rv_refund_goods_list);
            goodsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The adapter starts empty and is filled later by showRefundInfo.
            goodsAdapter = new RefundGoodsAdapter();
            goodsRecyclerView.setAdapter(goodsAdapter);
            expandOrCollapseView = (TextView) containerView.findViewById(TradeResources.Id.tv_expand_or_collapse_goods_list);
            expandOrCollapseView.setOnClickListener(this.expandClickListener);
            deliveryFeeView = (TextView) containerView.findViewById(TradeResources.Id.tv_delivery_fee_amount);
            refundAmountDescView = (TextView) containerView.findViewById(TradeResources.Id.tv_refund_amount_desc);

            containerView.findViewById(TradeResources.Id.bar_select_refund_reason).setOnClickListener(ApplyRefundActivity.getClickListener(ApplyRefundActivity.this));
            refundAmountView = (TextView) containerView.findViewById(TradeResources.Id.tv_refund_amount);
            refundReasonView = (TextView) containerView.findViewById(TradeResources.Id.tv_select_refund_reason);

            problemDescEdit = (EditText) containerView.findViewById(TradeResources.Id.et_problem_desc);
            // The warning text is formatted with the 500-character limit and passed to the filter
            // together with that limit.
            String exceedHint = context.getString(TradeResources.StringRes.trade_apply_refund_warning_edit_problem_desc, MAX_DESC_LENGTH);
            problemDescEdit.setFilters(new InputFilter[]{new LengthInputFilter(MAX_DESC_LENGTH, exceedHint)});
            problemDescEdit.addTextChangedListener(ApplyRefundActivity.getTextWatcher(ApplyRefundActivity.this));
            // Gaining focus scrolls the form down to the photos area. The touch listener lets the
            // field scroll its own text while it sits inside the ScrollView.
            problemDescEdit.setOnFocusChangeListener(this.focusChangeListener);
            problemDescEdit.setOnTouchListener(this.touchListener);
            progressView = (TextView) containerView.findViewById(TradeResources.Id.tv_edit_progress);
            // The counter starts at 0 out of 500 and is updated by showDescProgress.
            progressView.setText(context.getString(TradeResources.StringRes.trade_apply_refund_edit_problem_desc_progress, 0, MAX_DESC_LENGTH));

            addPhotoView = (ImageView) containerView.findViewById(TradeResources.Id.iv_add_photo);
            addPhotoView.setOnClickListener(ApplyRefundActivity.getClickListener(ApplyRefundActivity.this));
            photosLayout = (FlowLayout) containerView.findViewById(TradeResources.Id.panel_add_photos);
            // pickPhoto reads the same maximum, so the hint text here and the picker's limit
            // always match.
            int maxPhotoCount = RefundApplyPresenter.getMaxPhotoCount();
            ((TextView) containerView.findViewById(TradeResources.Id.tv_upload_photo_hint)).setText(context.getString(TradeResources.StringRes.trade_apply_refund_hint_add_photo, maxPhotoCount));

            // showSubmitLoading shows this overlay, and showSubmitError and onRefundSuccess hide
            // it again.
            submitLoadingView = containerView.findViewById(TradeResources.Id.submit_loading_view);
            submitButton = (Button) containerView.findViewById(TradeResources.Id.btn_submit_refund_apply);
            submitButton.setOnClickListener(ApplyRefundActivity.getClickListener(ApplyRefundActivity.this));
        }

        /**
         * Finishes the given activity. The dialog and the button index are not used, because it is
         * wired only to the quit dialog's positive button.
         */
        private static void onQuitConfirmed(Activity activity, DialogInterface dialogInterface, int i) {
            if (PatchProxy.isSupport(new Object[]{activity, dialogInterface, new Integer(i)}, null, patchRedirect, true, "bca4247868f848992f9bb98acbc0e5c0", 4611686018427387904L, new Class[]{Activity.class, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity, dialogInterface, new Integer(i)}, null, patchRedirect, true, "bca4247868f848992f9bb98acbc0e5c0", new Class[]{Activity.class, DialogInterface.class, Integer.TYPE}, Void.TYPE);
            } else {
                activity.finish();
            }
        }

        @Override
        public void showLoading() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b65dafab5b160574a508d81b0e038573", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b65dafab5b160574a508d81b0e038573", new Class[0], Void.TYPE);
            } else {
                this.statusFrameLayout.showLoading();
            }
        }

        @Override
        public void showError(@NonNull ApiError e) {
            if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "50b38cd91b1efba74034767f5bab2983", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "50b38cd91b1efba74034767f5bab2983", new Class[]{ApiError.class}, Void.TYPE);
            } else {
                this.statusFrameLayout.showError(e);
            }
        }

        @Override
        public void showContent() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9daa76ed1be495fda4fc6f975df03eda", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9daa76ed1be495fda4fc6f975df03eda", new Class[0], Void.TYPE);
            } else {
                this.statusFrameLayout.showContent();
            }
        }

        @Override
        public void showRefundInfo(@NonNull RefundApplyInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, "0edf2700683c3cc36ae0a70de0b20322", 4611686018427387904L, new Class[]{RefundApplyInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, "0edf2700683c3cc36ae0a70de0b20322", new Class[]{RefundApplyInfo.class}, Void.TYPE);
                return;
            }
            // Fills every data-driven part of the form from a single RefundApplyInfo, then
            // switches the status layout to content.
            List<RefundGoodsItem> displayedGoods = info.getOrderedGoodsItems();
            this.goodsAdapter.setData(displayedGoods, info.getMinDisplayedGoodsCount());
            // Tells the RecyclerView to redraw after the adapter has been handed the ordered goods
            // and the minimum count to display.
            this.goodsAdapter.notifyDataSetChanged();
            boolean canExpand = info.expandOrCollapseGoodsListEnabled();
            // Visibility is set on the label's parent, so the whole expand row hides when the list
            // cannot expand, not just its text.
            View expandOrCollapseLayout = (View) this.expandOrCollapseView.getParent();
            expandOrCollapseLayout.setVisibility(canExpand ? View.VISIBLE : View.GONE);

            this.deliveryFeeView.setText(StringUtils.formatPrice(info.deliveryPrice));
            String refundAmountDesc = info.refundAmountDesc;
            // A null or empty description hides the view rather than leaving a blank line.
            if (!TextUtils.isEmpty(refundAmountDesc)) {
                this.refundAmountDescView.setText(refundAmountDesc);
                this.refundAmountDescView.setVisibility(View.VISIBLE);
            } else {
                this.refundAmountDescView.setVisibility(View.GONE);
            }
            this.refundAmountView.setText(StringUtils.formatPrice(info.totalPrice));

            // A new adapter is built on every call. Each reason string fills the
            // tv_refund_reason_desc view of the item layout, and the row position is what the
            // click listener reports.
            ArrayAdapter<String> reasonAdapter = new ArrayAdapter<>(context, TradeResources.Layout2.trade_item_refund_reason, TradeResources.Id.tv_refund_reason_desc, info.getReasons());
            this.reasonListView.setAdapter(reasonAdapter);
            this.reasonListView.setOnItemClickListener(ApplyRefundActivity.getReasonItemClickListener(ApplyRefundActivity.this));
            this.statusFrameLayout.showContent();
        }

        @Override
        public void showPhotos(@NonNull List<Uri> photos, boolean hasAddPhotos) {
            if (PatchProxy.isSupport(new Object[]{photos, new Byte(hasAddPhotos ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "f226f5036bb97947aa7b02b4edfea407", 4611686018427387904L, new Class[]{List.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{photos, new Byte(hasAddPhotos ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "f226f5036bb97947aa7b02b4edfea407", new Class[]{List.class, Boolean.TYPE}, Void.TYPE);
                return;
            }
            // The add button is shown only when hasAddPhotos is true.
            addPhotoView.setVisibility(hasAddPhotos ? View.VISIBLE : View.GONE);
            // Removes every child except the last, then inserts each photo panel just before that
            // kept last child, so the photos keep the list's order. For example, with two photos
            // the layout goes from [old1, old2, last] to [last] and then to [p1, p2, last].
            photosLayout.removeViews(0, photosLayout.getChildCount() - 1);
            for (Uri photo : photos) {
                View photoPanel = View.inflate(context, TradeResources.Layout2.trade_view_refund_selected_photo, null);
                // The panel is tagged with its Uri so that showUploadFailed can find it again with
                // findViewWithTag.
                photoPanel.setTag(photo);

                View maskView = photoPanel.findViewById(TradeResources.Id.mask_upload_photo_failed);
                // New panels start without the failed-upload mask; showUploadFailed turns it on
                // later.
                maskView.setVisibility(View.GONE);

                SimpleDraweeView photoView = (SimpleDraweeView) photoPanel.findViewById(TradeResources.Id.sdv_selected_photo);
                // The width and height from ViewTagUtils are passed to the image loader as the
                // target size.
                int[] size = ViewTagUtils.getViewSize(photoView, 0);
                ImageLoader.load(photoView, photo, size[0], size[1]);
                View deleteView = photoPanel.findViewById(TradeResources.Id.iv_delete_photo);
                // The Uri is stored under the icon's own id as the tag key, and removePhoto reads
                // it back with the same key. A resource id is valid as a key for setTag(int,
                // Object).
                deleteView.setTag(deleteView.getId(), photo);
                deleteView.setOnClickListener(ApplyRefundActivity.getClickListener(ApplyRefundActivity.this));

                photosLayout.addView(photoPanel,
                        photosLayout.getChildCount() - 1);
            }
        }

        @Override
        public void showUploadFailed(@NonNull List<Uri> failedUris) {
            if (PatchProxy.isSupport(new Object[]{failedUris}, this, patchRedirect, false, "293fbec7ba1214feface73bd9d92b26d", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{failedUris}, this, patchRedirect, false, "293fbec7ba1214feface73bd9d92b26d", new Class[]{List.class}, Void.TYPE);
                return;
            }
            // Each failed Uri is matched to its panel through the tag set in showPhotos, using
            // equals. Its mask is made visible, and then one dialog reports how many uploads
            // failed.
            for (Uri uri : failedUris) {
                View uploadPhotoPanel = photosLayout.findViewWithTag(uri);
                View maskUploadFailed = uploadPhotoPanel.findViewById(TradeResources.Id.mask_upload_photo_failed);
                maskUploadFailed.setVisibility(View.VISIBLE);
            }
            showUploadFailedDialog(failedUris);
        }

        @Override
        public void showDescProgress(@NonNull String progress) {
            if (PatchProxy.isSupport(new Object[]{progress}, this, patchRedirect, false, "de87da4331fed303af752258d4cdbba6", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{progress}, this, patchRedirect, false, "de87da4331fed303af752258d4cdbba6", new Class[]{String.class}, Void.TYPE);
                return;
            }
            // The counter shows the length of the string passed in against the limit. For example,
            // a 37-character string shows as 37 of 500 in the progress format.
            int progressCount = progress.length();
            this.progressView.setText(context.getString(TradeResources.StringRes.trade_apply_refund_edit_problem_desc_progress, progressCount, MAX_DESC_LENGTH));
        }

        @Override
        public void showSelectReasonHint() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dfaefd73b0354c844aaa5ea6f5b78be6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dfaefd73b0354c844aaa5ea6f5b78be6", new Class[0], Void.TYPE);
            } else {
                ToastUtils2.show(TradeResources.StringRes.trade_apply_refund_hint_select_refund_reason);
            }
        }

        @Override
        public void clearProblemDesc() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "10397754e617584d6dd0ace4c430b1ec", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "10397754e617584d6dd0ace4c430b1ec", new Class[0], Void.TYPE);
                return;
            }
            // Setting empty text also fires the activity's text watcher, so the presenter receives
            // an empty description. A toast then asks the user to enter one.
            problemDescEdit.setText("");
            ToastUtils2.show(TradeResources.StringRes.trade_apply_refund_hint_edit_problem_desc);
        }

        @Override
        public void showAddPhotosHint() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "89ec3318cbc50c6747d22ddf62aeb049", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "89ec3318cbc50c6747d22ddf62aeb049", new Class[0], Void.TYPE);
            } else {
                showAddPhotosDialog();
            }
        }

        private void showAddPhotosDialog() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f5a218f4be972b93e541b69c8c2689b3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f5a218f4be972b93e541b69c8c2689b3", new Class[0], Void.TYPE);
                return;
            }
            // The negative button continues the submission through the presenter. The positive
            // button has no listener attached here. The dialog cannot be cancelled by back or by
            // an outside touch, so the user has to pick one of the two buttons.
            AlertDialogBuilder builder = new AlertDialogBuilder(this.context);
            builder.setMessage(TradeResources.StringRes.trade_apply_refund_msg_add_photos)
                    .setNegativeButton(TradeResources.StringRes.trade_apply_refund_continue_submit, ApplyRefundActivity.getContinueSubmitListener(ApplyRefundActivity.this))
                    .setPositiveButton(TradeResources.StringRes.trade_apply_refund_add_photos);
            Dialog addPhotosDialog = builder.create();
            addPhotosDialog.setCanceledOnTouchOutside(false);
            addPhotosDialog.setCancelable(false);
            addPhotosDialog.show();
        }

        @Override
        public void showSubmitLoading() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bf22ab7b02a881e78429c11cc547e0b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bf22ab7b02a881e78429c11cc547e0b7", new Class[0], Void.TYPE);
            } else {
                this.submitLoadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void showSubmitError(@NonNull String message) {
            if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, "23aa0d4d0410e8ac2c5505114f444dd0", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, "23aa0d4d0410e8ac2c5505114f444dd0", new Class[]{String.class}, Void.TYPE);
            } else {
                // Hides the overlay shown by showSubmitLoading, then shows the message passed in.
                this.submitLoadingView.setVisibility(View.GONE);
                ToastUtils2.show(message);
            }
        }

        @Override
        public void onRefundSuccess(@NonNull RefundResult result) {
            if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "f50337036c144a24b854ecc847c57313", 4611686018427387904L, new Class[]{RefundResult.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "f50337036c144a24b854ecc847c57313", new Class[]{RefundResult.class}, Void.TYPE);
                return;
            }
            this.submitLoadingView.setVisibility(View.GONE);
            // If no activity can be resolved from the context, only the overlay is hidden.
            // Otherwise the refund detail URL opens, RESULT_OK is set for the caller of start, and
            // this screen finishes.
            Activity activity = RouterUtils.getActivity(this.context);
            if (activity != null) {
                RouterUtils.openUrl(activity, result.refundDetailUrl);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }

        @Override
        public void showRefundReason(@Nullable String reason) {
            if (PatchProxy.isSupport(new Object[]{reason}, this, patchRedirect, false, "0d9ee83e99130edf6f45386f231941a5", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{reason}, this, patchRedirect, false, "0d9ee83e99130edf6f45386f231941a5", new Class[]{String.class}, Void.TYPE);
                return;
            }
            // Closes the reason panel and writes the reason into the bar in one step. A null
            // reason leaves the bar text empty.
            this.reasonPanel.setVisibility(View.GONE);
            this.refundReasonView.setText(reason);
        }

        @Override
        public void showDescInput() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8140121b771d13a3ebaebef0842617e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8140121b771d13a3ebaebef0842617e3", new Class[0], Void.TYPE);
                return;
            }
            // Raises the keyboard on the description field and also shows the reason panel, the
            // same panel that showRefundReason and the cancel clicks hide.
            InputUtils.showKeyboard(this.context, this.problemDescEdit);
            this.reasonPanel.setVisibility(View.VISIBLE);
        }

        @Override
        public void confirmQuit() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "71914dc6d32798161852f4abe7c76c9d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "71914dc6d32798161852f4abe7c76c9d", new Class[0], Void.TYPE);
            } else {
                showQuitDialog();
            }
        }

        private void showQuitDialog() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "104146553f3acf1e38197a573d535139", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "104146553f3acf1e38197a573d535139", new Class[0], Void.TYPE);
            } else if (this.quitDialog == null || !this.quitDialog.isShowing()) {
                ApplyRefundActivity activity = ApplyRefundActivity.this;
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
                alertDialogBuilder.setMessage(TradeResources.StringRes.trade_apply_refund_msg_quit_apply_refund).setNegativeButton(TradeResources.StringRes.trade_apply_refund_cancel_quit_apply_refund).setPositiveButton(TradeResources.StringRes.trade_apply_refund_confirm_quit_apply_refund, (dialog, which) -> dispatchQuitConfirmed(activity, dialog, which));
                this.quitDialog = alertDialogBuilder.create();
                this.quitDialog.setCanceledOnTouchOutside(false);
                this.quitDialog.setCancelable(false);
                this.quitDialog.show();
            }
        }

        private void showUploadFailedDialog(@NonNull List<Uri> failedUris) {
            if (PatchProxy.isSupport(new Object[]{failedUris}, this, patchRedirect, false, "8be3fd88e56495b7b8a6e0e485d442c7", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{failedUris}, this, patchRedirect, false, "8be3fd88e56495b7b8a6e0e485d442c7", new Class[]{List.class}, Void.TYPE);
                return;
            }
            // A dialog still on screen from an earlier failure is dismissed first, so only the
            // newest failure count is shown.
            if (this.uploadFailedDialog != null && this.uploadFailedDialog.isShowing()) {
                this.uploadFailedDialog.dismiss();
            }
            int failedCount = failedUris.size();
            AlertDialogBuilder builder = new AlertDialogBuilder(this.context);
            // Both buttons use the activity's upload-failed listener, which maps the negative
            // button to cancel and the positive button to retry.
            builder.setMessage(this.context.getString(TradeResources.StringRes.trade_apply_refund_msg_upload_photo_failed, failedCount)).setNegativeButton(TradeResources.StringRes.trade_apply_refund_cancel_upload_photo, ApplyRefundActivity.getUploadFailedListener(ApplyRefundActivity.this)).setPositiveButton(TradeResources.StringRes.trade_apply_refund_retry_upload_photo, ApplyRefundActivity.getUploadFailedListener(ApplyRefundActivity.this));
            this.uploadFailedDialog = builder.create();
            this.uploadFailedDialog.setCancelable(false);
            this.uploadFailedDialog.setCanceledOnTouchOutside(false);
            this.uploadFailedDialog.show();
        }

        private void onViewClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "fb5519fda16a57a9bebb5d9f09d6bdb4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "fb5519fda16a57a9bebb5d9f09d6bdb4", new Class[]{View.class}, Void.TYPE);
                return;
            }
            int id = v.getId();
            // Only the expand/collapse label is given this listener; any other id is ignored.
            if (id == TradeResources.Id.tv_expand_or_collapse_goods_list) {
                toggleGoodsList();
            }
        }

        private void onFocusChanged(View v, boolean hasFocus) {
            if (PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "a70366662e7ccac708fdea71d6e8eacc", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "a70366662e7ccac708fdea71d6e8eacc", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
            } else if (v.getId() == TradeResources.Id.et_problem_desc && hasFocus) {
                this.scrollView.smoothScrollTo(0, this.photosLayout.getTop());
            }
        }

        private void toggleGoodsList() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c10b94fb03fa3e8903b17c4c2f7d27f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c10b94fb03fa3e8903b17c4c2f7d27f4", new Class[0], Void.TYPE);
                return;
            }
            // The label text and end drawable always offer the next action: collapse while
            // expanded, expand while collapsed. The flag flips last, after the adapter call.
            if (this.goodsListExpanded) {
                this.goodsAdapter.collapse();
                this.expandOrCollapseView.setText(TradeResources.StringRes.trade_apply_refund_expand_goods_list);
                Drawable expandDrawable = ContextCompat.getDrawable(this.context, TradeResources.DrawableRes.trade_ic_expand_goods_list);
                this.expandOrCollapseView.setCompoundDrawablesWithIntrinsicBounds(null, null, expandDrawable, null);
            } else {
                this.goodsAdapter.expand();
                this.expandOrCollapseView.setText(TradeResources.StringRes.trade_apply_refund_collapse_goods_list);
                Drawable collapseDrawable = ContextCompat.getDrawable(this.context, TradeResources.DrawableRes.trade_ic_collapse_goods_list);
                this.expandOrCollapseView.setCompoundDrawablesWithIntrinsicBounds(null, null, collapseDrawable, null);
            }
            this.goodsListExpanded = !this.goodsListExpanded;
        }

        private boolean onTouch(View v, MotionEvent event) {
            if (PatchProxy.isSupport(new Object[]{v, event}, this, patchRedirect, false, "c070fa4f7a9a09deb1b48dd69f9b88ba", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, patchRedirect, false, "c070fa4f7a9a09deb1b48dd69f9b88ba", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
            }
            // When the description has text to scroll, the parent is asked not to intercept
            // touches, so drags scroll the text instead of the ScrollView. On ACTION_UP the parent
            // gets interception back. Returning false still lets the EditText handle the event
            // itself, for focus and the cursor.
            if (v.getId() == TradeResources.Id.et_problem_desc) {
                EditText descEdit = (EditText) v;
                if (canScrollText(descEdit)) {
                    ViewParent parent = v.getParent();
                    parent.requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            return false;
        }

        private boolean canScrollText(@NonNull EditText descEdit) {
            if (PatchProxy.isSupport(new Object[]{descEdit}, this, patchRedirect, false, "2b2efb13c3c2d30b5338e5e86885eab9", 4611686018427387904L, new Class[]{EditText.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{descEdit}, this, patchRedirect, false, "2b2efb13c3c2d30b5338e5e86885eab9", new Class[]{EditText.class}, Boolean.TYPE)).booleanValue();
            }
            // maxScrollY is the height of the text layout minus the visible text area. Example: a
            // 600 px layout in a 300 px view with 20 px top and bottom padding gives 600 - 260 =
            // 340; at scrollY 0 the test 0 < 339 holds, so the result is true. A 200 px layout
            // gives -60; at scrollY 0 both tests fail, so the result is false.
            int maxScrollY = descEdit.getLayout().getHeight() - (descEdit.getHeight() - descEdit.getCompoundPaddingTop() - descEdit.getCompoundPaddingBottom());
            // Zero means the text exactly fills the visible area, leaving nothing to scroll.
            if (maxScrollY != 0) {
                int curscrollY = descEdit.getScrollY();
                if (curscrollY > 0 || curscrollY < maxScrollY - 1) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Static bridges called by the lambdas above. Each one only forwards to the matching
         * private handler of this view.
         */
        public static void dispatchQuitConfirmed(Activity activity, DialogInterface dialogInterface, int i) {
            onQuitConfirmed(activity, dialogInterface, i);
        }

        public static void dispatchViewClick(RefundApplyView refundApplyView, View view) {
            refundApplyView.onViewClick(view);
        }

        public static void dispatchFocusChange(RefundApplyView refundApplyView, View view, boolean hasFocus) {
            refundApplyView.onFocusChanged(view, hasFocus);
        }

        public static boolean dispatchTouch(RefundApplyView refundApplyView, View view, MotionEvent event) {
            return refundApplyView.onTouch(view, event);
        }
    }

    /**
     * Set in the constructor. RefundApplyView attaches it to the reason cancel button and panel,
     * the reason bar, the add-photo button, the submit button and every photo delete icon.
     */
    private View.OnClickListener clickListener;

    private void handleClick(View clickView) {
        if (PatchProxy.isSupport(new Object[]{clickView}, this, patchRedirect, false, "75581071177b94fca8ad9ba8bea49585", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clickView}, this, patchRedirect, false, "75581071177b94fca8ad9ba8bea49585", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Routes by view id. The cancel button and the reason panel both cancel the reason choice,
        // and the reason bar goes to onReasonBarClick. The add-photo button starts the permission
        // flow, submit goes to the presenter, and a delete icon asks for confirmation first.
        // Unknown ids are ignored.
        int id = clickView.getId();
        if (id == TradeResources.Id.btn_cancel_select_reason || id == TradeResources.Id.panel_select_refund_reasons) {
            presenter.onReasonPanelCancel();
        } else if (id == TradeResources.Id.bar_select_refund_reason) {
            presenter.onReasonBarClick();
        } else if (id == TradeResources.Id.iv_add_photo) {
            requestPhotoPermission();
        } else if (id == TradeResources.Id.btn_submit_refund_apply) {
            presenter.submit();
        } else if (id == TradeResources.Id.iv_delete_photo) {
            showDeletePhotoDialog(clickView);
        }
    }

    /**
     * Created on first use and reused for later add-photo taps.
     */
    private PermissionRequest permissionHelper;

    @SuppressLint({"CheckResult"})
    private void requestPhotoPermission() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "238a0f07bb05770a4ac53ce9b1bf0a0f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "238a0f07bb05770a4ac53ce9b1bf0a0f", new Class[0], Void.TYPE);
            return;
        }
        if (permissionHelper == null) {
            permissionHelper = new PermissionRequest(this);
        }
        // Camera and storage permissions are requested together, and the result comes back through
        // dispatchPermissionResult to handlePermissionResult.
        permissionHelper.addPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).request(permissionResult -> dispatchPermissionResult(this, permissionResult));
    }

    private void handlePermissionResult(PermissionResult permissionResult) {
        if (PatchProxy.isSupport(new Object[]{permissionResult}, this, patchRedirect, false, "175d9a07741ff7828d931673e0468d30", 4611686018427387904L, new Class[]{PermissionResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{permissionResult}, this, patchRedirect, false, "175d9a07741ff7828d931673e0468d30", new Class[]{PermissionResult.class}, Void.TYPE);
        } else if (permissionResult.granted) {
            pickPhoto();
        } else {
            showPermissionDialog();
        }
    }

    /**
     * Kept so that repeated denials do not open a second dialog while one is still showing.
     */
    private Dialog requestPermissionDialog;

    private void showPermissionDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c111569674e1153fea9487373340ba3b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c111569674e1153fea9487373340ba3b", new Class[0], Void.TYPE);
            return;
        }
        if (requestPermissionDialog == null || !requestPermissionDialog.isShowing()) {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
            // The negative button has no listener. The positive button opens this app's system
            // settings through PermissionUtils.
            alertDialogBuilder.setMessage(TradeResources.StringRes.trade_apply_refund_msg_request_permissions)
                    .setNegativeButton(TradeResources.StringRes.trade_apply_refund_cancel_request_permissions)
                    .setPositiveButton(TradeResources.StringRes.trade_apply_refund_set_request_permissions, (dialog, which) -> dispatchGoToSettingsClick(this, dialog, which));
            requestPermissionDialog = alertDialogBuilder.create();
            requestPermissionDialog.show();
        }
    }

    private void onGoToSettingsClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "473c0b625638c5954ced81419f364a68", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "473c0b625638c5954ced81419f364a68", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The dialog and the button index are unused, because only the positive button is
            // wired to this handler.
            PermissionUtils.openAppSettings(this);
        }
    }

    private void pickPhoto() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1a1e20a8ebcf2b1200786f943ac24757", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1a1e20a8ebcf2b1200786f943ac24757", new Class[0], Void.TYPE);
            return;
        }
        // An implicit action restricted to this app's own package by setPackage, so only a picker
        // inside the app can answer it. The extras pass the maximum count under the "lmits" key,
        // the photos already selected, a hint built from the same maximum, and a flag that allows
        // taking a new photo.
        Intent intent = new Intent("com.meituan.android.intent.action.pick_review_photo");
        int maxPhotoCount = RefundApplyPresenter.getMaxPhotoCount();
        intent.putExtra("lmits", maxPhotoCount);
        intent.putExtra("selected", presenter.getSelectedPhotos());
        intent.putExtra("alert_text", getString(TradeResources.StringRes.trade_apply_refund_hint_max_selected_photos, maxPhotoCount));
        intent.putExtra("take_photo", true);
        intent.setPackage(getPackageName());
        // resolveActivity returns null when no activity handles the action. In that case nothing
        // is launched and no message is shown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
        }
    }

    /**
     * Kept so that a new delete confirmation replaces any one still on screen.
     */
    private Dialog deletePhotoDialog;

    private void showDeletePhotoDialog(View deleteView) {
        if (PatchProxy.isSupport(new Object[]{deleteView}, this, patchRedirect, false, "d81eac5f22e45c1c3176500ffb9bff9e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{deleteView}, this, patchRedirect, false, "d81eac5f22e45c1c3176500ffb9bff9e", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Dismisses any confirmation still open, so only the one for the latest tapped icon
        // remains.
        if (deletePhotoDialog != null && deletePhotoDialog.isShowing()) {
            deletePhotoDialog.dismiss();
        }

        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(TradeResources.StringRes.trade_apply_refund_msg_delete_photo)
                .setNegativeButton(TradeResources.StringRes.trade_apply_refund_cancel_delete_photo)
                .setPositiveButton(TradeResources.StringRes.trade_apply_refund_confirm_delete_photo, (dialog, which) -> dispatchDeletePhotoConfirmed(this, deleteView, dialog, which));
        deletePhotoDialog = builder.create();
        // Unlike the quit, add-photos and upload-failed dialogs, this one can be dismissed by back
        // or by an outside touch, which keeps the photo.
        deletePhotoDialog.setCancelable(true);
        deletePhotoDialog.setCanceledOnTouchOutside(true);
        deletePhotoDialog.show();
    }

    private void onDeletePhotoConfirmed(View deleteView, DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{deleteView, dialog, new Integer(which)}, this, patchRedirect, false, "a815302e7eed839895409a0f52ba7e51", 4611686018427387904L, new Class[]{View.class, DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{deleteView, dialog, new Integer(which)}, this, patchRedirect, false, "a815302e7eed839895409a0f52ba7e51", new Class[]{View.class, DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            removePhoto(deleteView);
        }
    }

    private void removePhoto(View deleteView) {
        if (PatchProxy.isSupport(new Object[]{deleteView}, this, patchRedirect, false, "58034c5c97c6935d215aa31a8cf248b6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{deleteView}, this, patchRedirect, false, "58034c5c97c6935d215aa31a8cf248b6", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Reads the Uri stored under the icon's own id in showPhotos and passes it to the
        // presenter. The photos row itself is not touched here; any change to it has to come back
        // from the presenter.
        Uri photoUri = (Uri) deleteView.getTag(deleteView.getId());
        presenter.onPhotoRemove(photoUri);
    }

    /**
     * These listener fields are assigned once in the constructor and handed out through the static
     * getters. They have no initializers, so they stay null when the constructor body is
     * redirected.
     */
    private OnRetryListener2 statusLayoutListener;

    private TextWatcher textWatcher;

    private DialogInterface.OnClickListener uploadFailedListener;

    private DialogInterface.OnClickListener continueSubmitListener;

    private AdapterView.OnItemClickListener reasonItemClickListener;

    /**
     * Static bridges called by the lambdas in this activity. Each one only forwards to the
     * matching private handler.
     */
    public static void dispatchGoToSettingsClick(ApplyRefundActivity applyRefundActivity, DialogInterface dialog, int which) {
        applyRefundActivity.onGoToSettingsClick(dialog, which);
    }

    public static void dispatchClick(ApplyRefundActivity applyRefundActivity, View clickView) {
        applyRefundActivity.handleClick(clickView);
    }

    public static void dispatchDeletePhotoConfirmed(ApplyRefundActivity applyRefundActivity, View deleteView, DialogInterface dialog, int which) {
        applyRefundActivity.onDeletePhotoConfirmed(deleteView, dialog, which);
    }

    public static void dispatchPermissionResult(ApplyRefundActivity applyRefundActivity, PermissionResult permissionResult) {
        applyRefundActivity.handlePermissionResult(permissionResult);
    }
}
