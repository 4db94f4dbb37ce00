package com.meituan.retail.android.mrn.views.pullrefresh;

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

/**
 * React Native view group "RETPullRefreshViewGroup": a RecyclerPullRefreshView with the refresh
 * header and loading footer, driven by the "refreshing" and "mode" props; it sends onRefresh
 * (mode 1 pull down, 2 pull up), onPullY (footer scale) and onRecyclerScroll to JS.
 */
public class PullRefreshViewGroupManager extends ViewGroupManager<RecyclerPullRefreshView> {

    private static final String REACT_CLASS = "RETPullRefreshViewGroup";
    static final String ON_REFRESH = "onRefresh";
    static final String PULL_Y = "onPullY";
    static final String ON_RECYCLER_SCROLL = "onRecyclerScroll";

    private RCTEventEmitter eventEmitter;
    private boolean isFirst = true;

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public RecyclerPullRefreshView createViewInstance(ThemedReactContext reactContext) {
        RecyclerPullRefreshView view = new RecyclerPullRefreshView(reactContext);
        view.setHeaderLayout(new RefreshHeaderView(reactContext));
        view.setFooterLayout(new FooterLoadingView(reactContext));
        view.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        view.setControlMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH.ordinal());
        eventEmitter = reactContext.getJSModule(RCTEventEmitter.class);
        return view;
    }

    @ReactProp(name = "refreshing")
    public void setRefreshing(RecyclerPullRefreshView view, boolean refreshing) {
        if (refreshing) {
            view.setRefreshing();
        } else {
            view.onRefreshComplete();
        }
    }

    /**
     * mode 含义，1 下拉刷新，2 上拉加载更多， 3 两者都有; the first mode is applied after a short delay.
     */
    @ReactProp(name = "mode", defaultInt = 1)
    public void setMode(RecyclerPullRefreshView view, int mode) {
        if (isFirst) {
            isFirst = false;
            view.postDelayed(ModeChangeTask.create(this, view, mode), 300);
        } else {
            _lambda$setMode$5(this, view, mode);
        }
    }

    public static void _lambda$setMode$5(PullRefreshViewGroupManager manager, RecyclerPullRefreshView view, int mode) {
        if (mode == 1) {
            view.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        } else if (mode == 2) {
            view.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        } else if (mode == 3) {
            view.setMode(PullToRefreshBase.Mode.BOTH);
        }
        view.setControlMode(mode);
    }

    public static void _lambda$addEventEmitters$6(PullRefreshViewGroupManager manager, RecyclerPullRefreshView view, float scale) {
        WritableMap map = Arguments.createMap();
        map.putDouble("scaleOfHeight", scale);
        manager.emit(view, PULL_Y, map);
    }

    private void emit(RecyclerPullRefreshView view, String event, WritableMap map) {
        if (eventEmitter != null) {
            eventEmitter.receiveEvent(view.getId(), event, map);
        }
    }

    @Override
    public void addEventEmitters(ThemedReactContext reactContext, final RecyclerPullRefreshView view) {
        super.addEventEmitters(reactContext, view);
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                WritableMap map = Arguments.createMap();
                map.putInt("mode", 1);
                emit(view, ON_REFRESH, map);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                WritableMap map = Arguments.createMap();
                map.putInt("mode", 2);
                emit(view, ON_REFRESH, map);
            }
        });
        if (view.getFooter() != null) {
            view.getFooter().setOnPullYListener(PullRefreshListener.create(this, view));
        }
        view.setRecyclerScrollEventCallback(new RecyclerPullRefreshView.OnScrollPositionListener() {
            @Override
            public void onScrollPosition(RecyclerPullRefreshView.ScrollPosition position) {
                WritableMap map = Arguments.createMap();
                map.putDouble("firstCompleteVisiblePosition", position.firstCompleteVisiblePosition);
                map.putDouble("firstVisiblePosition", position.firstVisiblePosition);
                map.putDouble("lastCompleteVisiblePosition", position.lastCompleteVisiblePosition);
                map.putDouble("lastVisiblePosition", position.lastVisiblePosition);
                map.putDouble("scrollDistanceY", position.scrollDistanceY);
                emit(view, ON_RECYCLER_SCROLL, map);
            }
        });
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.<String, Object>of(
                ON_REFRESH, MapBuilder.of("registrationName", ON_REFRESH),
                PULL_Y, MapBuilder.of("registrationName", PULL_Y),
                ON_RECYCLER_SCROLL, MapBuilder.of("registrationName", ON_RECYCLER_SCROLL));
    }
}
