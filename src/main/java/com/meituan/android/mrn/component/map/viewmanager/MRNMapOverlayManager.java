package com.meituan.android.mrn.component.map.viewmanager;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.meituan.android.mrn.component.map.view.childview.OverlayView;

/** The manager of a map tag whose drawing the absent map adapters do: it makes a tag that draws nothing. */
public abstract class MRNMapOverlayManager extends ViewGroupManager<OverlayView> {

    @Override
    protected OverlayView createViewInstance(ThemedReactContext reactContext) {
        return new OverlayView(reactContext);
    }
}
