/*
 * Adds a "siua" header to each Retrofit request, using a token from mtguard.a.h() cached in static
 * fields shared by all instances. For 10 seconds after the first check, intercept fetches only
 * while no token is cached, under the class lock. After that it calls fetchToken on every request.
 * A null fetch keeps the previous token.
 */
package com.meituan.retail.common.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 从mtguard获取siua并缓存在内存中，请求时塞入header中。
 */
public class SiuaHeaderInterceptor implements Interceptor {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Written only by storeToken, which holds the same class lock as the block in intercept.
     */
    private static String siuaToken;
    /**
     * 0 until the first isRecentlyRefreshed call stamps it, and never updated after that.
     */
    private static long lastRefreshTime;

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, patchRedirect, false, "3cc7590644ee5d86b36fb145dfaf86c8", 4611686018427387904L)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, patchRedirect, false, "3cc7590644ee5d86b36fb145dfaf86c8");
        }
        Request request = chain.request();
        try {
            boolean recentlyRefreshed = isRecentlyRefreshed();
            if (!recentlyRefreshed || siuaToken == null) {
                // Inside the window, requests that find no token queue on the class lock and
                // re-check, so a fetch runs only while the token is still missing.
                if (recentlyRefreshed) {
                    synchronized (SiuaHeaderInterceptor.class) {
                        if (siuaToken == null) {
                            fetchToken();
                        }
                    }
                } else {
                    // Past the window every request fetches, e.g. one at 12 s calls fetchToken
                    // even with a cached token.
                    fetchToken();
                }
            }

            // 如果本地为空，表示本次安全数据获取失败，直接不拼上
            if (siuaToken != null) {
                // With no cached token, the request goes out without a siua header.
                request = request.newBuilder()
                        .addHeader("siua", siuaToken)
                        .build();
            }
        } catch (RuntimeException ignored) {
        }

        // A RuntimeException from fetching or building the header is dropped, and the original
        // request proceeds.
        return chain.proceed(request);
    }

    private static synchronized boolean isRecentlyRefreshed() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "f97bcaa192f470a44929ab186bba4710", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "f97bcaa192f470a44929ab186bba4710")).booleanValue();
        } else {
            // 自首次调用起10秒内返回true
            if (lastRefreshTime == 0) {
                lastRefreshTime = System.currentTimeMillis();
            }

            long timeGone = System.currentTimeMillis() - lastRefreshTime;
            // E.g. first call at 1000 ms: a call at 9000 ms returns true, and one at 11000 ms
            // returns false.
            return timeGone < 10000;
        }
    }

    private static void fetchToken() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "1071f9a6429b5f979b2dbf5d6f4029f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "1071f9a6429b5f979b2dbf5d6f4029f8");
            return;
        }
        byte[] token = com.meituan.android.common.mtguard.a.h();
        if (token != null) {
            storeToken(token);
        }
    }

    private static synchronized void storeToken(byte[] token) {
        if (PatchProxy.isSupport(new Object[]{token}, null, patchRedirect, true, "655e27978ee0228c03acbc8e8d066206", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{token}, null, patchRedirect, true, "655e27978ee0228c03acbc8e8d066206");
        } else {
            // The token bytes are decoded as UTF-8.
            siuaToken = new String(token, Charset.forName("UTF-8"));
        }
    }
}
