/*
 * Lazily creates one shared GsonProvider whose Gson comes from a default GsonBuilder; getInstance
 * returns that instance, and getGson hands out its single Gson.
 */
package com.sankuai.titans;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonProvider {

    private GsonBuilder gsonBuilder;
    private Gson gson;
    private static GsonProvider instance;

    public GsonProvider() {
        gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
    }

    public static GsonProvider getInstance() {
        if (instance==null){
            instance = new GsonProvider();
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }


}
