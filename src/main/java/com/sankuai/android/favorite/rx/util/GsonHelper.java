/*
 * Holds one shared Gson in which FavoriteDeserializer handles FavoriteResponse. getInstance
 * creates the helper lazily under the class lock, and the constructor registers that adapter on a
 * GsonBuilder. getGson creates the Gson from that builder on its first call and returns the same
 * object afterwards. GsonProvider reads that Gson once into an interface constant.
 */
package com.sankuai.android.favorite.rx.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.favorite.rx.FavoriteDeserializer;
import com.sankuai.android.favorite.rx.model.FavoriteResponse;

public class GsonHelper {
    /**
     * When PatchProxy.isSupport accepts a method's arguments with this field,
     * PatchProxy.accessDispatch gives the result and the method's own code is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static GsonHelper instance;
    private Gson gson;
    private GsonBuilder gsonBuilder;

    public GsonHelper() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8a69cdb4c1cb92bb580e3df0ffcd12d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8a69cdb4c1cb92bb580e3df0ffcd12d7");
        } else {
            this.gsonBuilder = new GsonBuilder();
            // JSON read as FavoriteResponse through this builder's Gson goes through
            // FavoriteDeserializer instead of Gson's reflective field mapping.
            this.gsonBuilder.registerTypeAdapter(FavoriteResponse.class, new FavoriteDeserializer());
        }
    }

    public static synchronized GsonHelper getInstance() {
        GsonHelper gsonHelper;
        // Holding the class lock makes the null check and the creation one step, so concurrent
        // first callers share one helper.
        synchronized (GsonHelper.class) {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, null, redirect, true, "3bc80656119d2b940c485458a5bfb451", 4611686018427387904L)) {
                gsonHelper = (GsonHelper) PatchProxy.accessDispatch(args, null, redirect, true, "3bc80656119d2b940c485458a5bfb451");
            } else {
                if (instance == null) {
                    instance = new GsonHelper();
                }
                gsonHelper = instance;
            }
        }
        return gsonHelper;
    }

    public Gson getGson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "05221f0a412b2ac376ff9084d46ff2ed", 4611686018427387904L)) {
            return (Gson) PatchProxy.accessDispatch(args, this, redirect, false, "05221f0a412b2ac376ff9084d46ff2ed");
        }
        // The first call creates the Gson; every later call returns that object.
        if (this.gson == null) {
            this.gson = this.gsonBuilder.create();
        }
        return this.gson;
    }
}
