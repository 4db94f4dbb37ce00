// Stands in for the web container's (KNB/Titans) JS bridge core.
package com.dianping.titans.js;

import android.content.Intent;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A bridge method whose work is done elsewhere (the adapter's proxy service or a delegate): the
 * page's arguments read as the parameter model P, the answer (R) sent back as JSON, a failure's
 * errorCode and errorMsg fields as the page's error.
 */
public abstract class DelegatedJsHandler<P, R> extends BaseJsHandler implements JsCallback<R> {

    private static final Gson GSON = new Gson();
    private OnActivityResultListener resultListener;

    /** The page's arguments as the handler's parameter model. */
    @SuppressWarnings("unchecked")
    public P args() {
        JSONObject json = jsBean() == null || jsBean().argsJson == null ? new JSONObject() : jsBean().argsJson;
        Type type = ((ParameterizedType) findDelegatedType()).getActualTypeArguments()[0];
        if (type == JSONObject.class || type == Object.class) {
            return (P) json;
        }
        return GSON.fromJson(json.toString(), type);
    }

    private Type findDelegatedType() {
        Class<?> cls = getClass();
        while (!(cls.getGenericSuperclass() instanceof ParameterizedType)
                || ((ParameterizedType) cls.getGenericSuperclass()).getRawType() != DelegatedJsHandler.class) {
            cls = cls.getSuperclass();
        }
        return cls.getGenericSuperclass();
    }

    @Override
    public void successCallback(R result) {
        jsCallback(toJson(result));
    }

    @Override
    public void failCallback(R result) {
        JSONObject json = toJson(result);
        jsCallbackError(json.optInt("errorCode", -1), json.optString("errorMsg", "fail"));
    }

    private static JSONObject toJson(Object result) {
        if (result == null) {
            return new JSONObject();
        }
        if (result instanceof JSONObject) {
            return (JSONObject) result;
        }
        try {
            return new JSONObject(GSON.toJson(result));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public JsHost getJsHost() {
        return jsHost();
    }

    /** The listener hears the result of the screen started for this call, through the page. */
    @Override
    public void setOnActivityResultListener(OnActivityResultListener listener) {
        this.resultListener = listener;
        if (jsHost() != null) {
            jsHost().setOnActivityResultListener(listener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultListener != null) {
            resultListener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
