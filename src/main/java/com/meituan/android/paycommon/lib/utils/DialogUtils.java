/*
 * Builds and shows a help dialog from one layout. A non-empty message is required, while the
 * title, image, function button and confirm label appear only when their text is non-empty.
 * showAlert and showAlertWithCallback are narrower entry points that pass nulls for the parts they
 * omit to showAlertDialog. Each button's listener calls back into onFunctionClick or
 * onConfirmClick, which run the caller's ButtonCallback with the dialog still open and then
 * dismiss it. Every public method first offers its call to a PatchProxy patch.
 */
package com.meituan.android.paycommon.lib.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gives a message dialog with an optional title and image but no function button. The confirm
     * button keeps the layout's own label and, with a null callback, only dismisses.
     */
    public static void showAlert(Context context, String title, String message, String imageUrl) {
        Object[] objArr = {context, title, message, imageUrl};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "cdd079746a5d0efb818e0b4f2b8b76b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "cdd079746a5d0efb818e0b4f2b8b76b6");
        } else {
            showAlertDialog(context, title, message, imageUrl, null, null, null, null);
        }
    }

    /**
     * Gives a dialog with no title or image but both buttons configurable. For example,
     * functionText "More" and confirmText "OK" show both buttons with the divider between them.
     */
    public static void showAlertWithCallback(Context context, String message, String functionText, ButtonCallback functionCallback, String confirmText, ButtonCallback confirmCallback) {
        Object[] objArr = {context, message, functionText, functionCallback, confirmText, confirmCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "58734752926f5b43f1651fceb7b6c764", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "58734752926f5b43f1651fceb7b6c764");
        } else {
            showAlertDialog(context, null, message, null, functionText, functionCallback, confirmText, confirmCallback);
        }
    }

    public static void showAlertDialog(Context context, String title, String message, String imageUrl, String functionText, ButtonCallback functionCallback, String confirmText, ButtonCallback confirmCallback) {
        Object[] objArr = {context, title, message, imageUrl, functionText, functionCallback, confirmText, confirmCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8119dc9c5e776c3fdc791752ab89b7bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8119dc9c5e776c3fdc791752ab89b7bb");
        } else if (!TextUtils.isEmpty(message)) {
            // A PayBaseActivity that is finishing or already destroyed gets no dialog, so none is
            // attached to an activity that is going away.
            if (context instanceof PayBaseActivity) {
                PayBaseActivity activity = (PayBaseActivity) context;
                if (activity.isFinishing() || activity.isActivityDestroyed()) {
                    return;
                }
            }
            // A null context also shows nothing. Other Context types skip the lifecycle check
            // above.
            if (context != null) {
                // The dialog is created before the buttons are wired so that each listener can
                // capture it for dismissal.
                final Dialog dialog = new Dialog(context, com.meituan.android.paycommon.lib.R.style.paycommon__transparent_dialog);
                View content = View.inflate(context, com.meituan.android.paycommon.lib.R.layout.paycommon__help_dialog, null);
                if (!TextUtils.isEmpty(title)) {
                    ((TextView) content.findViewById(com.meituan.android.paycommon.lib.R.id.title)).setText(title);
                } else {
                    // GONE removes the title's space from the layout instead of leaving an empty
                    // line.
                    content.findViewById(com.meituan.android.paycommon.lib.R.id.title).setVisibility(View.GONE);
                }
                ((TextView) content.findViewById(com.meituan.android.paycommon.lib.R.id.content)).setText(message);
                ImageView imageViewToShow = (ImageView) content.findViewById(com.meituan.android.paycommon.lib.R.id.image);
                // The image view is shown and handed to ImageLoadUtils only when a URL is given.
                if (!TextUtils.isEmpty(imageUrl)) {
                    imageViewToShow.setVisibility(View.VISIBLE);
                    ImageLoadUtils.loadImage(imageUrl, imageViewToShow);
                } else {
                    imageViewToShow.setVisibility(View.GONE);
                }
                // The function button is only made visible and given a listener here. With no
                // functionText it keeps the layout's default state and functionCallback is
                // ignored.
                if (!TextUtils.isEmpty(functionText)) {
                    TextView functionButton = (TextView) content.findViewById(com.meituan.android.paycommon.lib.R.id.function_btn);
                    functionButton.setVisibility(View.VISIBLE);
                    functionButton.setText(functionText);
                    functionButton.setOnClickListener(FunctionButtonListener.create(functionCallback, dialog));
                }
                if (!TextUtils.isEmpty(confirmText)) {
                    ((TextView) content.findViewById(com.meituan.android.paycommon.lib.R.id.confirm_btn)).setText(confirmText);
                }
                // The divider is shown only when both buttons carry text. For example,
                // functionText "More" with an empty confirmText leaves it at the layout's default.
                if (!TextUtils.isEmpty(functionText) && !TextUtils.isEmpty(confirmText)) {
                    content.findViewById(com.meituan.android.paycommon.lib.R.id.alert_divider).setVisibility(View.VISIBLE);
                }
                // The confirm button gets a listener even when confirmCallback is null, so tapping
                // it still dismisses the dialog.
                content.findViewById(com.meituan.android.paycommon.lib.R.id.confirm_btn).setOnClickListener(ConfirmButtonListener.create(confirmCallback, dialog));
                // "window" is the value of Context.WINDOW_SERVICE.
                WindowManager wm = (WindowManager) context.getSystemService("window");
                // The width is 80 percent of the display width, truncated to int, and -2 is
                // WRAP_CONTENT for the height. For example, a 1080-pixel-wide display gives
                // (int)(1080 * 0.8) = 864 pixels.
                dialog.setContentView(content, new ViewGroup.LayoutParams((int) (((double) wm.getDefaultDisplay().getWidth()) * 0.8d), -2));
                dialog.show();
                // Logged only after show(), so the early returns above record no event. Title and
                // message are sent as given, and title may be null.
                AnalyseUtils.logEvent("b_q6hfh7em", new AnalyseUtils.MapBuilder().add("title", title).add("message", message).build());
            }
        }
    }

    /**
     * Called with the dialog before it is dismissed.
     */
    public interface ButtonCallback {
        void onAction(Dialog dialog);
    }

    /**
     * Runs the callback first, if there is one, and then always dismisses. dialog must be non-null
     * because dismiss is called on it unconditionally.
     */
    public static void onFunctionClick(ButtonCallback callback, Dialog dialog, View view) {
        Object[] objArr = {callback, dialog, view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "fd302a7ca33dffe07de688ceced33d51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "fd302a7ca33dffe07de688ceced33d51");
            return;
        }
        if (callback != null) {
            callback.onAction(dialog);
        }
        dialog.dismiss();
    }

    /**
     * Follows the same order as onFunctionClick: the callback if present, then the dismiss. It has
     * its own patch hook, separate from the function button's.
     */
    public static void onConfirmClick(ButtonCallback callback, Dialog dialog, View view) {
        Object[] objArr = {callback, dialog, view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "65a15727c6d32baa94c83121db95f78b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "65a15727c6d32baa94c83121db95f78b");
            return;
        }
        if (callback != null) {
            callback.onAction(dialog);
        }
        dialog.dismiss();
    }
}
