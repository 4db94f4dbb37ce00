package com.dianping.gcmrnmodule.wrapperviews;

import android.annotation.SuppressLint;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.views.view.ReactViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A wrapper view of an MRN module's tag: it draws nothing; it holds the tag's properties and its
 * child wrappers, and fills the module's info from them for the host page to render. The wrappers of
 * the module's versions name the same children and the same fill in several ways; each name here is
 * the same list or step (fillChildInfo, fillInfo, applyProps, fillProps, collectParams, in turn, so
 * whichever a wrapper overrides takes part).
 */
@SuppressLint("ViewConstructor")
public class BaseWrapperView extends ReactViewGroup {
    protected final ReactContext reactContext;
    protected final Map<String, Object> properties = new HashMap<>();
    protected final List<BaseWrapperView> childViews = new ArrayList<>();
    protected final List<BaseWrapperView> children = childViews;
    protected final List<BaseWrapperView> childWrapperViews = childViews;
    protected final List<BaseWrapperView> wrappers = childViews;
    private BaseWrapperView parentWrapperView;

    public BaseWrapperView(ReactContext context) {
        super(context);
        this.reactContext = context;
    }

    public void putProperty(String key, Object value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }

    public void removeProperty(String key) {
        properties.remove(key);
    }

    public void fillChildInfo(Map<String, Object> map) {
        fillInfo(map);
    }

    public void fillInfo(Map<String, Object> map) {
        applyProps(map);
    }

    public void applyProps(Map<String, Object> map) {
        fillProps(map);
    }

    public void fillProps(Map<String, Object> map) {
        collectParams(map);
    }

    /** This wrapper's properties, then what each child wrapper fills in. */
    public void collectParams(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        map.putAll(properties);
        for (BaseWrapperView child : childViews) {
            child.fillChildInfo(map);
        }
    }

    public void addView(BaseWrapperView child, int index) {
        if (index < 0 || index > childViews.size()) {
            index = childViews.size();
        }
        childViews.add(index, child);
        child.parentWrapperView = this;
    }

    public BaseWrapperView removeWrapperViewAt(int index) {
        BaseWrapperView child = childViews.remove(index);
        child.parentWrapperView = null;
        return child;
    }

    public int getWrapperViewCount() {
        return childViews.size();
    }

    public BaseWrapperView getWrapperViewAt(int index) {
        return childViews.get(index);
    }

    /** The module's wrapper this wrapper sits in (itself, when it is one); null while it sits in none. */
    public WrapperView getHostWrapperView() {
        BaseWrapperView view = this;
        while (view != null && !(view instanceof WrapperView)) {
            view = view.parentWrapperView;
        }
        return (WrapperView) view;
    }

    /** Hands an event of this wrapper's tag to the script. */
    public void sendEvent(Event event) {
        UIManagerModule uiManager = reactContext.getNativeModule(UIManagerModule.class);
        if (uiManager != null) {
            uiManager.getEventDispatcher().dispatchEvent(event);
        }
    }
}
