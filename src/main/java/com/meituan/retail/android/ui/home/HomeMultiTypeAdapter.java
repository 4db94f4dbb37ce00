package com.meituan.retail.android.ui.home;

import android.support.annotation.NonNull;

import com.valritor.widget.view.NovaRecyclerView;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.android.model.home.HomeBanners;
import com.meituan.retail.android.model.home.HomeNotice;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiLocation;
import com.meituan.retail.client.android.ui.home.atmosphere.AtmosphereManager;
import com.meituan.retail.android.ui.home.banner.BannerData;
import com.meituan.retail.android.ui.home.banner.BannerDelegate;
import com.meituan.retail.android.ui.home.category.CategoryData;
import com.meituan.retail.android.ui.home.category.CategoryViewBinder;
import com.meituan.retail.client.android.ui.home.footerloading.HomeFooterLoadingViewBinder;
import com.meituan.retail.client.android.ui.home.footerloading.LoadMoreState;
import com.meituan.retail.client.android.ui.home.hotsale.HomeGuessGoodsBinder;
import com.meituan.retail.client.android.ui.home.hotsale.HotSaleGoodsViewBinder;
import com.meituan.retail.client.android.ui.home.hotsale.HotSaleItemData;
import com.meituan.retail.android.ui.home.newuser.NewUserBannerBinder;
import com.meituan.retail.c.android.ui.home.notice.NoticeAdapter;
import com.meituan.retail.c.android.ui.home.poilist.PoiBannerAdapter;
import com.meituan.retail.c.android.ui.home.poilist.PoiBannerInfo;
import com.meituan.retail.c.android.ui.home.poilist.PoiInfoAdapter;
import com.meituan.retail.android.ui.home.promotion.PromotionData;
import com.meituan.retail.android.ui.home.promotion.PromotionViewBinder;
import com.meituan.retail.customer.android.ui.home.storey.StoreyFloor;
import com.meituan.retail.customer.android.ui.home.storey.StoreyViewBinder;
import com.meituan.retail.c.android.ui.home.storey.goods.StoreyGoodsModel;
import com.meituan.retail.c.android.ui.home.storey.goods.StoreyGoodsViewBinder;
import com.meituan.retail.android.ui.home.tile.TileData;
import com.meituan.retail.android.ui.home.tile.TileDataViewBinder;
import com.meituan.retail.client.android.ui.home.title.TitleAreaModule;
import com.meituan.retail.c.android.ui.home.toolbox.ToolBoxResponse;
import com.meituan.retail.c.android.ui.home.toolbox.ToolBoxViewBinder;
import com.meituan.retail.loader.android.ui.paging.PageLoader;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.SearchGoodsNavigator;
import com.meituan.retail.android.widget.MainPagePullToRefreshRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Home list adapter that maps each model class to its binder and merges pages from the page
 * loader.
 */
