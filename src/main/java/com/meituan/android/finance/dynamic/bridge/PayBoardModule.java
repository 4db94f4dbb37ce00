/*
 * Exposes a key–value board to scripts, backed by the LogErrorAction singleton, so strings stored
 * by "set" can be read back by "get" for a list of keys.
 */
package com.meituan.android.finance.dynamic.bridge;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.jscore.Value;
import com.dianping.jscore.model.JSONBuilder;
import com.dianping.picassocontroller.annotation.PCSBMethod;
import com.dianping.picassocontroller.annotation.PCSBModule;
import com.dianping.picassocontroller.annotation.PCSModel;
import com.dianping.picassocontroller.callback.ErrorCallback;
import com.dianping.picassocontroller.vc.PicassoViewController;
import com.meituan.android.finance.dynamic.utils.LogErrorAction;

import org.json.JSONObject;

@PCSBModule(name = "payBoard")
@Keep
public class PayBoardModule {

    @PCSBMethod(name = "get")
    @Keep
    public Value get(PicassoViewController vc, BoardModel model, ErrorCallback callback) {

        JSONBuilder builder = new JSONBuilder();

        // With null or empty keys the loop is skipped, and the script receives an empty JSON
        // object.
        if (model.keys != null && model.keys.length > 0) {
            for (String key : model.keys) {
                String value = LogErrorAction.getInstance().get(key);
                builder.put(key, value);
            }
        }

        // The same result is delivered twice, to the callback and as the return value, each from
        // its own toJSONObject call.
        callback.onSuccess(builder.toJSONObject());
        return new Value(builder.toJSONObject());
    }

    @PCSBMethod(name = "set")
    @Keep
    public void set(PicassoViewController vc, BoardMapModel model, ErrorCallback callback) {

        // A missing or empty key fails with an empty error object. For value only null is
        // rejected, so an empty string is still stored.
        if (TextUtils.isEmpty(model.key) || model.value == null) {
            callback.onError(new JSONObject());
            return;
        }

        // A successful store sends nothing back through the callback.
        LogErrorAction.getInstance().put(model.key, model.value);

    }


    @PCSModel
    @Keep
    public static class BoardModel {
        public String[] keys;
    }

    @PCSModel
    @Keep
    public static class BoardMapModel {
        public String key;
        public String value;
    }

}
