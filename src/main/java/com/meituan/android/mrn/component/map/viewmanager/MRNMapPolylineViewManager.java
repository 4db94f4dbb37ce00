package com.meituan.android.mrn.component.map.viewmanager;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.android.mrn.component.map.view.childview.PolylineView;

/** The "MRNMapPolyline" tag: a line through its points on the map, of a color, an arrow or a texture. */
public class MRNMapPolylineViewManager extends ViewGroupManager<PolylineView> {

    @Override
    public String getName() {
        return "MRNMapPolyline";
    }

    @Override
    protected PolylineView createViewInstance(ThemedReactContext reactContext) {
        return new PolylineView(reactContext);
    }

    @ReactProp(name = "points")
    public void setPoints(PolylineView view, ReadableArray points) {
        view.setPoints(points);
    }

    @ReactProp(name = "color")
    public void setColor(PolylineView view, String color) {
        view.setColor(color);
    }

    @ReactProp(name = "width", defaultFloat = 32f)
    public void setWidth(PolylineView view, float width) {
        view.setWidth(width);
    }

    @ReactProp(name = "lineType")
    public void setLineType(PolylineView view, int lineType) {
        view.setLineType(lineType);
    }

    @ReactProp(name = "zIndex")
    public void setZIndex(PolylineView view, float zIndex) {
        view.setZIndex(zIndex);
    }

    @ReactProp(name = "visible", defaultBoolean = true)
    public void setVisible(PolylineView view, boolean visible) {
        view.setVisible(visible);
    }

    @ReactProp(name = "clickable")
    public void setClickable(PolylineView view, boolean clickable) {
        view.setClickable(clickable);
    }

    @ReactProp(name = "textureName")
    public void setTextureName(PolylineView view, ReadableMap texture) {
        view.setTextureName(texture);
    }

    @ReactProp(name = "textureSpacing", defaultInt = 64)
    public void setTextureSpacing(PolylineView view, int spacing) {
        view.setTextureSpacing(spacing);
    }

    @ReactProp(name = "lineCondition")
    public void setLineCondition(PolylineView view, ReadableArray lineConditions) {
        view.setLineCondition(lineConditions);
    }
}
