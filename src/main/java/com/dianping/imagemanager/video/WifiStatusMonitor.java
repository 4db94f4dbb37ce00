/*
 * Tracks whether the device has network connectivity, as reported by NetworkUtils.isConnected, and
 * notifies registered listeners when that state flips. A receiver for connectivity-change
 * broadcasts posts a message to a main-looper Handler. The Handler re-queries connectivity and
 * passes the result to setConnected, which calls listeners only when the value differs from the
 * stored one. The receiver is registered when a non-null listener is added and unregistered once
 * the listener set is empty. ImageManagerConfig's context must be available when init runs, since
 * registration and the connectivity queries use it.
 */
package com.dianping.imagemanager.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dianping.imagemanager.base.ImageManagerConfig;
import com.dianping.imagemanager.utils.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wifi monitor.
 */
public class WifiStatusMonitor {
    /**
     * When PatchProxy reports support through this field, each method dispatches through
     * PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "WifiStatusMonitor";
    private Context context;
    /**
     * Last known connectivity: registerReceiver overwrites it without notifying anyone, while
     * setConnected notifies listeners when it changes.
     */
    public boolean connected;
    /**
     * Backed by a WeakHashMap, so a listener no longer strongly referenced elsewhere can drop out
     * of the set without removeListener being called.
     */
    public Set<WifiStatusListener> listeners;
    private BroadcastReceiver networkReceiver;
    /**
     * Records whether networkReceiver is currently registered with context, so it is registered at
     * most once and an unregistered receiver, which Android rejects, is not unregistered.
     */
    private boolean receiverRegistered;
    private AtomicBoolean initialized;
    private IntentFilter intentFilter;
    /**
     * Bound to the main looper, so connectivity re-checks triggered by broadcasts, and the
     * listener callbacks they cause, run on the main thread.
     */
    public Handler handler;

    public interface WifiStatusListener {
        void onConnectivityChanged(boolean isConnected);
    }

    private class NetworkStatusBroadcastReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect patchRedirect;

        public NetworkStatusBroadcastReceiver() {
            if (PatchProxy.isSupport(new Object[]{WifiStatusMonitor.this}, this, patchRedirect, false, "f702d3872389b843d97d80f12761ef18", 4611686018427387904L, new Class[]{WifiStatusMonitor.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{WifiStatusMonitor.this}, this, patchRedirect, false, "f702d3872389b843d97d80f12761ef18", new Class[]{WifiStatusMonitor.class}, Void.TYPE);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, "b1b7c8ea70dd8d3ae9bc05920263391e", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, "b1b7c8ea70dd8d3ae9bc05920263391e", new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }
            // The message carries no data and handleMessage ignores its what value; it only
            // triggers a fresh connectivity check.
            WifiStatusMonitor.this.handler.sendEmptyMessage(0);
        }
    }

