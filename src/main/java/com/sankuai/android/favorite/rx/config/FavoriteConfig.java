package com.sankuai.android.favorite.rx.config;

import com.google.gson.reflect.TypeToken;
import com.sankuai.android.favorite.rx.model.FavoriteKey;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The favorite module's stored ids: the list type of the saved keys and the name of the config
 * file derived from them.
 */
public class FavoriteConfig {

    public static final Type FAVORITE_KEY_LIST_TYPE = new TypeToken<List<FavoriteKey>>() {
    }.getType();

    public static String getConfigFileName() {
        return "favorite_config";
    }
}
