/*
 * Builds a non-cancelable dialog from a ForeignCardGuide and routes its clicks. The constructor
 * inflates the layout at a computed width, then bindContent fills in the tip and attaches small
 * listener objects to the close icon and to whichever buttons the guide supplies. Those listeners
 * call back into the static click handlers here, which pass the chosen button's url to the
 * GuideDialogListener, if there is one, and then dismiss. Attaching and detaching the window log
 * page show and hide events under the same id.
 */
package com.meituan.android.pay.hellodialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.model.bean.ConfirmButton;
import com.meituan.android.pay.model.bean.ForeignCardGuide;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * Non-cancelable dialog showing a {@link ForeignCardGuide}: a tip, a close icon and up to
 * two buttons whose urls are passed to a {@link GuideDialogListener}.
 */
public class GuideDialog extends Dialog {
    /**
     * Checked by PatchProxy.isSupport at the head of the constructor and of every method except
     * getDialogWidth. On success, accessDispatch runs in place of the body.
     */
    public static ChangeQuickRedirect quickRedirect;

    public GuideDialog(@NonNull Context context, @NonNull ForeignCardGuide guide,
                       GuideDialogListener listener) {
        // Inflating with a null parent drops the layout root's own size, so the size comes from
        // the LayoutParams passed to setContentView: the computed dialog width and a wrap-content
        // height.
        super(context, R.style.mpay__guide_dialog);
        if (PatchProxy.isSupport(new Object[]{context, guide, listener}, this, quickRedirect, false, "3b37ce0ee0a18d0324167c51d53ef3f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, guide, listener}, this, quickRedirect, false, "3b37ce0ee0a18d0324167c51d53ef3f6");
            return;
        }
        setContentView(LayoutInflater.from(context)
                        .inflate(R.layout.mpay__foreign_card_guide_dialog, null),
                new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Back presses and outside touches do not cancel the dialog; within this file it is closed
        // only by the close icon and button handlers calling dismiss.
        setCancelable(false);
        // Must follow setContentView, because bindContent looks up views with findViewById and
        // finds none before the layout is set.
        bindContent(guide, listener);
    }

    public static void onCloseClick(GuideDialog dialog, View view) {
        if (PatchProxy.isSupport(new Object[]{dialog, view}, null, quickRedirect, true, "5022eb2fc72eca793d87dc9aba7e5935", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, view}, null, quickRedirect, true, "5022eb2fc72eca793d87dc9aba7e5935");
            return;
        }
        // dismiss the dialog after user clicks the close icon
        dialog.dismiss();
    }

    /**
     * The close icon and the tip are always bound. Each button gets its text and a listener only
     * when the guide returns a non-null ConfirmButton, so a missing button keeps whatever the
     * layout gives it. The same listener, which may be null, goes to both button listeners.
     */
    private void bindContent(ForeignCardGuide guide, GuideDialogListener listener) {
        if (PatchProxy.isSupport(new Object[]{guide, listener}, this, quickRedirect, false, "71e4c3e4daa722f8406c440f90c2d098", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{guide, listener}, this, quickRedirect, false, "71e4c3e4daa722f8406c440f90c2d098");
            return;
        }
        findViewById(R.id.foreign_card_guide_close).setOnClickListener(DismissClickListener.createDismissListener(this));
        TextView tip = (TextView) findViewById(R.id.foreign_card_guide_tip);
        tip.setText(guide.getTip());
        ConfirmButton topButton = guide.getTopButton();
        if (topButton != null) {
            Button guidedButton = (Button) findViewById(R.id.foreign_card_guide_top_button);
            guidedButton.setText(topButton.getButtonName());
            guidedButton.setOnClickListener(TopButtonClickListener.createTopButtonListener(this, listener, topButton));
        }
        ConfirmButton bottomButton = guide.getBottomButton();
        if (bottomButton != null) {
            Button cancelButton = (Button) findViewById(R.id.foreign_card_guide_bottom_button);
            cancelButton.setText(bottomButton.getButtonName());
            cancelButton.setOnClickListener(BottomButtonClickListener.createBottomButtonListener(this, listener, bottomButton));
        }
    }

    /**
     * Target of TopButtonClickListener. The url goes out before dismiss, and a null listener only
     * skips the callback, so the dialog still closes.
     */
    public static void onTopButtonClick(GuideDialog dialog, GuideDialogListener listener, ConfirmButton button, View view) {
        if (PatchProxy.isSupport(new Object[]{dialog, listener, button, view}, null, quickRedirect, true, "a08702ef0666f938e146670a5790db38", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, listener, button, view}, null, quickRedirect, true, "a08702ef0666f938e146670a5790db38");
            return;
        }
        if (listener != null) {
            listener.onTopButtonUrl(button.getButtonUrl());
        }
        dialog.dismiss();
    }

    /**
     * Mirror of onTopButtonClick for the bottom button, reporting through onBottomButtonUrl
     * instead.
     */
    public static void onBottomButtonClick(GuideDialog dialog, GuideDialogListener listener, ConfirmButton button, View view) {
        if (PatchProxy.isSupport(new Object[]{dialog, listener, button, view}, null, quickRedirect, true, "2c164860c99c0aaa80aee6418fd0aab4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, listener, button, view}, null, quickRedirect, true, "2c164860c99c0aaa80aee6418fd0aab4");
            return;
        }
        if (listener != null) {
            listener.onBottomButtonUrl(button.getButtonUrl());
        }
        dialog.dismiss();
    }

    // 72% of the screen width, or 300dp when no window manager is available
    private static int getDialogWidth(Context context) {
        int defaultWidth = DensityUtils.dp2px(context, 300.0f);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return defaultWidth;
        } else {
            // For example, a display 1080 pixels wide gives (int) (1080 * 0.72) = 777; the cast
            // truncates 777.6.
            return (int) (wm.getDefaultDisplay().getWidth() * 0.72);
        }
    }

    /**
     * Reports a page-show event for id c_jxlwtret each time the window is attached, after the
     * superclass handling.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "739831e94b731a35a754f940807c7f71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "739831e94b731a35a754f940807c7f71");
            return;
        }
        super.onAttachedToWindow();
        AnalyseUtils.trackPageShow((String) null, "c_jxlwtret", (Map) null);
    }

    /**
     * Pairs with onAttachedToWindow, reporting page hide for the same id after the superclass
     * detach.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9b550f8be50010ff48f9782839e8e85b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9b550f8be50010ff48f9782839e8e85b");
            return;
        }
        super.onDetachedFromWindow();
        AnalyseUtils.trackPageHide(null, "c_jxlwtret", null);
    }

    /**
     * Callback for top/bottom button click event.
     */
    public interface GuideDialogListener {
        /**
         * Receives the top button's url.
         */
        void onTopButtonUrl(String url);

        /**
         * Receives the bottom button's url.
         */
        void onBottomButtonUrl(String url);
    }
}
