/*
 * Bridges React Native props for one tab module item into a generic property bag on a
 * TabModuleItemWrapperView. Each @ReactProp setter first offers its boxed arguments to
 * PatchProxy.isSupport. If that check accepts them, the work goes to PatchProxy.accessDispatch and
 * the method returns. Otherwise the setter converts the incoming value where needed, stores it
 * with putProperty under a string key, and asks the WrapperViewUpdater singleton to refresh the
 * view's host wrapper. The two event props store a callback name built from the view id, or remove
 * it, instead of storing a boolean.
 */
package com.dianping.gcmrnmodule.wrapperviews.items.modules;

import com.dianping.gcmrnmodule.WrapperViewUpdater;
import com.dianping.gcmrnmodule.utils.ColorConverter;
import com.dianping.gcmrnmodule.wrapperviews.base.MRNModuleBaseViewGroupManager;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The module name and getName both read REACT_CLASS, so registration and the view manager name
 * cannot drift apart. JavaScript must render the component under exactly this string.
 */
@ReactModule(name = MRNTabModuleItemWrapperManager.REACT_CLASS)
public class MRNTabModuleItemWrapperManager extends MRNModuleBaseViewGroupManager<TabModuleItemWrapperView> {
    /**
     * Renaming this string breaks every JavaScript reference to the native component under the old
     * name.
     */
    public static final String REACT_CLASS = "MRNTabModuleItemWrapper";
    /**
     * Read at the top of every method here but never assigned in this class, so its value comes
     * from outside. Being static, it is shared by all instances of the manager.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public TabModuleItemWrapperView createViewInstance(ThemedReactContext reactContext) {
        // Arguments are boxed into an Object array so PatchProxy can inspect and forward them in
        // one shape. Every method in this class repeats this pattern.
        Object[] objArr = {reactContext};
        // Copied into a local so the isSupport check and the accessDispatch call both use the same
        // handle, even if the static field is reassigned between them.
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When isSupport accepts the call, the dispatched result is returned and the normal
        // construction below never runs. The string literal passed to isSupport and accessDispatch
        // must be identical within a method, and each method uses its own.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2a765f700d7935ee7e056cc9dd7e4b0a", 4611686018427387904L)) {
            return (TabModuleItemWrapperView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2a765f700d7935ee7e056cc9dd7e4b0a");
        }
        // No props are applied here. React Native delivers them afterwards through the setters
        // below, each writing into this view.
        return new TabModuleItemWrapperView(reactContext);
    }

    /**
     * The value is stored as an Integer. If JavaScript drops the prop, React Native calls this
     * with its default int 0, so the key then holds 0 rather than being removed.
     */
    @ReactProp(name = "minShowTabCount")
    public void setMinShowTabCount(TabModuleItemWrapperView tabModuleItemWrapperView, int minShowTabCount) {
        Object[] objArr = {tabModuleItemWrapperView, Integer.valueOf(minShowTabCount)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6f87d16bb3bc5d0cdebc195119880e42", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6f87d16bb3bc5d0cdebc195119880e42");
            return;
        }
        // The value goes into the view's property bag before updateView is requested, so the
        // refresh that follows is asked for only once the new value is present.
        tabModuleItemWrapperView.putProperty("minShowTabCount", Integer.valueOf(minShowTabCount));
        // The refresh targets the host returned by getHostWrapperView, not this item view itself,
        // so a change on one item triggers an update of its host. Every setter below ends with
        // this same call.
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * The JavaScript prop is cell_backgroundColor, but the key written is backgroundColor.
     * Anything reading the property bag must use the shorter key.
     */
    @ReactProp(name = "cell_backgroundColor")
    public void setCellBackgroundColor(TabModuleItemWrapperView tabModuleItemWrapperView, String str) {
        Object[] objArr = {tabModuleItemWrapperView, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ba1c3f367d73d9374e22f2f0b6488821", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ba1c3f367d73d9374e22f2f0b6488821");
            return;
        }
        tabModuleItemWrapperView.putProperty("backgroundColor", str);
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * The stored value is whatever ColorConverter.convertGradient returns for the map, not the
     * ReadableMap itself. slideBarGradientColor uses the same conversion.
     */
    @ReactProp(name = "gradientBackgroundColor")
    public void setGradientBackgroundColor(TabModuleItemWrapperView tabModuleItemWrapperView, ReadableMap readableMap) {
        Object[] objArr = {tabModuleItemWrapperView, readableMap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6b6c1236b4a2028b5ea42fa3bfab2626", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6b6c1236b4a2028b5ea42fa3bfab2626");
            return;
        }
        tabModuleItemWrapperView.putProperty("gradientBackgroundColor", ColorConverter.convertGradient(readableMap));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    @ReactProp(name = "autoMargin")
    public void setAutoMargin(TabModuleItemWrapperView tabModuleItemWrapperView, boolean z) {
        // Booleans are packed as Byte 1 or 0 only for the dispatch array. The value actually
        // stored below is a Boolean.
        Object[] objArr = {tabModuleItemWrapperView, Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3695a19dbad644c708debfd31494ac2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3695a19dbad644c708debfd31494ac2d");
            return;
        }
        // A dropped prop arrives as React Native's default false and is stored as false; the key
        // is not removed.
        tabModuleItemWrapperView.putProperty("autoMargin", Boolean.valueOf(z));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * The ReadableMap is turned into a plain map with toHashMap from MRNModuleBaseViewGroupManager
     * before storing. The key keeps the prop name marginInfo.
     */
    @ReactProp(name = "marginInfo")
    public void setMarginInfo(TabModuleItemWrapperView tabModuleItemWrapperView, ReadableMap readableMap) {
        Object[] objArr = {tabModuleItemWrapperView, readableMap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "624826d8ba8b5d56deafdfeb9cd48d88", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "624826d8ba8b5d56deafdfeb9cd48d88");
            return;
        }
        // marginInfo, clickMgeInfo and viewMgeInfo all use this same toHashMap conversion, so
        // whoever reads these keys receives the converted map, not a ReadableMap.
        tabModuleItemWrapperView.putProperty("marginInfo", toHashMap(readableMap));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * Stored under clickMgeInfo with the same map conversion as marginInfo. Each update replaces
     * the whole previous map rather than merging into it.
     */
    @ReactProp(name = "clickMgeInfo")
    public void setClickMgeInfo(TabModuleItemWrapperView tabModuleItemWrapperView, ReadableMap readableMap) {
        Object[] objArr = {tabModuleItemWrapperView, readableMap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "35ba90ee6e0b243c0c5afbe6859a2622", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "35ba90ee6e0b243c0c5afbe6859a2622");
            return;
        }
        tabModuleItemWrapperView.putProperty("clickMgeInfo", toHashMap(readableMap));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * Same as clickMgeInfo but under the viewMgeInfo key. The two maps are independent, and
     * setting one never touches the other.
     */
    @ReactProp(name = "viewMgeInfo")
    public void setViewMgeInfo(TabModuleItemWrapperView tabModuleItemWrapperView, ReadableMap readableMap) {
        Object[] objArr = {tabModuleItemWrapperView, readableMap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "28f31e09401cddbcb6121308b93f59a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "28f31e09401cddbcb6121308b93f59a9");
            return;
        }
        tabModuleItemWrapperView.putProperty("viewMgeInfo", toHashMap(readableMap));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * Stored as a Boolean under alwaysHover. This manager writes it independently of hoverOffset,
     * autoOffset and autoStopHover; any interplay between them is up to the reader of the property
     * bag.
     */
    @ReactProp(name = "alwaysHover")
    public void setAlwaysHover(TabModuleItemWrapperView tabModuleItemWrapperView, boolean z) {
        Object[] objArr = {tabModuleItemWrapperView, Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4683b2332d7ce7eb0cfa0d92ad2085a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4683b2332d7ce7eb0cfa0d92ad2085a8");
            return;
        }
        tabModuleItemWrapperView.putProperty("alwaysHover", Boolean.valueOf(z));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * defaultFloat makes React Native pass 0.0 when the prop is unset or removed. The key
     * therefore holds Float 0.0 after a reset instead of disappearing.
     */
    @ReactProp(defaultFloat = 0.0f, name = "hoverOffset")
    public void setHoverOffset(TabModuleItemWrapperView tabModuleItemWrapperView, float f) {
        Object[] objArr = {tabModuleItemWrapperView, Float.valueOf(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a5d0d52e146da8022153c7dee3d49595", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a5d0d52e146da8022153c7dee3d49595");
            return;
        }
        // Stored as a Float, unlike the size props here, which are Integers. Readers must cast
        // this key to Float.
        tabModuleItemWrapperView.putProperty("hoverOffset", Float.valueOf(f));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * A Boolean under autoOffset. Removing the prop in JavaScript stores false.
     */
    @ReactProp(name = "autoOffset")
    public void setAutoOffset(TabModuleItemWrapperView tabModuleItemWrapperView, boolean z) {
        Object[] objArr = {tabModuleItemWrapperView, Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9ab9eb7d3c5e73633ea46a507f1a8900", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9ab9eb7d3c5e73633ea46a507f1a8900");
            return;
        }
        tabModuleItemWrapperView.putProperty("autoOffset", Boolean.valueOf(z));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * The line flags showTopLine and showBottomLine are separate keys, so setting one leaves the
     * other as it was.
     */
    @ReactProp(name = "showTopLine")
    public void setShowTopLine(TabModuleItemWrapperView tabModuleItemWrapperView, boolean z) {
        Object[] objArr = {tabModuleItemWrapperView, Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b8339dae965f4a0b3ac1eb49dc1f5549", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b8339dae965f4a0b3ac1eb49dc1f5549");
            return;
        }
        tabModuleItemWrapperView.putProperty("showTopLine", Boolean.valueOf(z));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * Same handling as showTopLine, under the showBottomLine key.
     */
    @ReactProp(name = "showBottomLine")
    public void setShowBottomLine(TabModuleItemWrapperView tabModuleItemWrapperView, boolean z) {
        Object[] objArr = {tabModuleItemWrapperView, Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "afc962b6e18937dc86e3d18045dd5aca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "afc962b6e18937dc86e3d18045dd5aca");
            return;
        }
        tabModuleItemWrapperView.putProperty("showBottomLine", Boolean.valueOf(z));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * Stored as a Boolean under showShadow, with React Native's false default when the prop is
     * dropped.
     */
    @ReactProp(name = "showShadow")
    public void setShowShadow(TabModuleItemWrapperView tabModuleItemWrapperView, boolean z) {
        Object[] objArr = {tabModuleItemWrapperView, Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e34610a4af5a9b8abbc1622c2bdff23f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e34610a4af5a9b8abbc1622c2bdff23f");
            return;
        }
        tabModuleItemWrapperView.putProperty("showShadow", Boolean.valueOf(z));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * The int is stored as given. No clamping or range check happens here, so negative values
     * reach the property bag unchanged.
     */
    @ReactProp(name = "zPosition")
    public void setZPosition(TabModuleItemWrapperView tabModuleItemWrapperView, int i) {
        Object[] objArr = {tabModuleItemWrapperView, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8bc57649fc1c3672b3613ec1ee6572ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8bc57649fc1c3672b3613ec1ee6572ec");
            return;
        }
        tabModuleItemWrapperView.putProperty("zPosition", Integer.valueOf(i));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * The autoStopHover flag and the autoStopHoverType number are separate keys. This manager does
     * not require one to be set before the other.
     */
    @ReactProp(name = "autoStopHover")
    public void setAutoStopHover(TabModuleItemWrapperView tabModuleItemWrapperView, boolean z) {
        Object[] objArr = {tabModuleItemWrapperView, Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "14446270e6423f3b37cee3e7b6d9bbc5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "14446270e6423f3b37cee3e7b6d9bbc5");
            return;
        }
        tabModuleItemWrapperView.putProperty("autoStopHover", Boolean.valueOf(z));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * The type is stored as a raw Integer with no validation. Any value JavaScript sends,
     * including 0 from a dropped prop, reaches the host.
     */
    @ReactProp(name = "autoStopHoverType")
    public void setAutoStopHoverType(TabModuleItemWrapperView tabModuleItemWrapperView, int i) {
        Object[] objArr = {tabModuleItemWrapperView, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "917ab1a903ee5743b21adc254ed2c5c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "917ab1a903ee5743b21adc254ed2c5c4");
            return;
        }
        tabModuleItemWrapperView.putProperty("autoStopHoverType", Integer.valueOf(i));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * JavaScript sends only a boolean saying whether a handler exists. The native side never
     * receives the function itself.
     */
    @ReactProp(name = "onHoverStatusChanged")
    public void setOnHoverStatusChanged(TabModuleItemWrapperView tabModuleItemWrapperView, boolean z) {
        Object[] objArr = {tabModuleItemWrapperView, Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7ca7b310f5819d79412fe63a3c320dbe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7ca7b310f5819d79412fe63a3c320dbe");
            return;
        }
        // For a view whose getId returns 17, the stored value is
        // "gdm_hoverStatusChangedCallBack:17". The key is spelled with a capital B in CallBack,
        // unlike didSelectCallback.
        if (z) {
            tabModuleItemWrapperView.putProperty("hoverStatusChangedCallBack", String.format("gdm_hoverStatusChangedCallBack:%s", Integer.valueOf(tabModuleItemWrapperView.getId())));
        } else {
            // Unlike the plain boolean props, false removes the key entirely, so the host no
            // longer sees a callback name for this view.
            tabModuleItemWrapperView.removeProperty("hoverStatusChangedCallBack");
        }
        // The refresh runs in both branches, so removing the callback is also pushed to the host.
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * The int is stored without unit conversion. The same holds for tabWidth, tabHeight, xGap and
     * the slide bar sizes.
     */
    @ReactProp(name = "textSize")
    public void setTextSize(TabModuleItemWrapperView tabModuleItemWrapperView, int i) {
        Object[] objArr = {tabModuleItemWrapperView, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "af3ec2100e1b16cd180d4a4ee242fe63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "af3ec2100e1b16cd180d4a4ee242fe63");
            return;
        }
        tabModuleItemWrapperView.putProperty("textSize", Integer.valueOf(i));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * The int colour is passed through ColorConverter.convertColor, and its result, not the int,
     * is what the key holds.
     */
    @ReactProp(name = "titleColor")
    public void setTitleColor(TabModuleItemWrapperView tabModuleItemWrapperView, int i) {
        Object[] objArr = {tabModuleItemWrapperView, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a0aa7a441c5b441fb24ac512db42bff8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a0aa7a441c5b441fb24ac512db42bff8");
            return;
        }
        tabModuleItemWrapperView.putProperty("titleColor", ColorConverter.convertColor(i));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * Converted the same way as titleColor, but stored under a separate key, so the two colours
     * can differ.
     */
    @ReactProp(name = "selectedTitleColor")
    public void setSelectedTitleColor(TabModuleItemWrapperView tabModuleItemWrapperView, int i) {
        Object[] objArr = {tabModuleItemWrapperView, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5af0a2a21fc6f3c739626cf378e86179", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5af0a2a21fc6f3c739626cf378e86179");
            return;
        }
        tabModuleItemWrapperView.putProperty("selectedTitleColor", ColorConverter.convertColor(i));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * Stored as a plain Integer with no unit conversion. Zero is stored as is, both when sent and
     * when the prop is dropped.
     */
    @ReactProp(name = "tabWidth")
    public void setTabWidth(TabModuleItemWrapperView tabModuleItemWrapperView, int i) {
        Object[] objArr = {tabModuleItemWrapperView, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f4de3eb8ec120b58734ee600dadc3429", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f4de3eb8ec120b58734ee600dadc3429");
            return;
        }
        tabModuleItemWrapperView.putProperty("tabWidth", Integer.valueOf(i));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * Same handling as tabWidth, under the tabHeight key.
     */
    @ReactProp(name = "tabHeight")
    public void setTabHeight(TabModuleItemWrapperView tabModuleItemWrapperView, int i) {
        Object[] objArr = {tabModuleItemWrapperView, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e2bc55e71967e798302140fe7892899a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e2bc55e71967e798302140fe7892899a");
            return;
        }
        tabModuleItemWrapperView.putProperty("tabHeight", Integer.valueOf(i));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * Stored under the key xGap, with the same casing as the prop name.
     */
    @ReactProp(name = "xGap")
    public void setXGap(TabModuleItemWrapperView tabModuleItemWrapperView, int i) {
        Object[] objArr = {tabModuleItemWrapperView, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1a1342f6adb4233c6364cdedfe3426e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1a1342f6adb4233c6364cdedfe3426e8");
            return;
        }
        tabModuleItemWrapperView.putProperty("xGap", Integer.valueOf(i));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * Solid colour for the slide bar, converted with ColorConverter.convertColor. The gradient
     * variant is stored under its own key, and this setter does not clear it.
     */
    @ReactProp(name = "slideBarColor")
    public void setSlideBarColor(TabModuleItemWrapperView tabModuleItemWrapperView, int i) {
        Object[] objArr = {tabModuleItemWrapperView, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "66777f9d055b71825c9201e433dbb2f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "66777f9d055b71825c9201e433dbb2f9");
            return;
        }
        tabModuleItemWrapperView.putProperty("slideBarColor", ColorConverter.convertColor(i));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * Converted with ColorConverter.convertGradient, as for gradientBackgroundColor. It is written
     * independently of slideBarColor.
     */
    @ReactProp(name = "slideBarGradientColor")
    public void setSlideBarGradientColor(TabModuleItemWrapperView tabModuleItemWrapperView, ReadableMap readableMap) {
        Object[] objArr = {tabModuleItemWrapperView, readableMap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "007a702ec1e9fd9341f6cf95c203780a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "007a702ec1e9fd9341f6cf95c203780a");
            return;
        }
        tabModuleItemWrapperView.putProperty("slideBarGradientColor", ColorConverter.convertGradient(readableMap));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * The slide bar width and height are separate Integer keys, stored without conversion.
     */
    @ReactProp(name = "slideBarWidth")
    public void setSlideBarWidth(TabModuleItemWrapperView tabModuleItemWrapperView, int i) {
        Object[] objArr = {tabModuleItemWrapperView, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7b365b277dfaeeb735d8619ccc00cab7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7b365b277dfaeeb735d8619ccc00cab7");
            return;
        }
        tabModuleItemWrapperView.putProperty("slideBarWidth", Integer.valueOf(i));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * Same handling as slideBarWidth, under slideBarHeight.
     */
    @ReactProp(name = "slideBarHeight")
    public void setSlideBarHeight(TabModuleItemWrapperView tabModuleItemWrapperView, int i) {
        Object[] objArr = {tabModuleItemWrapperView, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "888771ba7c054da401aae53036caab05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "888771ba7c054da401aae53036caab05");
            return;
        }
        tabModuleItemWrapperView.putProperty("slideBarHeight", Integer.valueOf(i));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * A Boolean under slideBarIsRounded, with false stored when the prop is dropped.
     */
    @ReactProp(name = "slideBarIsRounded")
    public void setSlideBarIsRounded(TabModuleItemWrapperView tabModuleItemWrapperView, boolean z) {
        Object[] objArr = {tabModuleItemWrapperView, Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b4f6fb980ecd3956c70d67aaca1f7608", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b4f6fb980ecd3956c70d67aaca1f7608");
            return;
        }
        tabModuleItemWrapperView.putProperty("slideBarIsRounded", Boolean.valueOf(z));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * The setter takes an int, so the stored ratio is an Integer with no fractional part. It is
     * written alongside slideBarWidth, not instead of it.
     */
    @ReactProp(name = "ratioForSlideBarWidth")
    public void setRatioForSlideBarWidth(TabModuleItemWrapperView tabModuleItemWrapperView, int i) {
        Object[] objArr = {tabModuleItemWrapperView, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7dc40c9f3523314ba61d8bbbd57c43a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7dc40c9f3523314ba61d8bbbd57c43a8");
            return;
        }
        tabModuleItemWrapperView.putProperty("ratioForSlideBarWidth", Integer.valueOf(i));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * The index is stored as given. It is not checked against the number of tabs or against
     * minShowTabCount here.
     */
    @ReactProp(name = "selectIndex")
    public void setSelectIndex(TabModuleItemWrapperView tabModuleItemWrapperView, int i) {
        Object[] objArr = {tabModuleItemWrapperView, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2669bfedc9c18fcedf836de9de3dcdc3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2669bfedc9c18fcedf836de9de3dcdc3");
            return;
        }
        tabModuleItemWrapperView.putProperty("selectIndex", Integer.valueOf(i));
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    /**
     * Works like onHoverStatusChanged: the boolean only signals that a JavaScript handler exists.
     */
    @ReactProp(name = "onSelect")
    public void setOnSelect(TabModuleItemWrapperView tabModuleItemWrapperView, boolean z) {
        Object[] objArr = {tabModuleItemWrapperView, Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d7aaebe77b879f43669a1718eb744fef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d7aaebe77b879f43669a1718eb744fef");
            return;
        }
        // String.format with %s on the Integer id gives its decimal form. For id 42 the stored
        // value is "gdm_didSelectCallback:42", so each view carries a name tied to its own id.
        if (z) {
            tabModuleItemWrapperView.putProperty("didSelectCallback", String.format("gdm_didSelectCallback:%s", Integer.valueOf(tabModuleItemWrapperView.getId())));
        } else {
            // Removing the key, rather than storing false, means the host sees no select callback
            // name for this view after the handler is dropped.
            tabModuleItemWrapperView.removeProperty("didSelectCallback");
        }
        WrapperViewUpdater.getInstance().updateView(tabModuleItemWrapperView.getHostWrapperView());
    }

    @Override // com.facebook.react.uimanager.ViewManager
    public String getName() {
        return REACT_CLASS;
    }
}
