package com.meituan.android.common.locate.locator;

import android.location.Location;

import com.meituan.android.common.locate.util.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A source of fixes run by the master locator: started and stopped by it, and handing each fix to
 * its listeners through notifyLocatorMsg.
 */
public abstract class AbstractLocator {

    /** Takes a locator's fixes. */
    public interface LocatorMsgHandler {
        void onLocatorMsg(AbstractLocator locator, Location location);
    }

    private final List<LocatorMsgHandler> handlers = new CopyOnWriteArrayList<>();
    private volatile boolean started;
    private volatile boolean istantStrategy;

    /** Starts the source; returns its type (LocatorEvent.TYPEGPS, TYPEGEAR, ...). */
    protected abstract int onStart();

    protected abstract void onStop();

    public synchronized int start() {
        started = true;
        return onStart();
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        onStop();
    }

    public boolean isStarted() {
        return started;
    }

    public void addHandler(LocatorMsgHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(LocatorMsgHandler handler) {
        handlers.remove(handler);
    }

    /** Whether a loader that keeps delivering is listening; such loaders don't cap retries. */
    public boolean isIstantStrategy() {
        return istantStrategy;
    }

    public void setIstantStrategy(boolean istantStrategy) {
        this.istantStrategy = istantStrategy;
    }

    protected void notifyLocatorMsg(Location location) {
        for (LocatorMsgHandler handler : handlers) {
            try {
                handler.onLocatorMsg(this, location);
            } catch (Throwable e) {
                LogUtils.log(getClass(), e);
            }
        }
    }
}
