/*
 * Adds a default JSON Content-Type to outgoing NV requests, then replaces each response's status
 * with a value derived from the code field in its JSON body. intercept maps the response stream
 * through DecodeResponseFunc, which calls back into the private decodeResponse via
 * callDecodeResponse. decodeResponse uses isGzipEncoded, gunzip and resolveCharset to turn body
 * bytes into text before parsing. Failures to read or parse become fixed status values rather than
 * exceptions. Every method first checks PatchProxy and returns a dispatched result when a redirect
 * exists.
 */
package com.meituan.retail.common.network;

import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.NVResponse;
import com.dianping.nvnetwork.NVInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interceptor that maps the response body's code to the response status code
 */
public class ResponseDecodeInterceptor implements NVInterceptor {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public rx.Observable<NVResponse> intercept(NVInterceptor.a chain) {
        if (PatchProxy.isSupport(new Object[]{chain}, this, patchRedirect, false, "f7a3d78189a5cb7d74cdb0d1d14bac15", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{chain}, this, patchRedirect, false, "f7a3d78189a5cb7d74cdb0d1d14bac15");
        }

        Request request = chain.a();
        // The lookup ignores case, so an existing "content-type" header is kept and no default is
        // added.
        if (!containsHeader(request.g(), "Content-Type")) {
            request.a("Content-Type", "application/json; charset=UTF-8");
        }

        // Decoding runs once per emitted response, and the static callDecodeResponse is what lets
        // the Func1 wrapper reach the private decodeResponse.
        return chain.a(request).map(DecodeResponseFunc.wrapDecoder(this));
    }

    public static NVResponse callDecodeResponse(final ResponseDecodeInterceptor interceptor, final NVResponse response) {
        if (PatchProxy.isSupport(new Object[]{interceptor, response}, null, patchRedirect, true, "c32eb61f29635e326ed6b5994f440151", 4611686018427387904L)) {
            return (NVResponse) PatchProxy.accessDispatch(new Object[]{interceptor, response}, null, patchRedirect, true, "c32eb61f29635e326ed6b5994f440151");
        }
        return interceptor.decodeResponse(response);
    }

