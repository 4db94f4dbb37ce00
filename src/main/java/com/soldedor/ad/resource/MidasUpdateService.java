package com.soldedor.ad.resource;

import com.google.gson.Gson;
import com.soldedor.ad.network.http.HttpResponse2;
import com.soldedor.ad.resource.model.PackageInfo;

/**
 * The app's ad resource updater: reads the resource service's package info as JSON.
 */
public class MidasUpdateService extends MidasBaseUpdateService {

    @Override
    public PackageInfo parseResponse(HttpResponse2 response) {
        if (response == null || response.getStatusCode() != 200) {
            return null;
        }
        return new Gson().fromJson(response.getBody(), PackageInfo.class);
    }
}
