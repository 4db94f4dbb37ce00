/*
 * Hosts a map inside a FrameLayout. At construction it picks a map adapter from an integer map
 * type, loads that adapter class by reflection, and asks the subclass's createInnerView to build
 * the real map view through it. It then adds that view as its only child and keeps the returned
 * MapContainer, and getMap and the lifecycle methods forward to that container. initView must
 * finish before any of those forwards, or innerView is still null. Each method first lets
 * PatchProxy take over the call when a replacement is registered.
 */
package com.meituan.qcs.android.map;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.qcs.android.map.business.MapApiLogger;
import com.meituan.qcs.android.map.interfaces.MapContainer;
import com.meituan.qcs.android.map.interfaces.MapViewFactory;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.MapCreateException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Constructor;

public abstract class BaseMapView extends FrameLayout implements MapContainer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Adapter created by initView for the chosen map type; subclasses use it in createInnerView to
     * build the actual view.
     */
    protected MapViewFactory mapAdapter;
    /**
     * Container paired with the child view; getMap and the lifecycle methods delegate to it and
     * throw NullPointerException if it was never set.
     */
    protected MapContainer innerView;
    /**
     * -1 means no type has been chosen yet; initView handles only types 1 to 9.
     */
    private int mapType = -1;

    public BaseMapView(@NonNull Context context, int mapType) {
        super(context);
        Object[] objArr = {context, new Integer(mapType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        // Must be stored before initView runs, because initView switches on this field and not on
        // a parameter.
        this.mapType = mapType;
        initView(context, null, 0);
    }

    /**
     * An unknown type throws MapCreateException from the default branch. A known type whose
     * adapter cannot be loaded or constructed throws MapCreateException wrapping the reflection
     * error. Because this runs from the constructor, either failure means the view is never
     * created.
     */
    private void initView(final Context context, final AttributeSet attrs, int defStyleAttr) {
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        // The XML attribute is read only when no type was set yet, so a type passed in code wins
        // over one in the layout. A missing attribute leaves -1, which reaches the default branch
        // and throws.
        if (attrs != null && mapType == -1) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MapView);
            mapType = array.getInt(R.styleable.MapView_mapType, -1);
            array.recycle();
        }
        MapApiLogger.logMapNew(this instanceof TextureMapView, mapType);
        // Keeps a reflection failure so it can be reported after the switch when no adapter was
        // created.
        Exception initError = null;
        // Each case loads a fixed adapter class by name, so this code does not depend on those
        // adapters at compile time. A class missing at run time surfaces as ClassNotFoundException
        // caught in that case. Cases 3, 4 and 8 use one class and pass 0, 1 and 2 to its int
        // constructor.
        switch (mapType) {
            case 1:
                try {
                    Constructor<?> mapAdapterClass = Class.forName("com.meituan.qcs.android.map.amapadapter.AmapMapAdapterImpl")
                            .getDeclaredConstructor();
                    // setAccessible lets the adapter's constructor be called even when it is not
                    // public.
                    mapAdapterClass.setAccessible(true);
                    mapAdapter = (MapViewFactory) mapAdapterClass.newInstance();
                } catch (Exception e) {
                    initError = e;
                }
                break;

            case 2:
                try {
                    Constructor<?> mapAdapterClass = Class.forName("com" +
                            ".meituan.qcs" +
                            ".android.map.tencentadapter.TencentMapAdapter")
                            .getDeclaredConstructor();
                    mapAdapterClass.setAccessible(true);
                    mapAdapter = (MapViewFactory) mapAdapterClass.newInstance();
                } catch (Exception e) {
                    initError = e;
                }
                break;
            case 3:
                try {
                    Constructor<?> mapAdapterClass = Class.forName("com.meituan.qcs.android.map.meituanadapter" +
                            ".mapsdk.MeituanMapAdapter")
                            .getDeclaredConstructor(int.class);
                    mapAdapterClass.setAccessible(true);
                    mapAdapter = (MapViewFactory) mapAdapterClass.newInstance(0);
                } catch (Exception e) {
                    initError = e;
                }
                break;
            case 4:
                try {
                    Constructor<?> mapAdapterClass = Class.forName("com.meituan.qcs.android.map.meituanadapter" +
                            ".mapsdk.MeituanMapAdapter")
                            .getDeclaredConstructor(int.class);
                    mapAdapterClass.setAccessible(true);
                    mapAdapter = (MapViewFactory) mapAdapterClass.newInstance(1);
                } catch (Exception e) {
                    initError = e;
                }
                break;
            case 5:
                try {
                    Constructor<?> mapAdapterClass = Class.forName("com.meituan.qcs.android.navi.map.baiduadapter" +
                            ".BaiduMapAdapterImpl")
                            .getDeclaredConstructor(Context.class);
                    mapAdapterClass.setAccessible(true);
                    // This adapter's constructor takes a Context; getContext() returns the one
                    // given to super in the constructor.
                    mapAdapter = (MapViewFactory) mapAdapterClass.newInstance(getContext());
                } catch (Exception e) {
                    initError = e;
                }
                break;

            case 6:
                try {
                    Constructor<?> mapAdapterClass = Class.forName("com.meituan.qcs.android.navi.amap.map" +
                            ".NaviAMapMapAdapterImpl")
                            .getDeclaredConstructor();
                    mapAdapterClass.setAccessible(true);
                    mapAdapter = (MapViewFactory) mapAdapterClass.newInstance();
                } catch (Exception e) {
                    initError = e;
                }
                break;

            case 7:
                try {
                    Constructor<?> mapAdapterClass = Class.forName("com.meituan.qcs.android.map.meituanadapter" +
                            ".TencentMapAdapter")
                            .getDeclaredConstructor();
                    mapAdapterClass.setAccessible(true);
                    mapAdapter = (MapViewFactory) mapAdapterClass.newInstance();
                } catch (Exception e) {
                    initError = e;
                }
                break;
            case 8:
                try {
                    Constructor<?> mapAdapterClass = Class.forName("com.meituan.qcs.android.map.meituanadapter" +
                            ".mapsdk.MeituanMapAdapter")
                            .getDeclaredConstructor(int.class);
                    mapAdapterClass.setAccessible(true);
                    mapAdapter = (MapViewFactory) mapAdapterClass.newInstance(2);
                } catch (Exception e) {
                    initError = e;
                }
                break;
            case 9:
                try {
                    Constructor<?> mapAdapterClass = Class.forName("com.meituan.qcs.android.map.amap2dadapter" +
                            ".AmapMapAdapterImpl")
                            .getDeclaredConstructor();
                    mapAdapterClass.setAccessible(true);
                    mapAdapter = (MapViewFactory) mapAdapterClass.newInstance();
                } catch (Exception e) {
                    initError = e;
                }
                break;
            default:
                // For example, mapType -1 ends here with the message "this mapType '-1' is not
                // exist".
                throw new MapCreateException("this mapType '" + mapType + "' is not exist");
        }
        // mapAdapter must be set before createInnerView runs, because the subclass implementations
        // build the view through it.
        if (mapAdapter != null) {
            // createInnerView is called from the superclass constructor, so it runs before any
            // subclass field initializer or constructor body.
            Pair<? extends View, MapContainer> result = createInnerView(context, attrs, defStyleAttr);
            innerView = result.second;
            // Existing children are cleared first so the map view ends up as the only child.
            removeAllViews();
            // With XML attributes the child is sized to fill this layout; otherwise addView uses
            // the default layout parameters.
            if (attrs != null) {
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                addView(result.first, params);
            } else {
                addView(result.first);
            }
            MapApiLogger.recordInitStart();
        } else {
            if (initError != null) {
                // The reflection error is wrapped so its original cause is kept.
                throw new MapCreateException(initError);
            } else {
                throw new MapCreateException("please set MapView's or TextureMapView's mapType in xml or " +
                        "constructor");
            }
        }
    }

    /**
     * Returns the real map view paired with the MapContainer that controls it; initView adds first
     * as a child and stores second as innerView.
     */
    public abstract Pair<? extends View, MapContainer> createInnerView(Context context, AttributeSet attrs,
                                                                       int defStyle);

    @Override
    public QcsMap getMap() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            return (QcsMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
        }
        // Nothing is cached here; each call asks the inner container again.
        return innerView.getMap();
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        // The bundle is passed through unchanged; this view does no lifecycle work of its own.
        innerView.onCreate(bundle);
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        innerView.onResume();
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        innerView.onPause();
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        innerView.onDestroy();
    }
}
