/*
 * Exposes face-payment network calls to Picasso scripts as a bridge module named
 * facePaymentNetwork, and each method's PCSBMethod annotation gives its script-side name. Every
 * bridge method first asks PatchProxy whether a patch claims it; if one does, the call is
 * dispatched there and the normal body is skipped. Otherwise the method builds a
 * FacePayOpenService client through the UploadEntitiesAction singleton, wraps the script's
 * ErrorCallback in a ServiceCallback, and fires one request. The result reaches the script later
 * through that callback, not through a return value. The nested models are the argument types the
 * bridge methods take, and @Keep holds them and their public fields against code shrinking.
 */
package com.sankuai.facepay.open.dynamic;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.dianping.picassocontroller.callback.ErrorCallback;
import com.dianping.picassocontroller.annotation.PCSBMethod;
import com.dianping.picassocontroller.annotation.PCSBModule;
import com.dianping.picassocontroller.annotation.PCSModel;
import com.dianping.picassocontroller.vc.PicassoViewController;
import com.meituan.android.finance.dynamic.utils.ErrorLogAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.facepay.network.UploadEntitiesAction;
import com.sankuai.facepay.open.retrofit.FacePayOpenService;

import org.json.JSONException;
import org.json.JSONObject;

@PCSBModule(name = "facePaymentNetwork")
@Keep
public class FacePayOpenRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds a target path and a JSON object encoded as a string; post parses params into a flat
     * string map.
     */
    @PCSModel
    @Keep
    public static class ArgsModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String path;
        public String params;
    }

    /**
     * Outer argument shared by post and queryOnOrOff; only post reads its args.
     */
    @PCSModel
    @Keep
    public static class RequestModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ArgsModel args;
    }

    /**
     * Argument of verifyPasswordToken; a null model or empty payToken makes that method reply
     * without sending a request.
     */
    @PCSModel
    @Keep
    public static class VerifyPasswordModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String payToken;
    }

    /**
     * Argument of register: cardId is sent as its decimal text and scene is passed unchanged.
     */
    @PCSModel
    @Keep
    public static class RegisterModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int cardId;
        public String scene;
    }

    public FacePayOpenRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5be678d78fd6b953bb025d30dd85749e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5be678d78fd6b953bb025d30dd85749e", new Class[0], Void.TYPE);
        }
    }

    /**
     * Generic POST whose path and body both come from the script rather than from a fixed endpoint
     * method.
     */
    @PCSBMethod(name = "postWithParams")
    @Keep
    public void post(PicassoViewController viewController, RequestModel requestModel, ErrorCallback errorCallback) {
        if (PatchProxy.isSupport(new Object[]{viewController, requestModel, errorCallback}, this, changeQuickRedirect, false, "52f5b24b767bd676036bef5433c1166d", 4611686018427387904L, new Class[]{PicassoViewController.class, RequestModel.class, ErrorCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewController, requestModel, errorCallback}, this, changeQuickRedirect, false, "52f5b24b767bd676036bef5433c1166d", new Class[]{PicassoViewController.class, RequestModel.class, ErrorCallback.class}, Void.TYPE);
            // This return stops the normal body after a patch has handled the call; the other
            // methods get the same effect with else.
            return;
        }
        // Starts as an empty map, so a missing, empty or malformed params string still sends the
        // request, only with no fields.
        ArrayMap<String, String> params = new ArrayMap<>();
        if (!TextUtils.isEmpty(requestModel.args.params)) {
            try {
                // JSONObject accepts only a JSON object here; a top-level array or broken text
                // throws and falls into the catch below.
                params = ErrorLogAction.toStringMap(new JSONObject(requestModel.args.params));
            } catch (JSONException e) {
                // The exception is only printed, and the empty map from above is kept for the
                // post.
                e.printStackTrace();
            }
        }
        // The response is forwarded through ServiceCallback to errorCallback.
        UploadEntitiesAction.getInstance().create(FacePayOpenService.class, new ServiceCallback(errorCallback), 1).post(requestModel.args.path, params);
    }

    /**
     * Takes the same RequestModel as post, but the query reads nothing from it.
     */
    @PCSBMethod(name = "queryOnOrOffStatusWithParams")
    @Keep
    public void queryOnOrOff(PicassoViewController viewController, RequestModel requestModel, ErrorCallback errorCallback) {
        if (PatchProxy.isSupport(new Object[]{viewController, requestModel, errorCallback}, this, changeQuickRedirect, false, "c825bf38174663b80ec9386b7903168f", 4611686018427387904L, new Class[]{PicassoViewController.class, RequestModel.class, ErrorCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewController, requestModel, errorCallback}, this, changeQuickRedirect, false, "c825bf38174663b80ec9386b7903168f", new Class[]{PicassoViewController.class, RequestModel.class, ErrorCallback.class}, Void.TYPE);
        } else {
            UploadEntitiesAction.getInstance().create(FacePayOpenService.class, new ServiceCallback(errorCallback), 1).getFacePayQuery();
        }
    }

    @PCSBMethod(name = "verifyPasswordTokenWithParams")
    @Keep
    public void verifyPasswordToken(PicassoViewController viewController, VerifyPasswordModel verifyPasswordModel, ErrorCallback errorCallback) {
        if (PatchProxy.isSupport(new Object[]{viewController, verifyPasswordModel, errorCallback}, this, changeQuickRedirect, false, "d6c5912262859b935bb86cef5be64cf5", 4611686018427387904L, new Class[]{PicassoViewController.class, VerifyPasswordModel.class, ErrorCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewController, verifyPasswordModel, errorCallback}, this, changeQuickRedirect, false, "d6c5912262859b935bb86cef5be64cf5", new Class[]{PicassoViewController.class, VerifyPasswordModel.class, ErrorCallback.class}, Void.TYPE);
        } else if (verifyPasswordModel == null || TextUtils.isEmpty(verifyPasswordModel.payToken)) {
            errorCallback.sendResult(new JSONObject());
        } else {
            UploadEntitiesAction.getInstance().create(FacePayOpenService.class, new ServiceCallback(errorCallback), 1).verifyPayPsw(verifyPasswordModel.payToken);
        }
    }

    @PCSBMethod(name = "registerFacepayWithParams")
    @Keep
    public void register(PicassoViewController viewController, RegisterModel registerModel, ErrorCallback errorCallback) {
        if (PatchProxy.isSupport(new Object[]{viewController, registerModel, errorCallback}, this, changeQuickRedirect, false, "2465d697d8b9453b6d20e327e8fedf7f", 4611686018427387904L, new Class[]{PicassoViewController.class, RegisterModel.class, ErrorCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewController, registerModel, errorCallback}, this, changeQuickRedirect, false, "2465d697d8b9453b6d20e327e8fedf7f", new Class[]{PicassoViewController.class, RegisterModel.class, ErrorCallback.class}, Void.TYPE);
        } else {
            // The first argument is always null here; cardId is turned into decimal text by string
            // concatenation, so 1024 gives "1024".
            UploadEntitiesAction.getInstance().create(FacePayOpenService.class, new ServiceCallback(errorCallback), 1).register(null, registerModel.cardId + "", registerModel.scene);
        }
    }

    @PCSBMethod(name = "closeFacePayWithParams")
    @Keep
    public void closeFacepay(PicassoViewController viewController, String bean, ErrorCallback errorCallback) {
        if (PatchProxy.isSupport(new Object[]{viewController, bean, errorCallback}, this, changeQuickRedirect, false, "9c21faedd6a30f9c3c26cafb78ee2b16", 4611686018427387904L, new Class[]{PicassoViewController.class, String.class, ErrorCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewController, bean, errorCallback}, this, changeQuickRedirect, false, "9c21faedd6a30f9c3c26cafb78ee2b16", new Class[]{PicassoViewController.class, String.class, ErrorCallback.class}, Void.TYPE);
        } else {
            // Sends the close request with no fields taken from the script's arguments.
            UploadEntitiesAction.getInstance().create(FacePayOpenService.class, new ServiceCallback(errorCallback), 1).closeFacePay();
        }
    }
}
