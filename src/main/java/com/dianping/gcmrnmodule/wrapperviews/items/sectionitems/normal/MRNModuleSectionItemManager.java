/*
 * Exposes a section's settings from React Native to its native section wrapper view. Each prop
 * setter stores the value in the view's prop map under the same key as the JavaScript prop. It
 * then asks the WrapperViewUpdater singleton to update the view's host wrapper view, so a single
 * prop change is pushed up the wrapper tree. Colour props are converted with ColorConverter before
 * they are stored, and a null colour removes the stored entry instead.
 */
package com.dianping.gcmrnmodule.wrapperviews.items.sectionitems.normal;

import com.dianping.gcmrnmodule.WrapperViewUpdater;
import com.dianping.gcmrnmodule.utils.ColorConverter;
import com.dianping.gcmrnmodule.utils.ReadableMapUtils;
import com.dianping.gcmrnmodule.wrapperviews.base.MRNModuleBaseViewGroupManager;
import com.dianping.gcmrnmodule.wrapperviews.shadow.MRNModuleBaseWrapperShadowView;
import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import org.jetbrains.annotations.NotNull;

/**
 * The same constant feeds the module annotation and getName, so the name React Native registers
 * and the name this manager reports stay identical.
 */
@ReactModule(name = MRNModuleSectionItemManager.REACT_CLASS)
public class MRNModuleSectionItemManager extends MRNModuleBaseViewGroupManager<SectionItemView> {
    protected static final String REACT_CLASS = "MRNModuleSectionItemWrapper";

    @Override
    public SectionItemView createViewInstance(ThemedReactContext reactContext) {
        return new SectionItemView(reactContext);
    }

    @NotNull
    @Override
    public LayoutShadowNode createMRNModuleShadowNode() {
        // Layout for this wrapper is handled by the shared wrapper shadow node rather than a
        // per-section one.
        return new MRNModuleBaseWrapperShadowView();
    }

    @ReactProp(name = "sectionHeaderHeight")
    public void setSectionHeaderHeight(SectionItemView view, int height) {
        view.setProp("sectionHeaderHeight", height);
        // The update targets the host wrapper view rather than this view, so a change to one
        // section's prop causes its host view to be updated.
        WrapperViewUpdater.getInstance().update(view.getHostWrapperView());
    }

    @ReactProp(name = "sectionFooterHeight")
    public void setSectionFooterHeight(SectionItemView view, int height) {
        view.setProp("sectionFooterHeight", height);
        WrapperViewUpdater.getInstance().update(view.getHostWrapperView());
    }

    @ReactProp(name = "linkType")
    public void setLinkType(SectionItemView view, int type) {
        view.setProp("linkType", type);
        WrapperViewUpdater.getInstance().update(view.getHostWrapperView());
    }

    @ReactProp(name = "separatorLineInfo")
    public void setSeparatorLineInfo(SectionItemView view, ReadableMap lineInfo) {
        // The bridge map is converted before it is stored, so the prop map does not hold the
        // bridge's ReadableMap object.
        view.setProp("separatorLineInfo", ReadableMapUtils.convert(lineInfo));
        WrapperViewUpdater.getInstance().update(view.getHostWrapperView());
    }

    @ReactProp(name = "sectionHeaderBackgroundColor")
    public void setSectionHeaderBackgroundColor(SectionItemView view, Dynamic color) {
        // A null or JS-null colour clears the prop. A number or a map is converted and stored. Any
        // other type, such as a string, leaves the previous value in place, but the update below
        // still runs.
        if (color == null || color.isNull()) {
            view.removeProp("sectionHeaderBackgroundColor");
        } else if (color.getType() == ReadableType.Number) {
            view.setProp("sectionHeaderBackgroundColor", ColorConverter.convert(color.asInt()));
        } else if (color.getType() == ReadableType.Map) {
            view.setProp("sectionHeaderBackgroundColor", ColorConverter.convert(color.asMap()));
        }
        WrapperViewUpdater.getInstance().update(view.getHostWrapperView());
    }

    @ReactProp(name = "sectionFooterBackgroundColor")
    public void setSectionFooterBackgroundColor(SectionItemView view, Dynamic color) {
        // Same handling as the header colour, applied to the footer key.
        if (color == null || color.isNull()) {
            view.removeProp("sectionFooterBackgroundColor");
        } else if (color.getType() == ReadableType.Number) {
            view.setProp("sectionFooterBackgroundColor", ColorConverter.convert(color.asInt()));
        } else if (color.getType() == ReadableType.Map) {
            view.setProp("sectionFooterBackgroundColor", ColorConverter.convert(color.asMap()));
        }
        WrapperViewUpdater.getInstance().update(view.getHostWrapperView());
    }

    @ReactProp(name = "sectionIndexTitle")
    public void setSeparatorLineInfo(SectionItemView view, String title) {
        view.setProp("sectionIndexTitle", title);
        WrapperViewUpdater.getInstance().update(view.getHostWrapperView());
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
