// Stand-in for the maker's Retrofit fork (com.sankuai.meituan.retrofit2): a small working replacement over OkHttp and Gson.
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Streaming;
import com.sankuai.meituan.retrofit2.http.Url;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The parsed annotations of one service method, able to turn call arguments into a {@link Request}. */
final class ServiceMethod {
    final CallAdapter<?, ?> adapter;
    final Converter<ResponseBody, Object> responseConverter;
    private final Retrofit retrofit;
    private final String httpMethod;
    private final String relativeUrl;
    private final List<Header> headers = new ArrayList<>();
    private final boolean formEncoded;
    private final boolean multipart;
    private final ParamHandler[] handlers;

    /** Mutable state while one request is assembled. */
    private static final class Builder {
        String relativeUrl;
        final List<String[]> queries = new ArrayList<>(); // name, value, "e" when already encoded
        final List<Header> headers = new ArrayList<>();
        FormBody.Builder form;
        MultipartBody.Builder multipart;
        RequestBody body;
    }

    private interface ParamHandler {
        void apply(Builder b, Object value) throws IOException;
    }

    private interface ValueHandler {
        void apply(Builder b, String name, Object value) throws IOException;
    }

    ServiceMethod(Retrofit retrofit, Method method) {
        this.retrofit = retrofit;
        Annotation[] methodAnns = method.getAnnotations();
        String verb = null;
        String path = "";
        boolean form = false;
        boolean multi = false;
        boolean streaming = false;
        for (Annotation a : methodAnns) {
            if (a instanceof GET) {
                verb = "GET";
                path = ((GET) a).value();
            } else if (a instanceof POST) {
                verb = "POST";
                path = ((POST) a).value();
            } else if (a instanceof Headers) {
                for (String line : ((Headers) a).value()) {
                    int colon = line.indexOf(':');
                    if (colon <= 0) throw error(method, "@Headers value must be \"Name: Value\": " + line);
                    headers.add(new Header(line.substring(0, colon).trim(), line.substring(colon + 1).trim()));
                }
            } else if (a instanceof FormUrlEncoded) {
                form = true;
            } else if (a instanceof Multipart) {
                multi = true;
            } else if (a instanceof Streaming) {
                streaming = true;
            }
        }
        if (verb == null) throw error(method, "an HTTP method annotation (@GET or @POST) is required");
        if (form && multi) throw error(method, "only one of @FormUrlEncoded and @Multipart is allowed");
        httpMethod = verb;
        relativeUrl = path;
        formEncoded = form;
        multipart = multi;

        adapter = retrofit.callAdapter(method.getGenericReturnType(), methodAnns);
        responseConverter = retrofit.responseBodyConverter(adapter.responseType(), methodAnns, streaming);

        Type[] types = method.getGenericParameterTypes();
        Annotation[][] paramAnns = method.getParameterAnnotations();
        handlers = new ParamHandler[types.length];
        for (int i = 0; i < types.length; i++) {
            for (Annotation a : paramAnns[i]) {
                ParamHandler h = handler(a, types[i], paramAnns[i], methodAnns);
                if (h != null) handlers[i] = h;
            }
            if (handlers[i] == null) throw error(method, "no Retrofit annotation on parameter #" + (i + 1));
        }
    }

