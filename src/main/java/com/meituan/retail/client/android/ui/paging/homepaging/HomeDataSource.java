/*
 * Builds the item lists for a paged home feed and loads them over the network in three stages: a
 * header load (home data plus a notice), then storey floors, then pages of recommended hot-sale
 * goods. setRefreshing resets the title flags, cancels outstanding requests and starts the
 * home-data and notice requests. onReset picks the next stage from the page state's loading flag:
 * advancePageOnInit clears it, so the first reset loads storeys, and a storey response sets it, so
 * later resets load hot-sale pages. Every build method clears and refills the one shared items
 * list before handing it to dispatchResult. setHomeView must be called before any load, because
 * the callbacks and addTiles call the view without a null check.
 */
package com.meituan.retail.client.android.ui.paging.homepaging;

import android.support.annotation.NonNull;
import com.meituan.retail.c.android.model.base.ResponseError;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.retail.android.common.utils.NetworkUtils2;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.android.base.uuid.UuidProvider;
import com.meituan.retail.c.android.home.HomeResources.HomeStrings;
import com.meituan.retail.c.android.model.banner.BannerItem;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.android.model.home.CategoryEntry;
import com.meituan.retail.android.model.home.CategoryFloor;
import com.meituan.retail.android.model.home.FloorArea;
import com.meituan.retail.android.model.home.HomeBanners;
import com.meituan.retail.android.model.home.HomeData;
import com.meituan.retail.android.model.home.HomeNotice;
import com.meituan.retail.android.model.home.PopularArea;
import com.meituan.retail.android.model.home.RecommendList;
import com.meituan.retail.android.model.home.TileItem;
import com.meituan.retail.c.android.model.notice.NoticeMsg;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.c.android.network.api.NoticeApi;
import com.meituan.retail.c.android.network.easy.api.IGoodService;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.ui.home.HomeContract;
import com.meituan.retail.android.ui.home.HomeInfo;
import com.meituan.retail.android.ui.home.banner.BannerData;
import com.meituan.retail.android.ui.home.category.CategoryData;
import com.meituan.retail.customer.android.ui.home.fastfood.FastFoodDataLoad;
import com.meituan.retail.client.android.ui.home.hotsale.HotSaleItemData;
import com.meituan.retail.android.ui.home.promotion.PromotionData;
import com.meituan.retail.customer.android.ui.home.storey.StoreyFloor;
import com.meituan.retail.c.android.ui.home.storey.goods.StoreyGoodsModel;
import com.meituan.retail.android.ui.home.tile.TileData;
import com.meituan.retail.c.android.ui.home.toolbox.ToolBoxResponse;
import com.meituan.retail.loader.android.ui.paging.DataSource;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.EventBus;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.Styles;
import com.meituan.retail.c.android.utils.busmessage.BusMessageCounter;
import com.meituan.retail.android.widget.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class HomeDataSource extends DataSource<Object> {

    private static final String TAG = "HomeDataSource";

    /**
     * Shared output list. Each build method clears it first, so a list returned earlier is emptied
     * and refilled by the next build.
     */
    private List<Object> items;
    /**
     * Device UUID followed by the creation time in milliseconds. It is sent with every hot-sale
     * request and written into each response's requestId, so all recommend pages from this
     * instance carry one value. A null UUID concatenates as the text "null".
     */
    private String sessionId;

    /**
     * Passed to each storey model and incremented once per floor that survives the skip check. It
     * is never reset, so it keeps growing across storey loads and refreshes.
     */
    private int itemPosition;
    private boolean titleShown;
    /**
     * Lets the recommend title be inserted only before the first non-empty recommend page after
     * each refresh; setRefreshing clears it.
     */
    private boolean recommendTitleAdded;
    /**
     * Captured from the first recommend page after a refresh and compared by every later hot-sale
     * item to set its first flag.
     */
    private String styleStrategy;
    /**
     * In-flight guards for storey and hot-sale requests; cleared on response, failure or
     * cancelRequests, so a lost callback would block that stage until the next cancel.
     */
    private boolean storeyLoading;
    private boolean hotSaleLoading;

    /**
     * Section models created lazily and then reused, so every build mutates and re-adds the same
     * instance rather than a fresh one.
     */
    private HomeInfo titleInfo;
    private BannerData bannerData;
    private CategoryData categoryData;
    private PromotionData promotionData;
    private TileData tileData;
    private HomeNotice homeNotice;
    private HomeBanners homeBanners;

    private Subscription storeySubscription;
    private Subscription hotSaleSubscription;
    private Subscription homeDataSubscription;

    private HomeContract.HomeView homeView;

    public HomeDataSource() {
        items = new ArrayList<>();
        sessionId = UuidProvider.getNullableUuid() + System.currentTimeMillis();
        itemPosition = 0;
        titleShown = false;
        recommendTitleAdded = false;
        styleStrategy = "";
        storeyLoading = false;
        hotSaleLoading = false;
    }

    /**
     * Sections are added in a fixed order: toolbox, banners, categories, notice, new-user banner,
     * popular area, tiles. Each add method skips itself on empty input, except the notice, which
     * is always added. Null data yields an empty list.
     */
    private List<Object> buildHomeItems(@Nullable HomeData data) {
        items.clear();

        if (data == null) {
            return items;
        }
        //放到第一个
        items.add(new ToolBoxResponse());
        //add banner for ad
        addBanners(data.bannerItems, data.publicizePicUrl);
        //add categories
        addCategories(data.homepageCategoryItems);
        //add notice title for view
        addHomeNotice();
        // The single new-user banner is wrapped in a one-element list and replaces any earlier
        // list in the shared model.
        addBannerItem(data.mNewUserBannerItem);
        addPopularArea(data.popularAreaData);
        //add tiles
        addTiles(data.tileAreaData);

        return items;
    }

    /**
     * Null data or an empty floor list yields an empty list; a null or empty AB test value becomes
     * "" before building.
     */
    private List<Object> buildStoreyItems(@Nullable FloorArea data) {
        items.clear();

        if (data == null || CollectionUtils.isEmpty(data.storeyDataList)) {
            return items;
        }

        String abTest = TextUtils.isEmpty(data.ABTest) ? "" : data.ABTest;
        addStoreyFloors(abTest, data.storeyDataList, data.title);

        return items;
    }

    /**
     * Style map is registered globally under the hot-sell module key before items are built, and
     * only when it is non-empty.
     */
    private List<Object> buildRecommendItems(@Nullable RecommendList data) {
        items.clear();

        if (data == null || CollectionUtils.isEmpty(data.itemList)) {
            return items;
        }

        if (data.styleMap != null && !data.styleMap.isEmpty()) {
            Styles.putStyles("style_module_homepage_hotsell", data.styleMap);
        }

        addRecommendSection(data);
        return items;
    }

    private void addBanners(List<BannerItem> bannerItems, @Nullable String publicizePicUrl) {
        if (CollectionUtils.isEmpty(bannerItems)) {
            return;
        }
        if (bannerData == null) {
            bannerData = new BannerData();
        }
        bannerData.setBanners(bannerItems);
        // The publicize picture URL is stored as the banner title.
        bannerData.setTitle(publicizePicUrl);
        items.add(bannerData);
    }

    private void addCategories(@Nullable List<CategoryEntry> categories) {
        if (CollectionUtils.isEmpty(categories)) {
            return;
        }
        if (categoryData == null) {
            categoryData = new CategoryData();
        }
        categoryData.setCategories(categories);
        items.add(categoryData);
    }

    /**
     * The notice entry is added even before the notice response arrives; fetchNotice fills this
     * same object later and then refreshes the view.
     */
    private void addHomeNotice() {
        if (homeNotice == null) {
            homeNotice = new HomeNotice();
        }
        items.add(homeNotice);
    }

    private void addBannerItem(@Nullable BannerItem bannerItem) {
        if (bannerItem == null) {
            return;
        }
        if (homeBanners == null) {
            homeBanners = new HomeBanners();
        }
        List<BannerItem> bannerItems = new ArrayList<>();
        bannerItems.add(bannerItem);
        homeBanners.setBannerItems(bannerItems);
        items.add(homeBanners);
    }

    /**
     * Needs a style SKU list with at least one SKU; otherwise the promotion section is dropped and
     * no styles are registered.
     */
    private void addPopularArea(@Nullable PopularArea popularArea) {
        if (popularArea == null || popularArea.styleSkuList == null || CollectionUtils
                .isEmpty(popularArea.styleSkuList.skuList)) {
            return;
        }

        if (popularArea.styleSkuList.styleMap != null && !popularArea.styleSkuList.styleMap.isEmpty()) {
            Styles.putStyles("style_module_homepage_promotion", popularArea.styleSkuList.styleMap);
        }

        if (promotionData == null) {
            promotionData = new PromotionData();
        }
        promotionData.setPopularArea(popularArea);
        items.add(promotionData);
    }

    private void addTiles(@Nullable List<TileItem> tiles) {
        // Fewer than two tiles skips the whole section. Example: one tile adds nothing and
        // initToolbox is not called.
        if (CollectionUtils.isEmpty(tiles) || tiles.size() < 2) {
            return;
        }
        if (tileData == null) {
            tileData = new TileData();
        }
        tileData.setTiles(tiles);

        // Every tile is converted against server time read afresh for that tile, not device time.
        for (int i = 0; i < tiles.size(); i++) {
            TileItem tile = tiles.get(i);
            tile.switchTimeToCountDown(com.meituan.android.time.ServerTime.currentTimeMillis());
        }

        // The view receives the tile data before it is added to the list.
        homeView.initToolbox(tileData);
        items.add(tileData);
    }

    private void addStoreyFloors(@Nullable String abTest, @NonNull List<CategoryFloor> storeyFloors, @Nullable
    String title) {
        if (CollectionUtils.isEmpty(storeyFloors)) {
            return;
        }
        for (CategoryFloor floor : storeyFloors) {
            // Floors without a style SKU list or with no SKUs are skipped before itemPosition is
            // incremented, so they take no position.
            if (floor == null || floor.styleSkuList == null || CollectionUtils
                    .isEmpty(floor.styleSkuList.skuList)) {
                continue;
            }
            // With an empty AB test, each floor gets its own title header, enabled only when it
            // has a jump URL, followed by a StoreyFloor. Example: floors A (with URL) and B
            // (without) give [title A enabled, floor A, title B disabled, floor B] at positions p
            // and p+1.
            if ("".equals(abTest)) {
                titleShown = false;
                HomeInfo storeyTitle = new HomeInfo.Builder(floor.title)
                        .setEnabled(!TextUtils.isEmpty(floor.jumpUrl))
                        .setCount(1)
                        .setTimestamp(floor.floorId)
                        .setCode(floor.jumpUrl)
                        .build();
                items.add(storeyTitle);
                StoreyFloor storeyFloor = new StoreyFloor(floor.floorId, floor.categoryId,
                        itemPosition, floor.styleSkuList.skuList, floor.styleSkuList.styleMap, floor.banner);
                items.add(storeyFloor);

            } else if ("".equals(abTest)) {
                if (!titleShown) {
                    HomeInfo storeyTitle = new HomeInfo.Builder(TextUtils.isEmpty(title) ? "" : title)
                            .setEnabled(false)
                            .setCount(1)
                            .setTimestamp(floor.floorId)
                            .setCode(floor.jumpUrl)
                            .build();
                    items.add(storeyTitle);
                    titleShown = true;
                } else {
                    HomeInfo storeyTitle = new HomeInfo.Builder("")
                            .setEnabled(false)
                            .setCount(1)
                            .setTimestamp(floor.floorId)
                            .setCode(floor.jumpUrl)
                            .build();
                    items.add(storeyTitle);
                }
                StoreyGoodsModel goodsModel = new StoreyGoodsModel(floor.floorId, floor.categoryId,
                        itemPosition, floor.styleSkuList.skuList, floor.styleSkuList.styleMap, floor.banner, floor
                        .jumpUrl);
                items.add(goodsModel);
            }
            // Incremented for each kept floor whichever branch ran, so positions stay consecutive
            // across kept floors.
            itemPosition++;
        }
    }

    private void addRecommendSection(@Nullable RecommendList list) {
        if (list == null || CollectionUtils.isEmpty(list.itemList)) {
            return;
        }

        // true only when the recommend title is added with this page
        boolean titleAddedNow = true;
        if (!recommendTitleAdded) {
            // 单一策略
            boolean hasSingleStrategy = "".equals(list.styleStrategy);
            if (titleInfo == null) {
                titleInfo = new HomeInfo.Builder(AppDelegate.getAppContext().getString(HomeStrings.home_recommend_title))
                        .setEnabled(false)
                        .setCount(3)
                        .setType(!hasSingleStrategy ? -1 : 0)
                        .build();
            }

            recommendTitleAdded = true;
            // Strategy is stored only when the title is added, so later pages of the same refresh
            // reuse it.
            styleStrategy = list.styleStrategy;
            items.add(titleInfo);
        } else {
            titleAddedNow = false;
        }

        addHotSaleItems(list, titleAddedNow);
    }

    /**
     * Positions continue from the page index, which then advances by the page size. Example: index
     * 30 with 30 goods gives positions 30 to 59 and leaves the index at 60. Only item 0 of the
     * page that added the title is marked last.
     */
    private void addHotSaleItems(@NonNull RecommendList recommendList, boolean isLastSection) {
        HotSaleItemData data;
        int pageIndex = ((HomePagingState) getPageState()).getPageIndex();
        int size = recommendList.itemList.size();
        for (int i = 0; i < size; i++) {
            GoodsItem goods = recommendList.itemList.get(i);
            data = new HotSaleItemData();
            // When the stored strategy is empty, every item on the page is marked first.
            data.setFirst("".equals(styleStrategy));
            data.setGoods(goods);
            data.setPosition(i + pageIndex);
            data.setTrackingKey(recommendList.requestId);
            data.setTrackingExtra(recommendList.strategy);
            data.setLast(isLastSection && (i == 0));
            items.add(data);
        }

        //设置起始点
        ((HomePagingState) getPageState()).setPageIndex(((HomePagingState) getPageState()).getPageIndex() + size);
    }

    /**
     * Posts a counter whose getCount returns the code: 11 after a storey success, 12 after a
     * storey or hot-sale failure.
     */
    private void postBusMessageCount(int messageCode) {
        BusMessageCounter busMessageCounter = new BusMessageCounter() {
            @Override
            public int getCount() {
                return messageCode;
            }
        };
        EventBus.getInstance().postToBus(busMessageCounter);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Flags are reset and requests cancelled before the network check, so even an offline
        // refresh drops pending responses and restarts the recommend title.
        Logger2.info(TAG, "loadInitial");
        recommendTitleAdded = false;
        titleShown = false;
        cancelRequests();
        if (!NetworkUtils2.isNetworkConnected(AppDelegate.getAppContext())) {
            ToastUtils2.showToastResId(HomeStrings.maicai_base_net_request_network_disconnected);
            // Offline with no request made: a refresh reports a blank NetworkResult to the view,
            // while other calls just show the content.
            if (refreshing) {
                homeView.onNetworkChanged(new NetworkResult());
            } else {
                homeView.showContent();
            }
            return;
        }
        // The view is told to show the network error before loading; both home-data callbacks hide
        // it again.
        homeView.showNetworkError();

        // Poi id is read once and shared by the home-data and notice requests.
        long poiId = PoiManager.getInstance().getPoiId2();
        loadHomeData(poiId, refreshing);
    }

    /**
     * networkAvailable receives the refreshing flag from setRefreshing and only selects how
     * fetchHomeData reports a failure.
     */
    private void loadHomeData(long poiId, final boolean networkAvailable) {
        fetchHomeData(poiId, networkAvailable);
        fetchNotice(poiId);
    }

    private void fetchNotice(final long poiId) {
        // Notice results are delivered on the Android main thread; the request passes the poi id
        // and a count of 3.
        NoticeApi.getNotice2(poiId, 3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<NoticeMsg, ResponseError>() {
                    @Override
                    public void onResponse(@Nullable NoticeMsg data) {
                        handleNotice(data);
                    }

                    public void handleNotice(@Nullable NoticeMsg noticeMsg) {

                        if (homeNotice == null) {
                            homeNotice = new HomeNotice();
                        }
                        homeNotice.setNoticeMsg(noticeMsg);

                        homeView.showError();//更新 homeNotice
                    }

                    @Override
                    public void onFailed(@NonNull NetworkResult result) {
                        // On failure the notice text is cleared only if a notice model exists;
                        // otherwise nothing happens.
                        if (homeNotice != null) {
                            homeNotice.setNoticeMsg(null);
                            homeView.showError();//更新 homeNotice
                        }
                    }
                });
    }

    private void fetchHomeData(final long poiId, final boolean networkAvailable) {
        homeDataSubscription = Networks.create(IGoodService.class)
                .getPoiHomeData(poiId, poiId)
                .subscribe(new ResponseSubscriber<HomeData, ResponseError>() {
                    @Override
                    public void onResponse(@Nullable HomeData homeData) {
                        handleHomeResponse(homeData);
                    }

                    // Null data turns off both the fast-food switch and the order status view, and
                    // dispatches an empty initial-load list.
                    public void handleHomeResponse(@Nullable HomeData homeData) {

                        // 餐饮订单相关数据
                        FastFoodDataLoad.getInstance().setFastFoodSwitch(homeData != null && homeData.showEatInOrder);

                        homeView.hideNetworkError();
                        homeView.setOrderStatusVisible(homeData != null && homeData.showCommonOrder);

                        String resType = "TYPE_LOAD_INIT";
                        dispatchResult(resType, "DATA_NET", buildHomeItems(homeData));
                        homeView.showContent();
                    }

                    @Override
                    public void onFailed(@NonNull NetworkResult result) {
                        Logger2.info(TAG, "");
                        homeView.hideNetworkError();
                        // On a refresh the server's error message is shown and the error is passed
                        // to the view; otherwise a disconnected toast appears and the content is
                        // shown.
                        if (networkAvailable) {
                            ToastUtils2.showToastMessage(result.getErrorMessage());
                            // 显示错误界面
                            homeView.onNetworkChanged(result);

                        } else {
                            ToastUtils2.showToastResId(HomeStrings
                                    .maicai_base_net_request_network_disconnected);
                            homeView.showContent();
                        }
                    }
                });
    }

    @Override
    public void onReset() {
        // Loading flag false means the storey stage: advancePageOnInit clears it and a storey
        // response sets it, so reset goes init, storeys, then hot-sale pages.
        if (((HomePagingState) getPageState()).isLoading()) {//推荐流
            loadHotSaleData();
        } else {
            loadStoreyData();
        }
    }

    @Override
    public void advancePageOnInit() {
        Logger2.info(TAG, "setLoadMoreKey# set load storey key.");
        ((HomePagingState) getPageState()).setHasMore(false);
        ((HomePagingState) getPageState()).setLoading(false);
    }

    @Override
    public void advancePage() {
        // The page only advances in the hot-sale stage; during the storey stage the page state is
        // left alone.
        if (((HomePagingState) getPageState()).isLoading()) {
            super.advancePage();
            Logger2.info(TAG, "setOffset# offset = " + getPageState().getLoadedCount());
        }
    }

    private void loadStoreyData() {
        // A second call while a storey request is pending returns at once without a new request.
        if (storeyLoading) {
            return;
        }
        storeyLoading = true;
        Logger2.info(TAG, "loadStorey");
        storeySubscription = Networks.create(IGoodService.class)
                .getStoreyData(PoiManager.getInstance().getPoiId2())
                .subscribe(new ResponseSubscriber<FloorArea, ResponseError>() {
                    @Override
                    public void onResponse(@Nullable FloorArea floorArea) {
                        handleStoreyResponse(floorArea);
                    }

                    public void handleStoreyResponse(@Nullable FloorArea floorArea) {
                        Logger2.info(TAG, "");
                        storeyLoading = false;
                        Logger2.info(TAG, "" + (floorArea == null ? "response is null" : "have data"));
                        postBusMessageCount(11);
                        String resType = "TYPE_LOAD_MORE";
                        // Storey items are dispatched as a load-more result labelled as cache
                        // data, and only afterwards is the loading flag set, moving the next reset
                        // to hot sale.
                        dispatchResult(resType, "DATA_CACHE", buildStoreyItems(floorArea));
                        ((HomePagingState) getPageState()).setLoading(true);
                    }

                    @Override
                    public void onFailed(@NonNull NetworkResult result) {
                        // Null results log an empty string instead of calling toString.
                        Logger2.info(TAG, "" + (result == null ? "" : result.toString()));
                        storeyLoading = false;
                        ToastUtils2.showToastResId(
                                HomeStrings.app_home_data_request_net_failed);
                        postBusMessageCount(12);
                    }
                });
    }

    private void loadHotSaleData() {
        if (hotSaleLoading) {
            return;
        }
        hotSaleLoading = true;
        Logger2.info(TAG, "loadHotSale");
        // Requests up to 30 goods starting at the loaded count, tagged with the session id.
        hotSaleSubscription = Networks.create(IGoodService.class)
                .getHotSaleGoodsList(PoiManager.getInstance()
                        .getPoiId2(), getPageState()
                        .getLoadedCount(), 30, sessionId, null)
                .subscribe(new ResponseSubscriber<RecommendList, ResponseError>() {
                    @Override
                    public void onResponse(@Nullable RecommendList recommendList) {
                        handleHotSaleResponse(recommendList);
                    }

                    public void handleHotSaleResponse(@Nullable RecommendList recommendList) {
                        Logger2.info(TAG, "");
                        hotSaleLoading = false;
                        // A missing response or a negative total sets the total count to 0.
                        getPageState().setTotalCount(recommendList != null && recommendList.total >= 0 ? recommendList
                                .total : 0);
                        if (recommendList != null) {
                            // requestId is replaced with the session id before building, so every
                            // item's tracking key is the session id.
                            recommendList.requestId = sessionId;
                        }

                        String resType = "TYPE_LOAD_MORE";
                        dispatchResult(resType, "DATA_CACHE", buildRecommendItems(recommendList));
                    }

                    @Override
                    public void onFailed(@NonNull NetworkResult result) {
                        Logger2.info(TAG, "" + (result == null ? "" : result.toString()));
                        hotSaleLoading = false;
                        ToastUtils2.showToastResId(
                                HomeStrings.app_home_data_request_net_failed);
                        postBusMessageCount(12);
                    }
                });
    }

    /**
     * Must be called before any load, since the callbacks and addTiles use this view without a
     * null check.
     */
    public void setHomeView(HomeContract.HomeView uiCallback) {
        homeView = uiCallback;
    }

    /**
     * Only cancels pending requests; no new load starts here.
     */
    public void reload() {
        cancelRequests();
    }

    private void cancelRequests() {
        // Guards are cleared together with the unsubscribes, because cancelled requests never
        // deliver the callbacks that would otherwise clear them.
        storeyLoading = false;
        hotSaleLoading = false;
        if (homeDataSubscription != null) {
            homeDataSubscription.unsubscribe();
        }

        if (storeySubscription != null) {
            storeySubscription.unsubscribe();
        }

        if (hotSaleSubscription != null) {
            hotSaleSubscription.unsubscribe();
        }
    }
}
