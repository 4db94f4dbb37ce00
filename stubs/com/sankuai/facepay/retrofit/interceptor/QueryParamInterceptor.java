// Stand-in for face pay's query interceptor (com.sankuai.facepay.retrofit.interceptor): every face pay
// request carries the signed-in user's common pay parameters (paycommon PayConfig) in its URL.
package com.sankuai.facepay.retrofit.interceptor;

import com.meituan.android.paycommon.lib.config.PayConfig;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

public class QueryParamInterceptor implements Interceptor {
    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder url = new StringBuilder(request.url());
        char separator = url.indexOf("?") < 0 ? '?' : '&';
        for (Map.Entry<String, String> param : PayConfig.getInstance().getCommonParam().entrySet()) {
            url.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            separator = '&';
        }
        return chain.proceed(request.newBuilder().url(url.toString()).build());
    }
}