    public WifiStatusMonitor() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "35590ac308bfdbf110bfb182e1fc6e2c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "35590ac308bfdbf110bfb182e1fc6e2c", new Class[0], Void.TYPE);
            return;
        }
        this.listeners = Collections.newSetFromMap(new WeakHashMap<>());
        this.receiverRegistered = false;
        this.initialized = new AtomicBoolean(false);
        this.intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        this.handler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, "626330e16243cd0c9e359174d613f01e", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, "626330e16243cd0c9e359174d613f01e", new Class[]{Message.class}, Void.TYPE);
                    return;
                }
                // State is recomputed from scratch rather than read from the intent, so duplicate
                // or stale broadcasts cause callbacks only when the result differs from connected.
                WifiStatusMonitor.this.setConnected(NetworkUtils.isConnected(WifiStatusMonitor.this.context));
            }
        };
        // Runs once here; the initialized flag turns later explicit calls into no-ops.
        init();
    }

    /**
     * The singleton is built on the first getInstance call, and JVM class initialization runs that
     * construction only once even when the first calls are concurrent.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect patchRedirect;
        public static final WifiStatusMonitor instance = new WifiStatusMonitor();

        public InstanceHolder() {
        }
    }

    public static WifiStatusMonitor getInstance() {
        return PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "3dad47a8a84fc173a58685715f30076c", 4611686018427387904L, new Class[0], WifiStatusMonitor.class) ? (WifiStatusMonitor) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "3dad47a8a84fc173a58685715f30076c", new Class[0], WifiStatusMonitor.class) : InstanceHolder.instance;
    }

    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2ff48cb9eb29f2fd328a858230eabd7e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2ff48cb9eb29f2fd328a858230eabd7e", new Class[0], Void.TYPE);
        } else if (!this.initialized.get()) {
            // The context is read from ImageManagerConfig at this moment, so that config must be
            // set up before the monitor is first created.
            this.context = ImageManagerConfig.getInstance().context;
            this.networkReceiver = new NetworkStatusBroadcastReceiver();
            this.initialized.set(true);
        }
    }

    public synchronized void addListener(WifiStatusListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, "724f3a9b268bbfb53dcbdf907bfa11d8", 4611686018427387904L, new Class[]{WifiStatusListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, "724f3a9b268bbfb53dcbdf907bfa11d8", new Class[]{WifiStatusListener.class}, Void.TYPE);
            return;
        }
        // A null listener is ignored, but the size is still logged.
        if (listener != null) {
            this.listeners.add(listener);
            // Runs on every add, so connected is refreshed even when the receiver is already
            // registered.
            registerReceiver();
        }
        Log.d(TAG, "addListener, current size=" + this.listeners.size());
    }

    public synchronized void removeListener(WifiStatusListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, "99f965009d23e2f92bb930fd50d3aa9a", 4611686018427387904L, new Class[]{WifiStatusListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, "99f965009d23e2f92bb930fd50d3aa9a", new Class[]{WifiStatusListener.class}, Void.TYPE);
            return;
        }
        // Removing an absent listener is harmless, and the size check still runs, so a set emptied
        // by garbage collection also unregisters here.
        this.listeners.remove(listener);
        if (this.listeners.size() == 0) {
            unregisterReceiver();
        }
        Log.d(TAG, "removeListener, current size=" + this.listeners.size());
    }

    public synchronized void setConnected(boolean isConnected) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isConnected ? (byte) 1 : 0)}, this, patchRedirect, false, "db052c3ed2ad8c02d6e9630aa79605b0", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isConnected ? (byte) 1 : 0)}, this, patchRedirect, false, "db052c3ed2ad8c02d6e9630aa79605b0", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.connected != isConnected) {
            this.connected = isConnected;
            // Iterates the collection returned by NetworkUtils.copyOf instead of the live weak
            // set, and each callback runs while this monitor's lock is held.
            for (WifiStatusListener listener : NetworkUtils.copyOf(this.listeners)) {
                listener.onConnectivityChanged(isConnected);
            }
        }
    }

    /**
     * Lets callers drop the receiver after weakly held listeners have been collected without
     * removeListener being called.
     */
    public void releaseIfIdle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cef560dba94ec355ce9957da4f193bd6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cef560dba94ec355ce9957da4f193bd6", new Class[0], Void.TYPE);
        } else if (this.listeners.size() == 0) {
            unregisterReceiver();
        }
    }

    private void registerReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3abfb664ac17235935ef6766d2906d4f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3abfb664ac17235935ef6766d2906d4f", new Class[0], Void.TYPE);
            return;
        }
        // Example: connected is false and a listener is added while online, so this sets connected
        // to true without any callback. The broadcast that follows reaches setConnected(true),
        // which matches and notifies nobody. Going offline later calls setConnected(false), and
        // listeners receive false.
        this.connected = NetworkUtils.isConnected(this.context);
        if (!this.receiverRegistered) {
            // No handler is passed, so Android delivers onReceive on the main thread.
            this.context.registerReceiver(this.networkReceiver, this.intentFilter);
            this.receiverRegistered = true;
        }
    }

    private void unregisterReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "774f1f4e7fa5c93b237f51e4cc8222d6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "774f1f4e7fa5c93b237f51e4cc8222d6", new Class[0], Void.TYPE);
        } else if (this.receiverRegistered) {
            this.context.unregisterReceiver(this.networkReceiver);
            this.receiverRegistered = false;
        }
    }
}
