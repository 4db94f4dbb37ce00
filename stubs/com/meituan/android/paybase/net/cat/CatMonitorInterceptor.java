// Stand-in for the pay SDK's network monitor (com.meituan.android.paybase.net.cat, reports to an
// analytics server): keeps the last request's path, status and time locally and passes the request on.
package com.meituan.android.paybase.net.cat;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class CatMonitorInterceptor implements Interceptor {
    private static volatile String lastReport;

    public static String getLastReport() {
        return lastReport;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        long start = System.currentTimeMillis();
        Response response = chain.proceed(chain.request());
        lastReport = chain.request().url().getPath() + " " + response.code() + " "
                + (System.currentTimeMillis() - start) + "ms";
        return response;
    }
}
