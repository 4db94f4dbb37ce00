package com.dianping.titans.shark;

import android.os.Handler;
import android.os.Looper;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * One request a page asked for through the shark channel ("url", "method" GET or POST, "body" with
 * its "contentType"): made off the main thread by the channel's service; the page gets the status
 * code, headers and body text, or a failure when the request could not be made.
 */
public class SharkTask {

    private final BaseJsHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SharkTask(BaseJsHandler handler) {
        this.handler = handler;
    }

    public void execute() {
        final JSONObject args = handler.jsBean().argsJson;
        final String url = args.optString("url");
        final String method = args.optString("method", "GET").toUpperCase();
        if (url.isEmpty() || !(method.equals("GET") || method.equals("POST"))) {
            handler.jsCallbackError(-1, url.isEmpty() ? "no url" : "unsupported method " + method);
            return;
        }
        final SharkService service = SharkManager.getInstance().getService();
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new JSONObject();
                String error = null;
                try {
                    Call<ResponseBody> call = method.equals("GET") ? service.get(url)
                            : service.post(url, RequestBodyBuilder.build(args.optString("body").getBytes(Charset.forName("UTF-8")),
                            args.optString("contentType", "application/json")));
                    Response<ResponseBody> response = call.execute();
                    ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                    JSONObject headers = new JSONObject();
                    if (response.headers() != null) {
                        for (Header header : response.headers()) {
                            headers.put(header.getName(), header.getValue());
                        }
                    }
                    result.put("statusCode", response.code());
                    result.put("headers", headers);
                    result.put("data", body == null ? "" : body.string());
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                    SharkReporter.reportEvent("request", url + " " + error);
                }
                answer(result, error);
            }
        }, "titans-shark").start();
    }

    private void answer(final JSONObject result, final String error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    handler.jsCallbackError(-1, error);
                } else {
                    handler.jsCallback(result);
                }
            }
        });
    }
}
