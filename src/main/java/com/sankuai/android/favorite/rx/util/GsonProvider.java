/*
 * Exposes the shared Gson, set up with FavoriteDeserializer, as a constant for implementing
 * classes.
 */
package com.sankuai.android.favorite.rx.util;

import com.google.gson.Gson;

public interface GsonProvider {
    public static final Gson gson = GsonHelper.getInstance().getGson();
}
