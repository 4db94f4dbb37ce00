/*
 * Builds a signed request URI from a CandyOriginalMaterial. buildSignedUri appends the __sk* query
 * parameters to the final URI: client key, time in seconds, MD5 of the user agent, a random UUID,
 * and the version when it is not Ver1_0. It then calls getParametersSignature and appends the
 * result as __skcy. The signing input is the HTTP method, the string from getBaseString, and the
 * percent-encoded, sorted parameters joined with '&'; a body that is not form-encoded follows as
 * raw bytes. Sorting goes through KeyComparator and ValueComparator, which call back into the
 * static compareKeys and compareValues.
 */
package com.meituan.android.common.candy;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.common.utils.mtguard.MTGLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.impl.client.RequestWrapper;

/**
 * 根据原始请求,计算签名,并构造出最终的URI;
 */
public class CandyPreprocessor {

    /**
     * Each method begins with the same PatchProxy check: when it reports support for the call, the
     * call goes to PatchProxy.accessDispatch and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 请求对象.
     */
    private RequestWrapper request;
    /**
     * 候补参数.
     */
    private CandyOriginalMaterial originalMaterial;
    /**
     * version.
     */
    private CandyVersion version;

    /**
     * 构造函数.
     *
     * @param originalMaterial 候补参数
     */
    public CandyPreprocessor(CandyOriginalMaterial originalMaterial) {
        if (PatchProxy.isSupport(new Object[]{originalMaterial}, this, changeQuickRedirect, false, "5f649d0019440733eb0ac5de446947d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{originalMaterial}, this, changeQuickRedirect, false, "5f649d0019440733eb0ac5de446947d6");
            return;
        }
        this.version = CandyVersion.Ver1_0;
        this.originalMaterial = originalMaterial;
        // The material's own version replaces the Ver1_0 default, so originalMaterial must be
        // non-null here or this line throws NullPointerException.
        this.version = originalMaterial.getVersion();
    }

    /**
     * 获取header.
     *
     * @return header
     */
    public Header[] getHeaders() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4a230bd20cb2573c24cc4cf4339dc9b", 4611686018427387904L)) {
            return (Header[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4a230bd20cb2573c24cc4cf4339dc9b");
        }

        if (request == null) return null;
        return request.getAllHeaders();
    }

    /**
     * 生成参数签名,并构造新请求
     *
     * @param context android context
     * @return URI
     * @throws Exception exp
     */
    public URI buildSignedUri(Context context) throws Exception {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2b8ebdd359e7647e00c204463870ba4c", 4611686018427387904L)) {
            return (URI) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2b8ebdd359e7647e00c204463870ba4c");
        }

        // Preconditions: each missing input ends the call with a plain Exception whose message
        // names what was missing, before any parameter is appended.
        if (context == null)
            throw new Exception("CandyPreprocessor context is null");
        if (originalMaterial == null)
            throw new Exception("CandyPreprocessor CandyOriginalMaterial is null");
        // CandyJni.ClientKey is called with the context only while Client_KEY is empty, and this
        // happens before Client_KEY is read for __skck below.
        if (TextUtils.isEmpty(CandyJni.Client_KEY))
            CandyJni.ClientKey(context);
        if (originalMaterial.getFinalUri() == null)
            throw new Exception("CandyPreprocessor finalURI is null");

        // The ASCII form keeps existing query values percent-encoded, and the parameters appended
        // below come after them in the query.
        Uri.Builder pathBuilder = Uri.parse(originalMaterial.getFinalUri().toASCIIString()).buildUpon();
        pathBuilder.appendQueryParameter("__skck", CandyJni.Client_KEY);
        // Seconds, not milliseconds: 1500000000123 ms becomes "1500000000".
        pathBuilder.appendQueryParameter("__skts", "" + System.currentTimeMillis() / 1000);
        if (originalMaterial.getUserAgent() != null) {
            // Only the 32-character hex MD5 of the user agent is sent; a missing agent is sent as
            // the MD5 of the empty string.
            pathBuilder.appendQueryParameter("__skua", md5(originalMaterial.getUserAgent()));
        } else {
            pathBuilder.appendQueryParameter("__skua", md5(""));
        }
        // A fresh random UUID on every call, so two calls within the same second still produce
        // different query strings.
        pathBuilder.appendQueryParameter("__skno", UUID.randomUUID().toString());
        if (version != CandyVersion.Ver1_0) {
            pathBuilder.appendQueryParameter("__skvs", version.toString());
        }

        // The signature is computed only after every other __sk parameter is on the builder, so
        // those values are part of the signed input; __skcy itself is appended afterwards and is
        // never part of its own input.
        String sign = getParametersSignature(pathBuilder, context);
        if (!TextUtils.isEmpty(sign)) {
            pathBuilder.appendQueryParameter("__skcy", sign);
        } else {
            pathBuilder.appendQueryParameter("__skcy", null);
        }

        // URI.create throws IllegalArgumentException if the built string is not a valid URI.
        URI newURI = URI.create(pathBuilder.toString());
        return newURI;
    }

