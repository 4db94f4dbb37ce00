/*
 * Intercepts ApiExceptions whose data string carries a request code, and hands that code to a
 * Callback2 instead of letting the exception continue. For code 101190, the data is parsed as a
 * JSON object for requestCode and ticket. For 121048 and 121060, it is read as a URL query string,
 * with a JSON request_code field as fallback. When the code matches and data is non-empty, the
 * callback runs and null is returned to mark the exception consumed. Any other exception is
 * returned unchanged.
 */
package com.meituan.passport.handler.exception;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class RequestCodeExceptionHandler extends ExceptionHandler {
    // Hotfix hook: when a patch is loaded, it takes over the methods below.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and may be null; matching exceptions are then still consumed,
     * but no one receives the code.
     */
    private Callback2 callback;

    public RequestCodeExceptionHandler(FragmentActivity activity, Callback2 callback) {
        // No ConverterCallback is handed to the base class; results leave this handler only
        // through callback.
        super(activity, null);
        Object[] args = {activity, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b5d08df2ab3745a99d0bae8f9cc611dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b5d08df2ab3745a99d0bae8f9cc611dc");
            return;
        }
        this.callback = callback;
    }

    @Override
    public ApiException handleApiException(ApiException exception) {
        Object[] args = {exception};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4d8227e2b8113fcdcbef5b94c5119fa3", 4611686018427387904L)) {
            return (ApiException) PatchProxy.accessDispatch(args, this, redirect, false, "4d8227e2b8113fcdcbef5b94c5119fa3");
        }
        // Needs both an exception and a live activity; empty data also passes through, since there
        // is nothing to parse.
        if (exception != null && getActivity() != null) {
            if (!TextUtils.isEmpty(exception.data)) {
                String requestCode = null;
                String ticket = null;
                // Example: data {"requestCode":"abc","ticket":"t1"} gives onResult("abc", "t1").
                // Gson throws if the data is not a JSON object, and nothing here catches that.
                if (exception.code == 101190) {
                    requestCode = extractRequestCodeFromJson(exception.data);
                    ticket = extractTicket(exception.data);
                } else if (exception.code == 121048 || exception.code == 121060) {
                    requestCode = extractRequestCode(exception.data);
                } else {
                    return exception;
                }
                if (callback != null) {
                    callback.onResult(requestCode, ticket);
                }

                // Null is returned even when requestCode came out null, so a matching code always
                // consumes the exception once parsing succeeds.
                return null;
            } else {
                return exception;
            }
        } else {
            return exception;
        }
    }

    /**
     * Tries the query string first, then treats the whole string as JSON when it contains
     * request_code. Example: {"request_code":"xyz"} has no '?', so the map is empty and the JSON
     * branch yields "xyz".
     */
    private String extractRequestCode(String url) {
        Object[] args = {url};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0c9803de1a45af09cdd15ffa2336b603", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "0c9803de1a45af09cdd15ffa2336b603");
        }
        String requestCode = null;
        Map<String, String> paramMap = parseQueryParams(url);
        if (paramMap.size() > 0 && paramMap.containsKey("requestCode")) {
            requestCode = paramMap.get("requestCode");
        } else if (url.contains("request_code")) {
            requestCode = new JsonParser().parse(url).getAsJsonObject().get("request_code").getAsString();

        }
        return requestCode;
    }

    /**
     * Returns null only when the key is absent; a JSON null stored under the key makes getAsString
     * throw.
     */
    private String extractRequestCodeFromJson(String jsonString) {
        Object[] args = {jsonString};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "56666cbab08bed88e76fcdab1f190684", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "56666cbab08bed88e76fcdab1f190684");
        }
        JsonElement jsonElement = new JsonParser().parse(jsonString);
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (jsonObject != null && jsonObject.has("requestCode")) {
            return jsonObject.get("requestCode").getAsString();
        }
        return null;
    }

    /**
     * Parses the same data string a second time rather than sharing the object from
     * extractRequestCodeFromJson.
     */
    private String extractTicket(String jsonString) {
        Object[] args = {jsonString};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f0a9ec0159c0f19ef9862d7e07a7ae27", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "f0a9ec0159c0f19ef9862d7e07a7ae27");
        }
        JsonElement jsonElement = new JsonParser().parse(jsonString);
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (jsonObject != null && jsonObject.has("ticket")) {
            return jsonObject.get("ticket").getAsString();
        }
        return null;
    }

    /**
     * Splits on the first '?', then into pairs on '&', then on '=' within each pair, decoding keys
     * and values as UTF-8. Example: "p?a=1&b&c=x%20y" gives {a=1, b="", c="x y"}. A string with no
     * '?' yields an empty map.
     */
    private Map<String, String> parseQueryParams(String url) {
        Object[] args = {url};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "61047850a509846e06315ef9e32858a3", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(args, this, redirect, false, "61047850a509846e06315ef9e32858a3");
        }

        Map<String, String> map = new HashMap<>();
        try {
            if (url != null) {
                // The limit of 2 keeps any later '?' inside the query part.
                String[] urlParts = url.split("\\?", 2);
                if (urlParts.length >= 2) {
                    StringBuilder urlParams = new StringBuilder();
                    urlParams.append(urlParts[1]);
                    if (urlParams.toString().contains("&")) {
                        String[] params = urlParams.toString().split("&");
                        for (int i = 0; i < params.length; i++) {
                            // Only the text between the first and second '=' becomes the value, so
                            // "k=a=b" maps k to "a"; "k=" maps k to "" because split drops the
                            // trailing empty piece.
                            String[] param = params[i].toString().split("=");
                            if (param.length <= 1) {
                                map.put(URLDecoder.decode(param[0], "UTF-8"), "");
                            } else {
                                map.put(URLDecoder.decode(param[0], "UTF-8"), URLDecoder.decode(param[1], "UTF-8"));
                            }
                        }
                    } else {
                        // A query with no '&' is treated as one pair under the same '=' rules.
                        String[] params = urlParams.toString().split("=");
                        if (params.length <= 1) {
                            map.put(URLDecoder.decode(params[0], "UTF-8"), "");
                        } else {
                            map.put(URLDecoder.decode(params[0], "UTF-8"), URLDecoder.decode(params[1], "UTF-8"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Malformed parameters are ignored; whatever was parsed so far is returned.
        }
        return map;
    }

    /**
     * Called synchronously from handleApiException, at most once per consumed exception;
     * requestCode may be null.
     */
    public interface Callback2 {
        /**
         * Receives the request code; the ticket is only set for error code 101190.
         */
        void onResult(String requestCode, String ticket);
    }
}