    private ParamHandler handler(Annotation a, Type type, Annotation[] paramAnns, Annotation[] methodAnns) {
        if (a instanceof Url) {
            return (b, v) -> b.relativeUrl = v.toString();
        } else if (a instanceof Path) {
            final Path p = (Path) a;
            return (b, v) -> b.relativeUrl = b.relativeUrl.replace("{" + p.value() + "}",
                    p.encoded() ? v.toString() : percentEncode(v.toString()));
        } else if (a instanceof Query) {
            final Query q = (Query) a;
            return each(q.value(), (b, n, v) -> b.queries.add(new String[]{n, String.valueOf(v), q.encoded() ? "e" : ""}));
        } else if (a instanceof QueryMap) {
            final boolean enc = ((QueryMap) a).encoded();
            return map((b, n, v) -> b.queries.add(new String[]{n, String.valueOf(v), enc ? "e" : ""}));
        } else if (a instanceof com.sankuai.meituan.retrofit2.http.Header) {
            String name = ((com.sankuai.meituan.retrofit2.http.Header) a).value();
            return each(name, (b, n, v) -> b.headers.add(new Header(n, String.valueOf(v))));
        } else if (a instanceof Field || a instanceof FieldMap) {
            if (!formEncoded) throw new IllegalArgumentException("@Field/@FieldMap need @FormUrlEncoded");
            final boolean enc = a instanceof Field ? ((Field) a).encoded() : ((FieldMap) a).encoded();
            ValueHandler field = (b, n, v) -> {
                if (enc) b.form.addEncoded(n, String.valueOf(v));
                else b.form.add(n, String.valueOf(v));
            };
            return a instanceof Field ? each(((Field) a).value(), field) : map(field);
        } else if (a instanceof Part) {
            if (!multipart) throw new IllegalArgumentException("@Part needs @Multipart");
            final String name = ((Part) a).value();
            if (name.isEmpty()) {
                return each(null, (b, n, v) -> b.multipart.addPart((MultipartBody.Part) v));
            }
            final Converter<Object, RequestBody> c = retrofit.requestBodyConverter(type, paramAnns, methodAnns);
            final List<Header> disposition = Collections.singletonList(
                    new Header("Content-Disposition", "form-data; name=\"" + name + "\""));
            return (b, v) -> b.multipart.addPart(MultipartBody.Part.create(disposition, c.convert(v)));
        } else if (a instanceof Body) {
            if (formEncoded || multipart) throw new IllegalArgumentException("@Body cannot be used with form or multipart");
            final Converter<Object, RequestBody> c = retrofit.requestBodyConverter(type, paramAnns, methodAnns);
            return (b, v) -> b.body = c.convert(v);
        }
        return null;
    }

    /** Applies the handler to a value, or to each element of an Iterable or array; nulls are skipped. */
    private static ParamHandler each(final String name, final ValueHandler h) {
        return (b, v) -> {
            if (v instanceof Iterable) {
                for (Object o : (Iterable<?>) v) if (o != null) h.apply(b, name, o);
            } else if (v.getClass().isArray()) {
                for (int i = 0, n = Array.getLength(v); i < n; i++) {
                    Object o = Array.get(v, i);
                    if (o != null) h.apply(b, name, o);
                }
            } else {
                h.apply(b, name, v);
            }
        };
    }

    private static ParamHandler map(final ValueHandler h) {
        return (b, v) -> {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (e.getKey() != null && e.getValue() != null) h.apply(b, e.getKey().toString(), e.getValue());
            }
        };
    }

    Request toRequest(Object[] args) throws IOException {
        Builder b = new Builder();
        b.relativeUrl = relativeUrl;
        if (formEncoded) b.form = new FormBody.Builder();
        if (multipart) b.multipart = new MultipartBody.Builder();
        int n = args == null ? 0 : args.length;
        for (int i = 0; i < n; i++) {
            if (args[i] != null) handlers[i].apply(b, args[i]);
        }
        okhttp3.HttpUrl url = retrofit.baseUrl != null ? retrofit.baseUrl.resolve(b.relativeUrl) : okhttp3.HttpUrl.parse(b.relativeUrl);
        if (url == null) throw new IllegalArgumentException("Malformed URL: base " + retrofit.baseUrl + ", path " + b.relativeUrl);
        if (!b.queries.isEmpty()) {
            okhttp3.HttpUrl.Builder ub = url.newBuilder();
            for (String[] q : b.queries) {
                if (q[2].isEmpty()) ub.addQueryParameter(q[0], q[1]);
                else ub.addEncodedQueryParameter(q[0], q[1]);
            }
            url = ub.build();
        }
        Request.Builder rb = new Request.Builder().url(url.toString()).method(httpMethod);
        for (Header h : headers) rb.addHeader(h.getName(), h.getValue());
        for (Header h : b.headers) rb.addHeader(h.getName(), h.getValue());
        RequestBody body = b.body;
        if (formEncoded) body = b.form.build();
        if (multipart) body = b.multipart.build();
        return rb.body(body).build();
    }

    private static final String PATH_SAFE = "-._~!$&'()*+,;=:@";

    /** Percent-encodes a path segment value; '/' and '?' are encoded too. */
    static String percentEncode(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte c : s.getBytes(Charset.forName("UTF-8"))) {
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || PATH_SAFE.indexOf(c) >= 0) {
                sb.append((char) c);
            } else {
                sb.append('%').append(Character.toUpperCase(Character.forDigit((c >> 4) & 0xF, 16)))
                        .append(Character.toUpperCase(Character.forDigit(c & 0xF, 16)));
            }
        }
        return sb.toString();
    }

    private static IllegalArgumentException error(Method m, String msg) {
        return new IllegalArgumentException(m.getDeclaringClass().getSimpleName() + "." + m.getName() + ": " + msg);
    }
}
