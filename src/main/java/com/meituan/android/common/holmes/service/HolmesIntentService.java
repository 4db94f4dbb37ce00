/*
 * Background worker that fetches a remote configuration and hands it to CommandManager. An intent
 * whose extra "from" equals 1 carries a JSON string in "data". The "url" in that JSON is extended
 * with HolmesState.getRobustHash() and the device UUID, then requested asynchronously with OkHttp.
 * A response whose JSON has enabled set to true becomes the new configuration. Every other
 * outcome, from bad intent data to network errors or a disabled config, is sent to Reporter as a
 * text report under "-1".
 */
package com.meituan.android.common.holmes.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.holmes.CommandManager;
import com.meituan.android.common.holmes.HolmesState;
import com.meituan.android.common.holmes.Reporter;
import com.meituan.metrics.traffic.reflection.OkHttpTrafficHook;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;
import com.sankuai.common.utils.ServiceForegroundHelper;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class HolmesIntentService extends IntentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Name passed to IntentService for its worker thread.
     */
    private static String workerName = "HolmesIntentService";

    /**
     * Static bridge that lets the anonymous OkHttp callback reach the private reportFailure of the
     * service instance that created it.
     */
    public static void forwardFailure(HolmesIntentService holmesIntentService, String message, Exception e) {
        holmesIntentService.reportFailure(message, e);
    }

    public HolmesIntentService() {
        super(workerName);
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "27c45079b5d72c1fef04c3cf835ea348", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "27c45079b5d72c1fef04c3cf835ea348");
            return;
        }
    }

    @Override // android.app.Service
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dcc7d323479b8fb0950940a865352d40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dcc7d323479b8fb0950940a865352d40");
            return;
        }
        super.onCreate();
        ServiceForegroundHelper.a(this);
    }

    @Override // android.app.IntentService
    public void onHandleIntent(@Nullable Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "224dd52f7575c677390e8aff38657eac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "224dd52f7575c677390e8aff38657eac");
        } else if (intent == null) {

        } else {
            // Intents without "from" read as -1 and are ignored, just like a null intent.
            if (intent.getIntExtra("from", -1) == 1) {
                String stringExtra = intent.getStringExtra("data");
                try {
                    String url = new JSONObject(stringExtra).optString("url");
                    if (!TextUtils.isEmpty(url)) {
                        // appendPath adds each value as its own encoded path segment, so a base
                        // path /cfg becomes /cfg/<hash>/<uuid>.
                        fetchConfig(Uri.parse(url).buildUpon().appendPath(HolmesState.getRobustHash()).appendPath(GetUUID.getInstance().getUUID(getApplicationContext())).build().toString());
                    } else {
                        // A missing or empty url is reported with the raw data string as the
                        // message.
                        reportFailure(stringExtra, null);
                    }
                } catch (JSONException e) {
                    reportFailure(stringExtra, e);
                }
            }
        }
    }

    private void fetchConfig(final String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "2246e497fd105343809b94e4d74181bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "2246e497fd105343809b94e4d74181bd");
        } else if (!TextUtils.isEmpty(url)) {
            // A new client is created for each fetch and passed to OkHttpTrafficHook.hook before
            // it is used.
            OkHttpClient client = new OkHttpClient();
            OkHttpTrafficHook.hook(client);
            // enqueue returns at once, so these callbacks run on OkHttp's threads and may run
            // after onHandleIntent has already returned.
            client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() { // from class: com.meituan.android.common.holmes.service.HolmesIntentService.1
                public ChangeQuickRedirect changeQuickRedirect;

                @Override // com.squareup.okhttp.Callback
                public void onFailure(Request request, IOException e) {
                    if (PatchProxy.isSupport(new Object[]{request, e}, this, changeQuickRedirect, false, "d32c8176f1210d70335301c0324824da", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{request, e}, this, changeQuickRedirect, false, "d32c8176f1210d70335301c0324824da");
                        return;
                    }
                    // Network failures are reported with the requested url as the message.
                    HolmesIntentService.forwardFailure(HolmesIntentService.this, url, e);
                }

                @Override // com.squareup.okhttp.Callback
                public void onResponse(Response response) throws IOException {
                    if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "3d39a2ecc75d4b05d1fd960ef1ba46ae", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "3d39a2ecc75d4b05d1fd960ef1ba46ae");
                    } else if (response == null || response.body() == null) {
                        HolmesIntentService.forwardFailure(HolmesIntentService.this, "response or response body is null", null);
                    } else {
                        // string() reads the whole body. A read error leaves onResponse as an
                        // IOException and is not reported here.
                        String body = response.body().string();
                        try {
                            JSONObject json = new JSONObject(body);
                            // optBoolean gives false when "enabled" is absent or false, so such
                            // bodies are reported as failures instead of applied.
                            if (json.optBoolean("enabled")) {
                                // CommandManager receives the raw body text, not the parsed
                                // JSONObject.
                                CommandManager.updateConfig(body);
                            } else {
                                HolmesIntentService.forwardFailure(HolmesIntentService.this, body, null);
                            }
                        } catch (JSONException e) {
                            HolmesIntentService.forwardFailure(HolmesIntentService.this, body, e);
                        }
                    }
                }
            });
        }
    }

    private void reportFailure(String message, Exception e) {
        if (PatchProxy.isSupport(new Object[]{message, e}, this, changeQuickRedirect, false, "b6069de799e8f084d400d678e158c231", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message, e}, this, changeQuickRedirect, false, "b6069de799e8f084d400d678e158c231");
            return;
        }
        // The report text is the message, followed by "-" and the exception message when an
        // exception is passed, for example "bad-timeout". A null message is appended as "null".
        StringBuilder sb = new StringBuilder();
        sb.append(message);
        if (e != null) {
            sb.append("-");
            sb.append(e.getMessage());
        }
        Reporter.reportText("-1", sb.toString());
    }
}
