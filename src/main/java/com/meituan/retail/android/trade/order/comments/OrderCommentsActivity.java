/*
 * Runs a screen that collects comments on the items of one order and submits them. onCreate
 * attaches a presenter with this activity as its view, reads the order id from the launching
 * intent and asks the presenter to load the commentable items, which come back through
 * showLoading, showComments, showEmpty or showError into a status layout that wraps a
 * RecyclerView. While the user edits, a local broadcast re-enables the commit button, and picture
 * selections return through onActivityResult, keyed by list position. Commit gathers the adapter
 * items into a CommentCommitInfo and submits it through the presenter, onCommitSuccess closes the
 * screen, and onDestroy releases the shared comment cache and the receiver.
 */
package com.meituan.retail.android.trade.order.comments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.meituan.passport.utils.CollectionUtils;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.android.report.Analytics;
import com.meituan.retail.core.android.trade.TradeResources.Id;
import com.meituan.retail.core.android.trade.TradeResources.Layout2;
import com.meituan.retail.core.android.trade.TradeResources.StringRes;
import com.meituan.retail.c.android.trade.function.router.RouterUtils;
import com.meituan.retail.c.android.trade.model.comment.CommentCommitInfo;
import com.meituan.retail.c.android.trade.model.comment.CommentableItem;
import com.meituan.retail.c.android.trade.shoppingcart.CartNavigator;
import com.meituan.retail.c.android.trade.widget.comment.OrderCommentCache;
import com.meituan.retail.c.android.ui.base.ActionBarConfig;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.retail.c.android.widget.dialog.AlertDialogBuilder;
import com.meituan.retail.c.android.widget.statuslayout.StatusFrameLayout;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Serves both as the click listener for the commit button and as the view the presenter reports
 * to, so presenter callbacks act directly on the status layout and adapter held here.
 */
public class OrderCommentsActivity extends BaseActivity implements View.OnClickListener, OrderCommentsView {
    /**
     * Passed to PatchProxy at the top of every method here; when PatchProxy.isSupport reports a
     * replacement for that method, accessDispatch runs it and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Start of the request-code range for picking pictures: this base plus a list position, such
     * as 1000 + 3 = 1003, lets onActivityResult find row 3 again, and the range check there
     * accepts 1000 to 1999.
     */
    public static final int PIC_REQUEST_BASE = 1000;
    /**
     * Local broadcast action that CommentButtonReceiver listens for; any sender of this action
     * turns the commit button on.
     */
    public static final String ACTION_COMMENT_CHANGED = "com.meituan.retail.c.android.trade.order.comments.comment_changed";
    private StatusFrameLayout statusLayout;
    private MultiTypeAdapter adapter;
    private Button commitButton;
    /**
     * Created and attached in onCreate before any load, so the show callbacks have this activity
     * to report to.
     */
    private OrderCommentsPresenter presenter;
    /**
     * Order under review; stays 0 when the launching intent carries no "order_id" value.
     */
    private long orderId;
    /**
     * Created in the constructor so the same instance is registered in onCreate and unregistered
     * in onDestroy; a different instance would leave the first one registered.
     */
    private BroadcastReceiver commentChangedReceiver;


