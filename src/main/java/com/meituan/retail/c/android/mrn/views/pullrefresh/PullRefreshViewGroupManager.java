/*
 * Exposes a pull-to-refresh view group to React Native under the name RETPullRefreshViewGroup and
 * forwards its gestures to JavaScript. createViewInstance builds each view starting in pull-down
 * mode and stores the context's event emitter in a field shared by the whole manager. The
 * refreshing and mode props drive the view from JavaScript, while addEventEmitters installs
 * listeners that send refresh, footer pull and list scroll events back through that emitter.
 * getExportedCustomDirectEventTypeConstants registers every event name so JavaScript handlers can
 * receive them.
 */
package com.meituan.retail.c.android.mrn.views.pullrefresh;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Map;

import javax.annotation.Nullable;

public class PullRefreshViewGroupManager extends ViewGroupManager<PullRefreshView> {

    /**
     * Reassigned each time a view is created and read only when an event fires, so every view's
     * listeners send through the most recently fetched emitter.
     */
    private RCTEventEmitter mEventEmitter;

    /**
     * Manager-wide rather than per view, so only the first mode prop this manager ever receives
     * takes the delayed path.
     */
    private boolean isFirst;
    public PullRefreshViewGroupManager() {
        isFirst = true;
    }

    private final static String REACT_CLASS = "RETPullRefreshViewGroup";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public PullRefreshView createViewInstance(ThemedReactContext reactContext) {
        PullRefreshView pullRefreshView = new PullRefreshView(reactContext);
        // Pull-down matches the mode prop's default of 1, so a view without an explicit mode
        // already behaves correctly.
        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

        pullRefreshView.a(new PullEventListener(reactContext));
        pullRefreshView.b(new PullListener(reactContext));
        // The listeners added in addEventEmitters depend on this field, which is set because React
        // Native creates a view before adding its event emitters.
        mEventEmitter = reactContext.getJSModule(RCTEventEmitter.class);
        return pullRefreshView;
    }

    @ReactProp(name = "refreshing")
    public void setRefreshing(PullRefreshView pullRefreshView,Boolean refreshing){
        // A null refreshing value counts as false; false ends the refresh and true starts it.
        if(!Boolean.TRUE.equals(refreshing)){
            pullRefreshView.i();
        }else {
            pullRefreshView.j();
        }
    }


    /**
     * mode 含义，1 下拉刷新，2 上拉加载更多， 3 两者都有
     */
    @ReactProp(name = "mode",defaultInt = 1)
    public void setMode(final PullRefreshView pullRefreshView,int mode){
        Log.i(REACT_CLASS,"MODE = " +mode);
        // For example, if two views both get mode 3, the first view's mode is applied 300 ms later
        // and the second view's mode is applied at once.
        if(isFirst){
            isFirst = false;
            // the first mode is applied after a short delay
            pullRefreshView.postDelayed(() -> setModeReal(pullRefreshView, mode), 300);
        }else{
            setModeReal(pullRefreshView, mode);
        }

    }

    /**
     * Values other than 1, 2 or 3, such as 0 or 4, leave the pull mode unchanged but still reach
     * setControlMode.
     */
    private void setModeReal(PullRefreshView pullRefreshView,int mode){
        if(mode == 1){
            pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }else if(mode == 2){
            pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        }else if(mode == 3){
            pullRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        pullRefreshView.setControlMode(mode);
    }

    @Override
    public void addEventEmitters(ThemedReactContext reactContext, final PullRefreshView view) {
        super.addEventEmitters(reactContext, view);
        // Refresh events carry mode 1 for pull-down and 2 for pull-up, the same numbers the mode
        // prop uses, so JavaScript can tell which end triggered.
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<com.facebook.react.views.view.e>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<com.facebook.react.views.view.e> refreshView) {
                WritableMap map = Arguments.createMap();
                map.putInt("mode", 1);
                mEventEmitter.receiveEvent(view.getId(),PullRefreshEvents.ON_REFRESH.toString(),map);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<com.facebook.react.views.view.e> refreshView) {
                WritableMap map = Arguments.createMap();
                map.putInt("mode", 2);
                mEventEmitter.receiveEvent(view.getId(), PullRefreshEvents.ON_REFRESH.toString(), map);
            }

        });

        // The footer is checked only here, so a view that has no footer at this point never emits
        // PULL_Y events.
        if(view.getFooter() != null){
            view.getFooter().setOnPullYListener(scale -> {
                WritableMap map = Arguments.createMap();
                map.putDouble("scaleOfHeight", scale);
                mEventEmitter.receiveEvent(view.getId(), PullRefreshEvents.PULL_Y.toString(), map);
            });
        }

        view.setRecyclerScrollEventCallback(new PullRefreshView.RecyclerScrollCallback() {
            @Override
            public void onRecyclerScroll(PullRefreshView.RecyclerScrollInfo recyclerScrollInfo) {
                WritableMap map = Arguments.createMap();
                // Scroll positions and distance are all sent as doubles under fixed keys, one map
                // for each scroll callback.
                map.putDouble("firstCompleteVisiblePosition", recyclerScrollInfo.firstCompleteVisiblePosition);
                map.putDouble("firstVisiblePosition", recyclerScrollInfo.firstVisiblePosition);
                map.putDouble("lastCompleteVisiblePosition", recyclerScrollInfo.lastCompleteVisiblePosition);
                map.putDouble("lastVisiblePosition", recyclerScrollInfo.lastVisiblePosition);
                map.putDouble("scrollDistanceY", recyclerScrollInfo.scrollDistanceY);

                mEventEmitter.receiveEvent(
                        view.getId(), PullRefreshEvents.ON_RECYCLER_SCROLL.toString(), map);
            }
        });
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Each event is registered with a registrationName equal to its own name, so a JavaScript
        // prop with exactly that name receives it.
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        for (PullRefreshEvents event : PullRefreshEvents.values()) {
            builder.put(event.toString(), MapBuilder.of("registrationName", event.toString()));
        }
        return builder.build();
    }
}
