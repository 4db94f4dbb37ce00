/*
 * Runs the home tab: a pull-to-refresh grid list, a title area, and a status layer that covers the
 * list with loading, empty, network-failure or location-exclude states. onCreate and onViewCreated
 * build the parts in a fixed order. initData then creates a HomeFragmentPresenter over the page
 * loader and, depending on a restored state or initType, starts locating or rendering; the
 * presenter answers through the view callbacks such as showLocation, showContent and setTitle.
 * Store, address, account, activity-result and local-broadcast events all lead back into the
 * presenter's locate or request methods, with currentAddress as the shared record of the chosen
 * delivery address. Two scroll listeners track the list offset to show or hide the title area and
 * to notify the host's ScrollListener.
 */
package com.meituan.retail.android.ui.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valritor.widget.view.GAExposeTracker;
import com.valritor.widget.view.NovaRecyclerView;
import com.handmark.pulltorefresh.library2.PullToRefreshBase;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.account.IAccountManager;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.base.SupportLifecycleActivity;
import com.meituan.retail.c.android.bean.RetailAccount;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.c.android.model.event.AddToCartEvent;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.poi.Poi;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.poi.location.LocationCache;
import com.meituan.retail.android.poi.location.ShippingAddressManager;
import com.meituan.retail.c.android.poi.model.Address;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.poi.model.PoiLocation;
import com.meituan.retail.c.android.poi.model.ShippingAddress;
import com.meituan.retail.android.report.ReportConfig;
import com.meituan.retail.android.report.Reporter2;
import com.meituan.retail.android.trade.other.promotion.PromotionManager;
import com.meituan.retail.c.android.ui.address.search.AddressSearchDialog;
import com.meituan.retail.core.android.ui.base.PlaninessBaseFragment;
import com.meituan.retail.client.android.ui.home.atmosphere.AtmosphereManager;
import com.meituan.retail.customer.android.ui.home.fastfood.FastFoodDataLoad;
import com.meituan.retail.customer.android.ui.home.fastfood.HomeFastFoodPopWindow;
import com.meituan.retail.client.android.ui.home.hotsale.HotSaleItemData;
import com.meituan.retail.client.android.ui.home.hotsale.HotSaleItemDecoration;
import com.meituan.retail.app.android.ui.home.newguestcoupon.NewGuestCouponPopup;
import com.meituan.retail.customer.android.ui.home.realtimeorderstatus.OrderStatusPopup;
import com.meituan.retail.customer.android.ui.home.realtimeorderstatus.RealtimeOrderStatusPresenter;
import com.meituan.retail.android.ui.home.tile.TileData;
import com.meituan.retail.client.android.ui.home.title.TitleAreaModule;
import com.meituan.retail.c.android.ui.home.toolbox.HomeToolBoxConfig;
import com.meituan.retail.loader.android.ui.paging.PageConfig;
import com.meituan.retail.loader.android.ui.paging.PageLoader;
import com.meituan.retail.client.android.ui.paging.homepaging.HomeDataSource;
import com.meituan.retail.client.android.ui.paging.homepaging.HomePagingState;
import com.meituan.retail.shop.android.ui.retailpopup.PopupQueue;
import com.meituan.retail.shop.android.ui.retailpopup.RetailPopupActivity;
import com.meituan.retail.common.android.utils.AddressChooser;
import com.meituan.retail.common.android.utils.EventBus;
import com.meituan.retail.common.android.utils.FormatUtils;
import com.meituan.retail.common.android.utils.LocationUtils2;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.retail.common.android.utils.SpeedMeter;
import com.meituan.retail.common.android.utils.ToastUtils2;
import com.meituan.retail.android.widget.MainPagePullToRefreshRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.Set;

/**
 * 首页页面Fragment
 */
