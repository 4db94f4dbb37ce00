// Stand-in for the maker's Retrofit fork (com.sankuai.meituan.retrofit2): a small working replacement over OkHttp and Gson.
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Turns an annotated service interface into HTTP calls: {@link #create} returns a proxy whose
 * methods build a {@link Request}, run it through the interceptors and the {@link RawCall.Factory},
 * convert the body with the converter factories and adapt the {@link Call} with the call adapters.
 */
public final class Retrofit {
    final okhttp3.HttpUrl baseUrl;
    final RawCall.Factory callFactory;
    final List<Converter.Factory> converterFactories;
    final List<CallAdapter.Factory> adapterFactories;
    final List<Interceptor> interceptors;
    private final Map<Method, ServiceMethod> serviceMethods = new ConcurrentHashMap<>();

    private Retrofit(Builder b) {
        baseUrl = b.baseUrl;
        callFactory = b.callFactory != null ? b.callFactory : OkHttp3CallFactory.create();
        converterFactories = Collections.unmodifiableList(new ArrayList<>(b.converterFactories));
        adapterFactories = Collections.unmodifiableList(new ArrayList<>(b.adapterFactories));
        interceptors = Collections.unmodifiableList(new ArrayList<>(b.interceptors));
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        if (!service.isInterface()) throw new IllegalArgumentException("API declarations must be interfaces.");
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return service.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                    }
                }
                if (method.isDefault()) {
                    // as Retrofit does: a default method of the interface runs its own body
                    return java.lang.invoke.MethodHandles.privateLookupIn(service, java.lang.invoke.MethodHandles.lookup())
                            .unreflectSpecial(method, service).bindTo(proxy).invokeWithArguments(args == null ? new Object[0] : args);
                }
                ServiceMethod sm = serviceMethod(method);
                return ((CallAdapter<Object, Object>) sm.adapter).adapt(new HttpServiceCall<>(Retrofit.this, sm, args));
            }
        });
    }

    private ServiceMethod serviceMethod(Method method) {
        ServiceMethod sm = serviceMethods.get(method);
        if (sm == null) {
            sm = new ServiceMethod(this, method);
            serviceMethods.put(method, sm);
        }
        return sm;
    }

    @SuppressWarnings("unchecked")
    Converter<Object, RequestBody> requestBodyConverter(Type type, Annotation[] paramAnns, Annotation[] methodAnns) {
        if (type instanceof Class && RequestBody.class.isAssignableFrom((Class<?>) type)) {
            return value -> (RequestBody) value;
        }
        for (Converter.Factory f : converterFactories) {
            Converter<?, RequestBody> c = f.requestBodyConverter(type, paramAnns, methodAnns, this);
            if (c != null) return (Converter<Object, RequestBody>) c;
        }
        throw new IllegalArgumentException("Unable to create a RequestBody converter for " + type);
    }

    @SuppressWarnings("unchecked")
    Converter<ResponseBody, Object> responseBodyConverter(Type type, Annotation[] anns, boolean streaming) {
        if (type == ResponseBody.class) {
            return streaming ? body -> body : body -> ResponseBody.create(body.contentType(), body.bytes());
        }
        if (type == Void.class) {
            return body -> {
                body.close();
                return null;
            };
        }
        for (Converter.Factory f : converterFactories) {
            Converter<ResponseBody, ?> c = f.responseBodyConverter(type, anns, this);
            if (c != null) return (Converter<ResponseBody, Object>) c;
        }
        throw new IllegalArgumentException("Unable to create a ResponseBody converter for " + type);
    }

    CallAdapter<?, ?> callAdapter(Type returnType, Annotation[] anns) {
        for (CallAdapter.Factory f : adapterFactories) {
            CallAdapter<?, ?> a = f.get(returnType, anns, this);
            if (a != null) return a;
        }
        if (returnType instanceof ParameterizedType && ((ParameterizedType) returnType).getRawType() == Call.class) {
            final Type responseType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
            return new CallAdapter<Object, Call<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public Call<Object> adapt(Call<Object> call) {
                    return call;
                }
            };
        }
        throw new IllegalArgumentException("Unable to create a call adapter for " + returnType);
    }

    public static final class Builder {
        private okhttp3.HttpUrl baseUrl;
        private RawCall.Factory callFactory;
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private final List<CallAdapter.Factory> adapterFactories = new ArrayList<>();
        private final List<Interceptor> interceptors = new ArrayList<>();

        public Builder baseUrl(String baseUrl) {
            okhttp3.HttpUrl url = baseUrl == null ? null : okhttp3.HttpUrl.parse(baseUrl);
            if (url == null) throw new IllegalArgumentException("Illegal base URL: " + baseUrl);
            this.baseUrl = url;
            return this;
        }

        /** The transport; OkHttp 3 with a default client when never set. */
        public Builder callFactory(RawCall.Factory factory) {
            if (factory == null) throw new NullPointerException("factory == null");
            this.callFactory = factory;
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            if (factory == null) throw new NullPointerException("factory == null");
            converterFactories.add(factory);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            if (factory == null) throw new NullPointerException("factory == null");
            adapterFactories.add(factory);
            return this;
        }

        /** Interceptors run in the order added, before the call factory. */
        public Builder addInterceptor(Interceptor interceptor) {
            if (interceptor == null) throw new NullPointerException("interceptor == null");
            interceptors.add(interceptor);
            return this;
        }

        public Retrofit build() {
            return new Retrofit(this);
        }
    }
}
