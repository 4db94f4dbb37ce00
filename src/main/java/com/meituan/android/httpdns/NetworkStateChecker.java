/*
 * Lazily created singleton that answers network questions by forwarding them to an optional
 * NetworkStateListener, falling back to fixed defaults when none is set. Each method first lets a
 * replacement installed through PatchProxy handle the call, if one exists.
 */
package com.meituan.android.httpdns;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkStateChecker {

    public interface NetworkStateListener {
        boolean isAvailable();
        int getNetworkType();
        boolean isWifi();
        
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static NetworkStateChecker instance = null;

    /**
     * When this is null, each query returns a fixed default instead of asking a listener.
     */
    private NetworkStateListener listener;

    /**
     * The constructor is public, so separate checkers can be created beside the shared instance.
     */
    public NetworkStateChecker() {
        Object[] os = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "16b84e81a92329cdf42e380e18442c96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, redirect, false, "16b84e81a92329cdf42e380e18442c96");
            return;
        }
        listener = null;
    }

    public static NetworkStateChecker getInstance() {
        Object[] os = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Because this is a static method, the patch check passes null as the receiver and true as
        // the static flag.
        if (PatchProxy.isSupport(os, null, redirect, true, "a4268ab43fc30ff6b0bbbaaad9e5f3e6", 4611686018427387904L)) {
            return (NetworkStateChecker) PatchProxy.accessDispatch(os, null, redirect, true, "a4268ab43fc30ff6b0bbbaaad9e5f3e6");
        }

        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both passed the outer test from each creating one.
        if (instance == null) {

            synchronized (NetworkStateChecker.class) {

                if (instance == null) {
                    instance = new NetworkStateChecker();
                }
            }
        }
        return instance;
    }

    // Without a listener the network is assumed to be available.
    public boolean isAvailable() {
        Object[] os = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "70dfafc6dd2ee646afdc4a0e2d685464", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, redirect, false, "70dfafc6dd2ee646afdc4a0e2d685464");
        }
        return listener != null ? listener.isAvailable() : true;
    }

    public int getNetworkType(){
        Object[] os = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "1ae863f536f2fd798c8a24ae59a581f0", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(os, this, redirect, false, "1ae863f536f2fd798c8a24ae59a581f0");
        }
        // With no listener the network type is -1.
        return listener != null ? listener.getNetworkType() : -1;
    }

    public boolean isWifi() {
        Object[] os = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "e43bede556208f7b230cdc51ce70b4f0", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, redirect, false, "e43bede556208f7b230cdc51ce70b4f0");
        }
        // Like isAvailable, this defaults to true without a listener, so a checker with no
        // listener reports Wi-Fi.
        return listener != null ? listener.isWifi() : true;
    }
}
