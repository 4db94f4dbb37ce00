// Stands in for the MRN SDK's pull-to-refresh view manager, which is not in the tree: a
// SwipeRefreshLayout that a page wraps around its content, with the props and the event it uses.
package com.meituan.android.mrn.component.pullrefresh;

import android.support.v4.widget.SwipeRefreshLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Map;

public class PullRefreshManager extends ViewGroupManager<SwipeRefreshLayout> {

    public static final String REACT_CLASS = "MRNPullRefreshView";
    public static final String EVENT_REFRESH = "topRefresh";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected SwipeRefreshLayout createViewInstance(ThemedReactContext reactContext) {
        return new SwipeRefreshLayout(reactContext);
    }

    @Override
    protected void addEventEmitters(final ThemedReactContext reactContext, final SwipeRefreshLayout view) {
        view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ReactContext context = (ReactContext) view.getContext();
                // Without a running JS instance there is nobody to tell.
                if (context.hasActiveCatalystInstance()) {
                    context.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), EVENT_REFRESH, Arguments.createMap());
                }
            }
        });
    }

    @ReactProp(name = "refreshing")
    public void setRefreshing(SwipeRefreshLayout view, boolean refreshing) {
        view.setRefreshing(refreshing);
    }

    @ReactProp(name = "enabled", defaultBoolean = true)
    public void setEnabled(SwipeRefreshLayout view, boolean enabled) {
        view.setEnabled(enabled);
    }

    @ReactProp(name = "progressViewOffset")
    public void setProgressViewOffset(SwipeRefreshLayout view, float offset) {
        view.setProgressViewOffset(false, 0, Math.round(offset));
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.<String, Object>of(EVENT_REFRESH, MapBuilder.of("registrationName", "onRefresh"));
    }
}