public class HomeFragment extends PlaninessBaseFragment implements IAccountManager.OnLoginSuccessListener,
        IAccountManager.OnLogoutListener, Poi.StoreChangeListener, ShippingAddressManager.AddressListener,
        ShippingAddressManager.ShippingAddressUpdateListener, HomeContract.ViewLifecycleProvider, HomeContract.HomeView {

    /**
     * Shared by all instances. When it is set and PatchProxy.isSupport accepts a method's key,
     * PatchProxy.accessDispatch handles that call and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Host callback for hiding and showing the title bar. It may be null, and both the
     * scroll-distance listener and setVisible check for that before calling it.
     */
    private ScrollListener scrollListener;
    /**
     * Status layer over the list: loading text, empty, network failure and location exclude.
     * initHomeModule creates it, onDestroy unregisters it, and most view callbacks route through
     * it.
     */
    private HomeStatusView homeModule;
    /**
     * Found in the layout by initTitleArea. isTransparent copes with it still being null; the
     * other users assume initTitleArea has run.
     */
    private TitleAreaModule titleAreaModule;
    /**
     * Created in initRecyclerView, which must run before initFastFoodPop and initOrderStatus
     * because both hand this view to their popups.
     */
    private MainPagePullToRefreshRecyclerView refreshView;
    private HomeFastFoodPopWindow fastFoodPopWindow;
    /**
     * Optional hook that initData runs just before the initType switch. A rebuild from saved state
     * skips it.
     */
    private PreLoadListener preLoadListener;
    private HomeMultiTypeAdapter homeAdapter;
    private PromotionManager promotionHelper;
    /**
     * Replaced on every initData call; the previous instance is detached first. Every location and
     * data request in this class goes through it.
     */
    private HomeFragmentPresenter homeDataLoader;
    /**
     * Shared delivery address. It is written by onActivityResult, onShippingAddressUpdated,
     * onAddressChanged and showDeliveryAddress, and read when location is retried and when the
     * address chooser opens. It stays null until one of those sets it.
     */
    private Address currentAddress;
    private View rootView;
    /**
     * One queue given to the fast-food, order-status and new-guest coupon popups so they share it;
     * onDestroy clears it.
     */
    private PopupQueue popupHelper;
    private RealtimeOrderStatusPresenter realtimeStatusHelper;
    /**
     * Measured once in initRecyclerView and used as the divisor when the scroll-distance listener
     * counts scrolled screens.
     */
    private int screenHeight;
    /**
     * Built in initPaging and passed to each new presenter in initData, so initPaging has to run
     * before initData.
     */
    private PageLoader pagingModule;
    private HomeDataSource homePagingLoader;

    // 中转的 Bundle 信息
    private Bundle transferArgs;
    /**
     * True by default. Every time the address chooser opens, its negation is passed as the third
     * argument, and it also decides which branch showContent takes. showLocation clears it when
     * several stores are offered and no retail location is cached.
     */
    private boolean needsPoiCheck;
    // 是否从异常场景恢复
    private boolean recoverFromAbnormal;
    /**
     * Load route for initData: 1 takes the outside route, 2 the transfer intent, 3 renderUi (the
     * constructor default) and 4 the loading tip. Any other value falls back to the outside route.
     */
    private int initType;
    /**
     * Set together with clearing needsPoiCheck when showLocation forces the user to pick an
     * address.
     */
    private boolean hasShownTip;
    // Whether a valid point existed; onStoreChanged calls onPoiReady on the first valid one.
    private boolean hasLocated;
    /**
     * Registered with the local broadcast manager at the end of onViewCreated and unregistered in
     * onDestroy.
     */
    public BroadcastReceiver poiRefreshReceiver;
    /**
     * Pull-to-refresh callbacks. Method a runs on a pull from the start and reloads the page;
     * method b does nothing.
     */
    private PullToRefreshBase.c<NovaRecyclerView> refreshListener;
    private RecyclerView.OnScrollListener visibleScrollListener;
    /**
     * Whether the host was last told to hide the title bar. This lets scroll handling send
     * onScrolledDown or onScrolledUp once per change instead of on every scroll event.
     */
    private boolean isTitleBarHidden;
    /**
     * Running sum of vertical scroll deltas in pixels since the last refreshList. It falls as the
     * user scrolls back up.
     */
    private int totalScrollDistance;
    private RecyclerView.OnScrollListener scrollDistanceListener;

    /**
     * The static accessors from here down take the fragment as an explicit argument. The anonymous
     * listeners below use them to reach private state. Each setter returns the value it stored.
     */
    public static int setTotalScrollDistance(HomeFragment homeFragment, int i) {
        homeFragment.totalScrollDistance = i;
        return i;
    }

    /**
     * Forwards to requestHomePageData. The broadcast receiver and the pull-to-refresh callback
     * both pass false.
     */
    public static void refreshData(HomeFragment homeFragment, boolean z) {
        homeFragment.requestHomePageData(z);
    }

    public static boolean setTitleBarHidden(HomeFragment homeFragment, boolean z) {
        homeFragment.isTitleBarHidden = z;
        return z;
    }

    public static HomeMultiTypeAdapter getHomeAdapter(HomeFragment homeFragment) {
        return homeFragment.homeAdapter;
    }

    public static boolean setNeedsPoiCheck(HomeFragment homeFragment, boolean z) {
        homeFragment.needsPoiCheck = z;
        return z;
    }

    public static MainPagePullToRefreshRecyclerView getRefreshView(HomeFragment homeFragment) {
        return homeFragment.refreshView;
    }

    public static boolean setHasShownTip(HomeFragment homeFragment, boolean z) {
        homeFragment.hasShownTip = z;
        return z;
    }

    public static void showTitleBarStatic(HomeFragment homeFragment) {
        homeFragment.showTitleBar();
    }

    public static void hideTitleBarStatic(HomeFragment homeFragment) {
        homeFragment.hideTitleBar();
    }

    public static int getTotalScrollDistance(HomeFragment homeFragment) {
        return homeFragment.totalScrollDistance;
    }

    public static ScrollListener getScrollListener(HomeFragment homeFragment) {
        return homeFragment.scrollListener;
    }

    public static int getScreenHeight(HomeFragment homeFragment) {
        return homeFragment.screenHeight;
    }

    public static boolean isTitleBarHidden(HomeFragment homeFragment) {
        return homeFragment.isTitleBarHidden;
    }

    /**
     * Goes through showLocationState's sibling showLoadingState to switchPoi(0), which opens the
     * address chooser for a result. The location-exclude click installed by setupRetryListener
     * calls it.
     */
    public static void resetScrollState(HomeFragment homeFragment) {
        homeFragment.showLoadingState();
    }

    public static Address getCurrentAddress(HomeFragment homeFragment) {
        return homeFragment.currentAddress;
    }

    public static boolean isNeedsPoiCheck(HomeFragment homeFragment) {
        return homeFragment.needsPoiCheck;
    }

    public static HomeStatusView getHomeModule(HomeFragment homeFragment) {
        return homeFragment.homeModule;
    }

    /**
     * Only sets defaults and builds the listener objects. Nothing here touches views, because none
     * exist until onViewCreated.
     */
    public HomeFragment() {
        // This check opens most methods. When the static redirect is installed and
        // PatchProxy.isSupport accepts the key, accessDispatch runs instead and the rest of the
        // body does not.
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0951a2217d56a4e85521e170b6a9f15a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0951a2217d56a4e85521e170b6a9f15a");
            return;
        }
        // Defaults: no transfer bundle, a store check required, no restore, and initType 3. With
        // these, initData renders through renderUi unless setInitType changes the route first.
        transferArgs = null;
        needsPoiCheck = true;
        recoverFromAbnormal = false;
        initType = 3;
        hasShownTip = false;
        poiRefreshReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                Object[] args = {context, intent};
                ChangeQuickRedirect redirect = quickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "1c5911849c5b66b44caccbcaf421a9da", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "1c5911849c5b66b44caccbcaf421a9da");
                    return;
                }
                // A null intent is ignored.
                if (intent == null) {
                    return;
                }
                // Only the refresh action triggers work. It reloads through
                // requestHomePageData(false), which relocates instead when the store is not valid.
                if (TextUtils.equals(intent.getAction(), "action_poi_refresh")) {
                    refreshData(HomeFragment.this, false);
                }
            }
        };
        refreshListener = new PullToRefreshBase.c<NovaRecyclerView>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void a(PullToRefreshBase<NovaRecyclerView> pullToRefreshBase) {
                Object[] args = {pullToRefreshBase};
                ChangeQuickRedirect redirect = quickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "921774d6b3030169a479044c0f46081f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "921774d6b3030169a479044c0f46081f");
                    return;
                }
                // Reports the trace and reloads, then passes the activity to the exposure
                // tracker's onPageResume.
                HomeFragment.this.reportTraceEvent();
                refreshData(HomeFragment.this, false);
                GAExposeTracker.getInstance().onPageResume(HomeFragment.this.getActivity());
            }

            @Override
            public void b(PullToRefreshBase<NovaRecyclerView> pullToRefreshBase) {
            }
        };
        visibleScrollListener = new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect quickRedirect;
            private int cachedWidth = -1;

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                Object[] args = {recyclerView, new Integer(i), new Integer(i2)};
                ChangeQuickRedirect redirect = quickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "33151e6b8e6d4574f15fa969509440a0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "33151e6b8e6d4574f15fa969509440a0");
                    return;
                }
                // The title area shows while the list is ready for a pull at its start or end, and
                // hides otherwise.
                if (getRefreshView(HomeFragment.this).isReadyForPullStartOrEnd()) {
                    showTitleBarStatic(HomeFragment.this);
                } else {
                    hideTitleBarStatic(HomeFragment.this);
                }
                // The width is read on the first scroll event and kept for the listener's
                // lifetime; -1 marks it as not read yet.
                if (cachedWidth == -1) {
                    cachedWidth = recyclerView.getMeasuredWidth();
                }
                // The coupon anchor attaches once the scroll offset passes 80% of the list width.
                // For example, a width of 1080 px gives a threshold of 864 px. The call repeats on
                // every later scroll event past that point.
                if (recyclerView.computeVerticalScrollOffset() > cachedWidth * 0.8) {
                    NewGuestCouponPopup.getInstance().attachAnchor(getRefreshView(HomeFragment.this));
                }
            }
        };
        isTitleBarHidden = false;
        totalScrollDistance = 0;
        scrollDistanceListener = new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                Object[] args = {recyclerView, new Integer(i), new Integer(i2)};
                ChangeQuickRedirect redirect = quickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "4ef162ae0621a9499f9d89df5c3dcb1f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "4ef162ae0621a9499f9d89df5c3dcb1f");
                    return;
                }
                super.onScrolled(recyclerView, i, i2);
                // dy is added as given, so scrolling up lowers the total.
                setTotalScrollDistance(HomeFragment.this, getTotalScrollDistance(HomeFragment.this) + i2);
                if (AppDelegate.isDebug()) {
                    Log.d("HomeFragment", "mTotalVerticalScrollUpDistance:" + getTotalScrollDistance(HomeFragment.this));
                }
                // With no host listener, the distance is still tracked but nothing else happens.
                if (getScrollListener(HomeFragment.this) == null) {
                    return;
                }
                // Screens are counted with integer division plus one. With a 2000 px screen, a
                // total of 7999 px gives 3 + 1 = 4, and 8000 px gives 4 + 1 = 5.
                int scrolledScreenCount = (getTotalScrollDistance(HomeFragment.this) / getScreenHeight(HomeFragment.this)) + 1;
                if (AppDelegate.isDebug()) {
                    Log.d("HomeFragment", "scrolledScreenCount:" + scrolledScreenCount);
                }
                // Below five screens, the bar is reported shown only if it was hidden. At five or
                // more, it is reported hidden only if it was shown. Either way, each change
                // notifies the host once and flips isTitleBarHidden.
                if (scrolledScreenCount < 5) {
                    if (isTitleBarHidden(HomeFragment.this)) {
                        getScrollListener(HomeFragment.this).onScrolledUp();
                        setTitleBarHidden(HomeFragment.this, false);
                    }
                } else if (!isTitleBarHidden(HomeFragment.this)) {
                    getScrollListener(HomeFragment.this).onScrolledDown();
                    setTitleBarHidden(HomeFragment.this, true);
                }
            }
        };
    }

    @Override
    public Set<Integer> adjustImmersiveIds(Set<Integer> immersiveViewIds) {
        Object[] args = {immersiveViewIds};
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0af9843843ec923203d7a674dd6950ce", 4611686018427387904L)) {
            return (Set) PatchProxy.accessDispatch(args, this, redirect, false, "0af9843843ec923203d7a674dd6950ce");
        }
        immersiveViewIds.add(HomeResources.IdRes.fl_home_page_titlebar);
        immersiveViewIds.add(HomeResources.IdRes.home_page_tile);
        return immersiveViewIds;
    }

    @Override
    public boolean isTransparent() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d77a3b002a13cc5be38010fe50cb8794", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "d77a3b002a13cc5be38010fe50cb8794")).booleanValue();
        }
        // Follows the title area's white-icon flag. Before initTitleArea has run, the fragment
        // reports itself as not transparent.
        if (this.titleAreaModule != null) {
            return this.titleAreaModule.getIsSysIconWhite();
        }
        return false;
    }

    public static HomeFragment newInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        return PatchProxy.isSupport(args, null, redirect, true, "a081a82e73a01db17740923598cbbd43", 4611686018427387904L) ? (HomeFragment) PatchProxy.accessDispatch(args, null, redirect, true, "a081a82e73a01db17740923598cbbd43") : new HomeFragment();
    }

    public void setPreLoadListener(PreLoadListener preLoadListener) {
        this.preLoadListener = preLoadListener;
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1ecd6f8e0b00c19316e099e92f63f96d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "1ecd6f8e0b00c19316e099e92f63f96d");
        }
        // The hash code tells instances apart in log lines.
        return "HomeFragment " + hashCode();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6ec6ec83eb3b05de12752f4ff45146ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "6ec6ec83eb3b05de12752f4ff45146ae");
            return;
        }
        // SpeedMeter start and stop wrap this setup, and the same pattern wraps onViewCreated.
        SpeedMeter.start();
        super.onCreate(savedInstanceState);
        // Both address listeners are added here, before any view exists, and are removed in
        // onDestroy. Their handlers call into homeDataLoader, which initData sets.
        ShippingAddressManager.getInstance().addChangeListener(this);
        ShippingAddressManager.getInstance().addAddressListener(this);
        FragmentActivity activity = getActivity();
        // The fast-food loader observes the activity lifecycle only when the activity is a
        // SupportLifecycleActivity. onDestroy removes it under the same check.
        if (activity instanceof SupportLifecycleActivity) {
            ((SupportLifecycleActivity) activity).getLifecycleRegistry().addObserver(FastFoodDataLoad.getInstance());
        }
        addVisibilityListener(FastFoodDataLoad.getInstance());
        // The fast-food popup may pop only while this fragment's user-visible hint is true.
        FastFoodDataLoad.getInstance().setPopCondition(new FastFoodDataLoad.PopCondition() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public boolean check() {
                Object[] args = new Object[0];
                ChangeQuickRedirect redirect = quickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "1de18997aa3c81b6267e4f0c7b7e7a96", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "1de18997aa3c81b6267e4f0c7b7e7a96")).booleanValue();
                }
                return HomeFragment.this.getUserVisibleHint();
            }
        });
        // A non-empty marker string written by onSaveInstanceState means the fragment is being
        // rebuilt. initData then goes straight to the outside route.
        this.recoverFromAbnormal = savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("recover_from_abnormal"));
        SpeedMeter.stop();
        // Seeds hasLocated, so a store that was already valid before this fragment was created
        // does not trigger onPoiReady from onStoreChanged.
        this.hasLocated = PoiManager.getInstance().isPoiValid();
    }

    @Override
    public String getTraceId() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5d2c2b8390badb856039efce7fab3557", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "5d2c2b8390badb856039efce7fab3557");
        }
        return getPageId();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        Object[] args = {outState};
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a1e3521b15d132ee20f96fe2f66814cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a1e3521b15d132ee20f96fe2f66814cb");
            return;
        }
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Marker read back in onCreate. Only its being non-empty matters.
            outState.putString("recover_from_abnormal", "recover_from_abnormal");
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] args = {inflater, container, savedInstanceState};
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        // Inflates the home layout without attaching it to the container.
        return PatchProxy.isSupport(args, this, redirect, false, "23597c59fffca9d5481a7b0e64615116", 4611686018427387904L) ? (View) PatchProxy.accessDispatch(args, this, redirect, false, "23597c59fffca9d5481a7b0e64615116") : inflater.inflate(HomeResources.LayoutRes.fragment_main_tab_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] args = {view, savedInstanceState};
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f557cb5e937d218f1c12bbe7b12966e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f557cb5e937d218f1c12bbe7b12966e7");
            return;
        }
        SpeedMeter.start();
        super.onViewCreated(view, savedInstanceState);
        // The account listeners registered here are removed again in onDestroyView.
        registerAccountListeners();
        this.rootView = view;
        // The popup queue must exist before the popup init calls below, since each of them
        // receives it.
        this.popupHelper = new PopupQueue();
        PoiManager.getInstance().addListener(this);
        // The order matters. initRecyclerView creates refreshView and homeAdapter, which the
        // popups, initTitleArea and initPaging use. initPaging creates pagingModule, which
        // initData passes to the presenter.
        initRecyclerView();
        initFastFoodPop();
        initOrderStatus();
        initNewGuestCoupon();
        initHomeModule();
        initTitleArea();
        initPaging();
        initData();
        SpeedMeter.stop();
        SpeedMeter.markStep();
        // The receiver is registered last, after the presenter exists, because a broadcast reloads
        // through it.
        registerPoiRefreshReceiver();
    }

    @Override
    public void onHiddenChanged(boolean z) {
        Object[] args = {new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "33944d133c9f53d783346eb81b7e6517", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "33944d133c9f53d783346eb81b7e6517");
            return;
        }
        super.onHiddenChanged(z);
        // Only logs the new hidden flag. onStoreChanged reads isHidden separately.
        Logger2.info("HomeFragment", "onHiddenChanged: " + z);
    }

    private void initOrderStatus() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "77f1d5e5135a82d1a532042459675839", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "77f1d5e5135a82d1a532042459675839");
            return;
        }
        // The order-status popup lives in the list container and queues through popupHelper. The
        // presenter created next drives it through setCallback, and its tracking starts and stops
        // with onResume and onPause.
        OrderStatusPopup orderStatusPopup = new OrderStatusPopup();
        orderStatusPopup.setContainer(this.refreshView);
        orderStatusPopup.setPopupController(this.popupHelper);
        this.realtimeStatusHelper = new RealtimeOrderStatusPresenter();
        this.realtimeStatusHelper.setCallback(orderStatusPopup);
    }

    private void initFastFoodPop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f3942f36be6bcac9d7af484a68725a9e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f3942f36be6bcac9d7af484a68725a9e");
            return;
        }
        // The fast-food window is anchored to the list view and reports to the shared popup queue.
        this.fastFoodPopWindow = new HomeFastFoodPopWindow(this.refreshView);
        this.fastFoodPopWindow.setListener(this.popupHelper);
    }

    private void initNewGuestCoupon() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "21c65a77e1bccfc696232b4fa8005337", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "21c65a77e1bccfc696232b4fa8005337");
        } else {
            // The coupon popup is a singleton, so it can outlive this fragment; onDestroy calls
            // its release.
            NewGuestCouponPopup.getInstance().setPopupListener(this.popupHelper);
        }
    }

    public void initData() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f5b879e9ec2b1c2a6ffe77f277164751", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f5b879e9ec2b1c2a6ffe77f277164751");
            return;
        }
        Logger2.info("HomeFragment", "initData");
        // A new presenter is built each time the page loads; the one of an earlier load (a jump
        // handed to the running page) stops first.
        if (this.homeDataLoader != null) {
            this.homeDataLoader.detachView();
        }
        // The presenter receives the page loader, this view and this lifecycle provider before any
        // load starts.
        this.homeDataLoader = new HomeFragmentPresenter(this.pagingModule);
        this.homeDataLoader.attachView(this);
        this.homeDataLoader.setLifecycleProvider(this);
        // A rebuild from saved state skips both the preload hook and the initType route.
        if (this.recoverFromAbnormal) {
            loadFromOutside();
            return;
        }
        if (this.preLoadListener != null) {
            this.preLoadListener.onPreLoad();
        }
        // initType is read only here, so setInitType changes the first load only if it is called
        // before onViewCreated.
        switch (this.initType) {
            case 1:
                loadFromOutside();
                return;
            case 2:
                loadFromTransferIntent();
                return;
            case 3:
                renderUi();
                return;
            case 4:
                showLoadingTip();
                return;
            default:
                loadFromOutside();
                return;
        }
    }

    private void showLoadingTip() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "517b1251e874d969db08f7a4eb781db7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "517b1251e874d969db08f7a4eb781db7");
            return;
        }
        // The location-in-progress text goes into the status layer's loading state through
        // setTitle. No request starts here.
        setTitle(FormatUtils.getResString(HomeResources.HomeStrings.home_location_running_tip));
        Logger2.info("HomeFragment", "show loading (compare poi)");
    }

    private void renderUi() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fd415097373adc28ba236fd590ffe1be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "fd415097373adc28ba236fd590ffe1be");
            return;
        }
        Logger2.info("app_preloading#HomeFragment", " rendering UI.");
        // Starts location through the presenter's initAppLocation.
        this.homeDataLoader.initAppLocation();
    }

    private void loadFromOutside() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fe560b884f5eeb9e0631652f8f544310", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "fe560b884f5eeb9e0631652f8f544310");
        } else {
            // Location starts with the outside source tag. Routes 1 and 2 and the fallbacks all
            // end here or pass the same tag.
            this.homeDataLoader.locateByFrom("FROM_OUTSIDE");
        }
    }

    private void loadFromTransferIntent() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ab77d5431da059f734a13d1de9f89db0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ab77d5431da059f734a13d1de9f89db0");
        } else if (getActivity() == null || getActivity().isFinishing()) {
        } else {
            // Without a transfer bundle, or without the intent inside it, this falls back to the
            // outside route.
            if (this.transferArgs == null || this.transferArgs.getParcelable("KEY_TRANSFER_IRETAIL_INTENT") == null) {
                loadFromOutside();
                return;
            }
            // The transferred intent is handed to the presenter along with the activity and the
            // outside source tag.
            Intent intent = (Intent) this.transferArgs.getParcelable("KEY_TRANSFER_IRETAIL_INTENT");
            this.homeDataLoader.handleIntentLocation("FROM_OUTSIDE", getActivity(), intent);
        }
    }

    private void registerPoiRefreshReceiver() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5a004bf933de1d28cea7002d56fae222", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "5a004bf933de1d28cea7002d56fae222");
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_poi_refresh");
        // Only broadcasts sent through the local broadcast manager in this process reach this
        // receiver.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.poiRefreshReceiver, intentFilter);
    }

    private void unregisterPoiRefreshReceiver() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b382f1054db5e707f17440a75bb5d5eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b382f1054db5e707f17440a75bb5d5eb");
        } else if (this.poiRefreshReceiver == null) {
        } else {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.poiRefreshReceiver);
        }
    }

    @Override
    public void onStoreChanged(@NonNull PoiEntity poiEntity) {
        Object[] args = {poiEntity};
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "06f439cc6571025f677dbd34fda2f3e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "06f439cc6571025f677dbd34fda2f3e8");
            return;
        }
        // The presenter hears every store change, even while the fragment is hidden or the store
        // is not valid.
        if (this.homeDataLoader != null) {
            this.homeDataLoader.onStoreChanged(poiEntity);
        }
        // The rest runs only while the fragment is shown and the store is valid.
        if (isHidden() || !PoiManager.getInstance().isPoiValid()) {
            return;
        }
        // The first valid store flips hasLocated to true, so onPoiReady runs at most once per
        // fragment.
        if (!this.hasLocated) {
            this.hasLocated = PoiManager.getInstance().isPoiValid();
            onPoiReady();
        }
        // The promotion manager is created lazily and asked for its home popup on every valid
        // store change while the page is shown. onDestroy destroys it if it exists.
        if (this.promotionHelper == null) {
            this.promotionHelper = new PromotionManager();
        }
        this.promotionHelper.showHomePopup(getActivity());
    }

    @Override
    public void onPause() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "94f3b95471e36b52718573a071734a04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "94f3b95471e36b52718573a071734a04");
            return;
        }
        super.onPause();
        // Order-status tracking pauses with the fragment and restarts in onResume.
        this.realtimeStatusHelper.stopTracking();
    }

    @Override
    public void onResume() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "59f3035a865fbe90cc5ef3e5b822f184", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "59f3035a865fbe90cc5ef3e5b822f184");
            return;
        }
        super.onResume();
        this.realtimeStatusHelper.startTracking();
    }

    @Override
    public void onDestroyView() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ae449999f92e379a8445a6343afaf611", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ae449999f92e379a8445a6343afaf611");
            return;
        }
        super.onDestroyView();
        // Pairs with registerAccountListeners in onViewCreated, so the account listeners last
        // exactly as long as the view.
        RetailAccountManager.getInstance().removeOnLoginSuccessListener(this);
        RetailAccountManager.getInstance().removeOnLogoutListener(this);
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3988b7ff1fff1a9e9700ef28d7679913", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3988b7ff1fff1a9e9700ef28d7679913");
            return;
        }
        super.onDestroy();
        // Teardown pairs each registration: the receiver and PoiManager listener from
        // onViewCreated, and the address listeners and lifecycle observer from onCreate.
        unregisterPoiRefreshReceiver();
        this.popupHelper.clearAll();
        this.realtimeStatusHelper.release();
        this.homeDataLoader.detachView();
        // Shared singletons are reset or released here because they live beyond this fragment. The
        // paging data source gets reload called on it.
        this.homePagingLoader.reload();
        HomeToolBoxConfig.getInstance().reset();
        AtmosphereManager.getInstance().reset();
        NewGuestCouponPopup.getInstance().release();
        PoiManager.getInstance().removeListener(this);
        if (this.promotionHelper != null) {
            this.promotionHelper.destroy();
        }
        ShippingAddressManager.getInstance().removeChangeListener(this);
        ShippingAddressManager.getInstance().removeAddressListener(this);
        FragmentActivity activity = getActivity();
        if (activity instanceof SupportLifecycleActivity) {
            ((SupportLifecycleActivity) activity).getLifecycleRegistry().removeObserver(FastFoodDataLoad.getInstance());
        }
        this.fastFoodPopWindow.onDestroy();
        this.homeModule.unregister();
    }

    private void initRecyclerView() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f6cee18d0569191cef57b8a9ab07c6b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f6cee18d0569191cef57b8a9ab07c6b6");
            return;
        }
        // Screen height must be set before any scroll event, since the scroll-distance listener
        // divides by it.
        this.screenHeight = ScreenUtils.getScreenHeight(getContext());
        this.refreshView = (MainPagePullToRefreshRecyclerView) this.rootView.findViewById(HomeResources.IdRes.ptr_home_list);
        // Pull only from the start. showLocation switches this to DISABLED, and onRefreshEnd
        // restores it.
        this.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.refreshView.setOnRefreshListener(this.refreshListener);
        NovaRecyclerView novaRecyclerView = (NovaRecyclerView) this.refreshView.getRefreshableView();
        this.homeAdapter = new HomeMultiTypeAdapter();
        this.homeAdapter.init(this, this, this.refreshView, PropagandaToolboxAction.create(this));
        novaRecyclerView.setAdapter(this.homeAdapter);
        novaRecyclerView.addItemDecoration(new HotSaleItemDecoration());
        // Two spans per row. getSpanSize below decides which items share a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public int getSpanSize(int i) {
                Object[] args = {new Integer(i)};
                ChangeQuickRedirect redirect = quickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "7b5cef6a02fa60ff565931c56e6549ec", 4611686018427387904L)) {
                    return ((Integer) PatchProxy.accessDispatch(args, this, redirect, false, "7b5cef6a02fa60ff565931c56e6549ec")).intValue();
                }
                // A hot-sale item takes one column, so two of them sit side by side. Every other
                // item takes the whole row.
                Object obj = getHomeAdapter(HomeFragment.this).getItems().get(i);
                // Example: items [banner, hot sale, hot sale, hot sale] get spans 2, 1, 1, 1. The
                // banner fills a row, the first two hot-sale items share the next row, and the
                // third sits alone in the left column.
                return !(obj instanceof HotSaleItemData) ? 2 : 1;
            }
        });
        novaRecyclerView.setLayoutManager(gridLayoutManager);
        // Both scroll listeners run on every scroll. One toggles the title area and attaches the
        // coupon anchor; the other counts screens for the host.
        novaRecyclerView.addOnScrollListener(this.visibleScrollListener);
        novaRecyclerView.addOnScrollListener(this.scrollDistanceListener);
    }

    public static boolean canShowHomeModule(HomeFragment homeFragment) {
        Object[] args = {homeFragment};
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        // Returns the status layer's isEmptyShown flag.
        return PatchProxy.isSupport(args, null, redirect, true, "d8d84835937166ed7e69c67a90ad856c", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "d8d84835937166ed7e69c67a90ad856c")).booleanValue() : homeFragment.homeModule.isEmptyShown();
    }

    private void initPaging() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fdc442cb78685b7a15c0564407ada91c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "fdc442cb78685b7a15c0564407ada91c");
            return;
        }
        // The data source reports back to this view, and pages hold 30 items. The adapter is the
        // loader's change listener, so homeAdapter must already exist when this runs.
        this.homePagingLoader = new HomeDataSource();
        this.homePagingLoader.setHomeView(this);
        PageConfig pageConfig = new PageConfig.PageConfigBuilder()
                .setPageSize(30)
                .setDataSource(this.homePagingLoader)
                .build();
        this.pagingModule = new PageLoader.PageLoaderBuilder()
                .setChangeListener(this.homeAdapter)
                .setPageConfig(pageConfig)
                .setPageState(new HomePagingState())
                .build();
    }

    public void registerAccountListeners() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "914323f3060c242c7ca00cbbf2e88daf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "914323f3060c242c7ca00cbbf2e88daf");
            return;
        }
        RetailAccountManager.getInstance().addOnLoginSuccessListener(this);
        RetailAccountManager.getInstance().addOnLogoutListener(this);
    }

    public void setScrollListener(@Nullable ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Read by initData, so it must be set before onViewCreated to affect the first load.
     */
    public void setInitType(int i) {
        this.initType = i;
    }

    /**
     * Used only by route 2, through loadFromTransferIntent.
     */
    public void setTransferArgs(Bundle bundle) {
        this.transferArgs = bundle;
    }

    @Override
    public void setVisible(boolean z) {
        Object[] args = {new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ae42ec17b2246892216a2eff9d0f2ffc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ae42ec17b2246892216a2eff9d0f2ffc");
            return;
        }
        super.setVisible(z);
        // Leaving the page posts an AddToCartEvent with a null payload on the event bus.
        if (!z) {
            EventBus.getInstance().postToBus(new AddToCartEvent(null));
        }
        // The order-status presenter is null before onViewCreated, hence the check.
        if (this.realtimeStatusHelper != null) {
            this.realtimeStatusHelper.setActive(z);
        }
        if (this.scrollListener == null) {
            return;
        }
        // Becoming visible resends onScrolledDown only if the bar was hidden. Becoming invisible
        // always sends onScrolledUp and leaves isTitleBarHidden unchanged.
        if (z) {
            if (!this.isTitleBarHidden) {
                return;
            }
            this.scrollListener.onScrolledDown();
            return;
        }
        this.scrollListener.onScrolledUp();
    }

    public void refreshList() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6bdc94640b74f10df77aed8b5fea40bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "6bdc94640b74f10df77aed8b5fea40bb");
            return;
        }
        HomeReporter.reportEventDisappear();
        // The distance restarts at zero, so the screen count starts over. isTitleBarHidden is left
        // as it is and brings the bar back on the next scroll event, when the count is below five.
        this.totalScrollDistance = 0;
        // Scrolls to the top only when the pull-to-refresh view is in its RESET state, not in the
        // middle of a refresh.
        if (this.refreshView.getState() != PullToRefreshBase.State.RESET) {
            return;
        }
        ((NovaRecyclerView) this.refreshView.getRefreshableView()).scrollToPosition(0);
    }

    private void requestHomePageData(boolean z) {
        Object[] args = {new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8aada0a949bf9354ce1de61b01b614d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8aada0a949bf9354ce1de61b01b614d2");
            return;
        }
        Logger2.debugFormat("ptr", "refreshPageData", new Object[0]);
        Logger2.debugFormat("throwable", "requestHomePageData", new Object[0]);
        // With a valid store, page data is requested (first argument true, second the caller's
        // flag) and search tips reload. Otherwise location is retried with the current address
        // when one is known, or from scratch when it is null.
        if (PoiManager.getInstance().isPoiValid()) {
            this.homeDataLoader.requestHomePageData(true, z);
            this.homeDataLoader.loadSearchTips();
        } else if (this.currentAddress == null) {
            this.homeDataLoader.locateByFrom("FROM_HOME_RETRY");
        } else {
            this.homeDataLoader.locateAddress(this.currentAddress, "FROM_HOME_RETRY");
        }
    }

    public void stopRefreshing() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a3415a153c71fe87e108d64a59ef1f45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a3415a153c71fe87e108d64a59ef1f45");
        } else {
            // Ends the pull-to-refresh animation. showContent calls this after every successful
            // load.
            this.refreshView.finishRefresh();
        }
    }

    @Override
    public void showContent() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "248c33d0da99939ce7bf5d8d784f8d82", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "248c33d0da99939ce7bf5d8d784f8d82");
            return;
        }
        // A store that delivers hides the status layer (and its dialog) over the page. After a
        // forced address choice has cleared the flag, the retry listener is installed and the end
        // event is reported instead.
        if (this.needsPoiCheck) {
            dismissStatusDialog();
        } else {
            setupRetryListener();
            HomeReporter.reportEventEnd();
        }
        // The location popup, the atmosphere post and ending the refresh run in both branches
        // above.
        this.titleAreaModule.showLocationPop();
        postAtmosphereRender();
        stopRefreshing();
    }

    @Override
    public void showError() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "dd10849313348123eec35ffd8ebc0225", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "dd10849313348123eec35ffd8ebc0225");
        } else if (this.homeAdapter == null) {
        } else {
            this.homeAdapter.notifyDataSetChanged();
        }
    }

    private void postAtmosphereRender() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "791c0920d3c59da0caf2b61925f063d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "791c0920d3c59da0caf2b61925f063d5");
        } else if (getActivity() == null || getActivity().isFinishing() || AppDelegate.getMainHandler() == null) {
        } else {
            AppDelegate.getMainHandler().post(HomeInitTask.getInstance());
        }
    }

    public static void tryRenderAtmosphere() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "c387262e1ae025a88bfab8acf297a863", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "c387262e1ae025a88bfab8acf297a863");
            return;
        }
        Logger2.error("atmosphere", "HomeFragment#refreshHomePageData#tryRenderHomeAtmosphere");
        // Any Throwable from the atmosphere manager is caught and logged, so a rendering failure
        // does not reach the caller.
        try {
            AtmosphereManager.getInstance().tryRenderAtmosphere();
        } catch (Throwable th) {
            Logger2.error("HomeFragment", th.toString());
        }
    }

    private void initHomeModule() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9343c34b506b8603dd6e47fd21d0528b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "9343c34b506b8603dd6e47fd21d0528b");
        } else {
            // The status view gets the activity, the root view and an action callback built around
            // this fragment.
            this.homeModule = new HomeStatusView(getActivity(), this.rootView, HomeActionCallback.create(this));
        }
    }

    public static void refreshWithAddressTitle(HomeFragment homeFragment) {
        Object[] args = {homeFragment};
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "6e62c83c36beb7377e1aafd7ebe9b9e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "6e62c83c36beb7377e1aafd7ebe9b9e9");
            return;
        }
        // Shows a loading text that depends on whether the store is valid, then reloads with true.
        homeFragment.setTitle(homeFragment.getLoadingTip());
        homeFragment.requestHomePageData(true);
    }

    private String getLoadingTip() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ff1c2d464750f6a7ad6371261d0d068f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "ff1c2d464750f6a7ad6371261d0d068f");
        }
        // A valid store shows the loading-data text; otherwise the location-in-progress text is
        // shown.
        if (PoiManager.getInstance().isPoiValid()) {
            return FormatUtils.getResString(HomeResources.HomeStrings.app_loading_data);
        }
        return FormatUtils.getResString(HomeResources.HomeStrings.home_location_running_tip);
    }

    @Override
    public void setTitle(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4a756244a1fd4f363f83106f8e34033a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4a756244a1fd4f363f83106f8e34033a");
            return;
        }
        // Titles are shown as the status layer's loading text, not in a toolbar, so this covers
        // the list.
        this.homeModule.showLoading(str);
    }

    @Override
    public void hideEmpty() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d084c6eb0fe3c43d2df4eb00c6552639", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d084c6eb0fe3c43d2df4eb00c6552639");
            return;
        }
        // Atmosphere rendering is cancelled before the status layer is hidden.
        AtmosphereManager.getInstance().cancel();
        this.homeModule.hideStatus();
    }

    @Override
    public void onNetworkChanged(@NonNull NetworkResult network) {
        Object[] args = {network};
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b5c4abd3af620a5c7d33274e47e19035", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b5c4abd3af620a5c7d33274e47e19035");
            return;
        }
        AtmosphereManager.getInstance().cancel();
        // Atmosphere rendering is cancelled, and the status layer shows a network-failure state
        // built from the given result.
        this.homeModule.showNetFailed(network);
    }

    @Override
    public void showAddress(Address address) {
        Object[] args = {address};
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f9c0b3cfac3ddf3a7ce5f4e17b0f21fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f9c0b3cfac3ddf3a7ce5f4e17b0f21fe");
        } else {
            // Opens the address chooser with the negation of needsPoiCheck. The final 1 matches
            // the request code that onActivityResult handles.
            AddressChooser.startChooseAddress(this, address, !this.needsPoiCheck, 1);
        }
    }

    @Override
    public void hideEmptyMessage() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "57c2bc4305e8f09feed035dc31b42e80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "57c2bc4305e8f09feed035dc31b42e80");
            return;
        }
        // Shows the address search dialog; onRefreshStart hides it again.
        AddressSearchDialog.show(getFragmentManager());
    }

    @Override
    public void onRefreshStart() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "076d21ae2e6b46e5dfcb010593bc5c03", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "076d21ae2e6b46e5dfcb010593bc5c03");
        } else {
            AddressSearchDialog.hide(getFragmentManager());
        }
    }

    private void showLoadingState() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ee89bf09ef541b1299396949e17dbcb3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ee89bf09ef541b1299396949e17dbcb3");
        } else {
            // Passes 0 as the chooser's extra int argument.
            switchPoi(0);
        }
    }

    public void switchPoi(int i) {
        Object[] args = {new Integer(i)};
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a97c46ba8a073b0df0ce69bf16290645", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a97c46ba8a073b0df0ce69bf16290645");
        } else {
            // The given int is passed to the chooser together with request code 1, so an OK result
            // comes back through onActivityResult.
            AddressChooser.startChooseAddressForResult(this, this.currentAddress, !this.needsPoiCheck, i, 1);
        }
    }

    @Override
    public void showToast(String str, Bundle bundle) {
        Object[] args = {str, bundle};
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5fd8365c4eb755f60820fb8265d5a835", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "5fd8365c4eb755f60820fb8265d5a835");
        } else if (getActivity() == null || getActivity().isFinishing()) {
        } else {
            // The bundle is passed to a popup activity of the switch-shipping-address type.
            // Nothing opens if the activity is gone or finishing.
            RetailPopupActivity.start(getActivity(), "TYPE_SWITCH_SHIPPING_ADDRESS", bundle);
        }
    }

    @Override
    public void initToolbox(TileData tileData) {
        Object[] args = {tileData};
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "978d4ec6abfbc5419cc4082225b69594", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "978d4ec6abfbc5419cc4082225b69594");
        } else {
            // Tile data goes straight to the adapter. This assumes initRecyclerView has already
            // run.
            this.homeAdapter.setTileData(tileData);
        }
    }

    @Override
    public void setOrderStatusVisible(boolean z) {
        Object[] args = {new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "29adb9c73f12885a2a21b887985991af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "29adb9c73f12885a2a21b887985991af");
        } else {
            this.realtimeStatusHelper.setVisible(z);
        }
    }

    @Override
    public <T> rx.Observable.Transformer<? super T, ? extends T> bindUntilEvent(FragmentEvent fragmentEvent) {
        Object[] args = {fragmentEvent};
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3568614e46806181edda3ec6a1ae1c1f", 4611686018427387904L)) {
            return (rx.Observable.Transformer) PatchProxy.accessDispatch(args, this, redirect, false, "3568614e46806181edda3ec6a1ae1c1f");
        }
        // Casting to Object keeps this from calling itself. Overload resolution picks the other
        // bindUntilEvent that accepts an Object.
        return bindUntilEvent((Object) fragmentEvent);
    }

    private void dismissStatusDialog() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4f3d81cdc10499e8ad78c3a7b446d97e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4f3d81cdc10499e8ad78c3a7b446d97e");
        } else {
            // Hides whatever state the status layer is showing.
            this.homeModule.hideStatus();
        }
    }

    @Override
    public void showLocation(PoiLocation poiLocation) {
        Object[] args = {poiLocation};
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "880ea8f96ee228f17a7a9826690c7b62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "880ea8f96ee228f17a7a9826690c7b62");
            return;
        }
        // The title area is hidden while the store list is shown; onRefreshEnd shows it again.
        this.titleAreaModule.hideView();
        // Only for location type 1 with a cached retail location is the tip copied into the
        // current address (when there is one) and shown as the location text.
        if (poiLocation.locationType == 1 && LocationCache.getInstance().getRetailLocation() != null) {
            if (this.currentAddress != null) {
                this.currentAddress.shippingAddressTip = poiLocation.tip;
            }
            setLocationText(poiLocation.tip);
        }
        // Pull-to-refresh stays disabled while the store list is up; onRefreshEnd puts back
        // PULL_FROM_START.
        this.refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        dismissStatusDialog();
        this.homeAdapter.setPoiLocation(poiLocation);
        // The follow-up runs 200 ms later and re-posts itself every 200 ms for as long as a
        // refresh is running.
        this.refreshView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void run() {
                Object[] args = new Object[0];
                ChangeQuickRedirect redirect = quickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "15a35fe65631008b75bf692d3902385b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "15a35fe65631008b75bf692d3902385b");
                    return;
                }
                // 下拉刷新未结束时稍后再试
                if (getRefreshView(HomeFragment.this).isRefreshing()) {
                    getRefreshView(HomeFragment.this).postDelayed(this, 200L);
                    return;
                }
                HomeFragment.this.onLocationShown();
                // With more than one store and no cached retail location, the user has to choose.
                // needsPoiCheck is cleared and the tip flag is set, then the chooser opens with a
                // new Address of status 2 and its third argument true.
                if (poiLocation.poiInfoList.size() > 1 && LocationCache.getInstance().getRetailLocation() == null) {
                    setNeedsPoiCheck(HomeFragment.this, false);
                    setHasShownTip(HomeFragment.this, true);
                    Address address = new Address();
                    address.status = 2;
                    AddressChooser.startChooseAddress(HomeFragment.this, address, true, 1);
                }
            }
        }, 200L);
        // Reported immediately on every call, not after the delay.
        Reporter2.reportEvent(ReportConfig.getInstance().getPageKey(), "c_ey7o4dd", "b_lmujnhip");
    }

    @Override
    public void onRefreshEnd() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "30e84c0eb234394851d5173950e874bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "30e84c0eb234394851d5173950e874bb");
            return;
        }
        // Undoes showLocation: pull from start is allowed again, the list returns to the top, and
        // the title area is shown.
        this.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ((NovaRecyclerView) this.refreshView.getRefreshableView()).scrollToPosition(0);
        this.titleAreaModule.showView();
    }

    @Override
    public void showNetworkError() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "add85d9edd407df4f7febbb31add3e88", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "add85d9edd407df4f7febbb31add3e88");
        } else {
            // Despite the method name, this calls the pull view's showLoadingView;
            // hideNetworkError below calls hideLoadingView.
            this.refreshView.showLoadingView();
        }
    }

    @Override
    public void hideNetworkError() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "baac503dcc5d612aa5e2d3b2ccb35014", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "baac503dcc5d612aa5e2d3b2ccb35014");
        } else {
            this.refreshView.hideLoadingView();
        }
    }

    private void setupRetryListener() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        // The check is inverted here but has the same effect: the listener is installed only when
        // the redirect does not take the call.
        if (!PatchProxy.isSupport(args, this, redirect, false, "2f4fb5e7469e65639d850f545021b376", 4611686018427387904L)) {
            this.homeModule.showLocationExclude(new HomeStatusView.LocationExcludeListener() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onClick() {
                    Object[] args = new Object[0];
                    ChangeQuickRedirect redirect = quickRedirect;
                    if (PatchProxy.isSupport(args, this, redirect, false, "f0d790a63fbde847b77ed2e040fe8377", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, redirect, false, "f0d790a63fbde847b77ed2e040fe8377");
                    } else {
                        // Clicking the exclude entry opens the address chooser through
                        // resetScrollState.
                        resetScrollState(HomeFragment.this);
                    }
                }
            });
        } else {
            PatchProxy.accessDispatch(args, this, redirect, false, "2f4fb5e7469e65639d850f545021b376");
        }
    }

    private void initTitleArea() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "23da74576caaf775070cc54e15960ac3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "23da74576caaf775070cc54e15960ac3");
            return;
        }
        // The title area is a view inside the layout, found by ID and then given the activity, the
        // root view and the event callbacks below.
        this.titleAreaModule = (TitleAreaModule) this.rootView.findViewById(HomeResources.IdRes.fl_home_page_titlebar);
        this.titleAreaModule.init(getActivity(), this.rootView, new TitleAreaModule.TitleAreaEventCallBack() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onToolBoxClick() {
                Object[] args = new Object[0];
                ChangeQuickRedirect redirect = quickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "585660c0195e07bbff73c71aee134c9c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "585660c0195e07bbff73c71aee134c9c");
                    return;
                }
                // The start event is reported on every click, but the adapter refreshes only when
                // isDisplayContent holds and the store is valid.
                HomeReporter.reportEventStart();
                // The entrance reports a start event every time, but the toolbox opens or closes only
                // when the content is shown and the point is valid.
                if (!isDisplayContent() || !PoiManager.getInstance().isPoiValid()) {
                    return;
                }
                getHomeAdapter(HomeFragment.this).onRefresh();
            }

            @Override
            public void onLocationClick() {
                Object[] args = new Object[0];
                ChangeQuickRedirect redirect = quickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "12df523b587e15235ef9d60e0857fa1e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "12df523b587e15235ef9d60e0857fa1e");
                    return;
                }
                // A resume event is reported on every click, and an extra one when a retail
                // location is cached.
                HomeReporter.reportEventResume();
                if (LocationCache.getInstance().getRetailLocation() != null) {
                    Reporter2.reportDefault("b_plhkcmwp");
                }
                // The current address may still be null here and is passed as is.
                AddressChooser.startChooseAddress(HomeFragment.this, getCurrentAddress(HomeFragment.this), !isNeedsPoiCheck(HomeFragment.this), 1);
            }

            @Override
            public void onSearchClick() {
                Object[] args = new Object[0];
                ChangeQuickRedirect redirect = quickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "8d6aeef9b9c64f93ab387379cee250b0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "8d6aeef9b9c64f93ab387379cee250b0");
                } else if (getHomeModule(HomeFragment.this).isLoadingShown()) {
                    ToastUtils2.showToastRes(HomeResources.HomeStrings.app_request_loading, 0);
                } else if (getHomeModule(HomeFragment.this).isNetFailedShown()) {
                    ToastUtils2.showToastRes(HomeResources.HomeStrings.app_request_net_failed1, 0);
                } else if (getHomeModule(HomeFragment.this).isEmptyShown()) {
                    getHomeAdapter(HomeFragment.this).handleTitleClick();
                }
            }

            @Override
            public boolean isDisplayContent() {
                Object[] args = new Object[0];
                ChangeQuickRedirect redirect = quickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "d165843f911d9c4f28b180888fcfa9be", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "d165843f911d9c4f28b180888fcfa9be")).booleanValue();
                }
                // Reports content as displayed whenever the status layer's isEmptyShown is true.
                return getHomeModule(HomeFragment.this).isEmptyShown();
            }

            @Override
            public boolean canShowLocationPop() {
                Object[] args = new Object[0];
                ChangeQuickRedirect redirect = quickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "b1ebe31b8e27ce6888fed2659ea57654", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "b1ebe31b8e27ce6888fed2659ea57654")).booleanValue();
                }
                // The location popup may show only while the fragment's user-visible hint is true.
                return HomeFragment.this.getUserVisibleHint();
            }
        });
        // The adapter is handed the title area, so initRecyclerView must have created it first.
        this.homeAdapter.setTitleArea(this.titleAreaModule);
    }

    private void handleCancelResult(Intent intent) {
        Object[] args = {intent};
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a460f0b2b069f163eb78413c63909bd7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a460f0b2b069f163eb78413c63909bd7");
        } else if (intent == null || !AddressChooser.getOpenAppSetting(intent, false) || !LocationUtils2.hasLocationPermission(getActivity())) {
        } else {
            Logger2.info("HomeFragment", "handleCancelResult refresh poi");
            // The presenter can be missing if a result arrives before initData has run.
            if (this.homeDataLoader == null) {
                return;
            }
            this.homeDataLoader.locateByFrom("FROM_INIT_APP");
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        Object[] args = {new Integer(i), new Integer(i2), intent};
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0d82318550c6b6bfef49931032141782", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0d82318550c6b6bfef49931032141782");
            return;
        }
        super.onActivityResult(i, i2, intent);
        // Only request code 1 is handled. A non-OK result goes to handleCancelResult; an OK one
        // applies the chosen address.
        if (i2 != Activity.RESULT_OK) {
            if (i != 1) {
                return;
            }
            handleCancelResult(intent);
        } else if (i != 1) {
        } else {
            // The list view is restored before parsing, even when no address comes back.
            onRefreshEnd();
            Pair parseChosenAddresses = AddressChooser.parseChosenAddresses(intent);
            if (parseChosenAddresses == null) {
                return;
            }
            Address address;
            // A chosen shipping address (first) is stored in the manager and converted; otherwise
            // the plain address (second) is used. If both are null the method returns.
            if (parseChosenAddresses.first != null) {
                ShippingAddressManager.getInstance().setShippingAddress((ShippingAddress) parseChosenAddresses.first);
                address = ((ShippingAddress) parseChosenAddresses.first).toAddress();
            } else {
                address = (Address) parseChosenAddresses.second;
            }
            if (address == null) {
                return;
            }
            this.currentAddress = address;
            // Status is reset to 0 on the chosen address before it is used.
            this.currentAddress.status = 0;
            Reporter2.reportDefault("b_chaoshi_drdg9g5f_mc");
            Logger2.debugFormat("dialog_switch_poi#HomeFragment", " ChooseShoppingAddressActivity userSelectAddress", new Object[0]);
            // The tip is the formatted resource string with the address name, or empty when the
            // name is empty.
            this.currentAddress.shippingAddressTip = TextUtils.isEmpty(this.currentAddress.name) ? "" : String.format(getResources().getString(HomeResources.HomeStrings.homn_shipping_address_tip), this.currentAddress.name);
            setLocationText(this.currentAddress.shippingAddressTip);
            // An id of -1 is stored as the candidate address, and the stored shipping address is
            // cleared.
            if (this.currentAddress.id == -1L) {
                ShippingAddressManager.getInstance().setCandidateAddress(new Address(this.currentAddress));
                ShippingAddressManager.getInstance().clearShippingAddress();
            }
            // New Address objects built from currentAddress go to the manager, while the presenter
            // gets currentAddress itself and a location request flagged true.
            ShippingAddressManager.getInstance().setLocatedAddress(new Address(this.currentAddress));
            this.homeDataLoader.setAddress(this.currentAddress);
            this.homeDataLoader.locateAddressWithFlag(this.currentAddress, "FROM_CHOOSE_SHOPPING_ADDRESS_PAGE_BY_SHIPPING_ADDRESS", true);
        }
    }

    @Override
    public void onShippingAddressUpdated(@Nullable ShippingAddress shippingAddress, boolean z) {
        Object[] args = {shippingAddress, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9c275f6afba709b1c4e31f07e3204b5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "9c275f6afba709b1c4e31f07e3204b5d");
        } else if (shippingAddress == null) {
        } else {
            this.currentAddress = shippingAddress.toAddress();
            setLocationText(this.currentAddress.name);
            // Shows the name and locates by type 1 with the order-preview source and flag true.
            // onAddressChanged uses the same type with flag false.
            this.homeDataLoader.locateAddressByType(this.currentAddress, 1, "FROM_ORDER_PREVIEW", true);
        }
    }

    @Override
    public void onAddressChanged(@Nullable Address address) {
        Object[] args = {address};
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "07508711939292cfc7f1aefd5d010781", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "07508711939292cfc7f1aefd5d010781");
        } else if (address == null) {
        } else {
            // A null address is ignored. Otherwise it replaces currentAddress and is located with
            // the address-change source.
            this.currentAddress = address;
            setLocationText(this.currentAddress.name);
            this.homeDataLoader.locateAddressByType(this.currentAddress, 1, "FROM_ADDRESS_CHANGE", false);
        }
    }

    @Override
    public void showDeliveryAddress(Address address) {
        // Only records the address. The text and location stay as they are.
        this.currentAddress = address;
    }

    private void showTitleBar() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "05d6dbf681717ff57e3b593cc268cab9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "05d6dbf681717ff57e3b593cc268cab9");
        } else {
            // Delegates to the title area. The visible-scroll listener calls this and hideTitleBar
            // on every scroll event.
            this.titleAreaModule.showTitleArea();
        }
    }

    private void hideTitleBar() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3b5f889289671db1a1a8ed57717272fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3b5f889289671db1a1a8ed57717272fd");
        } else {
            this.titleAreaModule.hideTitleArea();
        }
    }

    @Override
    public void setLocationText(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fe04f459b924cea00295b678e1b93281", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "fe04f459b924cea00295b678e1b93281");
        } else {
            // The location text lives in the title area. The address handlers and showLocation set
            // it.
            this.titleAreaModule.setLocationText(str);
        }
    }

    @Override
    public void updateSearchHint() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fb177acb7bbf40679adb490be6ec57ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "fb177acb7bbf40679adb490be6ec57ec");
        } else {
            this.titleAreaModule.updateSearchHint();
        }
    }

    @Override
    public void setPoiCheckRequired(boolean z) {
        // Decides showContent's branch and the flag passed to the address chooser.
        this.needsPoiCheck = z;
    }

    @Override
    public void onLogin(RetailAccount retailAccount) {
        Object[] args = {retailAccount};
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "320943ae64da675a87dd5e87fbc54858", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "320943ae64da675a87dd5e87fbc54858");
            return;
        }
        Logger2.debugFormat("login", "home——loginEvent.type: login success", new Object[0]);
        // On login the title area is shown, the trace reported and data reloaded with false. The
        // new-guest coupon is requested too, as onPoiReady does.
        this.titleAreaModule.showView();
        reportTraceEvent();
        requestHomePageData(false);
        NewGuestCouponPopup.getInstance().requestGuestCoupon();
    }

    @Override
    public void onLogout() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5670d9b31503fdb472a85db8eafe5226", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "5670d9b31503fdb472a85db8eafe5226");
        } else {
            // Logging out clears the stored shipping address. The page is not reloaded here.
            ShippingAddressManager.getInstance().clearShippingAddress();
        }
    }

    @Override
    public int getPageType() {
        // Fixed page type 1.
        return 1;
    }

    @Override
    public boolean isTrackEnabled() {
        return true;
    }

    @Override
    @NonNull
    public String getPageId() {
        // Also returned by getTraceId, and used as the page key in the showLocation report.
        return "c_ey7o4dd";
    }

    @Override
    public boolean needsVisibilityCheck() {
        return false;
    }

    /** The first valid store of this page: the new-guest coupon, which needs a store, is asked for. */
    private void onPoiReady() {
        NewGuestCouponPopup.getInstance().requestGuestCoupon();
    }

    /** The store list is on the page: the status layer over the list is hidden so it shows. */
    private void onLocationShown() {
        this.homeModule.hideStatus();
    }

    /**
     * Hook run by initData before the initType route; set through setPreLoadListener.
     */
    public interface PreLoadListener {
        void onPreLoad();
    }

    /**
     * Host callbacks. onScrolledDown means the title bar should hide (five scrolled screens or
     * more); onScrolledUp means it should show. setVisible also sends them when the page is shown
     * or left.
     */
    public interface ScrollListener {
        void onScrolledDown();

        void onScrolledUp();
    }
}
