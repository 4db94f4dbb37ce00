/*
 * Adapts an nvnetwork Response and its Request to the retrofit2 RawResponse interface. The
 * constructor snapshots the response's header map into a list of Header objects, while url and
 * code read straight from the request and the response. body returns a ResponseBody that looks up
 * content type and length case-insensitively through HttpHeaders on the live header map, and whose
 * stream wraps the response's raw bytes. Calls can be redirected through PatchProxy when
 * changeQuickRedirect is set.
 */
package com.sankuai.meituan.retrofit2.callfactory.nvnetwork;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RetrofitResponseWrapper implements RawResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once in the constructor; stays null when the response has no header map or an empty
     * one.
     */
    private List<Header> headersList;
    private Request request;
    private Response response;

    public RetrofitResponseWrapper(Response response, Request request) {
        this.request = request;
        this.response = response;
        // response is dereferenced immediately, so it must be non-null; the list follows the map's
        // iteration order with one Header per key.
        HashMap<String, String> headers = response.headers();
        if (headers != null && headers.size() > 0) {
            this.headersList = new ArrayList<>(headers.size());
            for (Map.Entry<String, String> en : headers.entrySet()) {
                this.headersList.add(new Header(en.getKey(), en.getValue()));
            }
        }
    }

    @Override
    public String url() {
        // Comes from the request, not from the response.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8958)) ? this.request.url() : (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8958);
    }

    @Override
    public int code() {
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8959)) ? this.response.statusCode() : ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8959)).intValue();
    }

    @Override
    public String reason() {
        // Always null, so callers get no reason phrase from this wrapper.
        return null;
    }

    @Override
    public List<Header> headers() {
        // Returns the same list on each call, or null when there were no headers, so a caller that
        // edits it changes what later callers see.
        return this.headersList;
    }

    @Override
    public ResponseBody body() {
        // Each call creates a new ResponseBody, whose methods consult response.headers() again
        // instead of headersList.
        return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8960)) ? new ResponseBody() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String contentType() {
                return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8955)) ? HttpHeaders.getHeader(RetrofitResponseWrapper.this.response.headers(), "Content-Type") : (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8955);
            }

            @Override
            public long contentLength() {
                // Yields -1 when Content-Length is missing or not a number, following
                // HttpHeaders.stringToLong.
                return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8956)) ? HttpHeaders.contentLength(RetrofitResponseWrapper.this.response.headers()) : ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8956)).longValue();
            }

            @Override
            public InputStream source() {
                // Builds a new stream over rawData on each call, so the body can be read again
                // from the start; the whole payload is already in memory as a byte array.
                return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8957)) ? new ByteArrayInputStream(RetrofitResponseWrapper.this.response.rawData()) : (InputStream) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8957);
            }
        } : (ResponseBody) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8960);
    }
}
