package com.dianping.shield.dynamic.protocols;

import android.support.v4.app.Fragment;

/** A host that starts pages from its fragment. */
public interface HostFragmentProvider {
    Fragment getHostFragment();
}
