package com.sankuai.android.favorite.rx.config;

import com.google.gson.reflect.TypeToken;
import com.meituan.retail.c.android.AppDelegate;
import com.sankuai.android.favorite.rx.model.FavoriteKey;
import com.sankuai.android.favorite.rx.request.DelCollectionsRequest;
import com.sankuai.android.favorite.rx.request.DelFavoriteRequest;
import com.sankuai.android.favorite.rx.request.DelPoiCollectionsRequest;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The favorite module's stored ids (the list type of the saved keys and the name of the config
 * file derived from them) and its deletes for the signed-in user.
 */
public class FavoriteConfig {

    public static final Type FAVORITE_KEY_LIST_TYPE = new TypeToken<List<FavoriteKey>>() {
    }.getType();

    public static String getConfigFileName() {
        return "favorite_config";
    }

    /** Deletes favorites of one type: stores through the poi delete, the others by id. */
    public FavoriteOption deleteByType(String type, long[] ids) throws IOException {
        boolean deleted = "poi".equals(type)
                ? !new DelPoiCollectionsRequest(ids).execute().isEmpty()
                : new DelFavoriteRequest(AppDelegate.getAppContext(), ids).execute();
        return new FavoriteOption(deleted, null);
    }

    /** Deletes articles and albums by their "id_type" keys. */
    public FavoriteOption deleteByKeys(String[] keys) throws IOException {
        return new FavoriteOption(new DelCollectionsRequest(keys).execute(), null);
    }
}
