package com.dianping.titans.shark;

/**
 * The container's shark channel: the service that makes a page's requests, which the app gives it
 * when its web core starts (none until then).
 */
public final class SharkManager {

    private static final SharkManager INSTANCE = new SharkManager();

    private volatile SharkService service;

    private SharkManager() {
    }

    public static SharkManager getInstance() {
        return INSTANCE;
    }

    public SharkService getService() {
        return service;
    }

    public void setService(SharkService service) {
        this.service = service;
    }
}