    /**
     * 生成签名.
     *
     * @param builder builder
     * @param context context
     * @return 签名
     * @throws Exception exp
     */
    private String getParametersSignature(Uri.Builder builder, Context context) throws Exception {
        if (PatchProxy.isSupport(new Object[]{builder, context}, this, changeQuickRedirect, false, "d7fd4e92b3bd07b96007e804b4226165", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{builder, context}, this, changeQuickRedirect, false, "d7fd4e92b3bd07b96007e804b4226165");
        }

        if (builder == null)
            throw new Exception("CandyPreprocessor getParametersSignature builder is null");

        // For Ver1_0 this is scheme, host and path; for other versions it is the path alone.
        String normalizedURI = getBaseString();

        if (TextUtils.isEmpty(normalizedURI)) {
            throw new Exception("CandyPreprocessor getParametersSignature normalizedURI is null");
        }

        List<Map.Entry<String, String>> parameters = new ArrayList<Map.Entry<String, String>>();
        // Collects the builder's whole query, including the original parameters and the __sk
        // values just appended, with keys and values decoded by Uri.decode.
        addParams(parameters, builder, false);
        if (version == CandyVersion.Ver1_0) {
            // Under Ver1_0 the scheme is signed as __sksc even though it never appears in the URI.
            parameters.add(new Pair2("__sksc", originalMaterial.getScheme()));
        }
        if (isFormEncoded() && originalMaterial.getBody() != null) {
            // The body is decoded with the platform default charset, and the "/?" prefix makes
            // Uri.parse read it as the query of a relative path, so its pairs can be gathered like
            // URL parameters.
            String queryString = new String(originalMaterial.getBody());
            queryString = "/?" + queryString;
            Uri.Builder tempBuilder = Uri.parse(queryString).buildUpon();
            addParams(parameters, tempBuilder, true);
        }
        // Entries are encoded before sorting, so the order follows the escaped text; for example,
        // (b,2) and (a,1) become "a=1&b=2".
        List<Map.Entry<String, String>> encodedParams = encodeEntries(parameters);
        sortEntries(encodedParams);
        String paras = joinParams(encodedParams);
        // Example: method POST, path /p and parameters "a=1&b=2" give "POST /p a=1&b=2".
        String signature_base = originalMaterial.getMethod() + " " + normalizedURI + " " + paras;

        byte[] signature_bytes;
        // A form body is already inside paras as parameters, so only the base string is signed.
        if (isFormEncoded()) {
            byte[] signature_base_bytes = signature_base.getBytes();
            signature_bytes = signature_base_bytes;
        } else if (originalMaterial.getBody() == null) {
            byte[] signature_base_bytes = signature_base.getBytes();
            signature_bytes = signature_base_bytes;
        } else {
            // Any other body, including a gzip one, is appended as raw bytes directly after the
            // base string bytes (default charset).
            byte[] signature_base_bytes = signature_base.getBytes();
            signature_bytes = new byte[signature_base_bytes.length + originalMaterial.getBody().length];
            System.arraycopy(signature_base_bytes, 0, signature_bytes, 0, signature_base_bytes.length);
            System.arraycopy(originalMaterial.getBody(), 0, signature_bytes, signature_base_bytes.length, originalMaterial.getBody().length);
        }

        // The final signature comes from the native CandyJni call, given the context, the
        // assembled bytes and the "CandyKey" label.
        return CandyJni.getCandyDataWithKeyForJava(context, signature_bytes, "CandyKey");
    }

