/*
 * Supplies one Gson converter factory. Its Gson sends any ShareShortUrlResponse through
 * ShareShortUrlDeserializer, while other types use Gson's default mapping. The factory is built on
 * first use and then shared, and ShareShortUrlClient plugs it into its Retrofit so short URL
 * replies reach the custom parser.
 */
package com.sankuai.android.share.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

public class ShareConverterProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Converter.Factory converterFactory;

    public static Converter.Factory getConverterFactory() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "317490ad8a10ed47119e60d00df471cc", 4611686018427387904L)) {
            return (Converter.Factory) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "317490ad8a10ed47119e60d00df471cc");
        }
        // Built at most once under the class lock; later calls return the cached factory.
        if (converterFactory == null) {
            synchronized (ShareConverterProvider.class) {
                if (converterFactory == null) {
                    converterFactory = GsonConverterFactory.create(createGson());
                }
            }
        }
        return converterFactory;
    }

    private static Gson createGson() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2ab37ea4b002800559fa1dce0fafe78f", 4611686018427387904L)) {
            return (Gson) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2ab37ea4b002800559fa1dce0fafe78f");
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Registered for this exact class only, so the custom parser runs when
        // ShareShortUrlResponse itself is the target type.
        gsonBuilder.registerTypeAdapter(ShareShortUrlResponse.class, new ShareShortUrlDeserializer());
        return gsonBuilder.create();
    }
}
