package com.dianping.gcmrnmodule.protocols;

import com.dianping.gcmrnmodule.hostwrapper.Host;

/** A view that stands for a host: the module events find the host through it. */
public interface HostProvider {
    Host getHostInterface();
}
