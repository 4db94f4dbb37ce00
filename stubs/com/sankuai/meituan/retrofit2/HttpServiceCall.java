// Stand-in for the maker's Retrofit fork (com.sankuai.meituan.retrofit2): a small working replacement over OkHttp and Gson.
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The {@link Call} behind every service method: interceptors, then the raw call, then the converter. */
final class HttpServiceCall<T> implements Call<T> {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "retrofit-stand-in");
        t.setDaemon(true);
        return t;
    });
    /** Callbacks go to the Android main thread when there is one, otherwise they run on the worker thread. */
    private static final Executor CALLBACKS = mainThreadExecutor();

    private final Retrofit retrofit;
    private final ServiceMethod serviceMethod;
    private final Object[] args;
    private volatile RawCall rawCall;
    private volatile boolean canceled;
    private boolean executed;

    HttpServiceCall(Retrofit retrofit, ServiceMethod serviceMethod, Object[] args) {
        this.retrofit = retrofit;
        this.serviceMethod = serviceMethod;
        this.args = args;
    }

    @Override
    public Response<T> execute() throws IOException {
        markExecuted();
        return run();
    }

    private synchronized void markExecuted() {
        if (executed) throw new IllegalStateException("Already executed.");
        executed = true;
    }

    private Response<T> run() throws IOException {
        if (canceled) throw new IOException("Canceled");
        RawResponse raw = new Chain(0, serviceMethod.toRequest(args)).proceed(null);
        return parse(raw);
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        if (callback == null) throw new NullPointerException("callback == null");
        markExecuted();
        BACKGROUND.execute(() -> {
            final Response<T> response;
            try {
                response = run();
            } catch (final Throwable t) {
                CALLBACKS.execute(() -> callback.onFailure(this, t));
                return;
            }
            CALLBACKS.execute(() -> callback.onResponse(this, response));
        });
    }

    @SuppressWarnings("unchecked")
    private Response<T> parse(RawResponse raw) throws IOException {
        int code = raw.code();
        ResponseBody body = raw.body();
        if (code < 200 || code >= 300) {
            ResponseBody error = body == null ? null : ResponseBody.create(body.contentType(), body.bytes());
            return Response.error(error, raw);
        }
        if (code == 204 || code == 205 || body == null) {
            if (body != null) body.close();
            return Response.success(null, raw);
        }
        try {
            return Response.success((T) serviceMethod.responseConverter.convert(body), raw);
        } catch (RuntimeException | IOException e) {
            body.close();
            throw e;
        }
    }

    /** Runs interceptor {@code index}, or the raw call once all interceptors have run. */
    private final class Chain implements Interceptor.Chain {
        private final int index;
        private final Request request;

        Chain(int index, Request request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public RawResponse proceed(Request next) throws IOException {
            Request req = next != null ? next : request;
            List<Interceptor> interceptors = retrofit.interceptors;
            if (index < interceptors.size()) {
                RawResponse r = interceptors.get(index).intercept(new Chain(index + 1, req));
                if (r == null) throw new NullPointerException("interceptor " + interceptors.get(index) + " returned null");
                return r;
            }
            RawCall call = retrofit.callFactory.get(req);
            rawCall = call;
            if (canceled) call.cancel();
            return call.execute();
        }
    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
        RawCall call = rawCall;
        if (call != null) call.cancel();
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public Call<T> clone() {
        return new HttpServiceCall<>(retrofit, serviceMethod, args);
    }

    @Override
    public Request request() {
        try {
            return serviceMethod.toRequest(args);
        } catch (IOException e) {
            throw new RuntimeException("Unable to create request.", e);
        }
    }

    private static Executor mainThreadExecutor() {
        try {
            Class<?> looperClass = Class.forName("android.os.Looper");
            Object mainLooper = looperClass.getMethod("getMainLooper").invoke(null);
            if (mainLooper != null) {
                Class<?> handlerClass = Class.forName("android.os.Handler");
                final Object handler = handlerClass.getConstructor(looperClass).newInstance(mainLooper);
                final Method post = handlerClass.getMethod("post", Runnable.class);
                return r -> {
                    try {
                        post.invoke(handler, r);
                    } catch (ReflectiveOperationException e) {
                        r.run();
                    }
                };
            }
        } catch (Throwable ignored) {
            // Not on Android: deliver on the calling thread.
        }
        return Runnable::run;
    }
}
