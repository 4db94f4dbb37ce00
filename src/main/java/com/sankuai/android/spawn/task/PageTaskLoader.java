package com.sankuai.android.spawn.task;

import android.content.Context;
import android.location.Location;
import android.support.v4.content.AsyncTaskLoader;

import com.sankuai.model.pager.Pager;

/**
 * Loads a list page through its pager off the main thread; the processor then fits the data to
 * the location (also without one when asked). A failed load gives null and keeps the exception.
 */
public class PageTaskLoader<D> extends AsyncTaskLoader<D> {

    private final LocationTask.Processor<D> processor;
    private final Location location;
    private final boolean processWithoutLocation;
    private final Pager<D> pager;
    private Exception exception;
    private D data;

    public PageTaskLoader(Context context, LocationTask.Processor<D> processor, Location location,
            boolean processWithoutLocation, Pager<D> pager) {
        super(context);
        this.processor = processor;
        this.location = location;
        this.processWithoutLocation = processWithoutLocation;
        this.pager = pager;
    }

    public Pager<D> getPager() {
        return pager;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public D loadInBackground() {
        try {
            D loaded = pager.load();
            exception = null;
            if (processor != null && loaded != null && (location != null || processWithoutLocation)) {
                loaded = processor.process(loaded, location);
            }
            return loaded;
        } catch (Exception e) {
            exception = e;
            return null;
        }
    }

    @Override
    public void deliverResult(D result) {
        data = result;
        if (isStarted()) {
            super.deliverResult(result);
        }
    }

    @Override
    protected void onStartLoading() {
        if (data != null) {
            deliverResult(data);
        }
        if (takeContentChanged() || data == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        data = null;
    }
}
