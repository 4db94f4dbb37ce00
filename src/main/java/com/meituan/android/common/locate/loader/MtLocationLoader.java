package com.meituan.android.common.locate.loader;

import android.content.Context;
import android.location.Location;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.provider.SnifferErrorProvider;

/**
 * The MtLocation form of a LocationLoader: it runs the LocationLoader and hands each of its
 * results on as an MtLocation. A fix becomes status 0 (an MtLocation keeps its own status); a
 * failure (null) carries the code of the last error met, or 20 (timed out) when none was.
 */
public class MtLocationLoader extends Loader<MtLocation> {
    private final LocationLoader locationLoader;
    private final OnLoadCompleteListener<Location> inner = new OnLoadCompleteListener<Location>() {
        @Override
        public void onLoadComplete(Loader<Location> loader, Location data) {
            deliverResult(toMtLocation(data));
        }
    };

    public MtLocationLoader(Context context, LocationLoader locationLoader) {
        super(context);
        this.locationLoader = locationLoader;
        locationLoader.registerListener(0, inner);
    }

    static MtLocation toMtLocation(Location location) {
        if (location == null) {
            int code = SnifferErrorProvider.getLastErrorCode();
            return new MtLocation("", code == 0 ? MtLocation.STATUS_TIMEOUT : code);
        }
        if (location instanceof MtLocation) {
            return (MtLocation) location;
        }
        return new MtLocation(location, MtLocation.STATUS_OK);
    }

    public LocationLoader getLocationLoader() {
        return locationLoader;
    }

    @Override
    protected void onStartLoading() {
        locationLoader.startLoading();
    }

    @Override
    protected void onStopLoading() {
        locationLoader.stopLoading();
    }

    @Override
    protected void onReset() {
        locationLoader.reset();
    }

    @Override
    public void deliverResult(MtLocation data) {
        if (!isStarted()) {
            return;
        }
        super.deliverResult(data);
    }
}