    private boolean containsHeader(final Map<String, String> requestHeaders, final String headerKey) {
        if (PatchProxy.isSupport(new Object[]{requestHeaders, headerKey}, this, patchRedirect, false, "423e68e3ce4304fc38365cd03056069c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{requestHeaders, headerKey}, this, patchRedirect, false, "423e68e3ce4304fc38365cd03056069c")).booleanValue();
        }

        // A null header map counts as no match, so intercept adds the default Content-Type.
        if (requestHeaders == null) {
            return false;
        }

        for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(headerKey)) {
                return true;
            }
        }
        return false;
    }

    private NVResponse decodeResponse(final NVResponse originalResponse) {
        if (PatchProxy.isSupport(new Object[]{originalResponse}, this, patchRedirect, false, "41b81678ee4f90b6c4fc0af988a49788", 4611686018427387904L)) {
            return (NVResponse) PatchProxy.accessDispatch(new Object[]{originalResponse}, this, patchRedirect, false, "41b81678ee4f90b6c4fc0af988a49788");
        }

        // Responses with g() false or a() outside 200 to 299 are returned as is and never parsed.
        if (!originalResponse.g() || originalResponse.a() < 200 || originalResponse.a() >= 300) {
            return originalResponse;
        }

        // 9999 remains when code is 0 but data is missing or not a JSON object, e.g.
        // {"code":0,"data":[]}.
        int responseCode = 9999;
        try {
            byte[] rawBytes = originalResponse.h();
            if (rawBytes != null && rawBytes.length != 0) {
                byte[] decodedBytes = (this.isGzipEncoded(originalResponse)) ? this.gunzip(originalResponse.h()) : rawBytes;
                String charset = resolveCharset(originalResponse);
                String result = new String(decodedBytes, charset);

                JSONObject jsonObj = new JSONObject(result);
                int code = jsonObj.getInt("code");
                if (code != 0) {
                    // Non-zero codes are shifted by 2000, e.g. code 1 becomes 2001 and code -1
                    // becomes 1999.
                    responseCode = code + 2000;
                } else if (jsonObj.has("data") && jsonObj.get("data") instanceof JSONObject) {
                    // code为0但data不是JSONObject时保持9999
                    responseCode = code;
                }
            } else {
                // A null or empty body maps to 9000.
                responseCode = 9000;
            }
        } catch (IOException e) {
            // Read failures map to 8999, including a corrupt gzip stream and an unsupported
            // charset name, which throws UnsupportedEncodingException.
            responseCode = 8999;
        } catch (JSONException e) {
            // Text that is not JSON, or a code field that is missing or not readable as an int,
            // maps to 9001.
            responseCode = 9001;
        }

        // The computed value is passed to k().a(...) and the built response is what flows
        // downstream.
        return originalResponse.k().a(responseCode).a();
    }

    private byte[] gunzip(final byte[] gzipData) throws IOException {
        if (PatchProxy.isSupport(new Object[]{gzipData}, this, patchRedirect, false, "2a8e4efe0dde20c1d4cc7466bf967e2c", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{gzipData}, this, patchRedirect, false, "2a8e4efe0dde20c1d4cc7466bf967e2c");
        }

        // Null or empty input is returned without opening a stream.
        if (gzipData == null || gzipData.length == 0) {
            return gzipData;
        }

        GZIPInputStream gzipInputStream = null;
        try {
            gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(gzipData));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] bs = new byte[1024];
            int count;
            // Reads 1024-byte chunks until read returns 0 or -1, and truncated or invalid gzip
            // data throws IOException, which decodeResponse turns into 8999.
            while ((count = gzipInputStream.read(bs)) > 0) {
                baos.write(bs, 0, count);
            }
            return baos.toByteArray();
        } finally {
            if (gzipInputStream != null) {
                gzipInputStream.close();
            }
        }
    }

    private boolean isGzipEncoded(final NVResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, patchRedirect, false, "9063bcaa61bf675c8e0877f5fed1dffd", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{response}, this, patchRedirect, false, "9063bcaa61bf675c8e0877f5fed1dffd");
        }

        // The test is a case-insensitive substring match, so "GZIP" and "x-gzip" both count as
        // gzip.
        String contentEncoding = response.c().get("Content-Encoding");
        if (TextUtils.isEmpty(contentEncoding)) {
            return false;
        } else if (contentEncoding.toLowerCase().contains("gzip")) {
            return true;
        } else {
            return false;
        }
    }

    private String resolveCharset(NVResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, patchRedirect, false, "4c5e75090be1889e079a7bcba07aca71", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{response}, this, patchRedirect, false, "4c5e75090be1889e079a7bcba07aca71");
        }

        String contentType = response.c().get("Content-Type");
        // With no Content-Type, and also when no charset parameter is found below, the body is
        // decoded as UTF-8.
        if (TextUtils.isEmpty(contentType)) {
            return "UTF-8";
        }
        contentType = contentType.toLowerCase();
        String keyStart = "charset=";
        int keyIndex = contentType.indexOf(keyStart);
        String charsetStr = "";
        if (keyIndex > 0) {
            // Takes everything after "charset=", e.g. "application/json; charset=GBK; v=1"
            // lowercases and yields "gbk; v=1" here.
            charsetStr = contentType.substring(keyIndex + keyStart.length());
        } else {
            charsetStr = "UTF-8";
        }

        keyIndex = charsetStr.indexOf(";");
        // Cuts at the first semicolon, so the example above ends as "gbk".
        if (keyIndex > 0) {
            charsetStr = charsetStr.substring(0, keyIndex);
        }
        return charsetStr;
    }

}