    /**
     * 生成签名字符串.
     *
     * @return baseStr
     * @throws Exception exp
     */
    private String getBaseString() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f3b80492799fad91cf6aa0803c273302", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f3b80492799fad91cf6aa0803c273302");
        }

        String baseStr = "";
        if (originalMaterial == null) {
            throw new Exception("CandyPreprocessor baseString candyOriginalMaterial is null");
        }
        // Only Ver1_0 puts scheme, optional credentials and host:port in front of the path.
        if (version == CandyVersion.Ver1_0) {
            if (TextUtils.isEmpty(originalMaterial.getScheme())) {
                throw new Exception("CandyPreprocessor baseString Scheme is null");
            }
            if (TextUtils.isEmpty(originalMaterial.getUser())) {
                baseStr = baseStr + originalMaterial.getScheme() + "://";
            } else {
                baseStr = baseStr + originalMaterial.getScheme() + "://" + originalMaterial.getUser()
                        + ":" + originalMaterial.getPassword() + "@";
            }
            if (originalMaterial.getPort() == 80 || originalMaterial.getPort() == -1) {
                baseStr = baseStr + originalMaterial.getHost();
            } else {
                baseStr = baseStr + originalMaterial.getHost() + ":" + originalMaterial.getPort();
            }
        }

        if (TextUtils.isEmpty(originalMaterial.getPath())) {
            baseStr += "/";
        } else {
            baseStr += originalMaterial.getPath();
        }

        return baseStr;
    }

    /**
     * add entry into parameter list.
     *
     * @param parameters parameters
     * @param entry      entry
     */
    private void addEntry(List<Map.Entry<String, String>> parameters, Map.Entry<String, String> entry) {
        if (PatchProxy.isSupport(new Object[]{parameters, entry}, this, changeQuickRedirect, false, "c09c256ed8136d09f242684ee05c5245", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parameters, entry}, this, changeQuickRedirect, false, "c09c256ed8136d09f242684ee05c5245");
            return;
        }

        // TextUtils.isEmpty also covers a null key; such entries are dropped, so an item like "=x"
        // never reaches the signature.
        if (TextUtils.isEmpty(entry.getKey())) return;
        parameters.add(entry);
    }

    /**
     * add param into parameter list.
     *
     * @param builder    builder
     * @param parameters parameters
     */
    private void addParams(List<Map.Entry<String, String>> parameters, Uri.Builder builder, boolean isForm) {
        if (PatchProxy.isSupport(new Object[]{parameters, builder, new Byte(isForm ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "278fd65216ce2d2e2cdfbb5c15a89864", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parameters, builder, new Byte(isForm ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "278fd65216ce2d2e2cdfbb5c15a89864");
            return;
        }

        if (parameters == null) return;
        if (builder == null) return;
        if (builder.build() == null) return;

        // The encoded query is split on '&' and '=' before decoding, so an escaped %26 or %3D
        // inside a value does not split it.
        String query = builder.build().getEncodedQuery();
        List<Map.Entry<String, String>> encodedParams = new ArrayList<>();
        addQueryString(encodedParams, query);
        for (Map.Entry<String, String> entry : encodedParams) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Form bodies use URLDecoder, which turns '+' into a space; URI queries use
            // Uri.decode, which leaves '+' unchanged.
            if (isForm) {
                try {
                    key = URLDecoder.decode(key, "utf-8");
                    value = URLDecoder.decode(value, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    MTGLog.logger.logException(e);
                    // Returning here keeps the entries already added for this call and skips the
                    // rest.
                    return;
                }
            } else {
                key = Uri.decode(key);
                value = Uri.decode(value);
            }
            addEntry(parameters, new Pair2(key, value));
        }
    }

    /**
     * 将querystring添加到参数列表中.
     *
     * @param entries 参数列表
     * @param query   查询字符串
     */
    private void addQueryString(List<Map.Entry<String, String>> entries, String query) {
        if (PatchProxy.isSupport(new Object[]{entries, query}, this, changeQuickRedirect, false, "8bca14d1f95bf167d6c4af3632083af6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{entries, query}, this, changeQuickRedirect, false, "8bca14d1f95bf167d6c4af3632083af6");
            return;
        }

        if (entries == null || TextUtils.isEmpty(query)) {
            return;
        }

        // Example: "a=1&b=x=y&c" gives (a,1), (b,"x=y") and (c,""), because the split on '=' is
        // limited to 2; empty items from "&&" have empty keys and are dropped by addEntry.
        String[] items = query.split("\\&");
        for (String item : items) {
            String[] nameAndValue = item.split("=", 2);
            int nvLength = nameAndValue.length;
            if (nvLength < 1) continue;
            addEntry(entries, nvLength == 1 ? new Pair2(nameAndValue[0], "") : new Pair2(nameAndValue[0], nameAndValue[1]));
        }
    }


    /**
     * Characters that Uri.encode leaves literal but that must be percent-encoded in the signed
     * text.
     */
    private final static Map<Character, String> charEscapes = new HashMap<Character, String>();

    static {
        charEscapes.put('!', "%21");
        charEscapes.put('\'', "%27");
        charEscapes.put('(', "%28");
        charEscapes.put(')', "%29");
        charEscapes.put('*', "%2A");
    }

    /**
     * percent encode.
     *
     * @param text 文本
     * @return percent encoded text
     */
    private String percentEncode(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "e12f1ceedf9b67318dd14edb4bcd134d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "e12f1ceedf9b67318dd14edb4bcd134d");
        }

        // Uri.encode leaves letters, digits and "-._~" as they are, and also "!'()*"; escapeChars
        // then rewrites those five, so for example "a b!" becomes "a%20b%21".
        return escapeChars(Uri.encode(text, "-._~"));
    }

    private String escapeChars(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "6c9a522ac72fa68828eec2abc7cf04c2", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "6c9a522ac72fa68828eec2abc7cf04c2");
        }

        if (text == null) {
            return null;
        }

        // Rewrites one character at a time through charEscapes; every character not in that map is
        // copied unchanged.
        StringBuffer sb = new StringBuffer();
        char[] chars = text.toCharArray();
        for (char ch : chars) {
            String escaped = charEscapes.get(ch);
            if (escaped == null) {
                escaped = String.valueOf(ch);
            }
            sb.append(escaped);
        }
        return sb.toString();
    }

    /**
     * encode entries.
     *
     * @param entries entry list
     * @return encoded list
     */
    private List<Map.Entry<String, String>> encodeEntries(List<Map.Entry<String, String>> entries) {
        if (PatchProxy.isSupport(new Object[]{entries}, this, changeQuickRedirect, false, "0e3a83d4b73ef475e60b49338b7e324c", 4611686018427387904L)) {
            return (List<Map.Entry<String, String>>) PatchProxy.accessDispatch(new Object[]{entries}, this, changeQuickRedirect, false, "0e3a83d4b73ef475e60b49338b7e324c");
        }

        List<Map.Entry<String, String>> result = new ArrayList<Map.Entry<String, String>>();
        for (Map.Entry<String, String> entry : entries) {
            // Both key and value are encoded, so sorting and joining below act on the escaped
            // text.
            Pair2 newEntry = new Pair2(percentEncode(entry.getKey()), percentEncode(entry.getValue()));
            result.add(newEntry);
        }
        return result;
    }


    private final static Map<String, String> stringEscapes = new HashMap<String, String>();

    static {
        stringEscapes.put("!", "%21");
        stringEscapes.put("#", "%23");
        stringEscapes.put("$", "%24");
        stringEscapes.put("&", "%26");
        stringEscapes.put("'", "%27");
        stringEscapes.put("(", "%28");
        stringEscapes.put(")", "%29");
        stringEscapes.put("*", "%2A");
        stringEscapes.put("+", "%2B");
        stringEscapes.put(",", "%2C");
        stringEscapes.put("/", "%2F");
        stringEscapes.put(":", "%3A");
        stringEscapes.put(";", "%3B");
        stringEscapes.put("=", "%3D");
        stringEscapes.put("?", "%3F");
        stringEscapes.put("@", "%40");
        stringEscapes.put("[", "%5B");
        stringEscapes.put("]", "%5D");
        stringEscapes.put("\n", "%0A");
        stringEscapes.put("\r", "%0D");
        stringEscapes.put("\r\n", "%0D%0A");
        stringEscapes.put(" ", "%20");
        stringEscapes.put("\"", "%22");
        stringEscapes.put("%", "%25");
        stringEscapes.put("-", "%2D");
        stringEscapes.put(".", "%2E");
        stringEscapes.put("<", "%3C");
        stringEscapes.put(">", "%3E");
        stringEscapes.put("\\", "%5C");
        stringEscapes.put("^", "%5E");
        stringEscapes.put("_", "%5F");
        stringEscapes.put("`", "%60");
        stringEscapes.put("{", "%7B");
        stringEscapes.put("|", "%7C");
        stringEscapes.put("}", "%7D");
        stringEscapes.put("~", "%7E");
    }

    /**
     * join entries into parameter string.
     *
     * @param params params
     * @return query string
     */
    private String joinParams(List<Map.Entry<String, String>> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "0c8e41082efe6d936a727e630aefd1b6", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "0c8e41082efe6d936a727e630aefd1b6");
        }

        // Example: [(a,1),(b,2)] becomes "a=1&b=2&", and the trailing '&' is then cut.
        String result = "";
        for (Map.Entry<String, String> entry : params) {
            result = result + entry.getKey() + "=" + entry.getValue() + "&";
        }
        // Only the single trailing '&' is removed; an empty list yields "".
        return result.endsWith("&") ? result.subSequence(0, result.length() - 1).toString() : result;
    }

    /**
     * 是否使用gzip编码.
     *
     * @return boolean
     */
    private boolean isGzipEncoded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eac7305880f23baecc20f4778cbaa045", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eac7305880f23baecc20f4778cbaa045");
        }

        Map<String, String> headers = originalMaterial.getHeaders();
        if (headers == null) {
            return false;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // The header name is matched case-insensitively, and any value containing "gzip" (for
            // example "x-gzip") counts.
            if (entry.getKey().equalsIgnoreCase("content-encoding")
                    && entry.getValue().toLowerCase(Locale.getDefault()).contains("gzip")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否form表单请求.
     *
     * @return booelan
     */
    private boolean isFormEncoded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d23825c56ff2880d349e08c3d94d20f", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d23825c56ff2880d349e08c3d94d20f");
        }

        // A gzip body is never parsed as form parameters, even with a form content type; it goes
        // to the raw-bytes branch of the signature instead.
        if (isGzipEncoded()) {
            return false;
        }
        String contentType = originalMaterial.getContentType();
        // The check uses contains, so "application/x-www-form-urlencoded; charset=utf-8" also
        // matches.
        return contentType == null ? false : contentType.contains("application/x-www-form-urlencoded");
    }

    /**
     * 对参数进行排序.
     *
     * @param params 请求参数
     */
    private void sortEntries(List<Map.Entry<String, String>> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "50bb030d0ce49ea136f6997cda3371cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "50bb030d0ce49ea136f6997cda3371cf");
            return;
        }

        // Collections.sort is stable, so sorting by value first and then by key orders entries by
        // key with ties broken by value; for example, [(b,2),(a,9),(a,1)] becomes
        // [(a,1),(b,2),(a,9)] and then [(a,1),(a,9),(b,2)].
        Collections.sort(params, ValueComparator.getInstance());
        Collections.sort(params, KeyComparator.getInstance());
    }

    /**
     * compare values.
     */
    public static int compareValues(Map.Entry entry0, Map.Entry entry1) {
        // Compares the String values with String.compareTo, so order follows character codes: "B"
        // sorts before "a".
        if (PatchProxy.isSupport(new Object[]{entry0, entry1}, null, changeQuickRedirect, true, "5126934112a4250aa1665ecba1570e4b", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{entry0, entry1}, null, changeQuickRedirect, true, "5126934112a4250aa1665ecba1570e4b");
        }

        String value0 = (String) entry0.getValue();
        String value1 = (String) entry1.getValue();
        return value0.compareTo(value1);
    }

    /**
     * compare keys.
     */
    public static int compareKeys(Map.Entry entry0, Map.Entry entry1) {
        // Compares the String keys with String.compareTo, so order follows character codes; on
        // encoded text "%2A" sorts before "A".
        if (PatchProxy.isSupport(new Object[]{entry0, entry1}, null, changeQuickRedirect, true, "8526d8b186ae40f8935033c0d5e5f9af", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{entry0, entry1}, null, changeQuickRedirect, true, "8526d8b186ae40f8935033c0d5e5f9af");
        }

        String key0 = (String) entry0.getKey();
        String key1 = (String) entry1.getKey();
        return key0.compareTo(key1);
    }

    /**
     * A mutable Map.Entry holding one key and value. As an inner class it needs the enclosing
     * CandyPreprocessor, so it is created only from instance methods. equals and hashCode are not
     * overridden.
     */
    public class Pair2<K, V> implements Map.Entry<K, V> {

        public ChangeQuickRedirect changeQuickRedirect;
        private V value;
        private K key;

        public Pair2(K key, V value) {
            if (PatchProxy.isSupport(new Object[]{CandyPreprocessor.this, key, value}, this, changeQuickRedirect, false, "86b3df83eb944d5b0800661b7b057042", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{CandyPreprocessor.this, key, value}, this, changeQuickRedirect, false, "86b3df83eb944d5b0800661b7b057042");
                return;
            }

            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V v) {
            V old = value;
            value = v;
            return old;
        }
    }

    /**
     * Returns null for null input, "" if hashing fails, and otherwise 32 lowercase hex characters.
     */
    private String md5(String param) {
        if (PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, false, "d64d2224bc1af2feb6c066ef20bde066", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, false, "d64d2224bc1af2feb6c066ef20bde066");
        }

        if (param == null) return param;
        try {
            java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
            md5.update(param.getBytes());
            // The signum of 1 keeps the digest positive; toString(16) drops leading zeros, so a
            // digest starting with 0x0a yields 31 characters, and the loop pads it back to 32.
            BigInteger bi = new BigInteger(1, md5.digest());
            param = bi.toString(16);
            while (param.length() < 32) {
                param = "0" + param;
            }
        } catch (Exception e) {
            MTGLog.logger.logException(e);
            return "";
        }
        return param;
    }
}
