/*
 * Maps the props, commands and events of the JS list component onto a UserInfo view that fills its
 * parent and lays out its own children. Children that React Native inserts go through addItemView,
 * and clearing them goes through a single reset call. Props set the view-type list, the pull mode,
 * the end of a refresh and the loading data, while two numbered commands scroll to an index or
 * reload the data. Five direct events are exported to JS. Every method except
 * needsCustomLayoutForChildren and getName first tries a PatchProxy redirect through
 * changeQuickRedirect and returns early if one applies.
 */
package com.meituan.android.mrn.component.listview;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.PixelUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Native view manager for the list container registered as "ListView"; it accepts only
 * ListItemView children and turns JS props and commands into calls on UserInfo.
 */
public class MRNListViewManager extends ViewGroupManager<UserInfo> {

    /**
     * Static, so one redirect holder is shared by all instances of this manager and checked at the
     * start of each guarded method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * receiveCommand expects args for this command to hold the item index first and an offset in
     * DIP second.
     */
    public static final int SCROLL_TO_INDEX_WITH_OFFSET_ID = 1;

    /**
     * 由于数据源变化局部刷新列表
     */
    public static final int RELOAD_DATA_ID = 2;


    @Override
    public UserInfo createViewInstance(ThemedReactContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "68e076aab5c480ec22a19201295c3502", 4611686018427387904L)) {
            return (UserInfo) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "68e076aab5c480ec22a19201295c3502");
        }
        UserInfo listView = new UserInfo(reactContext);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return listView;
    }

    /**
     * Returning true means UserInfo lays out its own children rather than React Native
     * positioning them.
     */
    @Override
    public boolean needsCustomLayoutForChildren() {
        return true;
    }

    @Override
    public void addView(UserInfo parent, View child, int index) {
        if (PatchProxy.isSupport(new Object[]{parent, child, new Integer(index)}, this, changeQuickRedirect, false, "3cd6742fad1160c78c5bdf03a0536c1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parent, child, new Integer(index)}, this, changeQuickRedirect, false, "3cd6742fad1160c78c5bdf03a0536c1c");
            return;
        }
        // A child of any other type aborts with a RuntimeException whose message says the list's
        // children must be list item views. The index React Native supplies is not passed on to
        // addItemView.
        if (child instanceof ListItemView) {
            parent.addItemView((ListItemView) child);
        } else {
            throw new RuntimeException("MRNListView子控件必须是MRNListItemView");
        }
    }

    /**
     * 给原生列表提供支持的itemViewType数组, 元素顺序和数据源列表对应item的viewType
     */
    @ReactProp(name = "dataViewTypeList")
    public void setDataViewTypeList(UserInfo mrnListView, final ReadableArray viewTypeArray) {
        if (PatchProxy.isSupport(new Object[]{mrnListView, viewTypeArray}, this, changeQuickRedirect, false, "1ca248c8537ced444d56074f038841a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mrnListView, viewTypeArray}, this, changeQuickRedirect, false, "1ca248c8537ced444d56074f038841a3");
            return;
        }
        // A null array leaves the previously set list untouched. Otherwise each entry is copied in
        // order, so entry i is the view type of data item i; for example, [0, 1, 1] gives item 0
        // type 0 and items 1 and 2 type 1.
        if (viewTypeArray != null) {
            List<Integer> viewTypeList = new ArrayList<>();
            for (int i = 0; i < viewTypeArray.size(); ++i) {
                viewTypeList.add(viewTypeArray.getInt(i));
            }
            mrnListView.setDataViewTypeList(viewTypeList);
        }
    }

    @ReactProp(name = "enablePullRefresh")
    public void setEnablePullRefresh(UserInfo mrnListView, final Boolean enable) {
        if (PatchProxy.isSupport(new Object[]{mrnListView, enable}, this, changeQuickRedirect, false, "14e686fa43ca27e79282d130b87ed185", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mrnListView, enable}, this, changeQuickRedirect, false, "14e686fa43ca27e79282d130b87ed185");
            return;
        }
        // A null Boolean is treated as false; true enables pull-down refresh and false disables
        // pulling.
        mrnListView.setMode(Boolean.TRUE.equals(enable) ? MRNListPullToRefreshBaseLayout.Mode.PULL_DOWN_TO_REFRESH : MRNListPullToRefreshBaseLayout.Mode.DISABLED);
    }

    @ReactProp(name = "refreshing")
    public void setRefreshing(UserInfo mrnListView, final Boolean refreshing) {
        if (PatchProxy.isSupport(new Object[]{mrnListView, refreshing}, this, changeQuickRedirect, false, "2fdd397d8bffa52a7490aa6e2c701580", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mrnListView, refreshing}, this, changeQuickRedirect, false, "2fdd397d8bffa52a7490aa6e2c701580");
            return;
        }
        // Only false has an effect, ending a running refresh; true does not start one from native.
        // A null value has no effect here.
        if (Boolean.FALSE.equals(refreshing)) {
            mrnListView.onRefreshComplete();
        }
    }

    @ReactProp(name = "loadingData")
    public void setLoadingData(UserInfo mrnListView, final ReadableMap loadingData) {
        if (PatchProxy.isSupport(new Object[]{mrnListView, loadingData}, this, changeQuickRedirect, false, "fef710748f6f9fc28c68c8849c3e346e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mrnListView, loadingData}, this, changeQuickRedirect, false, "fef710748f6f9fc28c68c8849c3e346e");
            return;
        }
        // The map is handed over as given, including null when JS clears the prop; none of its
        // keys are read in this manager.
        mrnListView.setLoadingData(loadingData);
    }

    @Override
    public int getChildCount(UserInfo mrnListView) {
        if (PatchProxy.isSupport(new Object[]{mrnListView}, this, changeQuickRedirect, false, "513be4fa3486b48f55d7d4f81f0b70b5", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{mrnListView}, this, changeQuickRedirect, false, "513be4fa3486b48f55d7d4f81f0b70b5");
        }
        // The count comes from the UserInfo view itself, so React Native sees whatever that view
        // holds after addItemView and reset calls.
        return mrnListView.getChildCount();
    }

    @Override
    public void removeAllViews(UserInfo parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, false, "1f3c1b12e8366cc741e789e7cf501574", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, false, "1f3c1b12e8366cc741e789e7cf501574");
            return;
        }
        // Overriding removeAllViews sends the clearing to reset instead of the base manager's
        // child-by-child removal.
        parent.reset();
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ea011744f2d72129920335bc2b9a380c", 4611686018427387904L)) {
            return (Map<String, Integer>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ea011744f2d72129920335bc2b9a380c");
        }
        // JS sends commands by these names, and receiveCommand switches on the ids 1 and 2 mapped
        // to them here.
        return MapBuilder.of("scrollToIndexWithOffset",
                SCROLL_TO_INDEX_WITH_OFFSET_ID,
                "reloadData",
                RELOAD_DATA_ID);
    }

    @Override
    public void receiveCommand(UserInfo mrnListView, int commandId, @Nullable ReadableArray args) {
        if (PatchProxy.isSupport(new Object[]{mrnListView, new Integer(commandId), args}, this, changeQuickRedirect, false, "73396cf4b4a278f3465d758a2db61ad5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mrnListView, new Integer(commandId), args}, this, changeQuickRedirect, false, "73396cf4b4a278f3465d758a2db61ad5");
            return;
        }
        switch (commandId) {
            case SCROLL_TO_INDEX_WITH_OFFSET_ID:
                // This command requires a non-null args array with ints at 0 and 1. The offset is
                // turned from DIP into pixels and the int cast truncates; for example, 10 DIP at
                // density 2.75 becomes 27.5 and then 27 pixels.
                mrnListView.scrollToPositionWithOffset(args.getInt(0), (int) PixelUtil.toPixelFromDIP(args.getInt(1)));
                break;
            case RELOAD_DATA_ID:
                // Reload reads no arguments, so args may be null for this command.
                mrnListView.notifyDataChanged();
                break;
            // Unknown command ids are ignored without any error.
            default:
                break;
        }
    }


    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c0e17e92ab5f5ef12c74eb0164e43021", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c0e17e92ab5f5ef12c74eb0164e43021");
        }
        // Each event name maps to a JS prop of the same name. This is how events sent from the
        // list for pull refresh, end reached, scroll, index selection and reinforceViewList reach
        // their JS handlers.
        return MapBuilder.builder()
                .put("onPullRefresh",
                        MapBuilder.of("registrationName", "onPullRefresh"))
                .put("onEndReached",
                        MapBuilder.of("registrationName", "onEndReached"))
                .put("onScroll",
                        MapBuilder.of("registrationName", "onScroll"))
                .put("onSelectIndex",
                        MapBuilder.of("registrationName", "onSelectIndex"))
                .put("reinforceViewList",
                        MapBuilder.of("registrationName", "reinforceViewList"))

                .build();
    }

    @Override
    public String getName() {
        // JS looks the component up by this name; its children must register as ListItemView
        // through the item manager.
        return "ListView";
    }
}