public class HomeMultiTypeAdapter extends MultiTypeAdapter implements PageLoader.PageChangeListener<Object> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * One shared footer instance; mergeLoadResult and showFooter find it by identity in the list,
     * so it must not be replaced.
     */
    private LoadMoreState footerItem;
    private String logTag;
    private ToolBoxViewBinder toolboxPresenter;
    private TileDataViewBinder tileBinder;
    private List<HotSaleItemData> hotsaleItems;
    private Items items;
    /**
     * Created lazily on the first showFooter and reused afterwards, so the contains check there
     * can spot an earlier insert.
     */
    private PropagandaProvider propagandaItem;
    // The list's context, kept by init for the pages the list opens.
    private android.content.Context context;

    public HomeMultiTypeAdapter() {
        // If a patch redirect is installed, construction is handed to it and no field below is
        // set.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "aebd9c463463461dc2eadf4500128198", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "aebd9c463463461dc2eadf4500128198");
            return;
        }
        this.logTag = "HomeMultiTypeAdapter";
        this.tileBinder = new TileDataViewBinder();
        this.hotsaleItems = new ArrayList();
        this.items = new Items();
        this.footerItem = new LoadMoreState();
    }

    /**
     * Must run before items are set: any item whose class is not registered here has no binder to
     * show it.
     */
    public void init(HomeFragment presenter, HomeContract.ViewLifecycleProvider owner, MainPagePullToRefreshRecyclerView recyclerView, ToolBoxViewBinder.ToolBoxReadyCheck readyCheck) {
        if (PatchProxy.isSupport(new Object[]{presenter, owner, recyclerView, readyCheck}, this, patchRedirect, false, "a8b2e7eaad3cbb4b7a8309f7fd723075", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{presenter, owner, recyclerView, readyCheck}, this, patchRedirect, false, "a8b2e7eaad3cbb4b7a8309f7fd723075");
            return;
        }
        this.context = recyclerView.getContext();
        // Runs first so toolboxPresenter exists before setTitleArea or onRefresh is called.
        initToolbox(readyCheck);
        initBanner(presenter, owner, recyclerView);
        initKingKong(recyclerView);
        initPromotion(recyclerView);
        registerTile();
        registerNotice();
        registerNewUserBanner(owner);
        registerPlaceholder();
        initStorey(recyclerView);
        registerHotsale();
        registerPoiList();
        registerPoiInfo();
        registerFooterLoading();
        registerLoadMore();
    }

    private void registerFooterLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "34e27a57c17aedfc5ead2d72f80d5f02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "34e27a57c17aedfc5ead2d72f80d5f02");
        } else {
            register(LoadMoreState.class, new HomeFooterLoadingViewBinder());
        }
    }

    private void initToolbox(ToolBoxViewBinder.ToolBoxReadyCheck readyCheck) {
        if (PatchProxy.isSupport(new Object[]{readyCheck}, this, patchRedirect, false, "1b3a5d715bfffc7f2d034fb9c7c12c28", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{readyCheck}, this, patchRedirect, false, "1b3a5d715bfffc7f2d034fb9c7c12c28");
            return;
        }
        this.toolboxPresenter = new ToolBoxViewBinder(readyCheck);
        register(ToolBoxResponse.class, this.toolboxPresenter);
    }

    public void setTitleArea(TitleAreaModule module) {
        if (PatchProxy.isSupport(new Object[]{module}, this, patchRedirect, false, "dad389d6f41ada443946f4f846515e2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{module}, this, patchRedirect, false, "dad389d6f41ada443946f4f846515e2b");
        } else if (this.toolboxPresenter != null) {
            this.toolboxPresenter.setTitleArea(module);
        }
    }

    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "63da800eb920cb03b7a0c007131ec870", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "63da800eb920cb03b7a0c007131ec870");
        } else if (this.toolboxPresenter != null) {
            this.toolboxPresenter.changeToolBoxVisibility();
        }
    }

    private void initBanner(HomeFragment presenter, HomeContract.ViewLifecycleProvider owner, MainPagePullToRefreshRecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{presenter, owner, recyclerView}, this, patchRedirect, false, "2245bb17a9642771c939d34350bfbdda", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{presenter, owner, recyclerView}, this, patchRedirect, false, "2245bb17a9642771c939d34350bfbdda");
            return;
        }
        // One delegate serves as scroll listener, atmosphere module and item binder, so all three
        // see the same state.
        BannerDelegate bannerDelegate = new BannerDelegate(owner, recyclerView);
        presenter.setScrollListener(bannerDelegate);
        // Registered under the "banner" key so the atmosphere manager can restyle the banner.
        AtmosphereManager.getInstance().addRenderModule("banner", bannerDelegate);
        Class<BannerData> bannerType = BannerData.class;
        register(bannerType, bannerDelegate);
    }

    private void initKingKong(MainPagePullToRefreshRecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView}, this, patchRedirect, false, "8d8f36410cfa9b9c6b091135dda711ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView}, this, patchRedirect, false, "8d8f36410cfa9b9c6b091135dda711ed");
            return;
        }
        Class<CategoryData> kitType = CategoryData.class;
        CategoryViewBinder kitProvider = new CategoryViewBinder(recyclerView);
        register(kitType, kitProvider);
        // Registered under the "kingkong" key so the atmosphere manager can restyle this row.
        AtmosphereManager.getInstance().addRenderModule("kingkong", kitProvider);
    }

    private void registerNotice() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5bb25356bbb8cae0ff658594c7bea87d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5bb25356bbb8cae0ff658594c7bea87d");
        } else {
            register(HomeNotice.class, new NoticeAdapter());
        }
    }

    private void registerNewUserBanner(HomeContract.ViewLifecycleProvider owner) {
        if (PatchProxy.isSupport(new Object[]{owner}, this, patchRedirect, false, "91f11a63a138636046ac2f0011de4e4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{owner}, this, patchRedirect, false, "91f11a63a138636046ac2f0011de4e4f");
        } else {
            register(HomeBanners.class, new NewUserBannerBinder(owner));
        }
    }

    private void initPromotion(MainPagePullToRefreshRecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView}, this, patchRedirect, false, "4a9f2eaa803c534e5981c4b0d8bca44c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView}, this, patchRedirect, false, "4a9f2eaa803c534e5981c4b0d8bca44c");
        } else {
            // Shares the outer list's recycled view pool so nested rows can reuse view holders.
            register(PromotionData.class, new PromotionViewBinder(((NovaRecyclerView) recyclerView.getRefreshableView()).getRecycledViewPool(), getTypePool()));
        }
    }

    private void registerTile() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2e740429ab9ac3f7c22675ff91126245", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2e740429ab9ac3f7c22675ff91126245");
        } else {
            register(TileData.class, this.tileBinder);
        }
    }

    public void setTileData(TileData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "e56ca30f0951bcfcead492ea5489ef5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "e56ca30f0951bcfcead492ea5489ef5a");
            return;
        }
        // The binder gets the data before the countdown starts, so the countdown reads the new
        // tile.
        this.tileBinder.refreshCountDown(data);
        this.tileBinder.startCountDownIfNeed();
    }

    private void registerPlaceholder() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3d9390fd6f6de35d491d10042360820d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3d9390fd6f6de35d491d10042360820d");
        } else {
            register(HomeInfo.class, new ListModuleTitleViewBinder());
        }
    }

    private void initStorey(MainPagePullToRefreshRecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView}, this, patchRedirect, false, "b7e629eb6af483881dde005a224b18b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView}, this, patchRedirect, false, "b7e629eb6af483881dde005a224b18b0");
            return;
        }
        // Both storey binders share the outer list's view pool.
        register(StoreyFloor.class, new StoreyViewBinder(((NovaRecyclerView) recyclerView.getRefreshableView()).getRecycledViewPool(), getTypePool()));
        register(StoreyGoodsModel.class, new StoreyGoodsViewBinder(((NovaRecyclerView) recyclerView.getRefreshableView()).getRecycledViewPool(), getTypePool()));
    }

    private void registerHotsale() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f8fa4213c421d4d4c8a924cf18165d33", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f8fa4213c421d4d4c8a924cf18165d33");
        } else {
            // One model class has two binders; the linker chooses one per item.
            register(HotSaleItemData.class).to(new HotSaleGoodsViewBinder(), new HomeGuessGoodsBinder()).withClassLinker(new ClassLinker<HotSaleItemData>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                @NonNull
                public Class<? extends ItemViewBinder<HotSaleItemData, ?>> index(int index, @NonNull HotSaleItemData item) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(index), item}, this, patchRedirect, false, "be6d2e09ca90d1d42099d013ee8d2c22", 4611686018427387904L)) {
                        return (Class) PatchProxy.accessDispatch(new Object[]{new Integer(index), item}, this, patchRedirect, false, "be6d2e09ca90d1d42099d013ee8d2c22");
                    }
                    // Only the item flagged first gets the guess layout; every other item uses the
                    // standard hot-sale row.
                    return item.isFirst() ? HomeGuessGoodsBinder.class : HotSaleGoodsViewBinder.class;
                }
            });
        }
    }

    private void registerPoiList() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4aaf71c9ae395b0a1997cc7e636c64fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4aaf71c9ae395b0a1997cc7e636c64fe");
        } else {
            register(PoiBannerInfo.class, new PoiBannerAdapter());
        }
    }

    private void registerPoiInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "86a2bd42b0391b15c6aa7a5f035226f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "86a2bd42b0391b15c6aa7a5f035226f0");
        } else {
            register(PoiInfo.class, new PoiInfoAdapter());
        }
    }

    /**
     * Replaces the whole list with the store selection view: a banner made from tip and bannerUrl,
     * then every store entry.
     */
    public void setPoiLocation(PoiLocation poiInfo) {
        if (PatchProxy.isSupport(new Object[]{poiInfo}, this, patchRedirect, false, "d8c905f864d465fb81adb7c7406fc3c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{poiInfo}, this, patchRedirect, false, "d8c905f864d465fb81adb7c7406fc3c4");
            return;
        }
        // Clears first, so a repeat call does not stack old stores ahead of the new ones.
        this.items.clear();
        this.items.add(new PoiBannerInfo(poiInfo.tip, poiInfo.bannerUrl));
        // poiInfoList must not be null here, or addAll throws.
        this.items.addAll(poiInfo.poiInfoList);
        setItems(this.items);
        notifyDataSetChanged();
    }

    private void registerLoadMore() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dc62874f302a16ab07c3f9b2d55e8ab7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dc62874f302a16ab07c3f9b2d55e8ab7");
        } else {
            register(PropagandaProvider.class, new PropagandaViewBinder());
        }
    }

    @Override
    public void onDataChanged(String key, String dataSource, List<Object> data, List<Object> hearderData) {
        if (PatchProxy.isSupport(new Object[]{key, dataSource, data, hearderData}, this, patchRedirect, false, "1d7ef92cf0aadf7d01f4c2f9bb6ddde3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, dataSource, data, hearderData}, this, patchRedirect, false, "1d7ef92cf0aadf7d01f4c2f9bb6ddde3");
            return;
        }
        Logger2.info("HomeMultiTypeAdapter", "callBack");
        if ("TYPE_LOAD_INIT".equals(key)) {
            // Only network data gets the loading footer, because cached data is not followed by
            // more pages.
            if ("DATA_NET".equals(dataSource)) {
                this.footerItem.setLoading(true);
                // Mutates the caller's list, so the footer becomes part of the adapter's items.
                data.add(this.footerItem);
            }
            setItems(data);
            notifyDataSetChanged();
            Logger2.info("HomeMultiTypeAdapter", "callBack#TYPE_LOAD_INIT");
            return;
        }
        Logger2.info("HomeMultiTypeAdapter", "callBack#load more.");
        // Without a main handler, a loaded page is dropped and the list is not updated.
        if (AppDelegate.getMainHandler() == null) {
            return;
        }
        AppDelegate.getMainHandler().post(AdapterMergeTask.create(this, data, hearderData));
    }

    // Keeps the loading footer as the last item after a page was appended.
    public static void mergeLoadResult(HomeMultiTypeAdapter instance, List data, List hearderData) {
        if (PatchProxy.isSupport(new Object[]{instance, data, hearderData}, null, patchRedirect, true, "d27b7c860e6df6d63a53d9f2f24f7b00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{instance, data, hearderData}, null, patchRedirect, true, "d27b7c860e6df6d63a53d9f2f24f7b00");
            return;
        }
        // The footer is found by identity, since footerItem is the only LoadMoreState ever added.
        int pre = data.indexOf(instance.footerItem);
        if (pre >= 0) {
            data.remove(instance.footerItem);
            data.add(instance.footerItem);
            // The changed range starts where the footer was and spans the new items plus the
            // footer.
            instance.notifyItemRangeChanged(pre, hearderData.size() + 1);
            return;
        }
        // No footer yet: it is appended, and the new items plus the footer are reported as
        // inserted at the tail.
        data.add(instance.footerItem);
        // Example: 16 items after the add with five new ones gives an insert at 10 of 6 items.
        instance.notifyItemRangeInserted(data.size() - (hearderData.size() + 1), hearderData.size() + 1);
    }

    @Override
    public void onDataSetChanged(List<Object> hearderData) {
        if (PatchProxy.isSupport(new Object[]{hearderData}, this, patchRedirect, false, "0eea55d63bfdccc27d7c50551f4cff2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{hearderData}, this, patchRedirect, false, "0eea55d63bfdccc27d7c50551f4cff2f");
            return;
        }
        Logger2.info("HomeMultiTypeAdapter", "onAllLoadIsDone");
        // With no main handler the end-of-list state is never shown.
        if (AppDelegate.getMainHandler() == null) {
            return;
        }
        AppDelegate.getMainHandler().post(AdapterFooterTask.create(this, hearderData));
    }

    // Swaps the loading footer for the item shown once everything is loaded.
    public static void showFooter(HomeMultiTypeAdapter instance, List hearderData) {
        if (PatchProxy.isSupport(new Object[]{instance, hearderData}, null, patchRedirect, true, "0db31533d57b2d55fa8c4ce21b18f80e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{instance, hearderData}, null, patchRedirect, true, "0db31533d57b2d55fa8c4ce21b18f80e");
            return;
        }
        if (hearderData.indexOf(instance.footerItem) >= 0) {
            hearderData.remove(instance.footerItem);
        }
        if (instance.propagandaItem == null) {
            instance.propagandaItem = new PropagandaProvider();
        }
        // Returns early so repeated end signals insert the item only once.
        if (hearderData.contains(instance.propagandaItem)) {
            return;
        }
        hearderData.add(instance.propagandaItem);
        // Reported as a change at the last position, because the footer that was there has just
        // been replaced.
        instance.notifyItemRangeChanged(hearderData.size() - 1, 1);
    }

    /** The search box of the title bar was tapped while the list is shown: the goods search opens. */
    public void handleTitleClick() {
        SearchGoodsNavigator.openSearchGoods(this.context);
    }
}
