package com.dianping.gcmrnmodule.wrapperviews;

import android.annotation.SuppressLint;

import com.dianping.gcmrnmodule.hostwrapper.Host;
import com.dianping.gcmrnmodule.hostwrapper.HostRegistry;
import com.dianping.gcmrnmodule.protocols.HostProvider;
import com.facebook.react.bridge.ReactContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The outer wrapper of an MRN module: its info is what the host renders, filled anew on each
 * update (WrapperViewUpdater). Its host is the one registered under its react tag.
 */
@SuppressLint("ViewConstructor")
public class WrapperView extends BaseWrapperView implements HostProvider {
    protected final Map<String, Object> props = properties;
    private Map<String, Object> info = Collections.emptyMap();

    public WrapperView(ReactContext context) {
        super(context);
    }

    /** Fills the module's info anew from the wrappers as they stand. */
    public Map<String, Object> refreshInfo() {
        Map<String, Object> map = new HashMap<>();
        collectParams(map);
        info = map;
        return map;
    }

    public Map<String, Object> getInfo() {
        return info;
    }

    @Override
    public Host getHostInterface() {
        return HostRegistry.INSTANCE.getHost(String.valueOf(getId()));
    }
}
