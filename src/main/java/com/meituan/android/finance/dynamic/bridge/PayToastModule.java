/*
 * Lets a dynamic Picasso page show a native toast with a message supplied by the script.
 */
package com.meituan.android.finance.dynamic.bridge;

import android.app.Activity;
import android.support.annotation.Keep;

import com.dianping.picassocontroller.annotation.PCSBMethod;
import com.dianping.picassocontroller.annotation.PCSBModule;
import com.dianping.picassocontroller.annotation.PCSModel;
import com.dianping.picassocontroller.callback.ErrorCallback;
import com.dianping.picassocontroller.vc.PicassoViewController;
import com.meituan.android.paybase.dialog.ToastUtils;

@PCSBModule(name = "payToast")
@Keep
public class PayToastModule {

    @PCSBMethod(name = "toastWithMessage")
    @Keep
    public void toastWithMessage(PicassoViewController viewController, ToastModel model, ErrorCallback callback) {
        // This cast throws ClassCastException if the controller's context is not an Activity.
        Activity activity = (Activity) viewController.getContext();
        ToastUtils.show(activity, model.message);
    }

    @PCSModel
    @Keep
    public static class ToastModel {
        public String message;
    }
}
