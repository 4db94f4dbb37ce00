package com.dianping.nvnetwork;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The default network service: runs requests through its interceptors. The long link (tunnel)
 * of the maker's network is not reachable here; requests go over HTTP through the call factory
 * that holds this service.
 */
public class NVDefaultNetworkService implements NVNetworkService {

    private final Context context;
    private final List<NVInterceptor> interceptors;
    private final boolean longLink;

    NVDefaultNetworkService(a builder) {
        this.context = builder.context;
        this.interceptors = new ArrayList<>(builder.interceptors);
        this.longLink = builder.longLink;
    }

    public List<NVInterceptor> getInterceptors() {
        return new ArrayList<>(interceptors);
    }

    public boolean isLongLink() {
        return longLink;
    }

    /**
     * Builds a network service.
     */
    public static class a {
        private final Context context;
        private final List<NVInterceptor> interceptors = new ArrayList<>();
        private boolean longLink;
        private NVTunnelConfig tunnel;

        public a(Context context) {
            this.context = context;
        }

        /** Adds an interceptor. */
        public a a(NVInterceptor interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        /** The tunnel settings. */
        public a a(NVTunnelConfig tunnelSettings) {
            this.tunnel = tunnelSettings;
            return this;
        }

        /** Whether the long link is used. */
        public a a(boolean enabled) {
            this.longLink = enabled;
            return this;
        }

        public NVDefaultNetworkService a() {
            return new NVDefaultNetworkService(this);
        }
    }
}
