/*
 * Handles the "request" call. It turns the caller's url, method, header and data into an OkHttp
 * request: data goes into the query string for GET, into a form or raw body for methods that
 * permit one, and is dropped otherwise. The request is enqueued on the request client. The reply
 * is packed into a JSONObject with statusCode, data (parsed as JSON when dataType is "json") and
 * the response headers.
 */
package com.meituan.mmp.lib.api.network;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.mmp.lib.api.ContextApi;
import com.meituan.mmp.lib.trace.TraceLogger;
import com.meituan.mmp.lib.utils.NetUtils;
import com.meituan.mmp.lib.utils.PreloadManager;
import com.meituan.mmp.main.IApiCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RequestApi extends ContextApi {

    /**
     * Default application/json type, created lazily on the first body request without a
     * content-type and reused after that.
     */
    private MediaType mediaType;

    public RequestApi(Context context) {
        super(context);
    }

    @Override
    public String[] getApiNames() {
        return new String[]{
                "request"
        };
    }

    /**
     * Empty input or text that is not a JSON object (e.g. "a=1" or "[1]") yields an empty map, so
     * such data is silently dropped rather than failing the call.
     */
    public static Map<String, String> parseParams(String data) {
        Map<String, String> map = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(data)) {
                map = NetUtils.toStringMap(new JSONObject(data));
            }
        } catch (JSONException ignore) {

        }
        return map;
    }

    @Override
    public void invoke(String service, JSONObject params, final IApiCallback callback) {
        String url = params.optString("url");
        // HttpUrl.parse returns null for malformed or non-HTTP(S) URLs, so those fail here before
        // any request is built.
        if (TextUtils.isEmpty(url) || HttpUrl.parse(url) == null) {
            callback.onFail(null);
            return;
        }
        // The "GET" default applies only when the key is absent; an explicit empty string fails
        // below.
        String method = params.optString("method", "GET");
        if (TextUtils.isEmpty(method)) {
            callback.onFail(null);
            return;
        }
        // HttpMethod.permitsRequestBody and Request.Builder.method compare names case-sensitively,
        // so "post" must become "POST" for the body to be attached.
        method = method.toUpperCase();
        JSONObject header = params.optJSONObject("header");
        // This is an empty string when data is absent, so a raw body is then empty rather than
        // missing.
        String dataRaw = params.optString("data");
        String dataType = params.optString("dataType", "json");

        Headers headers = Headers.of(NetUtils.toStringMap(header));

        Request.Builder reqBuilder = new Request.Builder()
                .headers(headers);

        RequestBody body = null;
        if ("GET".equalsIgnoreCase(method)) {
            // The entries of a JSON object string such as {"a":"1"} are appended as query
            // parameters.
            url = NetUtils.appendQueryParams(url, parseParams(dataRaw));
        } else if (HttpMethod.permitsRequestBody(method)) {
            // Headers.get ignores name case, but the value must match exactly:
            // "application/x-www-form-urlencoded; charset=utf-8" takes the raw-body branch.
            String contentType = headers.get("content-type");
            if ("application/x-www-form-urlencoded".equalsIgnoreCase(contentType)) {
                Map<String, String> params1 = parseParams(dataRaw);
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                for (Map.Entry<String, String> entry : params1.entrySet()) {
                    formBodyBuilder.add(entry.getKey(), entry.getValue());
                }
                body = formBodyBuilder.build();
            } else {
                MediaType mediaType;
                // Without a content-type the body is labelled JSON; otherwise the caller's value
                // is parsed, and OkHttp's MediaType.parse yields null for a malformed value.
                if (TextUtils.isEmpty(contentType)) {
                    if (this.mediaType == null) {
                        this.mediaType = MediaType.parse("application/json");
                    }
                    mediaType = this.mediaType;
                } else {
                    mediaType = MediaType.parse(contentType);
                }
                // dataRaw is sent unchanged, so a JSON string passes through as written.
                body = RequestBody.create(mediaType, dataRaw);
            }
        }
        reqBuilder
                .url(url)
                .method(method, body);

        PreloadManager.getInstance().getRequestClient().newCall(reqBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail(null);
            }

            // JSONTokener.nextValue returns an object, array, string, number, boolean or NULL, so
            // "123" becomes the number 123; input it cannot parse, such as "", is returned as the
            // raw string.
            private Object parseJson(String response) {
                Object value;
                try {
                    Object jo = new JSONTokener(response).nextValue();
                    value = jo;
                } catch (JSONException e) {
                    value = response;
                }
                return value;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject result = new JSONObject();
                    result.put("statusCode", response.code());
                    Object data;
                    // The whole body is read into memory as a string; string() also closes the
                    // body.
                    String dataRaw = response.body().string();
                    // dataType is captured from invoke; any value other than "json" returns the
                    // text as is.
                    if ("json".equalsIgnoreCase(dataType)) {
                        data = parseJson(dataRaw);
                    } else {
                        data = dataRaw;
                    }
                    result.put("data", data);
                    JSONObject header = new JSONObject();
                    Headers headers = response.headers();
                    int count = headers.size();
                    // JSONObject.put overwrites, so repeated header names such as several
                    // Set-Cookie lines keep only the last value.
                    for (int i = 0; i < count; i++) {
                        header.put(headers.name(i), headers.value(i));
                    }
                    result.put("header", header);
                    callback.onSuccess(result);
                } catch (JSONException e) {
                    TraceLogger.error("InnerApi", "request assemble result exception!");
                    callback.onFail(null);
                }
            }
        });
    }

}
