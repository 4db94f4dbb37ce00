package com.dianping.picasso;

import android.content.Context;

/** What a Picasso script host tells servers about itself: the Picasso version and the app's id. */
public class PicassoEnvironment {
    private static PicassoEnvironment environment;

    public String picassoVersion = "1.0";
    public int appID;

    public static synchronized PicassoEnvironment getPicassoEnvironment(Context context) {
        if (environment == null) {
            environment = new PicassoEnvironment();
        }
        return environment;
    }
}
