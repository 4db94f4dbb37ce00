/*
 * Creates the native item views that React Native puts inside the list and applies their JS props
 * to them. The itemPositionInfo prop hands its position to the view and then shows it, and
 * viewType is forwarded unchanged. Item views can send onUpdateItemPosition events to JS. Each
 * method except getName first asks PatchProxy about changeQuickRedirect; when a redirect applies,
 * its result is returned and the method's own body is skipped.
 */
package com.meituan.android.mrn.component.listview;

import android.view.View;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class MRNListItemViewManager extends ViewGroupManager<ListItemView> {

    /**
     * Static, so one redirect holder is shared by every instance of this manager and checked at
     * the start of each guarded method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ListItemView createViewInstance(ThemedReactContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "ac7337985fa37a46fb811ecffb7675f9", 4611686018427387904L)) {
            return (ListItemView) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "ac7337985fa37a46fb811ecffb7675f9");
        }
        return new ListItemView(reactContext);
    }


    @ReactProp(name = "itemPositionInfo")
    public void setItemPositionInfo(final ListItemView itemView, final ReadableMap itemInfo) {
        if (PatchProxy.isSupport(new Object[]{itemView, itemInfo}, this, changeQuickRedirect, false, "3dbfa7ab67c3589dcbda20d18d1ad71d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{itemView, itemInfo}, this, changeQuickRedirect, false, "3dbfa7ab67c3589dcbda20d18d1ad71d");
            return;
        }
        // The view is made visible only after selectIndex has applied the map's "position" entry;
        // the second argument, false, is passed through as is.
        itemView.selectIndex(itemInfo.getInt("position"), false);
        itemView.setVisibility(View.VISIBLE);


    }

    @ReactProp(name = "viewType")
    public void setViewType(ListItemView itemView, int viewType) {
        if (PatchProxy.isSupport(new Object[]{itemView, new Integer(viewType)}, this, changeQuickRedirect, false, "1140e994bd40fb1ad665b527ca802fb7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{itemView, new Integer(viewType)}, this, changeQuickRedirect, false, "1140e994bd40fb1ad665b527ca802fb7");
            return;
        }
        // React Native passes 0, the default for an int ReactProp, when JS removes this prop.
        itemView.setViewType(viewType);
    }


    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac2cf45270091ac85a8f716654f3429e", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac2cf45270091ac85a8f716654f3429e");
        }
        // The direct event onUpdateItemPosition is mapped to a JS prop of the same name, so events
        // of that name from an item view reach that handler.
        return MapBuilder.builder()
                .put("onUpdateItemPosition",
                        MapBuilder.of("registrationName", "onUpdateItemPosition"))
                .build();
    }

    @Override
    public String getName() {
        // JS finds this component by this name; the list manager accepts only ListItemView
        // children.
        return "ListItemView";
    }
}
