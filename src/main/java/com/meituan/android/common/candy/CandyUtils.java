package com.meituan.android.common.candy;

import android.content.Context;

import com.meituan.android.common.utils.mtguard.MTGLog;

import org.apache.http.Header;

import java.net.URI;
import java.util.Map;

/**
 * Signs one request: builds its material, lets CandyPreprocessor append the signature parameters
 * and copies any headers the signer produced into the caller's map. Returns null when the request
 * can't be signed, so callers send it unchanged.
 */
public class CandyUtils {

    public static URI candyProcessorPost(Context context, URI uri, byte[] body, String userAgent, String contentType,
                                         Map<String, String> outHeaders, Map<String, String> requestHeaders,
                                         CandyVersion version, IWhiteListFilter filter) {
        return process(context, uri, body, userAgent, contentType, outHeaders, "POST", requestHeaders, version, filter);
    }

    public static URI candyProcessorGet(Context context, URI uri, String userAgent, String contentType,
                                        Map<String, String> outHeaders, CandyVersion version, IWhiteListFilter filter) {
        return process(context, uri, null, userAgent, contentType, outHeaders, "GET", null, version, filter);
    }

    public static URI candyProcessorOther(Context context, URI uri, byte[] body, String userAgent, String contentType,
                                          Map<String, String> outHeaders, String method, Map<String, String> requestHeaders,
                                          CandyVersion version, IWhiteListFilter filter) {
        return process(context, uri, body, userAgent, contentType, outHeaders, method, requestHeaders, version, filter);
    }

    private static URI process(Context context, URI uri, byte[] body, String userAgent, String contentType,
                               Map<String, String> outHeaders, String method, Map<String, String> requestHeaders,
                               CandyVersion version, IWhiteListFilter filter) {
        if (context == null || uri == null) {
            return null;
        }
        try {
            Material material = new Material(uri, body, userAgent, contentType, method, requestHeaders, version, filter);
            CandyPreprocessor preprocessor = new CandyPreprocessor(material);
            URI signed = preprocessor.buildSignedUri(context);
            Header[] headers = preprocessor.getHeaders();
            if (outHeaders != null && headers != null) {
                for (Header header : headers) {
                    outHeaders.put(header.getName(), header.getValue());
                }
            }
            return signed;
        } catch (Throwable t) {
            MTGLog.ErrorReporter.report(t);
            return null;
        }
    }

    /**
     * One request's material as handed over by an interceptor.
     */
    static class Material extends CandyBaseMaterial {
        private final URI uri;
        private final byte[] body;
        private final String userAgent;
        private final String contentType;
        private final CandyVersion version;
        private final IWhiteListFilter filter;

        Material(URI uri, byte[] body, String userAgent, String contentType, String method,
                 Map<String, String> headers, CandyVersion version, IWhiteListFilter filter) {
            this.uri = uri;
            this.body = body;
            this.userAgent = userAgent;
            this.contentType = contentType;
            this.version = version;
            this.filter = filter;
            setHttpMethod(method);
            setHeaders(headers);
        }

        @Override
        public CandyVersion _getVersion() {
            return version;
        }

        @Override
        public IWhiteListFilter _getFilter() {
            return filter;
        }

        @Override
        public String getBasicAuthPassWD() {
            String info = uri.getRawUserInfo();
            return info == null || info.indexOf(':') < 0 ? null : info.substring(info.indexOf(':') + 1);
        }

        @Override
        public String getBasicAuthUserName() {
            String info = uri.getRawUserInfo();
            return info == null ? null : info.indexOf(':') < 0 ? info : info.substring(0, info.indexOf(':'));
        }

        @Override
        public URI getFinalUri() {
            return uri;
        }

        @Override
        public boolean isPost() {
            return body != null;
        }

        @Override
        public String getUserAgent() {
            return userAgent;
        }

        @Override
        public String getPassword() {
            return getPass();
        }

        @Override
        public byte[] getBody() {
            return body;
        }

        @Override
        public String getMethod() {
            return getHttpMethod();
        }

        @Override
        public Map<String, String> getHeaders() {
            return getOriginalHeaders();
        }

        @Override
        public String getContentType() {
            return contentType;
        }
    }
}
