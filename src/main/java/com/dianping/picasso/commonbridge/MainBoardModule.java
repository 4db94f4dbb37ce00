/*
 * Exposes a read-only bridge call, registered as module mainBoard, that lets script code read
 * values from the shared MainBoard store by key. get copies each requested key's value into one
 * JSON object. It delivers that object through the success callback and also returns it wrapped as
 * a Value, so a caller can use either path.
 */
package com.dianping.picasso.commonbridge;

import android.support.annotation.Keep;

import com.dianping.jscore.Value;
import com.dianping.jscore.model.JSONBuilder;
import com.dianping.mainboard.MainBoard;
import com.dianping.picassocontroller.annotation.PCSBMethod;
import com.dianping.picassocontroller.annotation.PCSBModule;
import com.dianping.picassocontroller.annotation.PCSModel;
import com.dianping.picassocontroller.vc.PicassoViewController;
import com.dianping.picassocontroller.callback.ErrorCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@PCSBModule(name = "mainBoard")
@Keep
public class MainBoardModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MainBoardModule() {
        // When a patch is installed in changeQuickRedirect, isSupport returns true and the call is
        // routed to accessDispatch instead of running the body here; the same guard opens every
        // method in these files.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18612a588024879fc6c2a0ba87f2c826", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18612a588024879fc6c2a0ba87f2c826", new Class[0], Void.TYPE);
        }
    }

    @PCSBMethod
    @Keep
    public Value get(PicassoViewController ppc, KeysArgument keys, ErrorCallback callback) {
        if (PatchProxy.isSupport(new Object[]{ppc, keys, callback}, this, changeQuickRedirect, false, "c7fc43777dc1a0a657721dfe62d3186e", 4611686018427387904L, new Class[]{PicassoViewController.class, KeysArgument.class, ErrorCallback.class}, Value.class)) {
            return (Value) PatchProxy.accessDispatch(new Object[]{ppc, keys, callback}, this, changeQuickRedirect, false, "c7fc43777dc1a0a657721dfe62d3186e", new Class[]{PicassoViewController.class, KeysArgument.class, ErrorCallback.class}, Value.class);
        }
        JSONBuilder result = new JSONBuilder();
        // A null or empty key array skips the loop, so the callback still receives success, with
        // an empty object rather than an error.
        if (keys.keys != null && keys.keys.length > 0) {
            for (String key : keys.keys) {
                result.put(key, MainBoard.getInstance().getValue(key));
            }
        }
        callback.success(result.toJSONObject());
        return new Value(result.toJSONObject());
    }

    @PCSModel
    @Keep
    public static class KeysArgument {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Names of the MainBoard values that get reads, with one getValue lookup per entry.
         */
        public String[] keys;
    }
}
