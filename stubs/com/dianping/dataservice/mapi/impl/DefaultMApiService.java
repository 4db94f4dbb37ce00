// Stand-in for the maker's MAPI service over its own network stack: sends the request over plain
// HTTP on a background thread and answers on the main thread. A 2xx JSON body is the result (as a
// DPObject with "data"); any other status is a failure carrying the body as raw data.
package com.dianping.dataservice.mapi.impl;

import com.dianping.dataservice.mapi.NetworkExecutor;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dianping.apache.http.NameValuePair;
import com.dianping.dataservice.RequestHandler;
import com.dianping.dataservice.mapi.MApiRequest;
import com.dianping.dataservice.mapi.MApiResponse;
import com.dianping.dataservice.mapi.MApiService;
import com.dianping.dataservice.mapi.SimpleMsg;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class DefaultMApiService implements MApiService, NetworkExecutor {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<MApiRequest> aborted = Collections.newSetFromMap(new WeakHashMap<MApiRequest, Boolean>());

    /** The request's handler hears nothing more of it. */
    @Override
    public void abort(MApiRequest request, RequestHandler<MApiRequest, MApiResponse> handler, boolean cancel) {
        synchronized (aborted) {
            aborted.add(request);
        }
    }

    public DefaultMApiService(Context context) {
    }

    @Override
    public void exec(final MApiRequest request, final RequestHandler<MApiRequest, MApiResponse> handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MApiResponse response;
                boolean ok = false;
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(request.url()).openConnection();
                    c.setRequestMethod(request.method());
                    for (NameValuePair h : request.headers()) {
                        c.addRequestProperty(h.getName(), h.getValue());
                    }
                    if ("POST".equals(request.method())) {
                        StringBuilder body = new StringBuilder();
                        String[] form = request.form();
                        for (int i = 0; i + 1 < form.length; i += 2) {
                            if (body.length() > 0) body.append('&');
                            body.append(URLEncoder.encode(form[i], "UTF-8")).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
                        }
                        c.setDoOutput(true);
                        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = c.getOutputStream();
                        out.write(body.toString().getBytes("UTF-8"));
                        out.close();
                    }
                    int code = c.getResponseCode();
                    ok = code >= 200 && code < 300;
                    byte[] raw = read(ok ? c.getInputStream() : c.getErrorStream());
                    response = new MApiResponse(ok ? MApiDecoder.unarchive(raw) : null, raw, new SimpleMsg(code, c.getResponseMessage()));
                } catch (Exception e) {
                    response = new MApiResponse(null, null, new SimpleMsg(-1, String.valueOf(e.getMessage())));
                }
                final MApiResponse r = response;
                final boolean success = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (aborted) {
                            if (aborted.remove(request)) {
                                return;
                            }
                        }
                        if (success) {
                            handler.onRequestFinish(request, r);
                        } else {
                            handler.onRequestFailed(request, r);
                        }
                    }
                });
            }
        }).start();
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        if (in == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
