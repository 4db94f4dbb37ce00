/*
 * Wraps another HttpClient so that each execute call carries an HttpContext holding a timing map
 * under MT_NETWORK_ANA. Each of the eight execute overloads either makes a new BasicHttpContext or
 * reuses the caller's non-null one. It then stores a fresh map containing startTime through
 * logStartTime and forwards to the wrapped client's overload that takes a context, so the wrapped
 * client only ever receives calls that carry a context. getParams and getConnectionManager pass
 * straight through without a map. AnalyseHttpInterceptor looks up the same key, so the map placed
 * here is the one it fills in. Every method first offers the call to PatchProxy and runs its own
 * body only when PatchProxy declines.
 */
package com.meituan.android.common.analyse.mtanalyse.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class AnalyseHttpClient implements HttpClient {
    /**
     * Auto Generated
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The wrapped client that performs every real request. It is set only in the constructor and
     * is never checked, so a null client causes a NullPointerException at the first forwarded
     * call.
     */
    private HttpClient realClient;
    /**
     * Context attribute key shared with AnalyseHttpInterceptor, which reads and extends the map
     * stored under it.
     */
    public static final String MT_NETWORK_ANA = "mt_network_ana";

    /**
     * When PatchProxy dispatches this constructor, realClient is left null and every later
     * forwarded call would fail.
     */
    public AnalyseHttpClient(HttpClient client) {
        if (PatchProxy.isSupport(new Object[]{client}, this, changeQuickRedirect, false, "e2711645b7f96cb64b1b3fd14299c152", 4611686018427387904L, new Class[]{HttpClient.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{client}, this, changeQuickRedirect, false, "e2711645b7f96cb64b1b3fd14299c152", new Class[]{HttpClient.class}, Void.TYPE);
		} else {
			realClient = client;
		}
    }

    /**
     * Returns the wrapped client itself; requests sent on it directly skip the startTime map
     * entirely.
     */
    public HttpClient getRealClient() {
        return realClient;
    }

    @Override
    public HttpParams getParams() {
        // Pure pass-through: only the execute overloads get a timing map.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "603180988fc8cb5ee219c5693b4be1b6", 4611686018427387904L, new Class[0], HttpParams.class)) {
			return (HttpParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "603180988fc8cb5ee219c5693b4be1b6", new Class[0], HttpParams.class);
		}
		return realClient.getParams();
    }

    @Override
    public ClientConnectionManager getConnectionManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5381903b18d22e216f08e508b784e3c4", 4611686018427387904L, new Class[0], ClientConnectionManager.class)) {
			return (ClientConnectionManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5381903b18d22e216f08e508b784e3c4", new Class[0], ClientConnectionManager.class);
		}
		return realClient.getConnectionManager();
    }

    /**
     * Stores a new map whose only entry is startTime, the epoch milliseconds from
     * System.currentTimeMillis. It replaces any earlier MT_NETWORK_ANA map, so a context the
     * caller reuses across requests starts clean each time instead of mixing old timings. The
     * context must be non-null; every execute overload ensures this before calling.
     */
    private HttpContext logStartTime(HttpContext context) {
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "60321977b4ff0f50b5eb3e07a9c397db", 4611686018427387904L, new Class[]{HttpContext.class}, HttpContext.class)) {
			return (HttpContext) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "60321977b4ff0f50b5eb3e07a9c397db", new Class[]{HttpContext.class}, HttpContext.class);
		}
		HashMap<String,Object> map = new HashMap<String, Object>();
		map.put("startTime", System.currentTimeMillis());
        context.setAttribute(MT_NETWORK_ANA, map);
        return context;
    }

    @Override
    public HttpResponse execute(HttpUriRequest request) throws IOException,
            ClientProtocolException {
		if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "752ff18ec4af3b7a6bddb3e4c49f1346", 4611686018427387904L, new Class[]{HttpUriRequest.class}, HttpResponse.class)) {
			return (HttpResponse) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "752ff18ec4af3b7a6bddb3e4c49f1346", new Class[]{HttpUriRequest.class}, HttpResponse.class);
		}
		// The caller gave no context, so a private one is made just to carry the timing map; the
		// caller cannot read the timings afterwards.
		HttpContext localContext = new BasicHttpContext();
        logStartTime(localContext);
        return realClient.execute(request, localContext);
    }

    @Override
    public HttpResponse execute(HttpUriRequest request, HttpContext context) throws IOException,
            ClientProtocolException {
		if (PatchProxy.isSupport(new Object[]{request, context}, this, changeQuickRedirect, false, "2d1f49ad9ca3a732ad3c8c1b655910e3", 4611686018427387904L, new Class[]{HttpUriRequest.class, HttpContext.class}, HttpResponse.class)) {
			return (HttpResponse) PatchProxy.accessDispatch(new Object[]{request, context}, this, changeQuickRedirect, false, "2d1f49ad9ca3a732ad3c8c1b655910e3", new Class[]{HttpUriRequest.class, HttpContext.class}, HttpResponse.class);
		}
		// A null context is replaced with a new one. A non-null one is used as it is, so the
		// caller can read the MT_NETWORK_ANA map from it after the call returns.
		HttpContext localContext = context;
        if (localContext == null) {
            localContext = new BasicHttpContext();
        }
        // Stamping happens before forwarding, so startTime is taken before the wrapped client does
        // any work. For example, a startTime of 1000 followed by a requestTime of 1004 shows 4 ms
        // spent before the request interceptors ran.
        logStartTime(localContext);
        return realClient.execute(request, localContext);
    }

    @Override
    public HttpResponse execute(HttpHost host, HttpRequest request) throws IOException,
            ClientProtocolException {
		if (PatchProxy.isSupport(new Object[]{host, request}, this, changeQuickRedirect, false, "5ee162e23014e07838e4c1282bd1b11f", 4611686018427387904L, new Class[]{HttpHost.class, HttpRequest.class}, HttpResponse.class)) {
			return (HttpResponse) PatchProxy.accessDispatch(new Object[]{host, request}, this, changeQuickRedirect, false, "5ee162e23014e07838e4c1282bd1b11f", new Class[]{HttpHost.class, HttpRequest.class}, HttpResponse.class);
		}
		// Same pattern for a host-targeted request without a caller context: make a private
		// context, stamp it, and forward with the context added.
		HttpContext localContext = new BasicHttpContext();
        logStartTime(localContext);
        return realClient.execute(host, request, localContext);
    }

    @Override
    public HttpResponse execute(HttpHost host, HttpRequest request, HttpContext context)
            throws IOException, ClientProtocolException {
		if (PatchProxy.isSupport(new Object[]{host, request, context}, this, changeQuickRedirect, false, "54e8fcc02c810d54aee3c4fb349cb315", 4611686018427387904L, new Class[]{HttpHost.class, HttpRequest.class, HttpContext.class}, HttpResponse.class)) {
			return (HttpResponse) PatchProxy.accessDispatch(new Object[]{host, request, context}, this, changeQuickRedirect, false, "54e8fcc02c810d54aee3c4fb349cb315", new Class[]{HttpHost.class, HttpRequest.class, HttpContext.class}, HttpResponse.class);
		}
		// Null-context fallback, as in the request-only overload, so the map can always be
		// attached.
		HttpContext localContext = context;
        if (localContext == null) {
            localContext = new BasicHttpContext();
        }
        logStartTime(localContext);
        return realClient.execute(host, request, localContext);
    }

    @Override
    public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler)
            throws IOException, ClientProtocolException {
		// PatchProxy returns Object here, so the dispatched result is cast to the caller's T
		// without a check.
		if (PatchProxy.isSupport(new Object[]{request, handler}, this, changeQuickRedirect, false, "e68e96ea9e7e8d187e14eef1e16ab433", 4611686018427387904L, new Class[]{HttpUriRequest.class, ResponseHandler.class}, Object.class)) {
			return (T) PatchProxy.accessDispatch(new Object[]{request, handler}, this, changeQuickRedirect, false, "e68e96ea9e7e8d187e14eef1e16ab433", new Class[]{HttpUriRequest.class, ResponseHandler.class}, Object.class);
		}
		HttpContext localContext = new BasicHttpContext();
        logStartTime(localContext);
        // The handler is passed through unchanged, so its return value becomes this method's
        // result, with the timing map riding along in the private context.
        return realClient.execute(request, handler, localContext);
    }

    @Override
    public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler,
                                HttpContext context) throws IOException, ClientProtocolException {
		if (PatchProxy.isSupport(new Object[]{request, handler, context}, this, changeQuickRedirect, false, "58a261d9c6308642376485112712383b", 4611686018427387904L, new Class[]{HttpUriRequest.class, ResponseHandler.class, HttpContext.class}, Object.class)) {
			return (T) PatchProxy.accessDispatch(new Object[]{request, handler, context}, this, changeQuickRedirect, false, "58a261d9c6308642376485112712383b", new Class[]{HttpUriRequest.class, ResponseHandler.class, HttpContext.class}, Object.class);
		}
		// A caller context is reused so the handler and the caller can both see the timing map;
		// null falls back to a new context.
		HttpContext localContext = context;
        if (localContext == null) {
            localContext = new BasicHttpContext();
        }
        logStartTime(localContext);
        return realClient.execute(request, handler, localContext);
    }

    @Override
    public <T> T execute(HttpHost host, HttpRequest request,
                                ResponseHandler<? extends T> handler) throws IOException,
            ClientProtocolException {
		if (PatchProxy.isSupport(new Object[]{host, request, handler}, this, changeQuickRedirect, false, "a10165e12ece4f780df510372ecde259", 4611686018427387904L, new Class[]{HttpHost.class, HttpRequest.class, ResponseHandler.class}, Object.class)) {
			return (T) PatchProxy.accessDispatch(new Object[]{host, request, handler}, this, changeQuickRedirect, false, "a10165e12ece4f780df510372ecde259", new Class[]{HttpHost.class, HttpRequest.class, ResponseHandler.class}, Object.class);
		}
		// Host-and-handler form without a context: a fresh context is stamped and forwarded.
		HttpContext localContext = new BasicHttpContext();
        logStartTime(localContext);
        return realClient.execute(host, request, handler, localContext);
    }

    @Override
    public <T> T execute(HttpHost  host, HttpRequest request,
                                ResponseHandler<? extends T> handler, HttpContext context)
            throws IOException, ClientProtocolException {
		if (PatchProxy.isSupport(new Object[]{host, request, handler, context}, this, changeQuickRedirect, false, "5fcca9d2c4945a11f6a0c6b0d76b62d5", 4611686018427387904L, new Class[]{HttpHost.class, HttpRequest.class, ResponseHandler.class, HttpContext.class}, Object.class)) {
			return (T) PatchProxy.accessDispatch(new Object[]{host, request, handler, context}, this, changeQuickRedirect, false, "5fcca9d2c4945a11f6a0c6b0d76b62d5", new Class[]{HttpHost.class, HttpRequest.class, ResponseHandler.class, HttpContext.class}, Object.class);
		}
		// The most general overload; the same null fallback keeps logStartTime from receiving a
		// null context.
		HttpContext localContext = context;
        if (localContext == null) {
            localContext = new BasicHttpContext();
        }
        logStartTime(localContext);
        return realClient.execute(host, request, handler, localContext);
    }

}
