/*
 * Shows a push message bar with a close or arrow icon and handles taps on it according to the
 * message type. show() fills the text and sets up the icon from msgType and cycleType, then makes
 * the bar visible and reports a view event chosen by opSource. The overridden setVisibility tells
 * an optional OnDismissListener when the bar appears, passing its measured height, and when it is
 * hidden. Taps on the close icon or the bar body either dismiss the message, open a confirm dialog
 * or open the message's link. dismissMessage hides the bar and tells the server the message was
 * closed. The onClick paths other than a null-message body tap depend on show() having stored a
 * message first.
 */
package com.meituan.retail.c.android.trade.widget.notifybar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.retail.android.report.Analytics;
import com.meituan.retail.c.android.trade.service.OrderRequestService;
import com.meituan.retail.c.android.trade.service.ServiceLocator;
import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.trade.model.shoppingcart.PushMsg;
import com.meituan.retail.c.android.trade.shoppingcart.ShoppingCartActions;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.c.android.widget.dialog.AlertDialogBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscriber;

public class NotificationBarView extends RelativeLayout implements View.OnClickListener {
    /**
     * Used only as the tag of the debug log in show().
     */
    public static final String TAG = NotificationBarView.class.getSimpleName();
    public static ChangeQuickRedirect quickRedirect;
    private ImageView alarmIcon;
    private ImageView closeIcon;
    private TextView contentView;
    /**
     * Optional; setVisibility calls it only on the transitions described there.
     */
    private OnDismissListener dismissListener;
    /**
     * Set by show() and read by onClick to choose which analytics event to send, and passed by
     * dismissMessage to closePushMsg.
     */
    private String opSource;
    /**
     * Replaced only by a non-null show() call. A null show() hides the bar but keeps the previous
     * message here.
     */
    private PushMsg pushMsg;

    public interface OnDismissListener {
        void onDismissed();

        /**
         * Receives the height measured in setVisibility before the bar turns visible, so the
         * caller can make room for it.
         */
        void onShown(int height);
    }

