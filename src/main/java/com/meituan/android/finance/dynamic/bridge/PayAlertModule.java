/*
 * Bridges a script-side "payAlert" call to a native two-button dialog and reports back which
 * button was pressed. showAlert checks the model, builds the dialog on the caller's Activity
 * through DialogFactory, and wires each button to a static handler that answers the same
 * ErrorCallback with a JSON object holding a "result" code.
 */
package com.meituan.android.finance.dynamic.bridge;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.jscore.model.JSONBuilder;
import com.dianping.picassocontroller.annotation.PCSBMethod;
import com.dianping.picassocontroller.annotation.PCSBModule;
import com.dianping.picassocontroller.annotation.PCSModel;
import com.dianping.picassocontroller.callback.ErrorCallback;
import com.dianping.picassocontroller.vc.PicassoViewController;
import com.meituan.android.paybase.common.dialog.DialogFactory;

@PCSBModule(name = "payAlert")
@Keep
public class PayAlertModule {

    @PCSBMethod(name = "showAlertViewWithParam")
    @Keep
    public void showAlert(PicassoViewController vc, AlertModel model, final ErrorCallback callback) {

        // without a right button title no alert is shown and the call fails
        if (TextUtils.isEmpty(model.rightBtnTitle)) {
            // Rejected before any dialog is built, with a null error payload.
            callback.onError(null);
            return;
        }

        // If the controller's context is not an Activity, the method returns without showing
        // anything and without answering the callback.
        if (vc.getContext() instanceof Activity) {

            // The dialog can be cancelled, but not by touching outside it. Only the two button
            // handlers answer the callback.
            new DialogFactory.Builder((Activity) vc.getContext())
                    .setTitle(model.title)
                    .setMessage(model.message)
                    // left btn
                    .setLeftButton(model.leftBtnTitle, dialog -> onLeftButtonClicked(callback, dialog))
                    // right btn
                    .setRightButton(model.rightBtnTitle, dialog -> onRightButtonClicked(callback, dialog))
                    .setCancelable(true).setCanceledOnTouchOutside(false)
                    .build().show();
        }
    }

    /**
     * The left button answers with {"result": 0}.
     */
    static void onLeftButtonClicked(ErrorCallback callback, Dialog dialog) {
        JSONBuilder builder = new JSONBuilder();
        builder.put("result", 0);
        callback.onSuccess(builder.toJSONObject());
    }

    /**
     * The right button also goes through onSuccess, not onError, with {"result": -1}, so the
     * script tells the buttons apart only by this code.
     */
    static void onRightButtonClicked(ErrorCallback callback, Dialog dialog) {
        JSONBuilder builder = new JSONBuilder();
        builder.put("result", -1);
        callback.onSuccess(builder.toJSONObject());
    }

    @PCSModel
    @Keep
    public static class AlertModel {
        public String title;

        public String message;

        public String leftBtnTitle;

        public String rightBtnTitle;

        public String leftBtnColor;

        public String rightBtnColor;
    }

}
