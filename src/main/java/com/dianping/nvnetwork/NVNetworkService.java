package com.dianping.nvnetwork;

/**
 * A network service that sends requests through the app's interceptors (over HTTP here).
 */
public interface NVNetworkService {
}
