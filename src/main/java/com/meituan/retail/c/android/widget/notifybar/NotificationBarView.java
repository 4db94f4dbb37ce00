/*
 * Shows one push message as a tappable bar and acts on it by its msgType: type 0 is dismissed
 * through the close icon, type 1 opens a dialog with popMsg, and type 2 opens linkUrl. update2
 * stores the message and its source and shows the bar. onClick and dismissAndClose hide the bar
 * and call closePushMsg, which sends the message id and source to IGoodsService.pushMsgClose. The
 * overridden setVisibility tells the DismissListener when the bar goes from shown to GONE or from
 * GONE to shown. An opSource of "CART" or "PREORDER" adds cart-notice calls or analytics reports
 * to these steps.
 */
package com.meituan.retail.c.android.widget.notifybar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.shoppingcart.PushMsg;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.api.IGoodsService;
import com.meituan.retail.c.android.report.AnalyticsReporter;
import com.meituan.retail.client.android.ui.shoppingcart.CartUtils;
import com.meituan.retail.android.utils.IntentUtils;
import com.meituan.retail.android.utils.Logger;
import com.meituan.retail.c.android.widget.AlertDialogBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.i;

public class NotificationBarView extends RelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect redirector;
    /**
     * Log tag, the simple class name, used by update2.
     */
    public static String TAG;
    private ImageView alarmIcon;
    private ImageView closeButton;
    private TextView contentView;
    /**
     * Told by setVisibility about hide and show transitions. While it is null, setVisibility only
     * changes the visibility.
     */
    private DismissListener dismissListener;
    /**
     * Where the message came from. It is compared with "CART" and "PREORDER" to pick side effects
     * and is sent with the close request.
     */
    private String opSource;
    /**
     * Message currently shown; null until update2 gets a non-null one. closePushMsg reads its
     * msgId, so it must be set before any close.
     */
    private PushMsg pushMsg;

    static {
        if (PatchProxy.isSupport(new Object[0], null, redirector, true, "f0c3b7bbd4637203fae3d900d0576924", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirector, true, "f0c3b7bbd4637203fae3d900d0576924", new Class[0], Void.TYPE);
        } else {
            TAG = NotificationBarView.class.getSimpleName();
        }
    }

    /**
     * onDismiss runs when the bar is hidden. onDismissWithHeight runs when the bar is shown after
     * being GONE and gets the measured height of the content text.
     */
    public interface DismissListener {
        void onDismiss();

        void onDismissWithHeight(int i);
    }

    public NotificationBarView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, redirector, false, "882d52f8217f3a61f26a495eb3ba38b2", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirector, false, "882d52f8217f3a61f26a495eb3ba38b2", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Only this constructor calls initView, which inflates the layout and binds the child views
     * that update2, setVisibility and onClick use.
     */
    public NotificationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, redirector, false, "5f1dcca3e9c97f30c26bdaf90d3532c7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, redirector, false, "5f1dcca3e9c97f30c26bdaf90d3532c7", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        initView();
    }

    public NotificationBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, redirector, false, "d5957141dde1b127f76be29f0142e8bd", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, redirector, false, "d5957141dde1b127f76be29f0142e8bd", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @RequiresApi(api = 21)
    public NotificationBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, redirector, false, "ec9ede8e066f47f8381270815d624a87", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, redirector, false, "ec9ede8e066f47f8381270815d624a87", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "cb277dd7016f280ff829653952312e06", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "cb277dd7016f280ff829653952312e06", new Class[0], Void.TYPE);
            return;
        }
        // Inflates the layout into this RelativeLayout itself, so the ids below are found among
        // its own children.
        inflate(getContext(), R.layout.view_notification_bar, this);
        this.alarmIcon = (ImageView) findViewById(R.id.iv_alarm_icon);
        this.closeButton = (ImageView) findViewById(R.id.iv_close);
        this.contentView = (TextView) findViewById(R.id.tv_content);
        // The close icon and the whole bar share one click handler; onClick tells them apart by
        // view id.
        this.closeButton.setOnClickListener(this);
        setOnClickListener(this);
    }

    public void setOnDismissListener(DismissListener dismissListener2) {
        this.dismissListener = dismissListener2;
    }

    public void update2(PushMsg pushMsg2, String opSource2) {
        if (PatchProxy.isSupport(new Object[]{pushMsg2, opSource2}, this, redirector, false, "6ec6e8b4e155f169090e4b57e2af63ce", 4611686018427387904L, new Class[]{PushMsg.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pushMsg2, opSource2}, this, redirector, false, "6ec6e8b4e155f169090e4b57e2af63ce", new Class[]{PushMsg.class, String.class}, Void.TYPE);
            return;
        }
        Logger.d(TAG, "update() called with pushMsg = [" + pushMsg2 + "], opSource = [" + opSource2 + "]");
        // A null message hides the bar (8 is View.GONE) and leaves the stored message and source
        // unchanged.
        if (pushMsg2 == null) {
            setVisibility(8);
            return;
        }
        this.opSource = opSource2;
        this.pushMsg = pushMsg2;
        // The text is set before the bar is shown, so the height passed to onDismissWithHeight is
        // measured for the new message.
        this.contentView.setText(pushMsg2.msg);
        setBackgroundResource(R.color.ARGB_F0FFEECA);
        // Type 0 gets a close icon and types 1 and 2 get an arrow; any other type keeps whatever
        // icon the view last had.
        if (pushMsg2.msgType == 0) {
            this.closeButton.setImageResource(R.drawable.icon_close_white);
        } else if (pushMsg2.msgType == 1 || pushMsg2.msgType == 2) {
            this.closeButton.setImageResource(R.drawable.icon_arrow_left_white);
        }
        // 0 is View.VISIBLE. The call goes through the override below, which may call the
        // listener.
        setVisibility(0);
        // Cart messages refresh the cart badge; pre-order messages send an analytics report.
        if (TextUtils.equals(opSource2, "CART")) {
            CartUtils.updateCartBadge();
        } else if (TextUtils.equals(opSource2, "PREORDER")) {
            AnalyticsReporter.report("b_4zhapdue");
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, redirector, false, "ad229644bd99bf3e355cea5f01114cd3", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, redirector, false, "ad229644bd99bf3e355cea5f01114cd3", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.dismissListener != null) {
            if (visibility == 8 && getVisibility() != 8) {
                this.dismissListener.onDismiss();
            } else if (visibility == 0 && getVisibility() == 8) {
                // measure(0, 0) passes an UNSPECIFIED MeasureSpec with no size. The text is
                // therefore measured at the size it wants, even while the bar is still GONE and
                // has not been laid out.
                this.contentView.measure(0, 0);
                this.dismissListener.onDismissWithHeight(this.contentView.getMeasuredHeight());
            }
        }
        super.setVisibility(visibility);
    }

    private void closePushMsg() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "c3462f985936f9f69566a01d33077b7c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "c3462f985936f9f69566a01d33077b7c", new Class[0], Void.TYPE);
        } else {
            // Sends pushMsgClose with the current message's id and source, so pushMsg must be
            // non-null here. Each caller reaches this point only after a non-null check or from
            // the type 1 dialog. The callbacks below ignore every outcome: onNext only casts the
            // value and forwards it to the empty onResponse, and onCompleted and onError are
            // empty, so the bar never reacts to the result.
            ApiClient.getInstance().getService(IGoodsService.class).pushMsgClose(this.pushMsg.msgId, this.opSource).b(new i() {
                public static ChangeQuickRedirect redirector;

                @Override
                public void onNext(Object o) {
                    onResponse((ApiResponse) o);
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                public void onResponse(ApiResponse apiResponse) {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirector, false, "73795033f7a4a100e710b7056b33956d", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirector, false, "73795033f7a4a100e710b7056b33956d", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
            // The close icon acts only for type 0: it sends the close request, hides the bar, then
            // dismisses the cart notice or sends an analytics report. For types 1 and 2 the icon
            // is an arrow, and a tap on it does nothing here.
            case R.id.iv_close:
                if (this.pushMsg != null && this.pushMsg.msgType == 0) {
                    closePushMsg();
                    setVisibility(8);
                    if (TextUtils.equals(this.opSource, "CART")) {
                        CartUtils.dismissCartNotice();
                        return;
                    } else if (TextUtils.equals(this.opSource, "PREORDER")) {
                        AnalyticsReporter.report("b_hj34zxmx");
                        return;
                    } else {
                        return;
                    }
                }
                return;
            // Only the close icon and the bar register this handler, so this branch handles taps
            // on the bar.
            default:
                // With no message, the bar just hides.
                if (this.pushMsg == null) {
                    setVisibility(8);
                    return;
                } else if (this.pushMsg.msgType == 1) {
                    showPopDialog();
                    if (TextUtils.equals(this.opSource, "CART")) {
                        CartUtils.clickCartNotice();
                        return;
                    } else if (TextUtils.equals(this.opSource, "PREORDER")) {
                        AnalyticsReporter.report("b_jeh71k58");
                        return;
                    } else {
                        return;
                    }
                } else if (this.pushMsg.msgType == 2) {
                    if (TextUtils.equals(this.opSource, "CART")) {
                        CartUtils.clickCartNotice();
                    } else if (TextUtils.equals(this.opSource, "PREORDER")) {
                        AnalyticsReporter.report("b_jeh71k58");
                    }
                    closePushMsg();
                    IntentUtils.openLink(getContext(), this.pushMsg.linkUrl);
                    setVisibility(8);
                    return;
                } else if (this.pushMsg.msgType == 0) {
                    return;
                } else {
                    setVisibility(8);
                    return;
                }
        }
    }

    private void showPopDialog() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "02b34f209d4d408e6cf766b959b3bd00", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirector, false, "02b34f209d4d408e6cf766b959b3bd00", new Class[0], Void.TYPE);
            return;
        }
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(getContext());
        // The single positive button is wired to dismissAndClose.
        dialogBuilder.setMessage(this.pushMsg.popMsg).setPositiveButton(R.string.shopping_cart_i_know, (dialog, which) -> dismissAndClose(dialog, which));
        Dialog dialog = dialogBuilder.create();
        // An outside tap does not close the dialog, so it stays up until it is dismissed another
        // way, such as the button, which hides the bar and sends the close request.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Runs from the dialog's positive button: it closes the dialog, then hides the bar, which
     * calls onDismiss if a listener is set, and then sends the close request.
     */
    private void dismissAndClose(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, redirector, false, "7f833f47092e2c8cd52d6614e0b146c2", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, redirector, false, "7f833f47092e2c8cd52d6614e0b146c2", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dialog.dismiss();
        setVisibility(8);
        closePushMsg();
    }
}