    //内部类
    class CommentButtonReceiver extends BroadcastReceiver {
        /**
         * Same PatchProxy hook as the outer class, kept separately for the receiver's own methods.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public CommentButtonReceiver() {
            if (PatchProxy.isSupport(new Object[]{OrderCommentsActivity.this}, this, changeQuickRedirect, false, "9be0b7a45e2d5e789c3a782ad65cb16d", 4611686018427387904L, new Class[]{OrderCommentsActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{OrderCommentsActivity.this}, this, changeQuickRedirect, false, "9be0b7a45e2d5e789c3a782ad65cb16d", new Class[]{OrderCommentsActivity.class}, Void.TYPE);
            }
        }

        /**
         * Enables the commit button when the comment-changed action arrives and never disables it.
         * The null and action checks make a stray or empty intent a no-op, even though the filter
         * already limits the action. As an inner class it reaches commitButton of the enclosing
         * activity, which is set only once initStatusLayout has run.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "11eb5e50ca5679ea10a3ce568a107af9", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "11eb5e50ca5679ea10a3ce568a107af9", new Class[]{Context.class, Intent.class}, Void.TYPE);
            } else if (intent != null && !TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals(OrderCommentsActivity.ACTION_COMMENT_CHANGED)) {
                OrderCommentsActivity.this.commitButton.setEnabled(true);
            }
        }
    }

    public OrderCommentsActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c3357013c1d8ca409f3b62bb0cbe9440", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c3357013c1d8ca409f3b62bb0cbe9440", new Class[0], Void.TYPE);
            return;
        }
        // Built here so the field is set before onCreate registers it and before onDestroy
        // unregisters it.
        this.commentChangedReceiver = new CommentButtonReceiver();
    }

    /**
     * Order matters here: the presenter is attached before loadComments so it has a view to report
     * to, initStatusLayout runs first so statusLayout and adapter exist when results arrive, and
     * readOrderId comes before loadComments, or the load would use order id 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "22fb0b15f9206eaf3c75cc81c1a81dbd", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "22fb0b15f9206eaf3c75cc81c1a81dbd", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(Layout2.trade_activity_order_comments);
        this.presenter = new OrderCommentsPresenterImpl();
        this.presenter.attachView(this);
        initStatusLayout();
        readOrderId();
        this.presenter.loadComments(this.orderId);
        // Registered after the first load is requested; until a comment-changed broadcast arrives,
        // the commit button keeps whatever enabled state the layout gives it.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.commentChangedReceiver, new IntentFilter(ACTION_COMMENT_CHANGED));
    }

    /**
     * Configures the status frame with content, loading, empty and error layouts, and routes retry
     * clicks on the error layout to the listener that LoadingStatusConfigFactory builds. It then
     * wires the commit button and the list, so it must run before anything touches commitButton or
     * adapter.
     */
    private void initStatusLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af7dc6167069e60828b69d26b2a874ea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af7dc6167069e60828b69d26b2a874ea", new Class[0], Void.TYPE);
            return;
        }
        this.statusLayout = (StatusFrameLayout) findViewById(Id.sfl_content);
        this.statusLayout.setStatusLayoutConfig(StatusLayoutBuilder.newBuilder(this).contentLayout(Layout2.trade_view_order_comments).loadingLayout(Layout2.view_loading).emptyLayout(Layout2.trade_view_status_empty).errorLayout(Layout2.include_net_request_failed).retryViewId(Id.btn_net_request_retry).retryListener(LoadingStatusConfigFactory.create(this)).build());
        this.commitButton = (Button) findViewById(Id.btn_commit);
        this.commitButton.setOnClickListener(this);
        initRecyclerView();
    }

    /**
     * Repeats the initial load for the same orderId; the view argument is not used.
     */
    private void reloadComments(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d7d1df385d4eb104400e01676905969b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d7d1df385d4eb104400e01676905969b", new Class[]{View.class}, Void.TYPE);
        } else {
            this.presenter.loadComments(this.orderId);
        }
    }

    private void readOrderId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1454728e0f8cf6f1d375f7e8f8ad1dc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1454728e0f8cf6f1d375f7e8f8ad1dc", new Class[0], Void.TYPE);
        } else {
            // 0 is supplied as the default value, so a missing "order_id" leaves orderId at 0.
            this.orderId = RouterUtils.getParam(getIntent(), "order_id", Long.valueOf(0)).longValue();
        }
    }

    /**
     * Uses a vertical LinearLayoutManager with a MultiTypeAdapter; the binders are registered
     * right after the adapter is created, so they are in place before showComments sets any items.
     */
    private void initRecyclerView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0703f5f21136fa879e7b110edffef4f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0703f5f21136fa879e7b110edffef4f", new Class[0], Void.TYPE);
            return;
        }
        RecyclerView listView = (RecyclerView) findViewById(Id.rl_list);
        this.adapter = new MultiTypeAdapter();
        listView.setAdapter(this.adapter);
        listView.setLayoutManager(new LinearLayoutManager(this));
        registerItemBinders();
    }

    /**
     * Maps each item class to the binder that draws it, one for CommentInfo rows and one for
     * CommentTipItemModel rows; no other class has a binder registered here.
     */
    private void registerItemBinders() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c39b07439291394ebdc4cece21c96ac2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c39b07439291394ebdc4cece21c96ac2", new Class[0], Void.TYPE);
            return;
        }
        this.adapter.register(CommentInfo.class, new CommentItemViewBinder());
        this.adapter.register(CommentTipItemModel.class, new CommentTipItemViewBinder());
    }

    /**
     * Clears the shared OrderCommentCache instance, which onActivityResult fills with picked
     * pictures, and unregisters the receiver registered in onCreate so the broadcast manager no
     * longer holds it.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "011e982543dfa63879c851876ab54c64", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "011e982543dfa63879c851876ab54c64", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        OrderCommentCache.getInstance().clear();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.commentChangedReceiver);
    }

    @Override
    public void configActionBar(ActionBarConfig actionBarConfig) {
        if (PatchProxy.isSupport(new Object[]{actionBarConfig}, this, changeQuickRedirect, false, "d00f0b4215018ee3afcb56154aa48b47", 4611686018427387904L, new Class[]{ActionBarConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actionBarConfig}, this, changeQuickRedirect, false, "d00f0b4215018ee3afcb56154aa48b47", new Class[]{ActionBarConfig.class}, Void.TYPE);
        } else {
            // Back presses from the action bar and the device both lead to the handling below.
            actionBarConfig.setTitle(StringRes.trade_order_comment_review).setShowBack(true);
        }
    }

    /**
     * Constant page identifier for the base activity; it does not depend on any state here.
     */
    @Override
    public String getCid() {
        return "c_chaoshi_qgm9cmet";
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8be53f46b4157e9df1a422fc04dea768", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8be53f46b4157e9df1a422fc04dea768", new Class[0], Void.TYPE);
        } else {
            this.statusLayout.showLoading();
        }
    }

    /**
     * Switches the status layout to content before swapping in the new items, then refreshes the
     * whole list; this items list is the one that hasAnyCommented, buildCommitInfo and
     * onActivityResult read.
     */
    @Override
    public void showComments(Items items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, "bc6a0c5ee1132e48de9f6e784c4997b1", 4611686018427387904L, new Class[]{Items.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, "bc6a0c5ee1132e48de9f6e784c4997b1", new Class[]{Items.class}, Void.TYPE);
            return;
        }
        this.statusLayout.showContent();
        this.adapter.setItems(items);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * The error view shows the ApiError together with the retry button configured in
     * initStatusLayout.
     */
    @Override
    public void showError(ApiError apiError) {
        if (PatchProxy.isSupport(new Object[]{apiError}, this, changeQuickRedirect, false, "47af70da4c835ef909d6d580d8d4571d", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiError}, this, changeQuickRedirect, false, "47af70da4c835ef909d6d580d8d4571d", new Class[]{ApiError.class}, Void.TYPE);
        } else {
            this.statusLayout.showError(apiError);
        }
    }

    @Override
    public void showEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1aebc0abbc53cc54765b9e58bd3cfe0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1aebc0abbc53cc54765b9e58bd3cfe0", new Class[0], Void.TYPE);
        } else {
            this.statusLayout.showEmpty();
        }
    }

    /**
     * Runs after the presenter reports a successful submit. It tells CartNavigator that this order
     * was commented, shows a success toast, asks CartNavigator to check refunds only when
     * isCheckRefundNum is true, and finishes last, so the earlier calls still get a live activity
     * as context.
     */
    @Override
    public void onCommitSuccess(boolean isCheckRefundNum) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isCheckRefundNum ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7d72786189de2ae554917a0b53958fbc", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isCheckRefundNum ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7d72786189de2ae554917a0b53958fbc", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        CartNavigator.notifyOrderCommented(this, this.orderId);
        ToastUtils2.show(StringRes.trade_comment_success);
        if (isCheckRefundNum) {
            CartNavigator.checkRefundNum(this, this.orderId);
        }
        finish();
    }

    /**
     * Accepts only RESULT_OK with request codes from 1000 to 1999, since the integer division
     * gives 1 only there. For requestCode 1003, 1003 / 1000 = 1 passes and 1003 % 1000 = 3 selects
     * the fourth adapter item; code 2003 gives 2 and is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "b3b9e5d2c07f550c7bd70935968eec7a", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "b3b9e5d2c07f550c7bd70935968eec7a", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else if (resultCode == Activity.RESULT_OK && requestCode / 1000 == 1) {
            // the request code carries the list position below the 1000 base
            int position = requestCode % 1000;
            List<?> datas = this.adapter.getItems();
            // The "results" extra holds the picked pictures; they are stored on the matching row
            // only when that row is a CommentableItem, but are written to the shared cache in
            // every case.
            ArrayList selectPics = data.getParcelableArrayListExtra("results");
            Object orderCommetable = datas.get(position);
            if (orderCommetable instanceof CommentableItem) {
                ((CommentableItem) orderCommetable).setSelectPic(selectPics);
            }
            OrderCommentCache.getInstance().setSelectPics(selectPics);
            // Full refresh so the row shows its new pictures.
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1138370c88332e8cd9c54c1c4939b1e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1138370c88332e8cd9c54c1c4939b1e3", new Class[0], Void.TYPE);
        } else {
            // Back presses always go through the confirmation check rather than straight to the
            // default behaviour.
            confirmExitOrFinish();
        }
    }

    /**
     * With nothing written yet, the page closes at once. Otherwise a dialog offers a give-up
     * button, whose listener leads to onQuitConfirmed and finishes, and a go-on button with no
     * listener attached, which leaves the page open.
     */
    private void confirmExitOrFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f3c02115a2f146af59275f96c777a2c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f3c02115a2f146af59275f96c777a2c", new Class[0], Void.TYPE);
        } else if (!hasAnyCommented()) {
            finish();
        } else {
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
            dialogBuilder.setMessage(StringRes.trade_apply_comment_msg_quit_apply_refund).setConfirmButton(StringRes.trade_comment_give_up, QuitDialogListener.create(this)).setCancelButton(StringRes.trade_comment_go_on);
            dialogBuilder.create().show();
        }
    }

    /**
     * The dialog and which arguments are ignored; any confirm click finishes the activity.
     */
    private void onQuitConfirmed(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "bcbafd5de46d109fe305b966a39c6f1f", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "bcbafd5de46d109fe305b966a39c6f1f", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            finish();
        }
    }

    /**
     * Returns true as soon as one CommentableItem reports hasCommented, skips rows of any other
     * type, and gives false for an empty list. Both the back-press check and commit validation
     * rely on it.
     */
    private boolean hasAnyCommented() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "96099b9834a3f082d2bc3c81bc6a817f", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "96099b9834a3f082d2bc3c81bc6a817f", new Class[0], Boolean.TYPE)).booleanValue();
        }
        List<?> datas = this.adapter.getItems();
        if (CollectionUtils.isEmpty(datas)) {
            return false;
        }
        for (Object data : datas) {
            if ((data instanceof CommentableItem) && ((CommentableItem) data).hasCommented()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the commit button is handled. The click is reported to Analytics after the validation
     * step, whether or not the submit was sent.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1d34fa1b095e025a13754674cae93c01", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1d34fa1b095e025a13754674cae93c01", new Class[]{View.class}, Void.TYPE);
        } else if (view.getId() == Id.btn_commit) {
            CommentCommitInfo commitInfo = buildCommitInfo();
            if (validateCommitInfo(commitInfo)) {
                this.presenter.commitComments(commitInfo);
            }
            Analytics.reportClick("b_chaoshi_ifryy5ex_mc");
        }
    }

    /**
     * Each CommentableItem writes its own part into the shared CommentCommitInfo through
     * visitCommitInfo, in adapter order; orderId is set after the loop, so it replaces any value
     * an item wrote there.
     */
    private CommentCommitInfo buildCommitInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4828c75348f8663ce278e2cb8975e0fb", 4611686018427387904L, new Class[0], CommentCommitInfo.class)) {
            return (CommentCommitInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4828c75348f8663ce278e2cb8975e0fb", new Class[0], CommentCommitInfo.class);
        }
        CommentCommitInfo commitInfo = new CommentCommitInfo();
        for (Object commetable : this.adapter.getItems()) {
            if (commetable instanceof CommentableItem) {
                ((CommentableItem) commetable).visitCommitInfo(commitInfo);
            }
        }
        commitInfo.orderId = this.orderId;
        return commitInfo;
    }

    /**
     * Passes when at least one item has been commented, judged from the adapter items rather than
     * from the commitInfo argument; otherwise it shows a toast asking for comment text and returns
     * false, so nothing is submitted.
     */
    private boolean validateCommitInfo(CommentCommitInfo commitInfo) {
        if (PatchProxy.isSupport(new Object[]{commitInfo}, this, changeQuickRedirect, false, "d1c38407481a4fb9e8bd8c8d63c894b4", 4611686018427387904L, new Class[]{CommentCommitInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{commitInfo}, this, changeQuickRedirect, false, "d1c38407481a4fb9e8bd8c8d63c894b4", new Class[]{CommentCommitInfo.class}, Boolean.TYPE)).booleanValue();
        }
        if (hasAnyCommented()) {
            return true;
        }
        ToastUtils2.show((CharSequence) getString(StringRes.trade_please_write_comment_info));
        return false;
    }

    /**
     * Public static entry that forwards a dialog click to the private onQuitConfirmed of the given
     * activity, so code outside this class can reach it.
     */
    public static void onQuitDialogClick(OrderCommentsActivity activity, DialogInterface dialog, int which) {
        activity.onQuitConfirmed(dialog, which);
    }

    /**
     * Same pattern for retry, forwarding to the private reloadComments of the given activity.
     */
    public static void onRetryClick(OrderCommentsActivity activity, View view) {
        activity.reloadComments(view);
    }
}
