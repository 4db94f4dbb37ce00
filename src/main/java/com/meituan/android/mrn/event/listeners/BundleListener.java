/*
 * Defines the callback for bundle events and a shared dispatcher constant that hands each event
 * straight to a registered listener. BundleEvent extends BundleEventBase, which extends
 * EventListenerBase. BundleListenerBase binds EventBase to this listener type and fixes its name
 * for every dispatcher built on it.
 */
package com.meituan.android.mrn.event.listeners;

import com.meituan.android.mrn.event.EventBase;
import com.meituan.android.mrn.event.EventListenerBase;

public interface BundleListener {
    void onBundleEvent(BundleEvent event);

    class BundleEventBase extends EventListenerBase {

    }

    class BundleEvent extends BundleEventBase {

    }

    abstract class BundleListenerBase<O> extends EventBase<BundleListener, O> {

        @Override
        public String getName() {
            return "MRNBundleListener";
        }
    }

    // Forwards every bundle event to the listener
    BundleListenerBase<BundleEvent> BUNDLE_ALL = new BundleListenerBase<BundleEvent>(){
        @Override
        public void dispatch(String name, BundleListener listener, BundleEvent event) {
            listener.onBundleEvent(event);
        }
    };
}