    /**
     * This one-argument constructor never calls initView(), so the child views stay null and
     * show() would fail.
     */
    public NotificationBarView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "b25985acb74aa1f7e3eb9a1322e66585", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "b25985acb74aa1f7e3eb9a1322e66585", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public NotificationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "8534c71c124765947a1d199a74b12632", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "8534c71c124765947a1d199a74b12632", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initView();
        }
    }

    public NotificationBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, quickRedirect, false, "0a08bca897e30297ad86de358324d3b6", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, quickRedirect, false, "0a08bca897e30297ad86de358324d3b6", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @RequiresApi(api = 21)
    public NotificationBarView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle), new Integer(defStyleRes)}, this, quickRedirect, false, "2709f3ae03be77896cc9eeb683a387fb", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle), new Integer(defStyleRes)}, this, quickRedirect, false, "2709f3ae03be77896cc9eeb683a387fb", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        }
    }

    private void initView() {
        if (!PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "09718cc3cd87ac2d4d48509b3f64d6ba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // The close icon gets its own listener, so a tap on it reaches onClick with the icon
            // as v. Taps anywhere else arrive with this view as v.
            inflate(getContext(), TradeResources.Layout2.trade_view_notification_bar, this);
            this.alarmIcon = (ImageView) findViewById(TradeResources.Id.iv_alarm_icon);
            this.closeIcon = (ImageView) findViewById(TradeResources.Id.iv_close);
            this.contentView = (TextView) findViewById(TradeResources.Id.tv_content);
            this.closeIcon.setOnClickListener(this);
            setOnClickListener(this);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "09718cc3cd87ac2d4d48509b3f64d6ba", new Class[0], Void.TYPE);
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void show(PushMsg pushMsg2, String opSource2) {
        if (PatchProxy.isSupport(new Object[]{pushMsg2, opSource2}, this, quickRedirect, false, "14dad25a8c64a3149d51a2621412ee7b", 4611686018427387904L, new Class[]{PushMsg.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pushMsg2, opSource2}, this, quickRedirect, false, "14dad25a8c64a3149d51a2621412ee7b", new Class[]{PushMsg.class, String.class}, Void.TYPE);
            return;
        }
        LogUtils2.debug(TAG, "update() called with pushMsg = [" + pushMsg2 + "], opSource = [" + opSource2 + "]");
        // A null message hides the bar, which fires onDismissed if the bar was showing. It returns
        // before opSource and pushMsg are replaced.
        if (pushMsg2 == null) {
            setVisibility(View.GONE);
            return;
        }
        this.opSource = opSource2;
        this.pushMsg = pushMsg2;
        this.contentView.setText(pushMsg2.msg);
        // The colour is set only when no background exists, so a background from layout XML or an
        // earlier call is kept.
        if (getBackground() == null) {
            setBackgroundResource(TradeResources.TradeColors.skin_notice_cart_color_background);
        }
        // msgType 0 gets the white close icon, which is hidden when cycleType is 2; dismissMessage
        // also does nothing for cycleType 2. Types 1 and 2 get the arrow icon. Any other type
        // leaves the icon as it was.
        if (pushMsg2.msgType == 0) {
            if (2 == pushMsg2.cycleType) {
                this.closeIcon.setVisibility(View.GONE);
            } else {
                this.closeIcon.setVisibility(View.VISIBLE);
            }
            this.closeIcon.setImageResource(TradeResources.DrawableRes.skin_ic_cart_notify_close_white);
        } else if (pushMsg2.msgType == 1 || pushMsg2.msgType == 2) {
            this.closeIcon.setVisibility(View.VISIBLE);
            this.closeIcon.setImageResource(TradeResources.DrawableRes.skin_img_icon_arrow_left);
        }
        // Runs after the text and icon are set, so the height measured in setVisibility for
        // onShown reflects this message.
        setVisibility(View.VISIBLE);
        // The view event is sent on every non-null show() call, even if the bar was already
        // visible.
        if (TextUtils.equals(opSource2, "CART")) {
            ShoppingCartActions.reportNotifyBarView();
        } else if (TextUtils.equals(opSource2, "PREORDER")) {
            Analytics.reportEvent("b_4zhapdue");
        }
    }

    @Override // android.view.View
    public void setVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, quickRedirect, false, "da9f2d0ecab46c545802610250d5f9db", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, quickRedirect, false, "da9f2d0ecab46c545802610250d5f9db", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // The listener runs before super.setVisibility, so getVisibility() still returns the old
        // state. The transition checks depend on that order.
        if (this.dismissListener != null) {
            // onDismissed fires only on a change from not-GONE to GONE. onShown fires
            // only on a change from GONE to VISIBLE.
            if (visibility != 8 || getVisibility() == View.GONE) {
                if (visibility == 0 && getVisibility() == View.GONE) {
                    // Width is the parent's exact width minus the bar's horizontal margins. For
                    // example, a 1080 px parent with 24 px margins on each side measures at 1032
                    // px. This assumes the parent is a ViewGroup and the layout params are
                    // RelativeLayout.LayoutParams; otherwise the casts throw.
                    int maxWidth = View.MeasureSpec.makeMeasureSpec(((ViewGroup) getParent()).getWidth(), View.MeasureSpec.EXACTLY);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
                    // A height spec of 0 is UNSPECIFIED, so the measured height is the content's
                    // natural height at that width.
                    measure((maxWidth - lp.leftMargin) - lp.rightMargin, 0);
                    this.dismissListener.onShown(getMeasuredHeight());
                }
            } else {
                this.dismissListener.onDismissed();
            }
        }
        super.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "e155d18deca8972d28dd900af5d60cf4", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "e155d18deca8972d28dd900af5d60cf4", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Only msgType 0 acts on a close-icon tap; for types 1 and 2, a tap on the arrow icon does
        // nothing here.
        if (v.getId() == TradeResources.Id.iv_close) {
            if (this.pushMsg.msgType == 0) {
                dismissMessage();
                if (TextUtils.equals(this.opSource, "CART")) {
                    ShoppingCartActions.reportNotifyBarClose();
                } else if (TextUtils.equals(this.opSource, "PREORDER")) {
                    Analytics.reportEvent("b_hj34zxmx");
                }
            }
        } else if (this.pushMsg == null) {
            setVisibility(View.GONE);
        } else if (this.pushMsg.msgType == 1) {
            // The bar stays visible while the dialog is open; it is dismissed only when the user
            // confirms.
            showPopDialog();
            if (TextUtils.equals(this.opSource, "CART")) {
                ShoppingCartActions.reportNotifyBarClick();
            } else if (TextUtils.equals(this.opSource, "PREORDER")) {
                Analytics.reportEvent("b_jeh71k58");
            }
        } else if (this.pushMsg.msgType == 2) {
            if (TextUtils.equals(this.opSource, "CART")) {
                ShoppingCartActions.reportNotifyBarClick();
            } else if (TextUtils.equals(this.opSource, "PREORDER")) {
                Analytics.reportEvent("b_jeh71k58");
            }
            // The link is opened before dismissMessage, so a message with cycleType 2 opens its
            // link and the bar stays shown.
            RouterUtils.open(getContext(), this.pushMsg.linkUrl);
            dismissMessage();
        } else if (this.pushMsg.msgType != 0) {
            setVisibility(View.GONE);
        }
    }

    private void dismissMessage() {
        if (!PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "14092e3f445f5b70e8ec85d3ef8a5d3c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Messages with cycleType 2 cannot be dismissed: there is no hide and no server call.
            if (this.pushMsg.cycleType != 2) {
                // The bar is hidden before the request is sent, so the UI does not wait for the
                // server.
                setVisibility(View.GONE);
                ServiceLocator.getInstance().getService(OrderRequestService.class).closePushMsg(this.pushMsg.msgId, this.opSource).subscribe(new Subscriber<ApiResponse>() {
                    public static ChangeQuickRedirect quickRedirect;

                    // The server reply is not used.
                    @Override
                    public void onNext(ApiResponse apiResponse) {
                    }

                    // Errors are swallowed: the bar stays hidden and nothing retries the close.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "14092e3f445f5b70e8ec85d3ef8a5d3c", new Class[0], Void.TYPE);
    }

    private void showPopDialog() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "bbd506eca23d07ce334c41723e38ab2c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "bbd506eca23d07ce334c41723e38ab2c", new Class[0], Void.TYPE);
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
        // The dialog has one positive button, and its click goes to onDialogConfirm.
        builder.setMessage(this.pushMsg.popMsg).setPositiveButton(TradeResources.StringRes.trade_shopping_cart_i_know, this::onDialogConfirm);
        Dialog dialog = builder.create();
        // Taps outside the dialog do not close it, so the message is dismissed only through the
        // button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void onDialogConfirm(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, "b6b24b6fea449a4b411f5e29c0b60e68", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, "b6b24b6fea449a4b411f5e29c0b60e68", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The dialog is closed first, then the message: the bar is hidden and the close request is
        // sent, unless cycleType is 2.
        dialog.dismiss();
        dismissMessage();
    }
}
